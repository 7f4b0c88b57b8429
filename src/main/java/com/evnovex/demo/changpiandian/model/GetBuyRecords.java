/*
 * Carries a purchase-record response as a message, an errorcode and a list of DataBean entries,
 * each describing one purchase with source, payment and order fields. Every method is a direct
 * getter or setter, so nothing is validated. A getter returns whatever its setter last stored, or
 * null or 0 if no setter ran. Its shape and field names match MyOrders field for field, yet the
 * two are separate types, so a list of one cannot be passed where the other is expected.
 */
package com.evnovex.demo.changpiandian.model;

import java.util.List;

public class GetBuyRecords {

    /**
     * message : string
     * errorcode : 0
     * data : [{"SourcePhoto":"string","UserName":"string","BuyType":"string","UserId":"string","SourceId":"string","SuccessOrFailure":"string","PaymentType":"string","SourceName":"string","BuyCount":0,"OrderId":"string","PaymentAmount":0,"CreateDate":"string"}]
     */

    private String message;
    /**
     * A String, not an int, so success checks compare text; it is null when never set.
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
     * Hands back the stored list itself, not a copy; iterating it unchecked throws
     * NullPointerException when setData never ran.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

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
        /**
         * UserId and UserName are separate Strings, and nothing here keeps them consistent with
         * each other.
         */
        private String UserId;
        private String SourceId;
        /**
         * SuccessOrFailure is text, not a boolean. This class sets no allowed values, so what
         * counts as success is left to the caller's comparison.
         */
        private String SuccessOrFailure;
        private String PaymentType;
        private String SourceName;
        /**
         * BuyCount and PaymentAmount are primitive ints. An unset value reads 0, and the amount
         * holds whole numbers only, with no fractional part.
         */
        private int BuyCount;
        private String OrderId;
        private int PaymentAmount;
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
