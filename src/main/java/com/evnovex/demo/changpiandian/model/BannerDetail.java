/*
 * Holds a response made of a message, an error code and a list of song entries, each a plain
 * holder of strings and ints. Field names are capitalised while the accessors use bean-style
 * names, for example SongId read through getSongId.
 */
package com.evnovex.demo.changpiandian.model;

import java.util.List;

public class BannerDetail {

    private String message;
    private String errorcode;
    /**
     * Null until setData is called. getData returns the same list reference that was stored, not a
     * copy.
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
     * Static nested, so entries can be created without a BannerDetail instance. Nothing is
     * validated, so any String field may be null.
     */
    public static class DataBean {
        private String SongId;

        public String getSongLrc() {
            return SongLrc;
        }

        public void setSongLrc(String songLrc) {
            SongLrc = songLrc;
        }

        /**
         * Kept as raw text, and no parsing happens here.
         */
        private String SongLrc;
        private String WhetherToSell;
        private String UserName;

        public int getSongPrice() {
            return SongPrice;
        }

        public void setSongPrice(int songPrice) {
            SongPrice = songPrice;
        }

        /**
         * SongPrice and SellCount are primitive ints, so an entry that never had them set reads 0,
         * while the String fields read null.
         */
        private int SongPrice;
        private String StyleOfMusic;
        private String TypesOfMusic;
        /**
         * Kept as raw text, with no date parsing or format check.
         */
        private String CreateDate;
        private String SongIntroduction;
        /**
         * CollectFlag, BuyFlag and WhetherToSell are Strings, so callers compare text rather than
         * booleans. No allowed values are defined here.
         */
        private String CollectFlag;
        private String CoverPhotoUrl;
        /**
         * HighSongUrl, MediumSongUrl and SongUrl sit side by side, and nothing in this class
         * chooses between them.
         */
        private String HighSongUrl;

        public int getSellCount() {
            return SellCount;
        }

        public void setSellCount(int sellCount) {
            SellCount = sellCount;
        }

        private int SellCount;
        private String UserId;
        private String AlbumId;
        private String AlbumName;

        public String getMediumSongUrl() {
            return MediumSongUrl;
        }

        public void setMediumSongUrl(String mediumSongUrl) {
            MediumSongUrl = mediumSongUrl;
        }

        private String MediumSongUrl;
        private String SongUrl;
        private String SongName;
        private String BuyFlag;

        public String getWhetherToSell() {
            return WhetherToSell;
        }

        public void setWhetherToSell(String whetherToSell) {
            WhetherToSell = whetherToSell;
        }

        public String getSongId() {
            return SongId;
        }

        public void setSongId(String songId) {
            SongId = songId;
        }

        public String getCoverPhotoUrl() {
            return CoverPhotoUrl;
        }

        public void setCoverPhotoUrl(String coverPhotoUrl) {
            CoverPhotoUrl = coverPhotoUrl;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        public String getStyleOfMusic() {
            return StyleOfMusic;
        }

        public void setStyleOfMusic(String styleOfMusic) {
            StyleOfMusic = styleOfMusic;
        }

        public String getTypesOfMusic() {
            return TypesOfMusic;
        }

        public void setTypesOfMusic(String typesOfMusic) {
            TypesOfMusic = typesOfMusic;
        }


        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String createDate) {
            CreateDate = createDate;
        }

        public String getSongIntroduction() {
            return SongIntroduction;
        }

        public void setSongIntroduction(String songIntroduction) {
            SongIntroduction = songIntroduction;
        }

        public String getCollectFlag() {
            return CollectFlag;
        }

        public void setCollectFlag(String collectFlag) {
            CollectFlag = collectFlag;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String userId) {
            UserId = userId;
        }

        public String getAlbumId() {
            return AlbumId;
        }

        /**
         * The parameter has the same name as the field, so this. is needed to assign the field.
         * Setters whose parameter differs in case, such as setSongId, assign directly.
         */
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

        public void setHighSongUrl(String highSongUrl) {
            HighSongUrl = highSongUrl;
        }

        public String getSongName() {
            return SongName;
        }

        public void setSongName(String SongName) {
            this.SongName = SongName;
        }


        public String getBuyFlag() {
            return BuyFlag;
        }

        public void setBuyFlag(String BuyFlag) {
            this.BuyFlag = BuyFlag;
        }
    }
}
