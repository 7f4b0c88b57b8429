/*
 * Holds the answer for one singer's page as nested plain objects. SingerInfo carries the status
 * text and code plus a list of DataBean, and each DataBean carries the singer's details with a
 * list of SongMAplistBean and a list of AlbumMAplistBean. Every field is private, and its getter
 * and setter read or write it directly, with no checks or conversion. Lists handed to a setter are
 * kept by reference, so a caller that edits a list it got from a getter changes this object too.
 * SongPrice, Price and SellCount are int and read 0 until set; every other value is a String that
 * reads null until set.
 */
package com.evnovex.demo.changpiandian.model;

import java.util.List;

/**
 * Response wrapper for a singer or musician page: data holds one DataBean with the user, their
 * songs and their albums.
 */
public class SingerInfo {

    /**
     * message : string
     * errorcode : 0
     * data : [{"UserNum":"string","UserName":"string","HeadPortrait":"string","Profile":"string","SongMAplist":[{"SongId":"string","SongName":"string","UserName":"string","AlbumId":"string","AlbumName":"string","SongUrl":"string","HighSongUrl":"string","MediumSongUrl":"string","SongLrc":"string","CoverPhotoUrl":"string","WhetherToSell":"string","BuyFlag":"string","TypesOfMusic":"string","CollectFlag":"string","SongPrice":0,"SongIntroduction":"string"}],"AlbumMAplist":[{"AlbumId":"string","AlbumName":"string","AlbumFrom":"string","ReleaseTime":"string","GetAlbumPhotoUrl":"string","GetAlbumIntroduction":"string","UserName":"string","Price":0,"SellCount":0}]}]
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
     * Returns the server's text exactly as stored, or null if setMessage never ran; no default
     * text is supplied.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the raw code text with no trimming or case change, so a value such as "ok" or " OK"
     * does not count as "OK"; it is null when the key never arrived.
     */
    public String getErrorcode() {
        return errorcode;
    }

    /**
     * Stores the code unchanged; if it is null, getErrorcode().equals(...) throws
     * NullPointerException, while "OK".equals(code) simply yields false.
     */
    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    /**
     * Returns the stored list itself rather than a copy; if it is empty, get(0) throws
     * IndexOutOfBoundsException, and if setData never ran it is null and get(0) throws
     * NullPointerException.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The user, with their songs and albums.
     */
    public static class DataBean {
        /**
         * UserNum : string
         * UserName : string
         * HeadPortrait : string
         * Profile : string
         * SongMAplist : [{"SongId":"string","SongName":"string","UserName":"string","AlbumId":"string","AlbumName":"string","SongUrl":"string","HighSongUrl":"string","MediumSongUrl":"string","SongLrc":"string","CoverPhotoUrl":"string","WhetherToSell":"string","BuyFlag":"string","TypesOfMusic":"string","CollectFlag":"string","SongPrice":0,"SongIntroduction":"string"}]
         * AlbumMAplist : [{"AlbumId":"string","AlbumName":"string","AlbumFrom":"string","ReleaseTime":"string","GetAlbumPhotoUrl":"string","GetAlbumIntroduction":"string","UserName":"string","Price":0,"SellCount":0}]
         */

        private String UserNum;
        private String UserName;
        private String HeadPortrait;
        private String Profile;
        /**
         * Both lists stay null until their setters run, so code that loops over songs or albums
         * must allow for null as well as an empty list.
         */
        private List<SongMAplistBean> SongMAplist;
        private List<AlbumMAplistBean> AlbumMAplist;

        /**
         * UserNum is text even if it holds digits, so compare it with equals; ordered as text,
         * "10" comes before "9".
         */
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

        /**
         * Returns the live list; removing a song through it changes what every other holder of
         * this DataBean sees.
         */
        public List<SongMAplistBean> getSongMAplist() {
            return SongMAplist;
        }

        /**
         * Stores the list as given; passing null puts the songs back in the unset state.
         */
        public void setSongMAplist(List<SongMAplistBean> SongMAplist) {
            this.SongMAplist = SongMAplist;
        }

        public List<AlbumMAplistBean> getAlbumMAplist() {
            return AlbumMAplist;
        }

        public void setAlbumMAplist(List<AlbumMAplistBean> AlbumMAplist) {
            this.AlbumMAplist = AlbumMAplist;
        }

        /**
         * One song of the user. BuyFlag is parsed as a number, so it is "0" or "1", never empty.
         */
        public static class SongMAplistBean {
            /**
             * SongId : string
             * SongName : string
             * UserName : string
             * AlbumId : string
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
             * SongPrice : 0
             * SongIntroduction : string
             */

