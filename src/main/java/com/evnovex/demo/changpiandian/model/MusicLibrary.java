package com.evnovex.demo.changpiandian.model;

import java.util.List;

/**
 * Response wrapper for the home page: data holds one DataBean with the hot albums, the banner
 * entries, the musicians and the singers.
 */
public class MusicLibrary {

    /**
     * message : string
     * errorcode : 0
     * data : [{"Albumlist":[{"AlbumId":"string","AlbumName":"string","GetAlbumPhotoUrl":"string","UserName":"string","AlbumFrom":"string","ReleaseTime":"string","Price":0,"SellCount":0}],"HomePagelist":[{"HomePagePhoto":"string","LinkType":"string","LinkId":"string","GetLinkAddress":"string"}],"Musicianlist":[{"UserNum":"string","UserName":"string","HeadPortrait":"string","Profile":"string"}],"Singerlist":[{"UserNum":"string","UserName":"string","HeadPortrait":"string","Profile":"string"}]}]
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
     * The single element of data: the four home page lists.
     */
    public static class DataBean {
        /**
         * Albumlist : [{"AlbumId":"string","AlbumName":"string","GetAlbumPhotoUrl":"string","UserName":"string","AlbumFrom":"string","ReleaseTime":"string","Price":0,"SellCount":0}]
         * HomePagelist : [{"HomePagePhoto":"string","LinkType":"string","LinkId":"string","GetLinkAddress":"string"}]
         * Musicianlist : [{"UserNum":"string","UserName":"string","HeadPortrait":"string","Profile":"string"}]
         * Singerlist : [{"UserNum":"string","UserName":"string","HeadPortrait":"string","Profile":"string"}]
         */

        private List<AlbumlistBean> Albumlist;
        private List<HomePagelistBean> HomePagelist;
        private List<MusicianlistBean> Musicianlist;
        private List<SingerlistBean> Singerlist;

        public List<AlbumlistBean> getAlbumlist() {
            return Albumlist;
        }

        public void setAlbumlist(List<AlbumlistBean> Albumlist) {
            this.Albumlist = Albumlist;
        }

        public List<HomePagelistBean> getHomePagelist() {
            return HomePagelist;
        }

        public void setHomePagelist(List<HomePagelistBean> HomePagelist) {
            this.HomePagelist = HomePagelist;
        }

        public List<MusicianlistBean> getMusicianlist() {
            return Musicianlist;
        }

        public void setMusicianlist(List<MusicianlistBean> Musicianlist) {
            this.Musicianlist = Musicianlist;
        }

        public List<SingerlistBean> getSingerlist() {
            return Singerlist;
        }

        public void setSingerlist(List<SingerlistBean> Singerlist) {
            this.Singerlist = Singerlist;
        }

        /**
         * One hot album of the home grid. GetAlbumPhotoUrl is the cover URL; Price and SellCount
         * are whole numbers.
         */
        public static class AlbumlistBean {
            /**
             * AlbumId : string
             * AlbumName : string
             * GetAlbumPhotoUrl : string
             * UserName : string
             * AlbumFrom : string
             * ReleaseTime : string
             * Price : 0
             * SellCount : 0
             */

            private String AlbumId;
            private String AlbumName;
            private String GetAlbumPhotoUrl;
            private String UserName;
            private String AlbumFrom;
            /**
             * Text "yyyy-MM-dd" (or empty): the album page splits it on "-".
             */
            private String ReleaseTime;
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
        }

        /**
         * One banner entry. LinkType "0" album, "1" song, "2" singer, "3" web page, "4" none;
         * LinkId is the album, song or singer id; GetLinkAddress is the page URL.
         */
        public static class HomePagelistBean {
            /**
             * HomePagePhoto : string
             * LinkType : string
             * LinkId : string
             * GetLinkAddress : string
             */

            private String HomePagePhoto;
            private String LinkType;
            private String LinkId;
            private String GetLinkAddress;

            public String getHomePagePhoto() {
                return HomePagePhoto;
            }

            public void setHomePagePhoto(String HomePagePhoto) {
                this.HomePagePhoto = HomePagePhoto;
            }

            public String getLinkType() {
                return LinkType;
            }

            public void setLinkType(String LinkType) {
                this.LinkType = LinkType;
            }

            public String getLinkId() {
                return LinkId;
            }

            public void setLinkId(String LinkId) {
                this.LinkId = LinkId;
            }

            public String getGetLinkAddress() {
                return GetLinkAddress;
            }

            public void setGetLinkAddress(String GetLinkAddress) {
                this.GetLinkAddress = GetLinkAddress;
            }
        }

        /**
         * One musician of the home grid: id, name, avatar URL and profile text.
         */
        public static class MusicianlistBean {
            /**
             * UserNum : string
             * UserName : string
             * HeadPortrait : string
             * Profile : string
             */

            private String UserNum;
            private String UserName;
            private String HeadPortrait;
            private String Profile;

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
        }

        /**
         * One singer of the home grid: id, name, avatar URL and profile text.
         */
        public static class SingerlistBean {
            /**
             * UserNum : string
             * UserName : string
             * HeadPortrait : string
             * Profile : string
             */

            private String UserNum;
            private String UserName;
            private String HeadPortrait;
            private String Profile;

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
        }
    }
}
