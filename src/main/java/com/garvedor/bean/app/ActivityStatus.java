package com.garvedor.bean.app;

/**
 * One activity type (活动类型) of ActivityRallyTypeList: its id and its name.
 */
public class ActivityStatus {
    private String activity_id;
    private String type_status;

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getType_status() {
        return type_status;
    }

    public void setType_status(String type_status) {
        this.type_status = type_status;
    }
}
