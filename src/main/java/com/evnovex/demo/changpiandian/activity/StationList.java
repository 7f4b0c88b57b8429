package com.evnovex.demo.changpiandian.activity;

import java.util.List;

/**
 * Response wrapper for overtaking a fan on an album's ranking: ExtraCount is the fewest copies to
 * buy.
 */
public class StationList {

    /**
     * message : string
     * errorcode : 0
     * data : [{"ExtraCount":"string"}]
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
     * ExtraCount is numeric text; it is parsed with Integer.parseInt.
     */
    public static class DataBean {
        /**
         * ExtraCount : string
         */

        private String ExtraCount;

        public String getExtraCount() {
            return ExtraCount;
        }

        public void setExtraCount(String ExtraCount) {
            this.ExtraCount = ExtraCount;
        }
    }
}
