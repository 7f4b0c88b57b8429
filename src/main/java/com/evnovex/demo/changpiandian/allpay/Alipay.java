/*
 * Starts an Alipay payment in two steps. createAlipayOrder first asks the server, through a
 * Retrofit call, to create an order for the signed-in user. When the server answers with errorcode
 * "OK", the returned order string goes to alipay, which runs the Alipay SDK's PayTask on a new
 * thread. The result map is posted to the caller's Handler with what set to SDK_PAY_FLAG. Users
 * without a stored user name are sent to LoginActivity instead, and one shared instance is reached
 * through getInstance.
 */
package com.evnovex.demo.changpiandian.allpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.evnovex.demo.changpiandian.activity.LoginActivity;
import com.evnovex.demo.changpiandian.dialog.DialogManager;
import com.evnovex.demo.changpiandian.interfaces.SukaMusic;
import com.evnovex.demo.changpiandian.model.AgreeInfo;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.evnovex.demo.changpiandian.util.RetrofitUtil;
import com.evnovex.demo.changpiandian.util.UserUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Alipay {
    /**
     * Code that the caller's handler compares msg.what against to recognise the payment result.
     */
    public static final int SDK_PAY_FLAG = 1;
    private static Alipay alipay=new Alipay();
    public static Alipay getInstance(){return alipay;}
    /***
     * 支付宝支付
     */

    public void alipay(final Activity activity, final Handler mHandler, final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // payV2 returns only after the payment flow ends, which is why it runs on
                // payThread rather than the caller's thread; its result map goes back through
                // mHandler.
                Map<String, String> result = alipay.payV2(orderInfo,true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 创建支付宝订单
     */
    public void createAlipayOrder(final Activity activity, String buyType, String sourceId, String buyCount, String paymentAmount, final Handler mHandler) {
        String userNum = UserUtils.getUserName(activity);
        // A null user name means no one is signed in, so no order is created and the login screen
        // opens instead.
        if (userNum != null) {
            DialogManager.getInstance(activity).showWait();
            RetrofitUtil retrofitUtil = new RetrofitUtil();
            SukaMusic sukaMusic = retrofitUtil.getSukaMusic(NetUrl.createAlipay);
            Call<AgreeInfo> call = sukaMusic.create_order(userNum, buyType, sourceId, buyCount, paymentAmount);
            call.enqueue(new Callback<AgreeInfo>() {
                @Override
                public void onResponse(Call<AgreeInfo> call, Response<AgreeInfo> response) {
                    if (response.body() != null) {
                        if (response.body().getErrorcode().equals("OK")) {
                            // The wait dialog is left showing on this path; only the error
                            // branches below cancel it.
                            alipay(activity, mHandler,response.body().getData());
                        } else {
                            DialogManager.getInstance(activity).cancolWait();
                            DialogManager.getInstance(activity).showError(response.body().getMessage());
                        }

                    } else {
                        DialogManager.getInstance(activity).cancolWait();
                        DialogManager.getInstance(activity).showError("服务器未返回数据，我也绝望啊！");
                    }
                }

                @Override
                public void onFailure(Call<AgreeInfo> call, Throwable t) {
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
