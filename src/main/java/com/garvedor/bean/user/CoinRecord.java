package com.garvedor.bean.user;

/**
 * 积分记录: one change of the user's points, with its reason and time.
 */
public class CoinRecord {
    private int type;
    private int coin;
    private String reason;
    private String time;

    public int getType() {
        return type;
    }

    public int getCoin() {
        return coin;
    }

    public String getReason() {
        return reason;
    }

    public String getTime() {
        return time;
    }
}
