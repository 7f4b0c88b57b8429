// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk), which no registry serves (11.x has another API). Weibo
// sign-in is not available here: authorize answers onFailure("Weibo not available") on the main thread,
// never onSuccess.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {
    public SsoHandler(Activity activity) {
    }

    public void authorize(final WbAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() { listener.onFailure(new WbConnectErrorMessage("-1", "Weibo not available")); }
        });
    }

    /** No Weibo screen is ever started, so there is no result to pass on. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
