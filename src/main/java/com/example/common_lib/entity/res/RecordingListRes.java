/*
 * Carries ec and em strings, a success flag and a list of DataBean rows. Unlike the code, message
 * and status shape of other classes in this package, it has no status int. Accessors pass values
 * straight through, and getData returns the stored list itself, so edits made through it change
 * this object.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;
import java.util.List;

public class RecordingListRes implements Serializable {

    private String ec;
    private String em;
    private boolean success;
    /**
     * Null until set. An empty list and a missing list are different states, so callers looking
     * for rows should test both.
     */
    private List<DataBean> data;

    public String getEc() {
        return ec;
    }

    public String getEm() {
        return em;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setEc(String ec) {
        this.ec = ec;
    }

    public void setEm(String em) {
        this.em = em;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String answerurl;
        /**
         * createtime is a String here, whereas OrderIdDataRes.DataBean stores createtime as a
         * long. Parse it before comparing times.
         */
        private String createtime;
        private String fundid;
        /**
         * questionid and seqid are primitive ints, so an unset value reads as 0 and cannot be told
         * apart from a real 0.
         */
        private int questionid;
        private int seqid;
        private String summary;
        private String translateResult;
        private String userid;
        private String wxid;

        public String getAnswerurl() {
            return answerurl;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getFundid() {
            return fundid;
        }

        public int getQuestionid() {
            return questionid;
        }

        public int getSeqid() {
            return seqid;
        }

        public String getSummary() {
            return summary;
        }

        public String getTranslateResult() {
            return translateResult;
        }

        public String getUserid() {
            return userid;
        }

        public String getWxid() {
            return wxid;
        }

        public void setAnswerurl(String answerurl) {
            this.answerurl = answerurl;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setFundid(String fundid) {
            this.fundid = fundid;
        }

        public void setQuestionid(int questionid) {
            this.questionid = questionid;
        }

        public void setSeqid(int seqid) {
            this.seqid = seqid;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTranslateResult(String translateResult) {
            this.translateResult = translateResult;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setWxid(String wxid) {
            this.wxid = wxid;
        }
    }
}
