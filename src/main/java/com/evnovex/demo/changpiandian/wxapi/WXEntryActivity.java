/*
 * Handles the WeChat login result that the WeChat SDK delivers to this activity and turns it into
 * an app login. onCreate registers the app with the SDK and passes the launching intent to
 * handleIntent, which calls back onResp. On success, the code from a response whose state matches
 * LoginActivity.uuid goes through two chained Retrofit calls. The first exchanges it for an access
 * token and openid, the second fetches the user's profile, and the profile is handed to
 * LoginUtil.Login.
 */
package com.evnovex.demo.changpiandian.wxapi;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.activity.LoginActivity;
import com.evnovex.demo.changpiandian.interfaces.SukaMusic;
import com.evnovex.demo.changpiandian.model.WxAuthInfo;
import com.evnovex.demo.changpiandian.model.WxiResult;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.evnovex.demo.changpiandian.util.LoginUtil;
import com.evnovex.demo.changpiandian.util.RetrofitUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler{
    /**
     * SDK handle created in onCreate; it dispatches the incoming intent to onReq or onResp.
     */
    private IWXAPI api;
    private TextView WXtype;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        // Label on the shared pay_result layout, here set to the login caption.
        WXtype= (TextView) findViewById(R.id.WXtype);
        WXtype.setText("微信登录");
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Decodes the intent this activity was launched with and calls back onResp with the
        // result.
        api.handleIntent(getIntent(), this);
    }
    @Override
    public void onReq(BaseReq baseReq) {

    }
    @Override
    public void onResp(BaseResp baseResp) {
        // Only ERR_OK and ERR_BAN are handled; any other code falls straight through to finish
        // with no message.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // The cast assumes every successful response reaching this activity is a SendAuth
                // login response.
                SendAuth.Resp sendResp = (SendAuth.Resp) baseResp;
                // only accept the response to the login request this app started
                if(sendResp.state != null && sendResp.state.equals(LoginActivity.uuid)){
                    RetrofitUtil retrofitUtil = new RetrofitUtil();
                    SukaMusic api = retrofitUtil.getSukaMusic(NetUrl.WxAuth);
                    // First call trades the one-time code for an access token and openid using the
                    // authorization_code grant.
                    Call<WxiResult> call = api.WxiResult("YOUR_WECHAT_APP_ID","YOUR_WECHAT_APP_SECRET",sendResp.code,"authorization_code");
                    call.enqueue(new Callback<WxiResult>() {
                        @Override
                        public void onResponse(Call<WxiResult> call, final Response<WxiResult> response) {
                            try {
                                RetrofitUtil retrofitUtil = new RetrofitUtil();
                                SukaMusic api = retrofitUtil.getSukaMusic(NetUrl.WxAuthInfo);
                                // Uses both values from the first reply; a null body throws inside
                                // the try, and the chain stops without a message.
                                Call<WxAuthInfo> infoCall = api.WxAuthInfo(response.body().getAccess_token(),response.body().getOpenid());
                                infoCall.enqueue(new Callback<WxAuthInfo>() {
                                    @Override
                                    public void onResponse(Call<WxAuthInfo> call, Response<WxAuthInfo> infoResponse) {
                                        try {
                                            // The four trailing empty strings fill
                                            // LoginUtil.Login's remaining arguments for a WeChat
                                            // login.
                                            LoginUtil.Login(WXEntryActivity.this,LoginUtil.WX_LOGIN,infoResponse.body().getOpenid(),infoResponse.body().getNickname(),infoResponse.body().getHeadimgurl(),infoResponse.body().getSex(),"","","","");
                                        }catch (Exception e){

                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<WxAuthInfo> call, Throwable t) {

                                    }
                                });
                            }catch (Exception e){

                            }
                        }

                        @Override
                        public void onFailure(Call<WxiResult> call, Throwable t) {

                        }
                    });
                }
                break;
            case BaseResp.ErrCode.ERR_BAN:
                Toast.makeText(this, "微信登陆失败，请重新安装微信", Toast.LENGTH_LONG).show();
                break;
        }
        // Runs for every error code right after the first request is queued, so the activity
        // closes without waiting for the network replies.
        finish();
    }
}
