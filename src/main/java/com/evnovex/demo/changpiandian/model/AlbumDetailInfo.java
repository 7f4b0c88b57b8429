package com.evnovex.demo.changpiandian.model;

import java.util.List;

/**
 * Response wrapper for a page of hot albums.
 */
public class AlbumDetailInfo {

    /**
     * message : string
     * errorcode : 0
     * data : [{"AlbumId":"string","AlbumName":"string","AlbumPhotoUrl":"string","UserName":"string","AlbumFrom":"string","ReleaseTime":"string","Price":0,"SellCount":0,"AlbumListenCount":0}]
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
     * One hot album. The cover key is AlbumPhotoUrl here, GetAlbumPhotoUrl in the other album
     * beans.
     */
    public static class DataBean {
        /**
         * AlbumId : string
         * AlbumName : string
         * AlbumPhotoUrl : string
         * UserName : string
         * AlbumFrom : string
         * ReleaseTime : string
         * Price : 0
         * SellCount : 0
         * AlbumListenCount : 0
         */

        private String AlbumId;
        private String AlbumName;
        private String AlbumPhotoUrl;
        private String UserName;
        private String AlbumFrom;
        /**
         * Text "yyyy-MM-dd" (or empty): the album page splits it on "-".
         */
        private String ReleaseTime;
        private int Price;
        private int SellCount;
        private int AlbumListenCount;

        public String getAlbumId() {
            return AlbumId;
        }

        public void setAlbumId(String AlbumId) {
            this.AlbumId = AlbumId;
        }

        public String getAlbumName() {
            return AlbumName;
        }

        public void setAlbumName(String AlbumName) {
            this.AlbumName = AlbumName;
        }

        public String getAlbumPhotoUrl() {
            return AlbumPhotoUrl;
        }

        public void setAlbumPhotoUrl(String AlbumPhotoUrl) {
            this.AlbumPhotoUrl = AlbumPhotoUrl;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getAlbumFrom() {
            return AlbumFrom;
        }

        public void setAlbumFrom(String AlbumFrom) {
            this.AlbumFrom = AlbumFrom;
        }

        public String getReleaseTime() {
            return ReleaseTime;
        }

        public void setReleaseTime(String ReleaseTime) {
            this.ReleaseTime = ReleaseTime;
        }

        public int getPrice() {
            return Price;
        }

        public void setPrice(int Price) {
            this.Price = Price;
        }

        public int getSellCount() {
            return SellCount;
        }

        public void setSellCount(int SellCount) {
            this.SellCount = SellCount;
        }

        public int getAlbumListenCount() {
            return AlbumListenCount;
        }

        public void setAlbumListenCount(int AlbumListenCount) {
            this.AlbumListenCount = AlbumListenCount;
        }
    }
}
