/*
 * Item-click callback carrying text and position; bottom-button clicks do nothing by default.
 */
package com.garvedor.callname.app.organization.dialog.listener;

public abstract class DialogUIItemListener {
	public void onBottomBtnClick(){}
	public abstract void onItemClick(CharSequence text, int position);
}
