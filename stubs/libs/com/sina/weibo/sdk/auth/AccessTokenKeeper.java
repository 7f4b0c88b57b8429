// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk), which no registry serves (11.x has another API): no token is ever issued, so nothing is kept.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AccessTokenKeeper {
    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
    }
}
