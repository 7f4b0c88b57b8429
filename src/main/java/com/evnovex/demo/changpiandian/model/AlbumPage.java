/*
 * Plain holder for the album page response, with no logic. The outer object keeps message,
 * errorcode and the data list, whose DataBean carries the album fields, a song list and two fan
 * lists, each a separate nested class. Values come in only through the setters, and each getter
 * hands back the stored reference, lists included, so edits to a returned list change the bean
 * itself. Field names copy the sample's JSON keys, capitals included.
 */
package com.evnovex.demo.changpiandian.model;

import java.util.List;

/**
 * Response wrapper for one album page: data holds one DataBean with the album, its songs and its
 * fans.
 */
public class AlbumPage {

    /**
     * message : string
     * errorcode : 0
     * data : [{"AlbumName":"string","UserName":"string","Price":"string","SellCount":0,"AlbumFrom":"string","ReleaseTime":"string","GetAlbumPhotoUrl":"string","CollectFlag":"string","WhetherToSell":"string","SongList":[{"SongId":"string","SongName":"string","UserName":"string","UserId":"string","AlbumId":"string","AlbumName":"string","SongUrl":"string","HighSongUrl":"string","MediumSongUrl":"string","SongLrc":"string","CoverPhotoUrl":"string","WhetherToSell":"string","BuyFlag":"string","TypesOfMusic":"string","CollectFlag":"string","SongPrice":0,"SongSole":"string","SongIntroduction":"string"}],"AlbumCumulativeFansList":[{"AlbumId":"string","UserId":"string","UserName":"string","HeadPortrait":"string","BuyCount":0}],"AlbumFansListToday":[{"AlbumId":"string","UserId":"string","UserName":"string","HeadPortrait":"string","BuyCount":0}]}]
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
     * Free text from the server; it is null until setMessage runs and is never checked here.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Compare it against "OK" with equals, not ==. When the key is missing this is null, so call
     * equals on the literal: "OK".equals(code).
     */
    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    /**
     * Returns the stored list itself, not a copy, or null when data was never set.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the given reference, so later changes to that list show through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The album itself, with its songs and its two fan rankings.
     */
    public static class DataBean {
        /**
         * AlbumName : string
         * UserName : string
         * Price : string
         * SellCount : 0
         * AlbumFrom : string
         * ReleaseTime : string
         * GetAlbumPhotoUrl : string
         * CollectFlag : string
         * WhetherToSell : string
         * SongList : [{"SongId":"string","SongName":"string","UserName":"string","UserId":"string","AlbumId":"string","AlbumName":"string","SongUrl":"string","HighSongUrl":"string","MediumSongUrl":"string","SongLrc":"string","CoverPhotoUrl":"string","WhetherToSell":"string","BuyFlag":"string","TypesOfMusic":"string","CollectFlag":"string","SongPrice":0,"SongSole":"string","SongIntroduction":"string"}]
         * AlbumCumulativeFansList : [{"AlbumId":"string","UserId":"string","UserName":"string","HeadPortrait":"string","BuyCount":0}]
         * AlbumFansListToday : [{"AlbumId":"string","UserId":"string","UserName":"string","HeadPortrait":"string","BuyCount":0}]
         */

        private String AlbumName;
        /**
         * Free text, null when the key is absent, with no fallback to the song-level UserName.
         */
        private String UserName;
        /**
         * Kept as a String: FansFragment hands it on as the "payAmout" extra, which is read with
         * getStringExtra. A JSON number fits.
         */
        private String Price;
        /**
         * An int, while Price beside it is a String, so the two are read and shown differently. An
         * absent count reads 0, the same as no sales.
         */
        private int SellCount;
        private String AlbumFrom;
        /**
         * Text "yyyy-MM-dd" (or empty): the album page splits it on "-".
         */
        private String ReleaseTime;
        /**
         * The cover URL key starts with Get, which is why the accessors are getGetAlbumPhotoUrl
         * and setGetAlbumPhotoUrl. The field keeps the key's exact spelling, unlike AlbumPhotoUrl
         * in the hot-album bean.
         */
        private String GetAlbumPhotoUrl;
        /**
         * Kept as text, not a boolean. This class gives its values no meaning, and an unset flag
         * is null rather than false.
         */
        private String CollectFlag;
        /**
         * An album-level sale flag, held apart from the WhetherToSell of each song; nothing in
         * this class keeps the two in step.
         */
        private String WhetherToSell;
        /**
         * Songs in the order received. This is null, not empty, when the key is missing, so check
         * it before iterating.
         */
        private List<SongListBean> SongList;
        /**
         * The all-time ranking in the order received; this bean does not sort it by BuyCount.
         */
        private List<AlbumCumulativeFansListBean> AlbumCumulativeFansList;
        /**
         * Today's ranking. Its element class differs from the all-time one, so a list of one
         * cannot be stored in the other field even though the keys are the same.
         */
        private List<AlbumFansListTodayBean> AlbumFansListToday;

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

        /**
         * Returns the price text unchanged; any arithmetic needs the caller to parse it into a
         * number first.
         */
        public String getPrice() {
            return Price;
        }

        /**
         * Stores the text as given; nothing checks that it holds a number.
         */
        public void setPrice(String Price) {
            this.Price = Price;
        }

        public int getSellCount() {
            return SellCount;
        }

        public void setSellCount(int SellCount) {
            this.SellCount = SellCount;
        }

        public String getAlbumFrom() {
            return AlbumFrom;
        }

        public void setAlbumFrom(String AlbumFrom) {
            this.AlbumFrom = AlbumFrom;
        }

        /**
         * Returns the raw text. An empty value splits into one empty part, while a null one cannot
         * be split at all and throws.
         */
        public String getReleaseTime() {
            return ReleaseTime;
        }

