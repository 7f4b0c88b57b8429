/*
 * Resets an account password in two stages. First the phone number gets an SMS code through
 * SMSSDK. Once SMSSDK confirms the typed code, the new password is posted to the server with
 * Retrofit. SMSSDK results reach the listener built in onCreate, which hands them to handler;
 * handler either starts the send-button countdown or asks handlerText to submit the password.
 * handlerText has two roles keyed on msg.what: 1 drives the countdown and any other value runs the
 * server call, while the shared counter time lets registerError cut a running countdown short.
 */
package com.evnovex.demo.changpiandian.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.interfaces.SukaMusic;
import com.evnovex.demo.changpiandian.model.GetReturnInfo;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.evnovex.demo.changpiandian.util.RetrofitUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePassword extends AppCompatActivity implements View.OnClickListener {

    private Button btn_register;
    private EditText edit_reg_yanzhengma;//验证码填写框
    private EditText edit_reg_password;//密码编辑框
    private Button btn_send;//发送验证码
    private EditText edit_userName;//手机号编辑框
    private boolean isOk = false;//手机验证是否通过
    private String TAG = "TAG";
    /**
     * Seconds left on the send-button countdown; handlerText counts it down from 60 and puts it
     * back to 60 when it ends.
     */
    private int time = 60;
    protected TextView tv_prompted_info;

    private static String APPKEY = "YOUR_SMSSDK_APPKEY";
    private static String APPSECRET = "YOUR_SMSSDK_APPSECRET";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        initView();//控件初始化
        // SMSSDK reports each result here; the event kind, result code and payload ride in arg1,
        // arg2 and obj so handler can read them back on the main looper.
        EventHandler eh = new EventHandler() {

            @Override
            public void afterEvent(int event, int result, Object data) {

                Message msg = new Message();
                //记录事件的种类
                msg.arg1 = event;
                //操作结果，成功还是失败
                msg.arg2 = result;
                //返回的数据类型
                msg.obj = data;
                handler.sendMessage(msg);
            }

        };
        //注册监听器
        SMSSDK.registerEventHandler(eh);

        initEvent();//事件监听

    }

    private void initEvent() {
        btn_send.setOnClickListener(this);
        btn_register.setOnClickListener(this);
    }

    private void initView() {

        edit_userName = (EditText) findViewById(R.id.edit_forget_username);
        edit_reg_yanzhengma = (EditText) findViewById(R.id.forget_yanzhengma);
        edit_reg_password = (EditText) findViewById(R.id.edit_forget_password);


        btn_send = (Button) findViewById(R.id.forget_send);

        btn_register = (Button) findViewById(R.id.forget_complete);
        tv_prompted_info = (TextView) findViewById(R.id.forget_prompted_info);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only a number that passes isMobile is sent to SMSSDK, always with the +86 country
            // prefix.
            case R.id.forget_send://读秒完成后，此按钮可用

                //发送验证码
                if (isMobile(edit_userName.getText().toString())) {

                    SMSSDK.getVerificationCode("+86", edit_userName.getText().toString());

                } else {
                    Toast.makeText(ChangePassword.this, "请检查手机号是否输错", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.forget_complete:
                //完成
                //验证验证码

                String password = edit_reg_password.getText().toString();

                String verify = edit_reg_yanzhengma.getText().toString();
                String phone = edit_userName.getText().toString();
                // Checks run in the order phone, password, code, and each stops at the first
                // problem, so only one prompt shows at a time.
                if (phone.isEmpty()) {
                    tv_prompted_info.setVisibility(View.VISIBLE);
                    tv_prompted_info.setText("手机号不能为空");
                    break;
                }
                if (password.isEmpty()) {
                    tv_prompted_info.setVisibility(View.VISIBLE);
                    tv_prompted_info.setText("密码不为空");

                    registerError();//如果为空，密码框清空，时间初始化
                    break;
                }
                // Rejects passwords made only of digits or only of lowercase letters: "123456" and
                // "abcdef" fail, "abc123" passes, and "ABCDEF" also passes because isLetter only
                // covers a to z.
                if (isNumeric(password) | isLetter(password)) {
                    tv_prompted_info.setVisibility(View.VISIBLE);
                    tv_prompted_info.setText("密码不能全为数字或字母");
                    registerError();
                    break;
                }
                if (verify.isEmpty()) {
                    tv_prompted_info.setText("验证码不能为空");
                    break;
                } else {
                    Log.i("VERIFY", "onClick: 点击了注册按钮");
                    // This does not change the password yet; SMSSDK checks the code and, on
                    // success, handler triggers the server call through handlerText. The case then
                    // falls into default, which only breaks.
                    SMSSDK.submitVerificationCode("+86", edit_userName.getText().toString(), edit_reg_yanzhengma.getText().toString());
                }


            default:
                break;


        }


    }

    Handler handlerText = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Each tick shows the seconds left, keeps the button disabled, decrements and
            // schedules the next tick a second later; from 60 the label runs 60s down to 1s, and
            // the tick that finds 0 enables the button, resets to 60 and restores the label.
            if (msg.what == 1) {
                Log.i("VERIFY", "handleMessage: msg.what为1");
                if (time > 0) {
                    Log.i("TIME", "handleMessage: 跑了一次。"+time);
                    btn_send.setText(time + "s");
                    btn_send.setEnabled(false);
                    time--;
                    Log.i("TIME", "handleMessage: 减去后的时间:"+time);
                    handlerText.sendEmptyMessageDelayed(1, 1000);

                } else {
                    btn_send.setEnabled(true);
                    time=60;
                    btn_send.setText("发送");

                }

            }else {
                //验证码校验通过后提交新密码
                SukaMusic music = new RetrofitUtil().getSukaMusic(NetUrl.forgetpwd_url);
                // The phone and password are read from the fields now, not when complete was
                // pressed. A body with errorcode "OK" closes the screen, any other body shows its
                // message, and a null body does nothing.
                Call<GetReturnInfo> call = music.forgetPwd(edit_userName.getText().toString(),edit_reg_password.getText().toString());
                call.enqueue(new retrofit2.Callback<GetReturnInfo>() {
                    @Override
                    public void onResponse(Call<GetReturnInfo> call, Response<GetReturnInfo> response) {
                        if(response.body()!=null){
                            if(response.body().getErrorcode().equals("OK")){
                                finish();
                            }else{
                                Toast.makeText(ChangePassword.this,response.body().getMessage(),Toast.LENGTH_SHORT).show();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<GetReturnInfo> call, Throwable t) {

                    }
                });
            }
        }
    };


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int event = msg.arg1;
            int result = msg.arg2;
            Object data = msg.obj;
            Log.e("event", "event=" + event);
            // Only a complete result is routed by event: a confirmed code leads to the password
            // call, a sent code starts the countdown.
            if (result == SMSSDK.RESULT_COMPLETE) {
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {

                    handlerText.sendEmptyMessage(2);

                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {//回调完成

                    reminderText();

                    Toast.makeText(getApplicationContext(), "验证码已经发送", Toast.LENGTH_SHORT).show();
                } else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {//返回支持发送验证码的国家列表

                    Toast.makeText(getApplicationContext(), "获取国家列表成功", Toast.LENGTH_SHORT).show();
                }
            } else {
                // On failure the payload is treated as a Throwable whose message is JSON; its
                // detail is shown and the code field cleared only when status is above 0 and
                // detail is non-empty. A failed cast or unparseable message is caught and only
                // printed.
                try {
                    //如果短信服务器出错
                    Throwable throwable = (Throwable) data;
                    throwable.printStackTrace();
                    JSONObject object = new JSONObject(throwable.getMessage());
                    String des = object.optString("detail");
                    int status = object.optInt("status");
                    if (status > 0 && !TextUtils.isEmpty(des)) {
                        Toast.makeText(ChangePassword.this, des, Toast.LENGTH_SHORT).show();
                        edit_reg_yanzhengma.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Matches the whole string as 11 digits starting with 1 then 3, 5, 7 or 8: "13812345678"
     * passes, "12812345678" and "1381234567" fail. Empty or null input returns false before the
     * regex runs.
     */
    public static boolean isMobile(String number) {
        String num = "[1][3578]\\d{9}";

        if (TextUtils.isEmpty(number)) {

            return false;

        } else {

            return number.matches(num);

        }

    }

    /**
     * The pattern also matches an empty string, so callers rule out empty input first, as onClick
     * does.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (isNum.matches()) {
            return true;
        }
        return false;
    }

    public boolean isLetter(String str) {
        Pattern pattern = Pattern.compile("[a-z]*");
        Matcher isNum = pattern.matcher(str);
        if (isNum.matches()) {
            return true;
        }
        return false;
    }


    /**
     * 验证码发送成功控制
     */
    private void reminderText() {

        // The first countdown tick comes one second later, after which handlerText keeps
        // rescheduling itself.
        btn_send.setVisibility(View.VISIBLE);
        handlerText.sendEmptyMessageDelayed(1, 1000);
        Log.i("TIME", "handleMessage: 验证码发送成功。");
    }


    /**
     * 注册错误信息控制
     */
    public void registerError() {

        // Setting time to 0 and replacing any pending tick with an immediate one sends handlerText
        // straight to its end branch, which re-enables the send button and resets time to 60.
        edit_reg_yanzhengma.setText("");
        edit_reg_password.setText("");
        time = 0;

        handlerText.removeMessages(1);//结束正在进行的倒计时
        handlerText.sendEmptyMessage(1);//发送至handlerText

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener registered in onCreate so SMSSDK stops posting results to a closed
        // screen.
        SMSSDK.unregisterAllEventHandler();
    }

}
