/*
 * Dialog callback: subclasses must handle positive and negative; neutral, cancel, text input and
 * checkbox results do nothing by default.
 */
package com.garvedor.callname.app.organization.dialog.listener;

public abstract class DialogUIListener {
	public abstract void onPositive();
	public abstract void onNegative();
	public void onNeutral() {};
	public void onCancle() {};
	public void onGetInput(CharSequence input1, CharSequence input2) {};
	public void onGetChoose(boolean[] isChecked) {};
}