        public void setReleaseTime(String ReleaseTime) {
            this.ReleaseTime = ReleaseTime;
        }

        public String getGetAlbumPhotoUrl() {
            return GetAlbumPhotoUrl;
        }

        public void setGetAlbumPhotoUrl(String GetAlbumPhotoUrl) {
            this.GetAlbumPhotoUrl = GetAlbumPhotoUrl;
        }

        public String getCollectFlag() {
            return CollectFlag;
        }

        public void setCollectFlag(String CollectFlag) {
            this.CollectFlag = CollectFlag;
        }

        public String getWhetherToSell() {
            return WhetherToSell;
        }

        public void setWhetherToSell(String WhetherToSell) {
            this.WhetherToSell = WhetherToSell;
        }

        /**
         * Returns the live list or null, never a copy; null-check it before iterating.
         */
        public List<SongListBean> getSongList() {
            return SongList;
        }

        public void setSongList(List<SongListBean> SongList) {
            this.SongList = SongList;
        }

        /**
         * The live list in received order. An empty list and a missing key differ here: empty
         * versus null.
         */
        public List<AlbumCumulativeFansListBean> getAlbumCumulativeFansList() {
            return AlbumCumulativeFansList;
        }

        public void setAlbumCumulativeFansList(List<AlbumCumulativeFansListBean> AlbumCumulativeFansList) {
            this.AlbumCumulativeFansList = AlbumCumulativeFansList;
        }

        /**
         * Same rules as the all-time list: a live reference, null when missing.
         */
        public List<AlbumFansListTodayBean> getAlbumFansListToday() {
            return AlbumFansListToday;
        }

        public void setAlbumFansListToday(List<AlbumFansListTodayBean> AlbumFansListToday) {
            this.AlbumFansListToday = AlbumFansListToday;
        }

        /**
         * One song of the album, with the flags for the requesting user. BuyFlag "1" bought,
         * CollectFlag "1" collected, WhetherToSell "0" free; SongSole "0" or empty hides the sole
         * marker.
         */
        public static class SongListBean {
            /**
             * SongId : string
             * SongName : string
             * UserName : string
             * UserId : string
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
             * SongSole : string
             * SongIntroduction : string
             */

            private String SongId;
            private String SongName;
            private String UserName;
            private String UserId;
            /**
             * Each song repeats its album's id and name. Nothing here keeps them equal to the
             * enclosing DataBean, so they can disagree.
             */
            private String AlbumId;
            private String AlbumName;
            /**
             * SongUrl, HighSongUrl and MediumSongUrl are kept side by side. This class never
             * chooses between them, and any of them may be null on its own.
             */
            private String SongUrl;
            private String HighSongUrl;
            private String MediumSongUrl;
            /**
             * Lyrics as one String, exactly as sent; no parsing happens here.
             */
            private String SongLrc;
            /**
             * A per-song cover, separate from the album's GetAlbumPhotoUrl; the class does not
             * fall back from one to the other.
             */
            private String CoverPhotoUrl;
            private String WhetherToSell;
            /**
             * A text flag for the requesting user. Test it with "1".equals(BuyFlag), which also
             * handles the null left by a missing key.
             */
            private String BuyFlag;
            /**
             * Free text; no fixed set of values is enforced.
             */
            private String TypesOfMusic;
            /**
             * A song-level collect flag, independent of the album's CollectFlag; each is read on
             * its own.
             */
            private String CollectFlag;
            /**
             * A whole number; the price editor sets it through setSongPrice.
             */
            private int SongPrice;
            private String SongSole;
            private String SongIntroduction;

            /**
             * The song id as text; compare ids with equals, since == checks identity.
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

            public String getUserName() {
                return UserName;
            }

            public void setUserName(String UserName) {
                this.UserName = UserName;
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

            /**
             * A whole-number price, unlike the album's String Price; an unset price reads 0, not
             * null.
             */
            public int getSongPrice() {
                return SongPrice;
            }

            /**
             * Changes only the value held in memory; nothing in this class sends it back to the
             * server.
             */
            public void setSongPrice(int SongPrice) {
                this.SongPrice = SongPrice;
            }

            public String getSongSole() {
                return SongSole;
            }

            public void setSongSole(String SongSole) {
                this.SongSole = SongSole;
            }

            public String getSongIntroduction() {
                return SongIntroduction;
            }

            public void setSongIntroduction(String SongIntroduction) {
                this.SongIntroduction = SongIntroduction;
            }
        }

        /**
         * One fan of the all-time ranking: the user, the album and how many copies the user bought.
         */
        public static class AlbumCumulativeFansListBean {
            /**
             * AlbumId : string
             * UserId : string
             * UserName : string
             * HeadPortrait : string
             * BuyCount : 0
             */

            private String AlbumId;
            /**
             * The fan's id as text; this class does not match it against the song's UserId or any
             * other id.
             */
            private String UserId;
            private String UserName;
            /**
             * An avatar reference as text; null when the key is absent.
             */
            private String HeadPortrait;
            /**
             * Copies of the album this fan bought. An absent key reads 0, and nothing here orders
             * the fans or breaks ties between equal counts.
             */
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

        /**
         * One fan of today's ranking, same keys as the all-time one.
         */
        public static class AlbumFansListTodayBean {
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
            /**
             * An int like the all-time BuyCount; an absent key reads 0 here as well.
             */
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

            /**
             * Returns the stored count; unlike the list getters, there is no null case to handle.
             */
            public int getBuyCount() {
                return BuyCount;
            }

            public void setBuyCount(int BuyCount) {
                this.BuyCount = BuyCount;
            }
        }
    }
}
