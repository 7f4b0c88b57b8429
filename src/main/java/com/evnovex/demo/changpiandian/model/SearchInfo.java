/*
 * Holds the parsed answer to a search as plain mutable beans. The outer object carries message,
 * errorcode and a data list, and the one DataBean in that list splits the hits into separate lists
 * of songs, albums and users, each with its own nested bean type. Nothing here validates, copies
 * or computes: every getter hands back the stored reference and every setter replaces it, so any
 * value, including null, reaches callers exactly as stored. Field names keep the capitalised
 * spelling of the JSON keys in the samples, so a mapper that matches keys to field names can fill
 * them without annotations.
 */
package com.evnovex.demo.changpiandian.model;

import java.util.List;

/**
 * Response wrapper for a search: data holds one DataBean with the matching songs, albums and users.
 */
public class SearchInfo {

    /**
     * message : string
     * errorcode : 0
     * data : [{"Songlist":[{"SongId":"string","SongName":"string","AlbumName":"string","SongUrl":"string","HighSongUrl":"string","MediumSongUrl":"string","SongLrc":"string","CoverPhotoUrl":"string","WhetherToSell":"string","BuyFlag":"string","TypesOfMusic":"string","CollectFlag":"string"}],"Albumlist":[{"AlbumId":"string","AlbumName":"string","GetAlbumPhotoUrl":"string","UserName":"string"}],"Userlist":[{"UserNum":"string","UserName":"string","HeadPortrait":"string"}]}]
     */

    private String message;
    /**
     * A String compared with "OK"; the sample shows 0, but only "OK" means success.
     */
    private String errorcode;
    /**
     * Holds one element; element 0 is read without a check.
     */
    private List<DataBean> data;

    /**
     * The field has no initial value, so this returns null until setMessage runs.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored String unchanged. If it was never set it is null: calling equals on it
     * then throws, while "OK".equals(it) simply returns false.
     */
    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    /**
     * Returns the live list, not a copy, so changes a caller makes to it are seen by every later
     * reader of this object.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the given reference as is, with no null check and no copy; passing null makes getData
     * return null again.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The single element of data: matching songs, albums and users.
     */
    public static class DataBean {
        /**
         * Songlist : [{"SongId":"string","SongName":"string","AlbumName":"string","SongUrl":"string","HighSongUrl":"string","MediumSongUrl":"string","SongLrc":"string","CoverPhotoUrl":"string","WhetherToSell":"string","BuyFlag":"string","TypesOfMusic":"string","CollectFlag":"string"}]
         * Albumlist : [{"AlbumId":"string","AlbumName":"string","GetAlbumPhotoUrl":"string","UserName":"string"}]
         * Userlist : [{"UserNum":"string","UserName":"string","HeadPortrait":"string"}]
         */

        private List<SonglistBean> Songlist;
        /**
         * Each of the three hit lists is a separate field with its own element type, so the albums
         * and users never mix with the songs.
         */
        private List<AlbumlistBean> Albumlist;
        private List<UserlistBean> Userlist;

        /**
         * Returns the stored list itself. An empty list is a real value distinct from null, which
         * means the list was never set.
         */
        public List<SonglistBean> getSonglist() {
            return Songlist;
        }

        public void setSonglist(List<SonglistBean> Songlist) {
            this.Songlist = Songlist;
        }

        public List<AlbumlistBean> getAlbumlist() {
            return Albumlist;
        }

        public void setAlbumlist(List<AlbumlistBean> Albumlist) {
            this.Albumlist = Albumlist;
        }

        public List<UserlistBean> getUserlist() {
            return Userlist;
        }

        /**
         * Replaces only the user list; the songs and albums stay as they were, because the three
         * setters touch separate fields.
         */
        public void setUserlist(List<UserlistBean> Userlist) {
            this.Userlist = Userlist;
        }

