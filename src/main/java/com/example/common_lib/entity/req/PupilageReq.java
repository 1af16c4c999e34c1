package com.example.common_lib.entity.req;

import java.io.Serializable;

/**
 * Serializable request holding only a course id, with one getter and one setter.
 */
public class PupilageReq implements Serializable {
    private String coursewareId;//     课程id

    public String getCoursewareId() {
        return coursewareId;
    }

    public void setCoursewareId(String coursewareId) {
        this.coursewareId = coursewareId;
    }

}
