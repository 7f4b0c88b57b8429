/*
 * Offers the payment-choice dialogs and then checks Alipay results with the server. The two
 * showDialog overloads let the user pick Alipay or WeChat Pay, and the second one also a quantity.
 * Either way the order goes to Alipay.createAlipayOrder or WxiPay.createWxiPayOrder. payResult
 * takes the result map that Alipay.alipay posts; on a success status it parses the trade data into
 * alipayReturnResult and starts runnable. runnable posts the trade details to the server up to
 * three times, two seconds apart, then closes the wait dialog. minCount, set through setMin, is
 * the least quantity the quantity dialog accepts and goes back to 1 after each payment choice.
 */
package com.evnovex.demo.changpiandian.allpay;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.support.v7.app.AppCompatDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.alipay.PayResult;
import com.evnovex.demo.changpiandian.dialog.DialogManager;
import com.evnovex.demo.changpiandian.interfaces.SukaMusic;
import com.evnovex.demo.changpiandian.model.AgreeInfo;
import com.evnovex.demo.changpiandian.model.AlipayReturnResult;
import com.evnovex.demo.changpiandian.service.MusicService;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.evnovex.demo.changpiandian.util.RetrofitUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayManager{
      private  static PayManager payManager=new PayManager();


     public  static  PayManager getInstance(){
                                 return payManager;
     }
    private     static  Handler payHandler=new Handler();
    /**
     * Created in payResult on the calling thread and used by runnable to reschedule itself;
     * runnable must not run before payResult has set it.
     */
    private Handler handler;
    /**
     * Counts verification requests in the current loop: values 0 to 2 send another request, 3 ends
     * the loop and resets to 0, and 4 is set by a successful reply so that the next tick ends it.
     */
    private int times=0;
    /**
     * Alipay's synchronous return data parsed in payResult; runnable reads the trade fields from
     * it.
     */
    private AlipayReturnResult alipayReturnResult;
    /**
     * Smallest quantity the quantity dialog allows; it starts at 1 and is set back to 1 after each
     * payment choice.
     */
    private int minCount=1;
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            // Drops any other pending post of this runnable, so only one verification chain is
            // scheduled at a time.
            handler.removeCallbacks(runnable);
             // Trace: times 0, 1 and 2 each send a request and then increment, so after three
             // requests times is 3 and the following tick takes the else branch and hides the wait
             // dialog; a success sets times to 4, which also reaches the else branch on the next
             // tick.
             if(times<3){
                 RetrofitUtil retrofitUtil=new RetrofitUtil();
                 SukaMusic sukaMusic=retrofitUtil.getSukaMusic(NetUrl.createAlipay);
                 String appId=alipayReturnResult.getAlipay_trade_app_pay_response().getApp_id();
                 String timeStamp=alipayReturnResult.getAlipay_trade_app_pay_response().getTimestamp();
                 System.out.println("timeStamp"+timeStamp);
                 String total_amount=alipayReturnResult.getAlipay_trade_app_pay_response().getTotal_amount();
                 String tradeNo =alipayReturnResult.getAlipay_trade_app_pay_response().getTrade_no();
                 String seller_id =alipayReturnResult.getAlipay_trade_app_pay_response().getSeller_id();
                 String out_trade_no= alipayReturnResult.getAlipay_trade_app_pay_response().getOut_trade_no();
                 // Sends the trade details from Alipay's response to the server for checking.
                 Call<AgreeInfo> call=sukaMusic.AlipayResult(appId,total_amount,tradeNo,seller_id,out_trade_no);
                 call.enqueue(new Callback<AgreeInfo>() {
                     @Override
                     public void onResponse(Call<AgreeInfo> call, Response<AgreeInfo> response) {
                         System.out.println("验签是否成功"+response.isSuccessful()+"--"+response.raw()+"\n"+call.isCanceled());
                         response.raw();
                         // Any non-null body is treated as success, whatever its content.
                         if(response.body()!=null){
                            times=4;
                            DialogManager.getInstance(MusicService.getActivity()).cancolWait();
                            DialogManager.getInstance(MusicService.getActivity())
                                      .showHint("恭喜你购买成功(^-^)");
                         }else {
                             DialogManager.getInstance(MusicService.getActivity()).cancolWait();
                             DialogManager.getInstance(MusicService.getActivity())
                                     .showHint("服务器未返回数据,请移步我的订单查看");
                         }
                     }
                     @Override
                     public void onFailure(Call<AgreeInfo> call, Throwable t) {

                     }
                 });
                 times++;
                 // The next attempt is scheduled two seconds later whether or not this request has
                 // answered yet.
                 handler.postDelayed(runnable,2000);
             }else {
                 DialogManager.getInstance(MusicService.getActivity()).cancolWait();
                 times=0;
             }
        }
    };
    /**
     * Buy-type codes sent to the order endpoints; the single-price dialog always orders with VIP.
     */
    public final static String VIP="2";
    public final static String SPECIAL="1";
    public final static String MUSIC="0";
    /**
     *   展示对话框
     */
    public void showDialog(final Activity activity, final Handler mHandler, final String sourceId, final String paymentAmount) {
        // Single-item dialog: both buttons order one unit of type VIP at paymentAmount and then
        // close the dialog.
        System.out.println("sourceId"+sourceId+"--"+paymentAmount);
        final AppCompatDialog dialog = new AppCompatDialog(activity, R.style.Duihuakuang);
        View view = View.inflate(activity, R.layout.select_pay, null);
        ImageView alipay = (ImageView) view.findViewById(R.id.alipay);
        ImageView wechatpay = (ImageView) view.findViewById(R.id.wechatpay);
        TextView nowPrice = (TextView) view.findViewById(R.id.nowprice);
        nowPrice.setText(paymentAmount);
        alipay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Alipay.getInstance().createAlipayOrder(activity, VIP, sourceId,
                        "1", paymentAmount, mHandler);
                minCount=1;
                dialog.cancel();
            }

        });
        wechatpay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WxiPay.getInstance().createWxiPayOrder(activity, VIP, sourceId,
                        "1", paymentAmount, mHandler);
                minCount=1;
                dialog.cancel();
            }

        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 支持数量的dialog
     */
    public void showDialog(final Activity activity, final Handler mHandler, final String buyType,
                                  final String sourceId, final String paymentAmount) {

               // Quantity dialog: the total shown is the quantity times paymentAmount, which must
               // parse as a float; for example, 3 units at 2.5 shows 7.5. The count starts at
               // minCount units.
               final Dialog dialog=new Dialog(activity,R.style.selectorDialog);
                dialog.setTitle("支持正版音乐");
                dialog.setContentView(R.layout.dialog_view);
                dialog.show();
                ImageView add_count= (ImageView) dialog.findViewById(R.id.add);
                ImageView deincrease_count= (ImageView) dialog.findViewById(R.id.deincrease);
                final TextView pay_ali= (TextView) dialog.findViewById(R.id.alipay);
                final TextView pay_we= (TextView) dialog.findViewById(R.id.wepay);
                final TextView nowPrice= (TextView) dialog.findViewById(R.id.now_price);
               final TextView tv_count= (TextView) dialog.findViewById(R.id.support_count);
                nowPrice.setText(String.valueOf(Float.parseFloat(paymentAmount)*minCount));
                tv_count.setText(String.valueOf(minCount));
                // Runs on every change of tv_count, including the setText calls made by the
                // buttons and by this watcher itself.
                tv_count.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                   }
                    @Override
                    public void afterTextChanged(Editable s) {
                        try{
                            System.out.println("minCount"+minCount);
                            // A count below minCount is put back to minCount with a toast; that
                            // setText re-enters this watcher, which then takes the else branch and
                            // prices the corrected count. Non-numeric text falls into the catch
                            // and prices minCount units without changing the text.
                            if(Integer.parseInt(tv_count.getText().toString())<minCount){
                                tv_count.setText(String.valueOf(minCount));
                                Toast.makeText(activity,"最小购买数量为"+minCount,Toast.LENGTH_SHORT).show();
                            }else {
                                   nowPrice.setText(String.valueOf(Integer.parseInt(tv_count.getText().toString())
                                   * Float.parseFloat(paymentAmount)));
                             }
                         } catch (Exception e){
                            nowPrice.setText(String.valueOf(Float.parseFloat(paymentAmount)*minCount));
                          }
                     }
                });
                add_count.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            // Only checks that the text parses; anything else is replaced with "1"
                            // before the increment, so "abc" becomes 2.
                            Integer.parseInt(tv_count.getText().toString());
                        }catch (Exception e){
                            tv_count.setText("1");
                        }
                        int nowcount=Integer.parseInt(tv_count.getText().toString());
                        tv_count.setText(String.valueOf(++nowcount));
                        nowPrice.setText(String.valueOf(Integer.parseInt(tv_count.getText().toString())
                                        *Float.parseFloat(paymentAmount)));
                    }
                });
                deincrease_count.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            Integer.parseInt(tv_count.getText().toString());
                        }catch (Exception e){
                            tv_count.setText("1");
                        }
                        int nowcount=Integer.parseInt(tv_count.getText().toString());
                        // Going below zero is refused here, and a result under minCount is caught
                        // by the watcher: with minCount 1 and a count of 1, the result 0 is reset
                        // to 1 with a toast before the price line below reads the text.
                        if(--nowcount>=0){
                            tv_count.setText(String.valueOf(nowcount));
                            nowPrice.setText(String.valueOf(Integer.parseInt(tv_count.getText().toString())
                                            *Float.parseFloat(paymentAmount)));
                        }
                    }
                });



                pay_ali.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("点击了支付宝");
                        float price;
                        try{
                            // If the quantity does not parse, the order falls back to minCount
                            // units and the text is set to match, so the count sent below agrees
                            // with the price.
                            price=Integer.parseInt(tv_count.getText().toString())*Float.parseFloat(paymentAmount);
                        }catch (Exception e){
                            price=Float.parseFloat(paymentAmount)*minCount;
                            tv_count.setText(String.valueOf(minCount));
                        }
                        Alipay.getInstance().createAlipayOrder(activity,buyType,sourceId,tv_count.getText().toString()
                                ,String.valueOf(price), mHandler);
                        minCount=1;
                        dialog.cancel();
                    }
                });

                pay_we.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        float price;
                        try{
                            price=Integer.parseInt(tv_count.getText().toString())*Float.parseFloat(paymentAmount);
                        }catch (Exception e){
                            price=Float.parseFloat(paymentAmount)*minCount;
                            tv_count.setText(String.valueOf(minCount));
                        }
                        // Same pricing as the Alipay button, passed to the WeChat order instead.
                        WxiPay.getInstance().createWxiPayOrder(activity,buyType,sourceId,tv_count.getText().toString()
                        ,String.valueOf(price), mHandler);
                        minCount=1;
                    }
                });

            }

    /**
     * Sets the minimum for the next quantity dialog and returns the shared instance, so showDialog
     * can be chained after it.
     */
    public PayManager  setMin(int min){
                     this.minCount=min;
                     return payManager;

    }
    /**
     *    支付结果返回
     */
    public void payResult(Object msgobj){
        // msgobj must be the Map<String, String> that Alipay.alipay posts; any other type fails
        // this cast.
        PayResult payResult = new PayResult((Map<String, String>) msgobj);
        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
        System.out.println("支付结果返回"+resultInfo);
        String resultStatus = payResult.getResultStatus();
       // resultStatus 为“9000”则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
                 Gson gson=new Gson();
                 // resultInfo is parsed as JSON into AlipayReturnResult, whose trade response
                 // fields runnable sends for verification.
                 alipayReturnResult=gson.fromJson(resultInfo,AlipayReturnResult.class);
                 // The handler binds to the calling thread's Looper, so payResult must be called
                 // on a thread that has one, such as the main thread; the first check runs two
                 // seconds later.
                 handler=new Handler();
                 handler.postDelayed(runnable,2000);
        } else {
            // Any status other than the success code closes the wait dialog left open by
            // createAlipayOrder and reports the failure.
            DialogManager.getInstance(MusicService.getActivity()).cancolWait();
            DialogManager.getInstance(MusicService.getActivity()).showHint("支付失败");
        }

    }
}
