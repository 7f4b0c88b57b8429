/*
 * Receives WeChat Pay results and, after the order is confirmed with the app's server, reports the
 * outcome to the user. The SDK handle built in onCreate parses both the launching intent and any
 * later one from onNewIntent, and each parse calls onResp. A successful payment sends the static
 * orderId to the UPDATA_WXIN endpoint and shows the server's verdict in a toast, while a failed
 * payment shows a failure toast at once.
 */
package com.evnovex.demo.changpiandian.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.Log;
import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.interfaces.SukaMusic;
import com.evnovex.demo.changpiandian.model.AgreeInfo;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.evnovex.demo.changpiandian.util.RetrofitUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler{

    private IWXAPI api;
    /**
     * Shared across instances and null unless other code sets it before the result arrives; the
     * value is sent to the server as is.
     */
    public static String orderId = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent before that intent is parsed.
        setIntent(intent);
        api.handleIntent(intent, this);
    }
    @Override
    public void onReq(BaseReq req) {

    }
    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type are ignored and leave the activity open.
        if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            Log.d(TAG, "onPayFinish,errCode=" + resp.errCode);
            // 0 is ERR_OK; every other code goes to the failure toast.
            if(resp.errCode == 0){
                RetrofitUtil retrofitUtil = new RetrofitUtil();
                SukaMusic api = retrofitUtil.getSukaMusic(NetUrl.UPDATA_WXIN);
                Call<AgreeInfo> call = api.updataWxin(orderId);
                call.enqueue(new Callback<AgreeInfo>() {
                    @Override
                    public void onResponse(Call<AgreeInfo> call, Response<AgreeInfo> response) {
                        try{
                            // A body whose error code is "OK" shows the success toast, and any
                            // other code shows the server's message. A null body or null error
                            // code throws and lands in the catch.
                            if(response.body().getErrorcode().equals("OK")){
                                Toast.makeText(WXPayEntryActivity.this,"支付成功",Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(WXPayEntryActivity.this,response.body().getMessage(),Toast.LENGTH_SHORT).show();
                            }
                            finish();
                        }catch (Exception e){
                            Toast.makeText(WXPayEntryActivity.this,"发生未知错误，请去我的订单中查看",Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<AgreeInfo> call, Throwable t) {
                        // A network failure gets the same message as a malformed reply, which
                        // points the user to the order list.
                        Toast.makeText(WXPayEntryActivity.this,"发生未知错误，请去我的订单中查看",Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }else {
                Toast.makeText(this,"微信支付失败",Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
    /**
     * Declared after its first use; as a static constant it is already set before onResp can run.
     */
    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
}
