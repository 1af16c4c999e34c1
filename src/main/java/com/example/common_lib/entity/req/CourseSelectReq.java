/*
 * Serializable request that holds only a credit limit id, with one getter and one setter.
 */
package com.example.common_lib.entity.req;

import java.io.Serializable;

public class CourseSelectReq implements Serializable {
    private String eduId;

    public String getEduId() {
        return eduId;
    }

    public void setEduId(String eduId) {
        this.eduId = eduId;
    }
}
