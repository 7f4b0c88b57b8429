/*
 * Returns the UserNum that LoginUtil saves to "data_user", whatever the method name says, or null
 * before any login.
 */
package com.evnovex.demo.changpiandian.util;

import android.content.Context;
import android.content.SharedPreferences;

public class UserUtils {

    public static String getUserName(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("data_user",Context.MODE_PRIVATE);
        return preferences.getString("UserNum",null);
    }
}
