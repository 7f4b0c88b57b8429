package com.evnovex.demo.changpiandian.model;

import java.util.List;

/**
 * Response wrapper for a page of collected albums.
 */
public class Collections_album {

    /**
     * message : string
     * errorcode : 0
     * data : [{"AlbumId":"string","AlbumName":"string","UserName":"string"}]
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
     * One collected album; UserName is the album artist.
     */
    public static class DataBean {
        /**
         * AlbumId : string
         * AlbumName : string
         * UserName : string
         */

        private String AlbumId;
        private String AlbumName;
        private String UserName;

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

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }
    }
}
