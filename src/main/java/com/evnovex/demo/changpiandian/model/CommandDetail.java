package com.evnovex.demo.changpiandian.model;

import java.util.List;

/**
 * Response wrapper for a page of album or song comments.
 */
public class CommandDetail {

    /**
     * message : string
     * errorcode : 0
     * data : [{"CommentId":"string","UserName":"string","HeadPortrait":"string","Content":"string","CreateDate":"string","PointOfPraise":0,"Praise":"string"}]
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
     * One comment. Praise "0" means not liked and is never null.
     */
    public static class DataBean {
        /**
         * CommentId : string
         * UserName : string
         * HeadPortrait : string
         * Content : string
         * CreateDate : string
         * PointOfPraise : 0
         * Praise : string
         */

        private String CommentId;
        private String UserName;
        private String HeadPortrait;
        private String Content;
        private String CreateDate;
        private int PointOfPraise;
        private String Praise;

        public String getCommentId() {
            return CommentId;
        }

        public void setCommentId(String CommentId) {
            this.CommentId = CommentId;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getHeadPortrait() {
            return HeadPortrait;
        }

        public void setHeadPortrait(String HeadPortrait) {
            this.HeadPortrait = HeadPortrait;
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

        public int getPointOfPraise() {
            return PointOfPraise;
        }

        public void setPointOfPraise(int PointOfPraise) {
            this.PointOfPraise = PointOfPraise;
        }

        public String getPraise() {
            return Praise;
        }

        public void setPraise(String Praise) {
            this.Praise = Praise;
        }
    }
}
