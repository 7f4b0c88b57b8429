/*
 * Wraps an order-list response as a message, an errorcode and a list of DataBean orders, each
 * carrying the source item, buyer, payment and order fields of one purchase. Each method just
 * returns or replaces one field, so no totals are computed, no list is copied and no order is
 * sorted. Its layout is identical to GetBuyRecords, but it is a separate type with its own
 * DataBean, so code written for one does not accept the other.
 */
package com.evnovex.demo.changpiandian.model;

import java.util.List;

public class MyOrders {

    /**
     * message : string
     * errorcode : 0
     * data : [{"SourcePhoto":"string","UserName":"string","BuyType":"string","UserId":"string","SourceId":"string","SuccessOrFailure":"string","PaymentType":"string","SourceName":"string","BuyCount":0,"OrderId":"string","PaymentAmount":0,"CreateDate":"string"}]
     */

    private String message;
    /**
     * Held as text, so a numeric code must be compared as a String; the value stays null if
     * setErrorcode never ran.
     */
    private String errorcode;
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

    /**
     * Returns the live list, so adding or removing entries through it changes this object's data;
     * it is null until setData is called.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class; each instance is one order and holds no reference to the MyOrders that
     * lists it.
     */
    public static class DataBean {
        /**
         * SourcePhoto : string
         * UserName : string
         * BuyType : string
         * UserId : string
         * SourceId : string
         * SuccessOrFailure : string
         * PaymentType : string
         * SourceName : string
         * BuyCount : 0
         * OrderId : string
         * PaymentAmount : 0
         * CreateDate : string
         */

        private String SourcePhoto;
        private String UserName;
        private String BuyType;
        private String UserId;
        private String SourceId;
        private String SuccessOrFailure;
        private String PaymentType;
        private String SourceName;
        /**
         * Primitive ints, so an unset BuyCount or PaymentAmount reads 0. Summing amounts across
         * orders in an int can pass 2147483647 and wrap to a negative value.
         */
        private int BuyCount;
        private String OrderId;
        private int PaymentAmount;
        /**
         * CreateDate is kept as raw text with no parsing, so ordering orders by time depends on
         * the format the caller receives.
         */
        private String CreateDate;

        public String getSourcePhoto() {
            return SourcePhoto;
        }

        public void setSourcePhoto(String SourcePhoto) {
            this.SourcePhoto = SourcePhoto;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getBuyType() {
            return BuyType;
        }

        public void setBuyType(String BuyType) {
            this.BuyType = BuyType;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public String getSourceId() {
            return SourceId;
        }

        public void setSourceId(String SourceId) {
            this.SourceId = SourceId;
        }

        public String getSuccessOrFailure() {
            return SuccessOrFailure;
        }

        public void setSuccessOrFailure(String SuccessOrFailure) {
            this.SuccessOrFailure = SuccessOrFailure;
        }

        public String getPaymentType() {
            return PaymentType;
        }

        public void setPaymentType(String PaymentType) {
            this.PaymentType = PaymentType;
        }

        public String getSourceName() {
            return SourceName;
        }

        public void setSourceName(String SourceName) {
            this.SourceName = SourceName;
        }

        public int getBuyCount() {
            return BuyCount;
        }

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
