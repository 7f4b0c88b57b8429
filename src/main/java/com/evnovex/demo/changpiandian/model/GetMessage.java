package com.evnovex.demo.changpiandian.model;

import java.util.List;

/**
 * Response wrapper for a page of the user's push messages.
 */
public class GetMessage {

    /**
     * message : string
     * errorcode : 0
     * data : [{"Title":"string","Content":"string","CreateDate":"string"}]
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
     * One message: title, text and time.
     */
    public static class DataBean {
        /**
         * Title : string
         * Content : string
         * CreateDate : string
         */

        private String Title;
        private String Content;
        private String CreateDate;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }
    }
}
