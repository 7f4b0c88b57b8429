package com.evnovex.demo.changpiandian.model;

/**
 * Result of asking for a share link: a message and an error code.
 */
public class ShareUrl {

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
