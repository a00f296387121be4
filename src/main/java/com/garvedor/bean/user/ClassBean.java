package com.garvedor.bean.user;

/**
 * A class (班级) the logged-in user belongs to.
 */
public class ClassBean {
    private String classId;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}
