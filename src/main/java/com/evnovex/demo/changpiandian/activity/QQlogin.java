/*
 * Signs the user in with QQ and hands the result to the app's own login. onCreate shows a status
 * text, creates the Tencent instance and starts login. The SDK sends its result back through
 * onActivityResult to QQloginListener. On success the listener reads the access token and openid,
 * asks the info service for the profile, maps the gender and calls LoginUtil.Login, then closes.
 * Error and cancel do nothing, so the screen stays open.
 */
package com.evnovex.demo.changpiandian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.interfaces.SukaMusic;
import com.evnovex.demo.changpiandian.model.QQinfo;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.evnovex.demo.changpiandian.util.LoginUtil;
import com.evnovex.demo.changpiandian.util.RetrofitUtil;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * QQ登陆页面
 */

public class QQlogin extends AppCompatActivity  {
    /**
     * Used both to create the Tencent instance and as the app id in the profile request.
     */
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    Tencent mTencent;
    private QQloginListener qQloginListener = new QQloginListener();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the pay_result layout and only changes its label to the QQ login text.
        setContentView(R.layout.pay_result);
        TextView WXtype = (TextView) findViewById(R.id.WXtype);
        WXtype.setText("QQ登陆");
        mTencent = Tencent.createInstance(QQ_APP_ID, getApplicationContext());
        login();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK returns the login result as an activity result; without this forward, the
        // listener is never called.
        Tencent.onActivityResultData(requestCode, resultCode, data, qQloginListener);
    }

    public void login() {
        // Login starts only when there is no valid session; with a valid session nothing is called
        // and the screen stays open.
        if (!mTencent.isSessionValid()) {
            mTencent.login(QQlogin.this, "all", qQloginListener);
        }
    }

    public class QQloginListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            String Open_ID = null;
            String access_token = null;
            try {
                // The SDK result is parsed as JSON. If a key is missing, the exception is printed
                // and any value not yet read stays null.
                JSONObject jsonObject = new JSONObject(o.toString());
                access_token = jsonObject.getString("access_token");
                Open_ID = jsonObject.getString("openid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SukaMusic sukaMusic = new RetrofitUtil().getSukaMusic(NetUrl.GET_QQ_USER_INFO);
            // A final copy is needed so the anonymous callback below can use the openid.
            final String openId = Open_ID;
            Call<QQinfo> call = sukaMusic.QQ_info(access_token, QQlogin.QQ_APP_ID, Open_ID);
            call.enqueue(new Callback<QQinfo>() {
                @Override
                public void onResponse(Call<QQinfo> call, Response<QQinfo> response) {
                    try {
                        String gender;
                        // The profile gender "男" maps to "1", and any other value maps to "0". For
                        // example, "女" gives "0".
                        if (response.body().getGender().equals("男")) {
                            gender = "1";
                        } else {
                            gender = "0";
                        }
                        // Logs in with type QQ_LOGIN, the openid, the nickname, the figureurl_2
                        // image and the gender, plus four empty strings.
                        LoginUtil.Login(QQlogin.this, LoginUtil.QQ_LOGIN, openId, response.body().getNickname(), response.body().getFigureurl_2(), gender, "", "", "", "");
                        // Closes the screen only when the login call finishes without an
                        // exception. A null body or any thrown error is caught below and leaves
                        // the screen open.
                        finish();
                    }catch (Exception e){

                    }

                }

                @Override
                public void onFailure(Call<QQinfo> call, Throwable t) {

                }
            });
        }

        @Override
        public void onError(UiError uiError) {
        }

        @Override
        public void onCancel() {
        }
    }
}
