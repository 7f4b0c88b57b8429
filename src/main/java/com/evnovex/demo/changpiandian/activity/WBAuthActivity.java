/*
 * Starts a Weibo OAuth sign-in as soon as the activity opens, and on success logs the user into
 * the app with their Weibo profile. onCreate builds the AuthInfo, installs the SDK and starts
 * authorization through an SsoHandler. Results from the single sign-on activity come back through
 * onActivityResult, which passes them to the handler so the listener can fire. SelfWbAuthListener
 * saves the token, requests the user info by token and uid through Retrofit, and hands the id,
 * name and avatar URL to LoginUtil.Login. SDK cancellation and errors only show a toast.
 */
package com.evnovex.demo.changpiandian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.interfaces.SukaMusic;
import com.evnovex.demo.changpiandian.model.SinaUserInfo;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.evnovex.demo.changpiandian.util.LoginUtil;
import com.evnovex.demo.changpiandian.util.RetrofitUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WBAuthActivity extends AppCompatActivity {

    /** 授权认证所需的信息 */
    private AuthInfo mAuthInfo;

    /** 登陆认证处理器 */
    private SsoHandler mSsoHandler;

    /** 授权成功后获取到的AccessToken */
    Oauth2AccessToken mAccessToken;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the pay_result layout; only its WXtype text changes, to label the screen as a
        // Weibo login.
        setContentView(R.layout.pay_result);
        // 创建授权认证信息
        mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.music-app.example",
                "email,direct_messages_read,direct_messages_write,"
                        + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                        + "follow_app_official_microblog," + "invitation_write");

        // The SDK is installed, then the handler is created, then authorize is called. The
        // listener runs later, not inside this call.
        WbSdk.install(this, mAuthInfo);

        mSsoHandler = new SsoHandler(WBAuthActivity.this);
        // Each onCreate starts a new authorization, so a recreated activity begins again.
        mSsoHandler.authorize(new SelfWbAuthListener());
        TextView tv_typeName= (TextView) findViewById(R.id.WXtype);
        tv_typeName.setText("微博登陆");
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        super.addContentView(view, params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 当 SSO 授权 Activity 退出时，该函数被调用。
     *
     * @see {@link Activity#onActivityResult}
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // SSO 授权回调
        // 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResults
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 拼接 Token 及其有效期。
     */
    private void updateTokenView(boolean hasExisted) {
        // new Date reads the token's expiry as epoch milliseconds, and the pattern formats it in
        // the device's default time zone.
        String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(
                new Date(mAccessToken.getExpiresTime()));
        // The token text and the formatted expiry are joined with "--", so token abc gives abc--
        // followed by the date text.
        String TokenText = mAccessToken.getToken()+"--"+date;
    }


    /**
     * 微博认证授权回调类。
     * 1. SSO 授权时，需要在 {@link #onActivityResult} 中调用 {@link SsoHandler#authorizeCallBack} 后，
     *    该回调才会被执行。
     * 2. 非 SSO 授权时，当授权结束后，该回调就会被执行。
     * 当授权成功后，请保存该 access_token、expires_in、uid 等信息到 SharedPreferences 中。
     */
    public class SelfWbAuthListener implements WbAuthListener {
        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            // The token is stored and the UI updated on the main thread, whatever thread the SDK
            // calls back on.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAccessToken = token;
                    // An invalid session goes no further: no save, no toast, no user-info request
                    // and no login.
                    if (mAccessToken.isSessionValid()) {
                        updateTokenView(false);
                        // 保存 Token 到 SharedPreferences
                        AccessTokenKeeper.writeAccessToken(WBAuthActivity.this, mAccessToken);
                        Toast.makeText(WBAuthActivity.this,
                                "正在进行微博认证", Toast.LENGTH_SHORT).show();

                        // The token and uid of the new access token identify the user to the
                        // user-info endpoint.
                        SukaMusic music = new RetrofitUtil().getSukaMusic(NetUrl.WB_USER_INFO);
                        Call<SinaUserInfo> call = music.SinaUserInfo(mAccessToken.getToken(),mAccessToken.getUid());
                        call.enqueue(new Callback<SinaUserInfo>() {

                            @Override
                            public void onResponse(Call<SinaUserInfo> call,
                                                   Response<SinaUserInfo> response) {
                                try {

                                    // A null body makes getId throw, and the catch absorbs it, so
                                    // no login happens.
                                    SinaUserInfo userInfo = response.body();
                                    // Only the id, name and avatar URL come from Weibo; the five
                                    // remaining arguments are empty strings.
                                    LoginUtil.Login(WBAuthActivity.this, LoginUtil.SINA_LOGIN,userInfo.getId(),userInfo.getName(),
                                        userInfo.getProfile_image_url(),"","","","","");

                                } catch (Exception e) {

                                }
                            }

                            // A failed user-info request ends with no message and no login.
                            @Override
                            public void onFailure(Call<SinaUserInfo> call, Throwable t) {

                            }
                        });
                    }
                }
            });
        }

        @Override
        public void cancel() {
            Toast.makeText(WBAuthActivity.this,
                    "微博认证已取消", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            Toast.makeText(WBAuthActivity.this,
                    errorMessage.getErrorMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
