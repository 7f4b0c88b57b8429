// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk), which no registry serves (11.x has another API): sign-in result callbacks.
package com.sina.weibo.sdk.auth;

public interface WbAuthListener {
    void onSuccess(Oauth2AccessToken token);

    void cancel();

    void onFailure(WbConnectErrorMessage errorMessage);
}
