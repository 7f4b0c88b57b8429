/*
 * Holds a login-style response made of an error code, a message and a list of Data records, each a
 * set of user profile fields, and only stores and returns these values without parsing or checking
 * them.
 */
package com.evnovex.demo.changpiandian.model;

import java.util.List;

public class ThreadLogin {

    /**
     * Null until setData is called; the getter returns the same list reference that was set, so
     * changes made through it are seen here.
     */
    private List<Data> data;
    private String message;
    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The backing errorcode field is declared further down, which Java allows, so these accessors
     * work the same as the others.
     */
    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    private String errorcode;

    /**
     * Declared as a non-static inner class, so code that creates a Data with new needs an
     * enclosing ThreadLogin instance, for example outer.new Data().
     */
    public class Data {

        /**
         * Every field keeps its capitalised name and is a plain String, including IdealMoney,
         * Birthday and CreateDate, so any number or date work needs a parse step first and must
         * handle null.
         */
        private String Address;
        private String IdealMoney;
        private String Birthday;
        private String Sex;
        private String Vip;
        private String UserName;
        private String RegisterAccountNumber;
        private String UserNum;
        private String HeadPortrait;
        private String RegisterType;
        private String CreateDate;

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getIdealMoney() {
            return IdealMoney;
        }

        public void setIdealMoney(String IdealMoney) {
            this.IdealMoney = IdealMoney;
        }

        public String getBirthday() {
            return Birthday;
        }

        public void setBirthday(String Birthday) {
            this.Birthday = Birthday;
        }

        public String getSex() {
            return Sex;
        }

        public void setSex(String Sex) {
            this.Sex = Sex;
        }

        public String getVip() {
            return Vip;
        }

        public void setVip(String Vip) {
            this.Vip = Vip;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getRegisterAccountNumber() {
            return RegisterAccountNumber;
        }

        public void setRegisterAccountNumber(String RegisterAccountNumber) {
            this.RegisterAccountNumber = RegisterAccountNumber;
        }

        public String getUserNum() {
            return UserNum;
        }

        public void setUserNum(String UserNum) {
            this.UserNum = UserNum;
        }

        public String getHeadPortrait() {
            return HeadPortrait;
        }

        public void setHeadPortrait(String HeadPortrait) {
            this.HeadPortrait = HeadPortrait;
        }

        public String getRegisterType() {
            return RegisterType;
        }

        public void setRegisterType(String RegisterType) {
            this.RegisterType = RegisterType;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }
    }
}
