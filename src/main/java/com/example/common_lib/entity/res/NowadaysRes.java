/*
 * Holds a nested tree of bill records: the outer class carries an int status, a message, a success
 * flag, an untyped code and a DataBean holding one list of BillListBean. Each BillListBean
 * describes one order and holds a list of StagesBillListBean, one per repayment stage, and each
 * stage holds a list of FundAccountsBean. Accessors only store and return references, so lists are
 * shared, not copied, and no level checks another; counts, statuses and amounts are kept as given.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;
import java.util.List;

public class NowadaysRes implements Serializable {

    private DataBean data;
    /**
     * The top-level status is an int while code is an Object; the two are independent and nothing
     * here keeps them in step.
     */
    private int status;
    private String message;
    private boolean success;
    private Object code;

    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public Object getCode() {
        return code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setCode(Object code) {
        this.code = code;
    }

    public static class DataBean {
        /**
         * Null until set; getBillList returns this same list, so edits through it change this
         * object.
         */
        private List<BillListBean> billList;

        public List<BillListBean> getBillList() {
            return billList;
        }

        public void setBillList(List<BillListBean> billList) {
            this.billList = billList;
        }

        public static class BillListBean {

            /**
             * A String here but an int in IsAgreementPhotosRes, so comparisons across the two need
             * conversion.
             */
            private String channelId;
            /**
             * Typed as Object, so callers must check what it holds before use.
             */
            private Object channelOrderId;
            private String courseOrderId;
            private String coursewareName;
            private String eduName;
            private String isRemit;
            private String loanId;
            private String refundStatus;
            /**
             * A String set on its own; nothing ties it to stagesBillList.size(), so a record could
             * say "3" while holding two stages.
             */
            private String stagesCount;
            /**
             * Each entry is one stage; order and numbering come from whoever filled the list,
             * since repaymentStages is not checked for duplicates or gaps.
             */
            private List<StagesBillListBean> stagesBillList;

            public String getChannelId() {
                return channelId;
            }

            public Object getChannelOrderId() {
                return channelOrderId;
            }

            public String getCourseOrderId() {
                return courseOrderId;
            }

            public String getCoursewareName() {
                return coursewareName;
            }

            public String getEduName() {
                return eduName;
            }

            public String getIsRemit() {
                return isRemit;
            }

            public String getLoanId() {
                return loanId;
            }

            public String getRefundStatus() {
                return refundStatus;
            }

            public String getStagesCount() {
                return stagesCount;
            }

            public List<StagesBillListBean> getStagesBillList() {
                return stagesBillList;
            }

            public void setChannelId(String channelId) {
                this.channelId = channelId;
            }

            public void setChannelOrderId(Object channelOrderId) {
                this.channelOrderId = channelOrderId;
            }

            public void setCourseOrderId(String courseOrderId) {
                this.courseOrderId = courseOrderId;
            }

            public void setCoursewareName(String coursewareName) {
                this.coursewareName = coursewareName;
            }

            public void setEduName(String eduName) {
                this.eduName = eduName;
            }

            public void setIsRemit(String isRemit) {
                this.isRemit = isRemit;
            }

            public void setLoanId(String loanId) {
                this.loanId = loanId;
            }

            public void setRefundStatus(String refundStatus) {
                this.refundStatus = refundStatus;
            }

            public void setStagesCount(String stagesCount) {
                this.stagesCount = stagesCount;
            }

            public void setStagesBillList(List<StagesBillListBean> stagesBillList) {
                this.stagesBillList = stagesBillList;
            }

            public static class StagesBillListBean {

                /**
                 * A String, while lateFee, repaymentAmount and serviceFee are doubles; adding
                 * capitalMoney to those means parsing it first.
                 */
                private String capitalMoney;
                private String channelId;
                /**
                 * An int flag with default 0, so a stage whose value was never set reads 0.
                 */
                private int isOverdue;
                /**
                 * Amounts held as double carry binary rounding: adding 0.1 and 0.2 yields
                 * 0.30000000000000004, so a total built from these fields shows such tails unless
                 * rounded for display.
                 */
                private double lateFee;
                private String planId;
                private String repayingId;
                private double repaymentAmount;
                /**
                 * Kept as text with no date parsing, so sorting stages by this field sorts by
                 * characters.
                 */
                private String repaymentDay;
                private int repaymentStages;
                private double serviceFee;
                /**
                 * A String, unlike the int status of NowadaysRes at the top level.
                 */
                private String status;
                /**
                 * Null until set and returned by reference, like the other lists in this tree.
                 */
                private List<FundAccountsBean> fundAccounts;

                public String getCapitalMoney() {
                    return capitalMoney;
                }

                public String getChannelId() {
                    return channelId;
                }

                public int getIsOverdue() {
                    return isOverdue;
                }

                public double getLateFee() {
                    return lateFee;
                }

                public String getPlanId() {
                    return planId;
                }

                public String getRepayingId() {
                    return repayingId;
                }

                public double getRepaymentAmount() {
                    return repaymentAmount;
                }

                public String getRepaymentDay() {
                    return repaymentDay;
                }

                public int getRepaymentStages() {
                    return repaymentStages;
                }

                public double getServiceFee() {
                    return serviceFee;
                }

                public String getStatus() {
                    return status;
                }

                public List<FundAccountsBean> getFundAccounts() {
                    return fundAccounts;
                }

                public void setCapitalMoney(String capitalMoney) {
                    this.capitalMoney = capitalMoney;
                }

                public void setChannelId(String channelId) {
                    this.channelId = channelId;
                }

                public void setIsOverdue(int isOverdue) {
                    this.isOverdue = isOverdue;
                }

                public void setLateFee(double lateFee) {
                    this.lateFee = lateFee;
                }

                public void setPlanId(String planId) {
                    this.planId = planId;
                }

                public void setRepayingId(String repayingId) {
                    this.repayingId = repayingId;
                }

                public void setRepaymentAmount(double repaymentAmount) {
                    this.repaymentAmount = repaymentAmount;
                }

                public void setRepaymentDay(String repaymentDay) {
                    this.repaymentDay = repaymentDay;
                }

                public void setRepaymentStages(int repaymentStages) {
                    this.repaymentStages = repaymentStages;
                }

                public void setServiceFee(double serviceFee) {
                    this.serviceFee = serviceFee;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public void setFundAccounts(List<FundAccountsBean> fundAccounts) {
                    this.fundAccounts = fundAccounts;
                }

                /**
                 * Two ints, id and payGatewayType, both reading 0 when never set; nothing checks
                 * their values.
                 */
                public static class FundAccountsBean {

                    private int id;
                    private int payGatewayType;

                    public int getId() {
                        return id;
                    }

                    public int getPayGatewayType() {
                        return payGatewayType;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public void setPayGatewayType(int payGatewayType) {
                        this.payGatewayType = payGatewayType;
                    }
                }
            }
        }
    }
}
