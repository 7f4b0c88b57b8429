/*
 * Starts a WeChat Pay payment for the signed-in user. createWxiPayOrder registers the app with the
 * WeChat SDK and asks the server to create a prepaid order. It then turns the first entry of the
 * reply into a PayReq and sends it through the SDK. The server's order id is stored in the static
 * WXPayEntryActivity.orderId. Users without a stored user name are sent to LoginActivity instead.
 */
package com.evnovex.demo.changpiandian.allpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evnovex.demo.changpiandian.activity.LoginActivity;
import com.evnovex.demo.changpiandian.dialog.DialogManager;
import com.evnovex.demo.changpiandian.interfaces.SukaMusic;
import com.evnovex.demo.changpiandian.model.WxiOlderInfo;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.evnovex.demo.changpiandian.util.RetrofitUtil;
import com.evnovex.demo.changpiandian.util.UserUtils;
import com.evnovex.demo.changpiandian.wxapi.WXPayEntryActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WxiPay {
    /**
     * 微信支付相关
     */
    public static final String WX_APPID = "YOUR_WX_APP_ID";
    private  static WxiPay wxiPay=new WxiPay();
    public static WxiPay getInstance(){return  wxiPay;}
    /**
     * 微信支付方式，创建订单
     */
    public void createWxiPayOrder(final Activity activity, String buyType, String sourceId, String buyCount, String paymentAmount, Handler mHandler) {
        // Cleared first, so that an order id from an earlier attempt does not stay set when this
        // order fails or the user is not signed in.
        WXPayEntryActivity.orderId = null;
        String userNum = UserUtils.getUserName(activity);
        if (userNum != null) {
            // Built on each call and captured by the callback, which uses it to send the request
            // once the server answers.
            final IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, WX_APPID, true);
            msgApi.registerApp(WX_APPID);
            DialogManager.getInstance(activity).showWait();
            RetrofitUtil retrofitUtil = new RetrofitUtil();
            SukaMusic sukaMusic = retrofitUtil.getSukaMusic(NetUrl.WX_PAY);
            Call<WxiOlderInfo> call = sukaMusic.WxiPay(userNum, buyType, sourceId, buyCount, paymentAmount);

            call.enqueue(new Callback<WxiOlderInfo>() {

                @Override
                public void onResponse(Call<WxiOlderInfo> call, Response<WxiOlderInfo> response) {
                    // The reply is used only when the body exists, errorcode is "OK" and the data
                    // list has at least one element; any other case goes to the error branch,
                    // which shows the server's message or, when there is no body, a fixed text.
                    if (response.body() != null && "OK".equals(response.body().getErrorcode())
                            && response.body().getData() != null && !response.body().getData().isEmpty()) {
                        WxiOlderInfo.Data data = response.body().getData().get(0);
                        PayReq req = new PayReq();
                        req.appId = WX_APPID;
                        String prepayId = data.getPrepayid();
                        req.partnerId = data.getPartnerid();
                        req.prepayId = prepayId;
                        req.packageValue = "Sign=WXPay";
                        req.nonceStr = data.getNoncestr();
                        req.timeStamp = data.getTimestamp();
                        req.sign = data.getSign();
                        // Stored before sendReq, so the id is already set when the request is
                        // handed to WeChat.
                        WXPayEntryActivity.orderId = data.getOrderId();
                        // The wait dialog stays open on success; only the error and failure
                        // branches cancel it.
                        msgApi.sendReq(req);
                    } else {
                        DialogManager.getInstance(activity).cancolWait();
                        DialogManager.getInstance(activity).showError(response.body() != null ? response.body().getMessage() : "服务器未返回数据，我也绝望啊！");
                    }
                }

                @Override
                public void onFailure(Call<WxiOlderInfo> call, Throwable t) {
                    DialogManager.getInstance(activity).cancolWait();
                    DialogManager.getInstance(activity).errorType(t.toString());
                }
            });

        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        }
    }


}
