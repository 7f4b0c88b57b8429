package com.evnovex.demo.changpiandian.model;

/**
 * WeChat user info answer; keys are WeChat's own, in lower case. sex arrives as a number and is
 * kept as text.
 */
public class WxAuthInfo {

    /**
     * openid : string
     * nickname : string
     * sex : string
     * headimgurl : string
     */

    private String openid;
    private String nickname;
    private String sex;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
