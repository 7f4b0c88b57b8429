package com.evnovex.demo.changpiandian.model;

import java.util.List;

/**
 * Response wrapper for the VIP plans.
 */
public class VipPriceInfo {

    /**
     * message : string
     * errorcode : 0
     * data : [{"CommodityId":"string","CommodityDescribe":"string","CommodityPrice":"string"}]
     */

    private String message;
    /**
     * A String compared with "OK"; the sample shows 0, but only "OK" means success.
     */
    private String errorcode;
    /**
     * Always a list from the server, possibly empty; stays null until set.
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
     * One VIP plan. CommodityPrice is shown and sent on as it is.
     */
    public static class Data {
        /**
         * CommodityId : string
         * CommodityDescribe : string
         * CommodityPrice : string
         */

        private String CommodityId;
        private String CommodityDescribe;
        private String CommodityPrice;

        public String getCommodityId() {
            return CommodityId;
        }

        public void setCommodityId(String CommodityId) {
            this.CommodityId = CommodityId;
        }

        public String getCommodityDescribe() {
            return CommodityDescribe;
        }

        public void setCommodityDescribe(String CommodityDescribe) {
            this.CommodityDescribe = CommodityDescribe;
        }

        public String getCommodityPrice() {
            return CommodityPrice;
        }

        public void setCommodityPrice(String CommodityPrice) {
            this.CommodityPrice = CommodityPrice;
        }
    }
}
