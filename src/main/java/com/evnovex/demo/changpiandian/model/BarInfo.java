package com.evnovex.demo.changpiandian.model;

import java.util.List;

/**
 * Holds a response made of a message, an error code and a list of bar and activity entries, each a
 * plain holder of String fields with bean-style accessors.
 */
public class BarInfo {

    private String message;
    private String errorcode;
    /**
     * Null until setData is called. The list reference given to setData is stored and returned as
     * is.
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
     * Static nested, so entries can be created on their own. Every field is a String and none is
     * checked, so an unset field reads null.
     */
    public static class DataBean {

        public String getPhotoTwoExplain() {
            return PhotoTwoExplain;
        }

        public void setPhotoTwoExplain(String photoTwoExplain) {
            PhotoTwoExplain = photoTwoExplain;
        }

        /**
         * Only the second and last photos have an explanation field, and the others have none.
         */
        private String PhotoTwoExplain;
        private String ActiveAddress;
        /**
         * The activity date and time are separate raw Strings and are never combined or parsed
         * here.
         */
        private String ActivityDate;

        public String getActiveAddress() {
            return ActiveAddress;
        }

        public void setActiveAddress(String activeAddress) {
            ActiveAddress = activeAddress;
        }

        public String getActivityDate() {
            return ActivityDate;
        }

        public void setActivityDate(String activityDate) {
            ActivityDate = activityDate;
        }


        private String ActivityName;
        private String WelcomeWords;
        private String Profile;
        private String BarName;
        /**
         * PhotoOne to PhotoFour are separate fields rather than a list, so a further photo would
         * need its own field and accessors.
         */
        private String PhotoOne;
        private String BarAddress;
        private String PhotoLastExplain;
        private String ActivityDetailPhoto;
        private String PhotoFour;
        /**
         * Lower-case t, unlike the other fields. Its accessors are getTAudit and setTAudit.
         */
        private String tAudit;
        private String PhotoTwo;
        private String PhotoThree;
        private String ActivityTime;

        public String getActivityName() {
            return ActivityName;
        }

        public void setActivityName(String activityName) {
            ActivityName = activityName;
        }

        public String getWelcomeWords() {
            return WelcomeWords;
        }

        public void setWelcomeWords(String welcomeWords) {
            WelcomeWords = welcomeWords;
        }

        public String getProfile() {
            return Profile;
        }

        public void setProfile(String profile) {
            Profile = profile;
        }

        public String getBarName() {
            return BarName;
        }

        public void setBarName(String barName) {
            BarName = barName;
        }

        public String getPhotoOne() {
            return PhotoOne;
        }

        public void setPhotoOne(String photoOne) {
            PhotoOne = photoOne;
        }

        public String getBarAddress() {
            return BarAddress;
        }

        public void setBarAddress(String barAddress) {
            BarAddress = barAddress;
        }

        public String getPhotoLastExplain() {
            return PhotoLastExplain;
        }

        public void setPhotoLastExplain(String photoLastExplain) {
            PhotoLastExplain = photoLastExplain;
        }

        public String getActivityDetailPhoto() {
            return ActivityDetailPhoto;
        }

        public void setActivityDetailPhoto(String activityDetailPhoto) {
            ActivityDetailPhoto = activityDetailPhoto;
        }

        public String getPhotoFour() {
            return PhotoFour;
        }

        public void setPhotoFour(String photoFour) {
            PhotoFour = photoFour;
        }

        public String getTAudit() {
            return tAudit;
        }

        /**
         * The parameter shares the field's name, so this. is needed here, while most setters in
         * this class assign directly.
         */
        public void setTAudit(String tAudit) {
            this.tAudit = tAudit;
        }

        public String getPhotoTwo() {
            return PhotoTwo;
        }

        public void setPhotoTwo(String photoTwo) {
            PhotoTwo = photoTwo;
        }

        public String getPhotoThree() {
            return PhotoThree;
        }

        public void setPhotoThree(String photoThree) {
            PhotoThree = photoThree;
        }

        public String getActivityTime() {
            return ActivityTime;
        }

        public void setActivityTime(String activityTime) {
            ActivityTime = activityTime;
        }
    }
}
