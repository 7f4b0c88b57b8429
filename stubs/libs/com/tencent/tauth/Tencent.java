// Stand-in for the QQ SDK (com.tencent.tauth), which no registry serves. QQ sign-in is not available here:
// there is never a session, and login answers onError("QQ not available") on the main thread, never onComplete.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return false;
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() { listener.onError(new UiError(-1, "QQ not available", "no QQ sign-in service here")); }
        });
        return -1;
    }

    /** No QQ screen is ever started, so there is no result to pass on. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
