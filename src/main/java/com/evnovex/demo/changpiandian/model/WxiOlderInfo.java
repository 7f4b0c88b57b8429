package com.evnovex.demo.changpiandian.model;

import java.util.List;

/**
 * Response wrapper for a WeChat Pay order: data holds one Data with the prepay parameters and our
 * order id.
 */
public class WxiOlderInfo {

    /**
     * message : string
     * errorcode : 0
     * data : [{"prepayid":"string","partnerid":"string","noncestr":"string","timestamp":"string","sign":"string","orderId":"string"}]
     */

    private String message;
    /**
     * A String compared with "OK"; the sample shows 0, but only "OK" means success.
     */
    private String errorcode;
    /**
     * Holds one element; element 0 is read without a check.
     */
    private List<Data> data;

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

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * The WeChat Pay client parameters plus orderId, which is sent back when checking the payment.
     */
    public static class Data {
        /**
         * prepayid : string
         * partnerid : string
         * noncestr : string
         * timestamp : string
         * sign : string
         * orderId : string
         */

        private String prepayid;
        private String partnerid;
        private String noncestr;
        private String timestamp;
        private String sign;
        private String orderId;

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}
