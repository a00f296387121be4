package com.garvedor.callname.app.healthsign.bean;

/**
 * Reply of Healthy_Punch_The_Clock (健康打卡提交): state "1" when the day's record is stored.
 */
public class HealthyPunchTheClockBean {
    private String state;
    private String msg;

    public String getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }
}
