package com.evnovex.demo.changpiandian.model;

import java.util.List;

/**
 * Response wrapper for a page of the albums the user uploaded.
 */
public class Works_Album {

    /**
     * message : string
     * errorcode : 0
     * data : [{"AlbumId":"string","AlbumName":"string","GetAlbumPhotoUrl":"string","AlbumAudit":"string","SellCount":0,"CollectionCount":0}]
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
     * One uploaded album. AlbumAudit "2" means approved.
     */
    public static class DataBean {
        /**
         * AlbumId : string
         * AlbumName : string
         * GetAlbumPhotoUrl : string
         * AlbumAudit : string
         * SellCount : 0
         * CollectionCount : 0
         */

        private String AlbumId;
        private String AlbumName;
        private String GetAlbumPhotoUrl;
        private String AlbumAudit;
        private int SellCount;
        private int CollectionCount;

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

        public String getGetAlbumPhotoUrl() {
            return GetAlbumPhotoUrl;
        }

        public void setGetAlbumPhotoUrl(String GetAlbumPhotoUrl) {
            this.GetAlbumPhotoUrl = GetAlbumPhotoUrl;
        }

        public String getAlbumAudit() {
            return AlbumAudit;
        }

        public void setAlbumAudit(String AlbumAudit) {
            this.AlbumAudit = AlbumAudit;
        }

        public int getSellCount() {
            return SellCount;
        }

        public void setSellCount(int SellCount) {
            this.SellCount = SellCount;
        }

        public int getCollectionCount() {
            return CollectionCount;
        }

        public void setCollectionCount(int CollectionCount) {
            this.CollectionCount = CollectionCount;
        }
    }
}
