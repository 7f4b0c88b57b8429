package com.evnovex.demo.changpiandian.model;

/**
 * The "result" JSON of a successful Alipay payment. Only the response object is kept; "sign" and
 * "sign_type" are ignored.
 */
public class AlipayReturnResult {

    /**
     * alipay_trade_app_pay_response : {"app_id":"string","timestamp":"string","total_amount":"string","trade_no":"string","seller_id":"string","out_trade_no":"string"}
     */

    private AlipayTradeAppPayResponseBean alipay_trade_app_pay_response;

    public AlipayTradeAppPayResponseBean getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }

    public void setAlipay_trade_app_pay_response(AlipayTradeAppPayResponseBean alipay_trade_app_pay_response) {
        this.alipay_trade_app_pay_response = alipay_trade_app_pay_response;
    }

    /**
     * The payment fields sent back to the server to confirm the order.
     */
    public static class AlipayTradeAppPayResponseBean {
        /**
         * app_id : string
         * timestamp : string
         * total_amount : string
         * trade_no : string
         * seller_id : string
         * out_trade_no : string
         */

        private String app_id;
        private String timestamp;
        private String total_amount;
        private String trade_no;
        private String seller_id;
        private String out_trade_no;

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }

        public String getTrade_no() {
            return trade_no;
        }

        public void setTrade_no(String trade_no) {
            this.trade_no = trade_no;
        }

        public String getSeller_id() {
            return seller_id;
        }

        public void setSeller_id(String seller_id) {
            this.seller_id = seller_id;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }
    }
}
