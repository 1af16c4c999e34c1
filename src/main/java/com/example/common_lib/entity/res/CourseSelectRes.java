/*
 * Holds one course answer in three levels: the outer object gives success and message, DataBean
 * names the school, and each CoursewareListBean in its list is one course with id, name, price and
 * installment limit. A caller goes from getData to getCoursewareList to each course, and any level
 * may still be null if its setter never ran, so each step needs a null check. Every course value,
 * the numbers included, is kept as text, so prices and counts must be parsed before any
 * arithmetic.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;
import java.util.List;

/**
 * Answer with a school and its courses.
 */
public class CourseSelectRes implements Serializable {

    /**
     * Code of the answer; not read by the app
     */
    private Object code;
    /**
     * The school and its courses
     */
    private DataBean data;
    /**
     * Text of the answer; the failure text when success is false
     */
    private String message;
    /**
     * Status number of the answer; not read by the app
     */
    private int status;
    /**
     * True when the request was carried out
     */
    private boolean success;

    public Object getCode() {
        return code;
    }

    public void setCode(Object code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * A school and its courses.
     */
    public static class DataBean {

        /**
         * Name of the school
         */
        private String eduName;
        /**
         * Address of the school
         */
        private String eduAddress;
        /**
         * The courses offered
         */
        private List<CoursewareListBean> coursewareList;

        public String getEduName() {
            return eduName;
        }

        public void setEduName(String eduName) {
            this.eduName = eduName;
        }

        public String getEduAddress() {
            return eduAddress;
        }

        public void setEduAddress(String eduAddress) {
            this.eduAddress = eduAddress;
        }

        /**
         * Returns the stored list itself, not a copy; a null list and an empty list are both
         * possible states, and the getter does not turn one into the other.
         */
        public List<CoursewareListBean> getCoursewareList() {
            return coursewareList;
        }

        public void setCoursewareList(List<CoursewareListBean> coursewareList) {
            this.coursewareList = coursewareList;
        }

        /**
         * One course.
         */
        public static class CoursewareListBean {

            /**
             * Id of the course
             */
            private String coursewareId;
            /**
             * Name of the course
             */
            private String coursewareName;
            /**
             * Price in yuan with two decimals; "0.00" when the school gives it on request
             */
            private String coursewarePrice;
            /**
             * Most installments the course can be paid in
             */
            private String stagesCount;

            public String getCoursewareId() {
                return coursewareId;
            }

            public void setCoursewareId(String coursewareId) {
                this.coursewareId = coursewareId;
            }

            public String getCoursewareName() {
                return coursewareName;
            }

            public void setCoursewareName(String coursewareName) {
                this.coursewareName = coursewareName;
            }

            /**
             * The price is text such as "1999.00", so reading it as a number needs parsing. The
             * zero case is matched by its text, and "0.00" and "0" are different strings although
             * both parse to zero.
             */
            public String getCoursewarePrice() {
                return coursewarePrice;
            }

            public void setCoursewarePrice(String coursewarePrice) {
                this.coursewarePrice = coursewarePrice;
            }

            /**
             * The installment limit is text too: a value of "12" means at most 12 installments,
             * and nothing here checks that it is a whole positive number.
             */
            public String getStagesCount() {
                return stagesCount;
            }

            public void setStagesCount(String stagesCount) {
                this.stagesCount = stagesCount;
            }
        }
    }
}
