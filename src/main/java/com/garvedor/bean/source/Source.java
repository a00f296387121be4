/*
 * Holds one lesson of the local database as three strings (its key, name and date), each with a
 * getter and a setter. SignSourceRecord holds one of these beside a SignBean.
 */
package com.garvedor.bean.source;

/**
 * A lesson (课程) kept in the local database.
 */
public class Source {
    private String sourcePk;
    private String sourceName;
    private String sourceDate;

    public String getSourcePk() {
        return sourcePk;
    }

    public void setSourcePk(String sourcePk) {
        this.sourcePk = sourcePk;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceDate() {
        return sourceDate;
    }

    public void setSourceDate(String sourceDate) {
        this.sourceDate = sourceDate;
    }
}
