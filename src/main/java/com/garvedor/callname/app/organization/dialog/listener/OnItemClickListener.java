/*
 * Click callback that reports only the position of the tapped item.
 */
package com.garvedor.callname.app.organization.dialog.listener;

public interface OnItemClickListener {
	void onItemClick(int position);

}
