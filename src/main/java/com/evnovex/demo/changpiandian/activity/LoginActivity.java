/*
 * Takes a phone number and password and hands them to LoginAsyncTask or, in register mode, to
 * RegisterAsyncTask; the register flag and setRegister decide which, and onNewIntent resets it
 * after a registration. The other buttons open screens: password reset, the QQ and Weibo logins,
 * and one page shown twice with a different title and URL. WeChat instead sends an authorization
 * request tagged with a fresh uuid. onStop closes the screen once any path has stored UserNum in
 * data_user.
 */
package com.evnovex.demo.changpiandian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.asynctask.LoginAsyncTask;
import com.evnovex.demo.changpiandian.asynctask.RegisterAsyncTask;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.evnovex.demo.changpiandian.util.LoginUtil;

import java.util.UUID;

/**
 * Phone login, with a register mode on the same form. It also leads to password reset, the QQ,
 * WeChat and Weibo logins and the agreement pages. The login paths open MainActivity themselves.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * State of the last WeChat login request. WXEntryActivity accepts only the answer carrying it.
     */
    public static String uuid;
    private EditText edit_phone, edit_password, edit_username;
    private Button login_go;
    private TextView login_switch;
    /**
     * False until the switch is tapped, so login_go logs in by default; only setRegister changes
     * it, which keeps the labels and the username field in step with the mode.
     */
    private boolean register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        edit_phone = (EditText) findViewById(R.id.login_phone);
        edit_password = (EditText) findViewById(R.id.login_password);
        edit_username = (EditText) findViewById(R.id.login_username);
        login_go = (Button) findViewById(R.id.login_go);
        login_switch = (TextView) findViewById(R.id.login_switch);
        // Each of these eight ids has its own case in onClick; a view left out of this list would
        // never reach it.
        for (int id : new int[]{R.id.login_go, R.id.login_switch, R.id.login_forget, R.id.login_qq,
                R.id.login_wechat, R.id.login_weibo, R.id.login_agreement, R.id.login_policy}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * RegisterAsyncTask opens this screen again after a successful registration: back to login.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setRegister(false);
    }

    /**
     * Once a login path has written data_user and opened MainActivity, this screen is done.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Finishing only when UserNum exists leaves this screen on the back stack when the user
        // just steps away from it, for example to the agreement page, without logging in.
        if (getSharedPreferences("data_user", MODE_PRIVATE).getString("UserNum", null) != null) {
            finish();
        }
    }

    /**
     * Keeps the mode flag and the form together: in register mode the username field appears and
     * both buttons switch to their register wording.
     */
    private void setRegister(boolean register) {
        this.register = register;
        edit_username.setVisibility(register ? View.VISIBLE : View.GONE);
        login_go.setText(register ? "注册" : "登录");
        login_switch.setText(register ? "返回登录" : "注册账号");
    }

    @Override
    public void onClick(View v) {
        // Both fields are read on every tap, though only login_go uses them.
        Intent intent = new Intent();
        String phone = edit_phone.getText().toString();
        String password = edit_password.getText().toString();
        switch (v.getId()) {
            case R.id.login_go:
                if (register) {
                    // The phone number is passed twice, once before the username and once before
                    // the password, with four empty strings between; the task posts to
                    // register_url plus "register".
                    new RegisterAsyncTask(this, LoginUtil.PHONE_LOGIN, phone, edit_username.getText().toString(),
                            "", "", "", "", phone, password).execute(NetUrl.register_url + "register");
                } else {
                    new LoginAsyncTask(this, phone, password).execute();
                }
                return;
            case R.id.login_switch:
                setRegister(!register);
                return;
            case R.id.login_wechat:
                IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
                api.registerApp("YOUR_WECHAT_APP_ID");
                // A new random state on every tap, kept in the static uuid, so an answer to an
                // earlier request no longer matches.
                uuid = UUID.randomUUID().toString();
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = uuid;
                api.sendReq(req);
                return;
            // The three early returns above cover the taps that open no screen; every case from
            // here sets a target and falls through to startActivity.
            case R.id.login_forget:
                intent.setClass(this, ChangePassword.class);
                break;
            case R.id.login_qq:
                intent.setClass(this, QQlogin.class);
                break;
            case R.id.login_weibo:
                intent.setClass(this, WBAuthActivity.class);
                break;
            // Agreement and policy both open SingerVerification and differ only in the title and
            // url extras.
            case R.id.login_agreement:
                intent.setClass(this, SingerVerification.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", NetUrl.agreement_url);
                break;
            case R.id.login_policy:
                intent.setClass(this, SingerVerification.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", NetUrl.policy_url);
                break;
        }
        startActivity(intent);
    }
}
