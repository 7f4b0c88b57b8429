package com.evnovex.demo.changpiandian.model;

import java.util.List;

/**
 * Response wrapper for the hot search words.
 */
public class HotKeyword {

    /**
     * message : string
     * errorcode : 0
     * data : [{"HotWords":"string"}]
     */

    private String message;
    /**
     * A String compared with "OK"; the sample shows 0, but only "OK" means success.
     */
    private String errorcode;
    /**
     * Always a list from the server, possibly empty; stays null until set.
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
     * One hot search word.
     */
    public static class DataBean {
        /**
         * HotWords : string
         */

        private String HotWords;

        public String getHotWords() {
            return HotWords;
        }

        public void setHotWords(String HotWords) {
            this.HotWords = HotWords;
        }
    }
}
