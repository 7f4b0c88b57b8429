package com.evnovex.demo.changpiandian.model;

import java.util.List;

/**
 * Response wrapper for a page of singers.
 */
public class HotSinger {

    /**
     * message : string
     * errorcode : 0
     * data : [{"UserNum":"string","UserName":"string","HeadPortrait":"string","Profile":"string"}]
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
     * One singer: id, name, avatar URL and profile text.
     */
    public static class DataBean {
        /**
         * UserNum : string
         * UserName : string
         * HeadPortrait : string
         * Profile : string
         */

        private String UserNum;
        private String UserName;
        private String HeadPortrait;
        private String Profile;

        public String getUserNum() {
            return UserNum;
        }

        public void setUserNum(String UserNum) {
            this.UserNum = UserNum;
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

        public String getProfile() {
            return Profile;
        }

        public void setProfile(String Profile) {
            this.Profile = Profile;
        }
    }
}
