package com.garvedor.bean.source;

/**
 * A sign (签到) of a lesson day, kept in the local database.
 */
public class SignBean {
    private String signPk;
    private String sourceDate;

    public String getSignPk() {
        return signPk;
    }

    public void setSignPk(String signPk) {
        this.signPk = signPk;
    }

    public String getSourceDate() {
        return sourceDate;
    }

    public void setSourceDate(String sourceDate) {
        this.sourceDate = sourceDate;
    }
}
