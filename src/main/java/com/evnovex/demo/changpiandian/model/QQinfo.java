package com.evnovex.demo.changpiandian.model;

/**
 * QQ user info answer; keys are QQ's own. gender is "男" or "女".
 */
public class QQinfo {

    /**
     * nickname : string
     * gender : string
     * figureurl_2 : string
     */

    private String nickname;
    private String gender;
    private String figureurl_2;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getFigureurl_2() {
        return figureurl_2;
    }

    public void setFigureurl_2(String figureurl_2) {
        this.figureurl_2 = figureurl_2;
    }
}
