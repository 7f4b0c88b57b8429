/*
 * Holds a message, an errorcode and a list of DataBean records, each one song with its URLs,
 * lyrics, price, sale count and flags. Every method is a plain accessor, so the object stores
 * exactly what is set and derives nothing. Its DataBean repeats the fields of
 * Collections_song.DataBean and adds AlbumId. The sample in the doc comment does not include
 * AlbumId, so a record built only from such keys leaves it null.
 */
package com.evnovex.demo.changpiandian.model;

import java.util.List;

/**
 * 已经购买的音乐/专辑
 */

public class SongBuy {

    /**
     * message : string
     * errorcode : 0
     * data : [{"SongId":"1","CoverPhotoUrl":"11","UserName":"111","SongLrc":"111","SellCount":11,"SongPrice":1,"TypesOfMusic":"111","MediumSongUrl":"111","CreateDate":"111","SongIntroduction":"111","CollectFlag":"111","UserId":"1","AlbumName":"11","SongUrl":"11","HighSongUrl":"11","SongName":"11","WhetherToSell":"111","BuyFlag":"1"},{"SongId":"2","CoverPhotoUrl":"11","UserName":"111","SongLrc":"111","SellCount":11,"SongPrice":1,"TypesOfMusic":"111","MediumSongUrl":"111","CreateDate":"111","SongIntroduction":"111","CollectFlag":"111","UserId":"1","AlbumName":"11","SongUrl":"11","HighSongUrl":"11","SongName":"11","WhetherToSell":"111","BuyFlag":"1"}]
     */

    private String message;
    /**
     * The sample has errorcode as a bare 0, but the field is a String. Success is therefore
     * checked by text comparison, and an unset code is null.
     */
    private String errorcode;
    /**
     * In the sample the two entries share every value except SongId, "1" and "2", so only SongId
     * tells them apart. Nothing here rejects two entries with the same id.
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
     * Returns the stored list without copying it, and returns null when setData was never called.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class holding one purchased song. AlbumId is declared first, unlike in the doc
     * comment above; declaration order has no effect on the accessors.
     */
    public static class DataBean {
        /**
         * SongId : 1
         * CoverPhotoUrl : 11
         * UserName : 111
         * SongLrc : 111
         * SellCount : 11
         * SongPrice : 1
         * TypesOfMusic : 111
         * MediumSongUrl : 111
         * CreateDate : 111
         * SongIntroduction : 111
         * CollectFlag : 111
         * UserId : 1
         * AlbumName : 11
         * SongUrl : 11
         * HighSongUrl : 11
         * SongName : 11
         * WhetherToSell : 111
         * BuyFlag : 1
         */

        private String AlbumId;
        private String SongId;
        private String CoverPhotoUrl;
        private String UserName;
        private String SongLrc;
        /**
         * In the sample SellCount is 11 and SongPrice is 1, both plain numbers. Because both
         * fields are primitive ints, they read 0 when unset.
         */
        private int SellCount;
        private int SongPrice;
        private String TypesOfMusic;
        private String MediumSongUrl;
        private String CreateDate;
        private String SongIntroduction;
        private String CollectFlag;
        private String UserId;
        private String AlbumName;
        private String SongUrl;
        private String HighSongUrl;
        private String SongName;
        private String WhetherToSell;
        private String BuyFlag;

        /**
         * These first accessors take lower camel parameters and assign without this.; the later
         * setters reuse the field name and need this. to reach it. Both forms write the same
         * field.
         */
        public String getSongLrc() {
            return SongLrc;
        }

        public void setSongLrc(String songLrc) {
            SongLrc = songLrc;
        }

        public String getWhetherToSell() {
            return WhetherToSell;
        }

        public void setWhetherToSell(String whetherToSell) {
            WhetherToSell = whetherToSell;
        }

        public String getTypesOfMusic() {
            return TypesOfMusic;
        }

        public void setTypesOfMusic(String typesOfMusic) {
            TypesOfMusic = typesOfMusic;
        }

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

        public String getSongName() {
            return SongName;
        }

        public void setSongName(String SongName) {
            this.SongName = SongName;
        }

        /**
         * BuyFlag is "1" in both sample entries. It is kept as a String, so a caller testing it
         * compares text, not a number or a boolean.
         */
        public String getBuyFlag() {
            return BuyFlag;
        }

        public void setBuyFlag(String BuyFlag) {
            this.BuyFlag = BuyFlag;
        }
    }
}
