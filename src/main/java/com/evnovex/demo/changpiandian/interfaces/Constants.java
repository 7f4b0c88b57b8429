/*
 * Shared compile-time constants for a third-party authorization request: the app key, the address
 * called back after authorization succeeds, and the permissions requested.
 */
package com.evnovex.demo.changpiandian.interfaces;

public interface Constants {
    /**
     * APP_KEY:应用的 App Key。
     * REDIRECT_URL:授权成功后的回调地址。
     * SCOPE:申请的权限，多个权限用逗号分隔。
     */
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String REDIRECT_URL = "http://www.redirect.example";
    /**
     * Eight permission names are joined into one comma-separated string with no spaces.
     */
    public static final String SCOPE = "email,direct_messages_read," +
            "direct_messages_write," +
            "friendships_groups_read," +
            "friendships_groups_write," +
            "statuses_to_me_read," +
            "follow_app_official_microblog," + "invitation_write";
}