            private String SongId;
            private String SongName;
            private String UserName;
            private String AlbumId;
            private String AlbumName;
            /**
             * SongUrl, HighSongUrl and MediumSongUrl are each set on their own, and nothing here
             * fills one from another, so a missing HighSongUrl stays null rather than falling back
             * to SongUrl.
             */
            private String SongUrl;
            private String HighSongUrl;
            private String MediumSongUrl;
            private String SongLrc;
            private String CoverPhotoUrl;
            private String WhetherToSell;
            /**
             * Held as a String, so tests on it must use equals with "0" or "1"; == on two String
             * objects compares identity, not text.
             */
            private String BuyFlag;
            private String TypesOfMusic;
            private String CollectFlag;
            /**
             * An int, so a fractional price cannot be held here, and a missing key leaves 0, which
             * reads the same as a price of 0.
             */
            private int SongPrice;
            private String SongIntroduction;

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

            public String getUserName() {
                return UserName;
            }

            public void setUserName(String UserName) {
                this.UserName = UserName;
            }

            /**
             * The song's album is named only by this id and AlbumName; the matching
             * AlbumMAplistBean, if there is one, must be found by comparing AlbumId text with
             * equals.
             */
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

            public int getSongPrice() {
                return SongPrice;
            }

            /**
             * Accepts any int, including negatives; no range check is made here.
             */
            public void setSongPrice(int SongPrice) {
                this.SongPrice = SongPrice;
            }

            public String getSongIntroduction() {
                return SongIntroduction;
            }

            public void setSongIntroduction(String SongIntroduction) {
                this.SongIntroduction = SongIntroduction;
            }
        }

        /**
         * One album of the user.
         */
        public static class AlbumMAplistBean {
            /**
             * AlbumId : string
             * AlbumName : string
             * AlbumFrom : string
             * ReleaseTime : string
             * GetAlbumPhotoUrl : string
             * GetAlbumIntroduction : string
             * UserName : string
             * Price : 0
             * SellCount : 0
             */

            private String AlbumId;
            private String AlbumName;
            private String AlbumFrom;
            /**
             * Text "yyyy-MM-dd" (or empty): the album page splits it on "-".
             */
            private String ReleaseTime;
            /**
             * The leading Get belongs to the key itself, which is why the accessors read
             * getGetAlbumPhotoUrl and getGetAlbumIntroduction.
             */
            private String GetAlbumPhotoUrl;
            private String GetAlbumIntroduction;
            private String UserName;
            /**
             * Price and SellCount are whole numbers that read 0 until set, like SongPrice in the
             * song bean.
             */
            private int Price;
            private int SellCount;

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

            public String getAlbumFrom() {
                return AlbumFrom;
            }

            public void setAlbumFrom(String AlbumFrom) {
                this.AlbumFrom = AlbumFrom;
            }

            /**
             * Returns the text unparsed: a value in yyyy-MM-dd form splits on "-" into three
             * parts, but an empty string splits into one empty part, so code that reads parts 1
             * and 2 must check the length first.
             */
            public String getReleaseTime() {
                return ReleaseTime;
            }

            /**
             * Stores the text with no format check, so any check of the yyyy-MM-dd form happens
             * only where the value is read.
             */
            public void setReleaseTime(String ReleaseTime) {
                this.ReleaseTime = ReleaseTime;
            }

            public String getGetAlbumPhotoUrl() {
                return GetAlbumPhotoUrl;
            }

            public void setGetAlbumPhotoUrl(String GetAlbumPhotoUrl) {
                this.GetAlbumPhotoUrl = GetAlbumPhotoUrl;
            }

            public String getGetAlbumIntroduction() {
                return GetAlbumIntroduction;
            }

            public void setGetAlbumIntroduction(String GetAlbumIntroduction) {
                this.GetAlbumIntroduction = GetAlbumIntroduction;
            }

            public String getUserName() {
                return UserName;
            }

            public void setUserName(String UserName) {
                this.UserName = UserName;
            }

            public int getPrice() {
                return Price;
            }

            public void setPrice(int Price) {
                this.Price = Price;
            }

            /**
             * Returns 0 both when the album sold nothing and when the key never arrived; the two
             * cannot be told apart here.
             */
            public int getSellCount() {
                return SellCount;
            }

            public void setSellCount(int SellCount) {
                this.SellCount = SellCount;
            }
        }
    }
}
