package com.evnovex.demo.changpiandian.model;

/**
 * Result of an order, like or payment call: a message, an error code ("OK" on success) and data as
 * one String.
 */
public class AgreeInfo {

    /**
     * message : string
     * errorcode : 0
     * data : string
     */

    private String message;
    /**
     * A String compared with "OK"; the sample shows 0, but only "OK" means success.
     */
    private String errorcode;
    /**
     * A String, not a list: for an Alipay order it is the order string handed to PayTask. A JSON
     * array here fails to parse.
     */
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
