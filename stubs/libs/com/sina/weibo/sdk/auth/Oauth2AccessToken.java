// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk), which no registry serves (11.x has another API): a
// sign-in token; none is ever issued here, so it is empty and never valid.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
    public String getToken() {
        return "";
    }

    public String getUid() {
        return "";
    }

    public long getExpiresTime() {
        return 0;
    }

    public boolean isSessionValid() {
        return false;
    }
}
