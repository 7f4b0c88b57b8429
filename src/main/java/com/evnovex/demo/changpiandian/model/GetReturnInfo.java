package com.evnovex.demo.changpiandian.model;

/**
 * Result of a write call (comment, collection, profile, password, upload): a message to show and an
 * error code, "OK" on success.
 */
public class GetReturnInfo {

    /**
     * message : string
     * errorcode : 0
     */

    private String message;
    /**
     * A String compared with "OK"; the sample shows 0, but only "OK" means success.
     */
    private String errorcode;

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
}
