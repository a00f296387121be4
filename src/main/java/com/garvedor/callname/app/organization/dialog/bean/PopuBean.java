package com.garvedor.callname.app.organization.dialog.bean;

/**
 * One choice of a popup picker: the text it shows and the id it stands for.
 */
public class PopuBean {

    private String title;
    private String id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
