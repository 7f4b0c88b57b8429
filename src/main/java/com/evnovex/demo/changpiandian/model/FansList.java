package com.evnovex.demo.changpiandian.model;

import java.util.List;

/**
 * Response wrapper for a page of an album's fans (all-time or today).
 */
public class FansList {

    /**
     * message : string
     * errorcode : 0
     * data : [{"AlbumId":"string","UserId":"string","UserName":"string","HeadPortrait":"string","BuyCount":0}]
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
     * One fan: the user, the album and how many copies the user bought.
     */
    public static class DataBean {
        /**
         * AlbumId : string
         * UserId : string
         * UserName : string
         * HeadPortrait : string
         * BuyCount : 0
         */

        private String AlbumId;
        private String UserId;
        private String UserName;
        private String HeadPortrait;
        private int BuyCount;

        public String getAlbumId() {
            return AlbumId;
        }

        public void setAlbumId(String AlbumId) {
            this.AlbumId = AlbumId;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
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

        public int getBuyCount() {
            return BuyCount;
        }

        public void setBuyCount(int BuyCount) {
            this.BuyCount = BuyCount;
        }
    }
}
