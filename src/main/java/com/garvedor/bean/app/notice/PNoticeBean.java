/*
 * Carries one notice as read-only values: its title, note and time, the author's name and picture,
 * and the attachment's url, name and size.
 */
package com.garvedor.bean.app.notice;

/**
 * 公告: one school notice with its author and attachment (file_url "" when it has none).
 */
public class PNoticeBean {
    private String pk_anlaxy_notice;
    private String title;
    private String note;
    private String ts;
    private String user_name;
    private String user_pic;
    private String file_url;
    private String file_name;
    private String file_size;

    /**
     * No setters exist, so a bean made with this constructor keeps every field null until code
     * that writes fields directly fills it.
     */
    public PNoticeBean() {
    }

    public String getPk_anlaxy_notice() {
        return pk_anlaxy_notice;
    }

    public String getTitle() {
        return title;
    }

    public String getNote() {
        return note;
    }

    public String getTs() {
        return ts;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public String getFile_url() {
        return file_url;
    }

    public String getFile_name() {
        return file_name;
    }

    public String getFile_size() {
        return file_size;
    }
}
