/*
 * Shows the app's wait, error, hint and buy-song-or-VIP dialogs through one shared instance.
 * getInstance stores the given Context in a static field that every later call uses to inflate and
 * show dialogs, so callers pass a current one each time. Each show method first cancels the last
 * dialog it showed of the same kind, then builds a new one with style Duihuakuang. In the wait,
 * error and hint methods, failures while cancelling or building are swallowed, so none reaches the
 * caller.
 */
package com.evnovex.demo.changpiandian.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AppCompatDialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.activity.VipActivity;
import com.evnovex.demo.changpiandian.allpay.PayManager;
import com.evnovex.demo.changpiandian.util.NetUtil;

public class DialogManager {

    private static DialogManager manager = new DialogManager();
    /**
     * Holds whichever Context was last passed to getInstance until the next call replaces it.
     */
    private static Context context;
    //等待框
    private AppCompatDialog dialog = null;
    //错误提示框
    private AppCompatDialog Derror;
    //提示框
    private AppCompatDialog Dhint;
    //提示正式vip还是歌曲
    private AppCompatDialog BuySongOrVIP;

    //获取对通知框的单例模式
    public static DialogManager getInstance(Context contex) {

        context = contex;
        return manager;
    }

    /**
     * 显示等待框
     */
    public void showWait() {
        if (context != null) {
            try {
                // On the first call no wait dialog exists yet, so this throws
                // NullPointerException, which the empty catch absorbs.
                dialog.cancel();
            } catch (Exception e) {

            }

            try {
                dialog = new AppCompatDialog(context, R.style.Duihuakuang);
                View view = View.inflate(context, R.layout.wait, null);
                // Back press and outside touches both dismiss the wait dialog, so it may close
                // before cancolWait is called.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setContentView(view);
                Log.i("dialog实例化", "实例化");
                dialog.show();
                Log.i("dialog实例化", "show");
            } catch (Exception e) {
            }

        }


    }

    /**
     * Hides the current wait dialog; the field keeps the cancelled instance, and the next showWait
     * replaces it.
     */
    public void cancolWait() {
        if (dialog != null) {
            try {
                dialog.cancel();
            } catch (Exception e) {
            }
        }

    }


    /**
     * 提示错误信息
     *
     * @param error 错误信息
     */
    public void showError(String error) {
        if (context != null) {
            try {
                Derror.cancel();
            } catch (Exception e) {

            }
            try {
                Derror = new AppCompatDialog(context, R.style.Duihuakuang);
                View view = View.inflate(context, R.layout.error, null);
                TextView err = (TextView) view.findViewById(R.id.Terro);
                TextView cancel = (TextView) view.findViewById(R.id.Tconsol);
                // The Tconsol view acts as the close button. It reads the Derror field at click
                // time, so it cancels whichever error dialog is current then.
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Derror.cancel();

                    }
                });
                err.setText(error);
                Derror.setCanceledOnTouchOutside(true);
                Derror.setContentView(view);
                Derror.show();
            } catch (Exception e) {
            }

        }

    }


    /**
     * Exposes the wait dialog so callers can read or replace the instance that cancolWait cancels.
     */
    public AppCompatDialog getDialog() {
        return dialog;
    }

    public void setDialog(AppCompatDialog dialog) {
        this.dialog = dialog;
    }


    /**
     * 错误的具体类型
     *
     * @param t 错误类型
     */
    public void errorType(String t) {

        if (context != null) {

            // t is compared as a whole string, so only the exact text
            // "java.net.SocketTimeoutException: timeout" selects server_die; a null t throws
            // NullPointerException.
            if (t.toString().equals("java.net.SocketTimeoutException: timeout")) {
                DialogManager.getInstance(context).showError(context.getString(R.string.server_die));
            } else if (!NetUtil.isNetworkConnected(context)) {
                DialogManager.getInstance(context).showError(context.getString(R.string.check_con));
            } else {
                DialogManager.getInstance(context).showError("服务器崩了，我也很绝望啊——！");
            }
        }
    }

    public void showHint(String hint) {
        if (context != null) {
            try {
                Dhint.cancel();
            } catch (Exception e) {
            }
            try {
                Dhint = new AppCompatDialog(context,R.style.Duihuakuang);
                View view = View.inflate(context,R.layout.show_hint,null);
                TextView hin = (TextView) view.findViewById(R.id.hint);
                TextView cancel = (TextView) view.findViewById(R.id.Hcancle);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Dhint.cancel();
                    }
                });
                hin.setText(hint);
                Dhint.setContentView(view);
                Dhint.setCanceledOnTouchOutside(true);
                Dhint.show();
            } catch (Exception e) {
            }

        }
    }


    /**
     * 购买歌曲或会员推荐界面
     */
    public void BuySongOrVIP(final Activity activity, final Handler handler, final String songId, final String songPrice) throws Exception{
        // Unlike the other show methods, this one builds the dialog outside any try, so a failure
        // while building propagates to the caller as the declared Exception.
        if(BuySongOrVIP!=null){
            try {
                BuySongOrVIP.cancel();
            }catch (Exception e){

            }
        }

        BuySongOrVIP = new AppCompatDialog(context,R.style.Duihuakuang);
        View view = View.inflate(context,R.layout.select_buy_vip,null);
        TextView buysong = (TextView) view.findViewById(R.id.TbuySong);
        TextView buyVIP = (TextView) view.findViewById(R.id.TbuyVip);
        //点击其他的地方销毁Dialog
        BuySongOrVIP.setCanceledOnTouchOutside(true);

        // Song purchase hands the calling activity, its handler, "0", the song id and the price to
        // PayManager, then closes this chooser.
        buysong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调用支付方法
                PayManager.getInstance().showDialog(activity,handler,"0",songId,songPrice);
                BuySongOrVIP.cancel();
            }
        });
        buyVIP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 购买vip操作
                context.startActivity(new Intent(context, VipActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                BuySongOrVIP.cancel();
            }
        });
        BuySongOrVIP.setContentView(view);
        BuySongOrVIP.show();
    }
}
