/*
 * Holds a response about collected songs as a message, an errorcode and a list of song records,
 * each record a DataBean of plain fields with a getter and setter apiece. No method checks,
 * converts or copies anything. Each getter returns exactly what the matching setter last stored,
 * or the Java default if it was never set. The field names repeat the keys of the sample response
 * in the doc comment, capital letters included, so renaming a field can break any mapping that
 * pairs fields with keys by name.
 */
package com.evnovex.demo.changpiandian.model;

import java.util.List;

public class Collections_song {


    /**
     * message : string
     * errorcode : 0
     * data : [{"SongId":"string","CoverPhotoUrl":"string","UserName":"string","SongLrc":"string","SellCount":0,"SongPrice":0,"TypesOfMusic":"string","MediumSongUrl":"string","CreateDate":"string","SongIntroduction":"string","CollectFlag":"string","UserId":"string","AlbumName":"string","SongUrl":"string","HighSongUrl":"string","SongName":"string","WhetherToSell":"string","BuyFlag":"string"}]
     */

    private String message;
    /**
     * Kept as a String although the sample shows a bare number, so a caller checking for success
     * compares text, as in "0".equals(getErrorcode()); the field stays null if it was never set.
     */
    private String errorcode;
    /**
     * Null until setData is called, so callers must handle both a missing list and an empty one.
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

    /**
     * Returns the held list itself rather than a copy, so changes a caller makes to it show up in
     * this object.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so a record can be created without an outer Collections_song instance;
     * it holds one song entry with no link back to the envelope.
     */
    public static class DataBean {
        /**
         * SongId : string
         * CoverPhotoUrl : string
         * UserName : string
         * SongLrc : string
         * SellCount : 0
         * SongPrice : 0
         * TypesOfMusic : string
         * MediumSongUrl : string
         * CreateDate : string
         * SongIntroduction : string
         * CollectFlag : string
         * UserId : string
         * AlbumName : string
         * SongUrl : string
         * HighSongUrl : string
         * SongName : string
         * WhetherToSell : string
         * BuyFlag : string
         */


        private String SongId;
        private String CoverPhotoUrl;
        private String UserName;
        private String SongLrc;
        /**
         * SellCount and SongPrice are primitive ints, so an unset count or price reads back 0, the
         * same as a genuine zero; a caller cannot tell the two apart.
         */
        private int SellCount;
        private int SongPrice;
        private String TypesOfMusic;
        private String MediumSongUrl;
        private String CreateDate;
        private String SongIntroduction;
        /**
         * CollectFlag, WhetherToSell and BuyFlag are plain Strings, not booleans. This class
         * defines no allowed values for them, so any check on them is a text comparison made by
         * the caller.
         */
        private String CollectFlag;
        private String UserId;
        private String AlbumName;
        /**
         * SongUrl, MediumSongUrl and HighSongUrl are independent fields; no getter falls back to
         * another when its own value is null.
         */
        private String SongUrl;
        private String HighSongUrl;
        private String SongName;
        private String WhetherToSell;
        private String BuyFlag;

        public String getSongId() {
            return SongId;
        }

        public void setSongId(String SongId) {
            this.SongId = SongId;
        }

        public String getCoverPhotoUrl() {
            return CoverPhotoUrl;
        }

        public void setCoverPhotoUrl(String CoverPhotoUrl) {
            this.CoverPhotoUrl = CoverPhotoUrl;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getSongLrc() {
            return SongLrc;
        }

        public void setSongLrc(String SongLrc) {
            this.SongLrc = SongLrc;
        }

        public int getSellCount() {
            return SellCount;
        }

        public void setSellCount(int SellCount) {
            this.SellCount = SellCount;
        }

        public int getSongPrice() {
            return SongPrice;
        }

        public void setSongPrice(int SongPrice) {
            this.SongPrice = SongPrice;
        }

        public String getTypesOfMusic() {
            return TypesOfMusic;
        }

        public void setTypesOfMusic(String TypesOfMusic) {
            this.TypesOfMusic = TypesOfMusic;
        }

        public String getMediumSongUrl() {
            return MediumSongUrl;
        }

        public void setMediumSongUrl(String MediumSongUrl) {
            this.MediumSongUrl = MediumSongUrl;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public String getSongIntroduction() {
            return SongIntroduction;
        }

        public void setSongIntroduction(String SongIntroduction) {
            this.SongIntroduction = SongIntroduction;
        }

        public String getCollectFlag() {
            return CollectFlag;
        }

        public void setCollectFlag(String CollectFlag) {
            this.CollectFlag = CollectFlag;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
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

        public String getSongName() {
            return SongName;
        }

        public void setSongName(String SongName) {
            this.SongName = SongName;
        }

        public String getWhetherToSell() {
            return WhetherToSell;
        }

        public void setWhetherToSell(String WhetherToSell) {
            this.WhetherToSell = WhetherToSell;
        }

        public String getBuyFlag() {
            return BuyFlag;
        }

        public void setBuyFlag(String BuyFlag) {
            this.BuyFlag = BuyFlag;
        }
    }
}
