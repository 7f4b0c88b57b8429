/*
 * Sends a login or registration request through Retrofit. On success it saves the returned profile
 * to the "data_user" preferences and opens MainActivity. Login builds a SukaMusic client for
 * NetUrl.register_url and enqueues Register asynchronously, and the callback handles the reply.
 * UserUtils later reads UserNum from the same preferences file.
 */
package com.evnovex.demo.changpiandian.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.evnovex.demo.changpiandian.activity.MainActivity;
import com.evnovex.demo.changpiandian.dialog.DialogManager;
import com.evnovex.demo.changpiandian.interfaces.SukaMusic;
import com.evnovex.demo.changpiandian.model.ThreadLogin;
import com.evnovex.demo.changpiandian.url.NetUrl;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginUtil {

    /**
     * Codes for RegisterType. Login passes RegisterType through unchanged and does not check it
     * against these values.
     */
    public static final String PHONE_LOGIN = "0" ;
    public static final String QQ_LOGIN = "1" ;
    public static final String WX_LOGIN = "2" ;
    public static final String SINA_LOGIN = "3" ;


    public static void Login(final Context context,final String RegisterType,
                             final String RegisterAccountNumber,final String UserName,
                             final String HeadPortrait, final String Sex, final String Address,
                             final String Birthday, final String Phone, final String PassWord ){


        // A new Retrofit client is built on every Login call.
        final RetrofitUtil retrofitUtil = new RetrofitUtil();
        SukaMusic getAll = retrofitUtil.getSukaMusic(NetUrl.register_url);
        //开启异步任务线程
        Call<ThreadLogin> call = getAll.Register(RegisterType,RegisterAccountNumber,UserName,HeadPortrait,Sex
                ,Address,Birthday,Phone,PassWord);
        // enqueue returns at once. On Android, Retrofit delivers the callbacks on the main thread,
        // so the dialog and startActivity calls here run on the UI thread.
        call.enqueue(new Callback<ThreadLogin>() {
            @Override
            public void onResponse(Call<ThreadLogin> call, Response<ThreadLogin> response) {
                if (response.body()!= null) {
                    // Any errorcode other than the exact string "OK" falls through without saving
                    // anything or showing a hint.
                    if (response.body().getErrorcode().equals("OK")) {
                        //登录成功，保留数据
                        SharedPreferences preferences = context.getSharedPreferences("data_user",Context.MODE_PRIVATE);
                        SharedPreferences.Editor eidtor = preferences.edit();
                        // Only the first element of the data list is stored. An "OK" reply with an
                        // empty list would throw IndexOutOfBoundsException inside this callback.
                        ThreadLogin.Data  data = response.body().getData().get(0);
                        eidtor.putString("UserName",data.getUserName());//用户名
                        eidtor.putString("RegisterAccountNumber",data.getRegisterAccountNumber());//注册账号
                        eidtor.putString("Address",data.getAddress());
                        eidtor.putString("Sex",data.getSex());
                        eidtor.putString("UserNum",data.getUserNum());//ID
                        eidtor.putString("HeadPortrait",data.getHeadPortrait());//头像
                        eidtor.putString("Birthday",data.getBirthday());
                        eidtor.putString("CreateDate",data.getCreateDate());
                        eidtor.putString("RegisterType",data.getRegisterType());
                        eidtor.putString("Vip",data.getVip());
                        // commit writes synchronously before the activity starts, so MainActivity
                        // can already read these keys.
                        eidtor.commit();
                        context.startActivity(new Intent(context,MainActivity.class));
                    }
                }else{//服务器未返回数据
                    // Retrofit returns a null body for non-2xx responses as well as for empty
                    // ones, so both cases show this hint.
                    DialogManager.getInstance(context).showHint("服务器未返回值");


                }
            }

            @Override
            public void onFailure(Call<ThreadLogin> call, Throwable t) {

            }
        });

    }
}
