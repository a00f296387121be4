package com.garvedor.callname.app.organization.bean;

/**
 * 描述: 提交社团数据(Save_Association)的返回, state "1" 表示成功, 否则 msg 为原因
 */

public class SaveAssociationBean {

    private String state;
    private String msg;

    public String getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }
}
