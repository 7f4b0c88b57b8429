// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk), which no registry serves (11.x has another API): the app's sign-in settings (unused here).
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
