/*
 * Holds the question list of the voice check: success, ec and em give the outcome, and data is the
 * ordered list of DataBean questions, each with its number, text, answer template and audio
 * address. The order of the list is the order of the questions, and seqid is what ties a later
 * recording to its question.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;
import java.util.List;

/**
 * 智能电核的问题列表，与 RecordingListRes 同样以 ec / em 报告
 */
public class GetAppAllQuestionRes implements Serializable {
    /**
     * 错误码
     */
    private String ec;
    /**
     * 错误信息
     */
    private String em;
    /**
     * 请求是否成功
     */
    private boolean success;
    /**
     * 按顺序排列的问题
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

    /**
     * Returns the stored list, not a copy, so its order is whatever order it was set in.
     */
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
        /**
         * 问题序号，上传录音时作为 questionId
         */
        private int seqid;
        /**
         * 问题文字
         */
        private String question;
        /**
         * 回答模板
         */
        private String answertemplet;
        /**
         * 问题的语音地址
         */
        private String questionurl;

        /**
         * seqid is a primitive int, so a question whose id was never set reads 0 rather than null.
         */
        public int getSeqid() {
            return seqid;
        }

        public String getQuestion() {
            return question;
        }

        public String getAnswertemplet() {
            return answertemplet;
        }

        /**
         * Returns the audio address as text, with no check that it is well formed.
         */
        public String getQuestionurl() {
            return questionurl;
        }

        public void setSeqid(int seqid) {
            this.seqid = seqid;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public void setAnswertemplet(String answertemplet) {
            this.answertemplet = answertemplet;
        }

        public void setQuestionurl(String questionurl) {
            this.questionurl = questionurl;
        }
    }
}
