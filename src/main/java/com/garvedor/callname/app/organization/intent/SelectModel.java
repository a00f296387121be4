package com.garvedor.callname.app.organization.intent;

/**
 * 照片选择模式: SINGLE picks one photo, MULTI several; toString is the mode number the picker reads.
 */
public enum SelectModel {
    SINGLE {
        @Override
        public String toString() {
            return "0";
        }
    },
    MULTI {
        @Override
        public String toString() {
            return "1";
        }
    }
}
