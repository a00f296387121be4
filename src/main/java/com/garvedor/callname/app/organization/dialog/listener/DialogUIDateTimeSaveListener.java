/*
 * Callback that receives a saved date-time string with its tag; title clicks do nothing unless
 * overridden.
 */
package com.garvedor.callname.app.organization.dialog.listener;

public abstract class DialogUIDateTimeSaveListener {
        public abstract void onSaveSelectedDate(int tag,String dateTime);
        public void onTitleClick() {
        }
}
