/*
 * Carries the list of songs the user uploaded. Works_song holds the status text and code plus a
 * list of DataBean, one per song, and each DataBean holds the song's ids, album, three audio
 * links, cover link and two counters. The getters and setters read and write the private fields
 * directly, with no checks, and lists are kept by the reference passed in. The two counters are
 * int and read 0 until set; all other values are Strings that read null until set.
 */
package com.evnovex.demo.changpiandian.model;

import java.util.List;

/**
 * Response wrapper for the songs the user uploaded.
 */
public class Works_song {

    /**
     * message : string
     * errorcode : 0
     * data : [{"SongId":"string","SongName":"string","AlbumId":"string","AlbumName":"string","SongUrl":"string","HighSongUrl":"string","MediumSongUrl":"string","CoverPhotoUrl":"string","SellCount":0,"CollectionCount":0}]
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

    /**
     * Returns the stored text or null; nothing here supplies a default.
     */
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

    /**
     * Returns the same list object that was given to setData, so sorting or filtering it in place
     * also reorders this response.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One uploaded song with its sales and collection counts.
     */
    public static class DataBean {
        /**
         * SongId : string
         * SongName : string
         * AlbumId : string
         * AlbumName : string
         * SongUrl : string
         * HighSongUrl : string
         * MediumSongUrl : string
         * CoverPhotoUrl : string
         * SellCount : 0
         * CollectionCount : 0
         */

        private String SongId;
        private String SongName;
        /**
         * The song is tied to its album only by these id and name texts; nothing here links it to
         * an album object.
         */
        private String AlbumId;
        private String AlbumName;
        /**
         * Each quality link is independent and may be null while the others are set; nothing here
         * falls back from one to another.
         */
        private String SongUrl;
        private String HighSongUrl;
        private String MediumSongUrl;
        private String CoverPhotoUrl;
        /**
         * Reads 0 both for a song with no sales and for an answer that left the key out; the two
         * cannot be told apart.
         */
        private int SellCount;
        private int CollectionCount;

        public String getSongId() {
            return SongId;
        }

        public void setSongId(String SongId) {
            this.SongId = SongId;
        }

        public String getSongName() {
            return SongName;
        }

        public void setSongName(String SongName) {
            this.SongName = SongName;
        }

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

        public String getSongUrl() {
            return SongUrl;
        }

        public void setSongUrl(String SongUrl) {
            this.SongUrl = SongUrl;
        }

        public String getHighSongUrl() {
            return HighSongUrl;
        }

        public void setHighSongUrl(String HighSongUrl) {
            this.HighSongUrl = HighSongUrl;
        }

        public String getMediumSongUrl() {
            return MediumSongUrl;
        }

        public void setMediumSongUrl(String MediumSongUrl) {
            this.MediumSongUrl = MediumSongUrl;
        }

        public String getCoverPhotoUrl() {
            return CoverPhotoUrl;
        }

        public void setCoverPhotoUrl(String CoverPhotoUrl) {
            this.CoverPhotoUrl = CoverPhotoUrl;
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

        /**
         * Accepts any int with no range check, including negative values.
         */
        public void setCollectionCount(int CollectionCount) {
            this.CollectionCount = CollectionCount;
        }
    }
}