        /**
         * One matching song, with the same keys as the other song beans.
         */
        public static class SonglistBean {
            /**
             * SongId : string
             * SongName : string
             * AlbumName : string
             * SongUrl : string
             * HighSongUrl : string
             * MediumSongUrl : string
             * SongLrc : string
             * CoverPhotoUrl : string
             * WhetherToSell : string
             * BuyFlag : string
             * TypesOfMusic : string
             * CollectFlag : string
             */

            private String SongId;
            private String SongName;
            private String AlbumName;
            /**
             * SongUrl, HighSongUrl and MediumSongUrl are three independent fields for one song;
             * nothing in this bean picks one of them or falls back from one to another.
             */
            private String SongUrl;
            private String HighSongUrl;
            private String MediumSongUrl;
            /**
             * SongLrc is kept as a single String, and no line splitting or timing parsing happens
             * here.
             */
            private String SongLrc;
            private String CoverPhotoUrl;
            /**
             * WhetherToSell, BuyFlag and CollectFlag are Strings, not booleans, so whatever text
             * arrives is stored verbatim and any yes/no test on them is a string comparison made
             * by the caller.
             */
            private String WhetherToSell;
            private String BuyFlag;
            /**
             * TypesOfMusic is also free text here, with no enum or range check.
             */
            private String TypesOfMusic;
            private String CollectFlag;

            /**
             * Returns the id as received, without trimming or number parsing.
             */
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

            public String getSongLrc() {
                return SongLrc;
            }

            public void setSongLrc(String SongLrc) {
                this.SongLrc = SongLrc;
            }

            public String getCoverPhotoUrl() {
                return CoverPhotoUrl;
            }

            public void setCoverPhotoUrl(String CoverPhotoUrl) {
                this.CoverPhotoUrl = CoverPhotoUrl;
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

            public String getTypesOfMusic() {
                return TypesOfMusic;
            }

            public void setTypesOfMusic(String TypesOfMusic) {
                this.TypesOfMusic = TypesOfMusic;
            }

            public String getCollectFlag() {
                return CollectFlag;
            }

            public void setCollectFlag(String CollectFlag) {
                this.CollectFlag = CollectFlag;
            }
        }

        /**
         * One matching album.
         */
        public static class AlbumlistBean {
            /**
             * AlbumId : string
             * AlbumName : string
             * GetAlbumPhotoUrl : string
             * UserName : string
             */

            private String AlbumId;
            private String AlbumName;
            /**
             * GetAlbumPhotoUrl is a field name, not a method, which is why its getter reads
             * getGetAlbumPhotoUrl; renaming the field alone would break that pairing for
             * property-based tools.
             */
            private String GetAlbumPhotoUrl;
            /**
             * UserName is the only person-related field an album hit carries here; there is no
             * user id alongside it.
             */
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

            public String getGetAlbumPhotoUrl() {
                return GetAlbumPhotoUrl;
            }

            public void setGetAlbumPhotoUrl(String GetAlbumPhotoUrl) {
                this.GetAlbumPhotoUrl = GetAlbumPhotoUrl;
            }

            public String getUserName() {
                return UserName;
            }

            public void setUserName(String UserName) {
                this.UserName = UserName;
            }
        }

        /**
         * One matching user.
         */
        public static class UserlistBean {
            /**
             * UserNum : string
             * UserName : string
             * HeadPortrait : string
             */

            private String UserNum;
            /**
             * UserNum, the field above, is a String, so ids with leading zeros or non-digit
             * characters survive unchanged; UserName is likewise plain text.
             */
            private String UserName;
            /**
             * HeadPortrait is stored as given; an empty or null value reaches the caller
             * untouched.
             */
            private String HeadPortrait;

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

            /**
             * Like every setter in this file, it overwrites the field with no validation, so the
             * last call wins.
             */
            public void setHeadPortrait(String HeadPortrait) {
                this.HeadPortrait = HeadPortrait;
            }
        }
    }
}
