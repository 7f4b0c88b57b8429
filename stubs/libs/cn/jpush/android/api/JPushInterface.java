// Stand-in for JPush (cn.jpush.android.api), which no registry serves: there is no push service here, so
// every call does nothing (no registration id, never connected, setAlias never answers).
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
    }

    public static boolean getConnectionState(Context context) {
        return false;
    }
}
