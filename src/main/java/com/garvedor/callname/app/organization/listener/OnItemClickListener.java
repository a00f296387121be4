/*
 * Callback for taps on a whole list item, with its position, and for long presses.
 */
package com.garvedor.callname.app.organization.listener;

import android.view.View;

public interface OnItemClickListener {
	//点击了Item整个项
	public void onItemClick(View view, int position);
	//长按了Item整个项
	public void onItemLongClick(View view);
}
