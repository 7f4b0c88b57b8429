/*
 * Holds a response made of a message, an error code and a list of purchase records. Each record
 * keeps the buyer, the item bought, the order, the payment and the outcome as plain fields with
 * bean-style accessors.
 */
package com.evnovex.demo.changpiandian.model;

import java.util.List;

public class BuyRecords {

    private String message;
    private String errorcode;
    /**
     * Null until setData is called. The stored reference is returned unchanged.
     */
    private List<DataBean> data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so records can be built without a BuyRecords instance. No field is validated.
     */
    public static class DataBean {
        private String SourcePhoto;
        private String UserName;
        private String BuyType;
        private String UserId;

        public String getSourcePhoto() {
            return SourcePhoto;
        }

        public void setSourcePhoto(String sourcePhoto) {
            SourcePhoto = sourcePhoto;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        public String getBuyType() {
            return BuyType;
        }

        public void setBuyType(String buyType) {
            BuyType = buyType;
        }

        private String SourceId;
        /**
         * Outcome stored as a String, so callers compare text. No allowed values are defined here.
         */
        private String SuccessOrFailure;

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String userId) {
            UserId = userId;
        }

        public String getSourceId() {
            return SourceId;
        }

        public void setSourceId(String sourceId) {
            SourceId = sourceId;
        }

        public String getSuccessOrFailure() {
            return SuccessOrFailure;
        }

        public void setSuccessOrFailure(String successOrFailure) {
            SuccessOrFailure = successOrFailure;
        }

        /**
         * BuyCount and PaymentAmount are primitive ints, so they read 0 when never set, while the
         * String fields read null.
         */
        private int BuyCount;
        private String OrderId;
        private int PaymentAmount;
        private String PaymentType;
        /**
         * Kept as raw text with no date parsing.
         */
        private String CreateDate;
        private String SourceName;


        public String getPaymentType() {
            return PaymentType;
        }

        public void setPaymentType(String paymentType) {
            PaymentType = paymentType;
        }

        public String getSourceName() {
            return SourceName;
        }

        public void setSourceName(String sourceName) {
            SourceName = sourceName;
        }

        public int getBuyCount() {
            return BuyCount;
        }

        /**
         * This parameter has the field's exact name, so this. is needed. The earlier setters,
         * whose parameter differs in case, assign directly.
         */
        public void setBuyCount(int BuyCount) {
            this.BuyCount = BuyCount;
        }

        public String getOrderId() {
            return OrderId;
        }

        public void setOrderId(String OrderId) {
            this.OrderId = OrderId;
        }

        public int getPaymentAmount() {
            return PaymentAmount;
        }

        public void setPaymentAmount(int PaymentAmount) {
            this.PaymentAmount = PaymentAmount;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }
    }
}
