/*
 * Callback pair: one fills a list of PopuBean entries, the other handles an AdapterView click with
 * its view and position.
 */
package com.garvedor.callname.app.organization.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

import com.garvedor.callname.app.organization.dialog.bean.PopuBean;

import java.util.List;

public interface TdataListener {
	void initPupoData(List<PopuBean> list);
	void onItemClick(AdapterView<?> adapterView, View view, int position);
}
