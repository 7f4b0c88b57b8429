/*
 * Registers a user. The constructor takes nine profile fields. doInBackground posts them as a form
 * to the URL given as the first execute argument and returns the raw response bytes, or null on an
 * I/O error. onPostExecute parses the JSON reply. On errorcode "OK" with a "data" array it opens
 * LoginActivity; on any other errorcode it shows the server's message in a toast.
 */
package com.evnovex.demo.changpiandian.asynctask;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.evnovex.demo.changpiandian.activity.LoginActivity;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterAsyncTask extends AsyncTask<String, Object, byte[]> {
    private JSONObject json_data;
    private String registerType;
    private String registerAccountNumber;
    private String userName;
    private String headPortrait;
    private String sex ;
    private String address ;
    private String birthday ;
    private String phone;
    private String password;
    private Context context;
    protected byte[] bytes;

    /**
     * Every string argument becomes one form field, under the name shown in doInBackground.
     */
    public RegisterAsyncTask(Context context, String registerType, String registerAccountNumber, String userName,
                             String headPortrait, String sex, String address,String birthday,String phone,String password) {
        this.context = context;
        this.registerType = registerType;
        this.registerAccountNumber = registerAccountNumber;
        this.userName = userName;
        Log.i("ZHUI", "ThirdLoginAsyncTask:用户名： "+userName );
        this.headPortrait = headPortrait;
        this.sex = sex;
        this.address = address;
        this.birthday = birthday;
        this.phone = phone;
        this.password = password;


    }

    @Override
    protected byte[] doInBackground(String... params) {
        byte[] bs;
        try {
            // params[0] must be the full registration endpoint, because no path is appended here.
            String url = params[0];
            Log.i("LOL", "doInBackground: 请求的网址："+url);
            OkHttpClient okHttpClient = new OkHttpClient();
            RequestBody requestBody = new FormBody.Builder()
                    .add("registerType",registerType)
                    .add("registerAccountNumber",registerAccountNumber)
                    .add("userName",userName)
                    .add("headPortrait",headPortrait)
                    .add("sex",sex)
                    .add("address",address)
                    .add("birthday",birthday)
                    .add("phone",phone)
                    .add("password",password)
                    .build();
            //创建一个请求对象
            Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();

            Response response = okHttpClient.newCall(request).execute();
            // The body is read whatever the HTTP status, so server errors are judged from the JSON
            // instead.
            bs = response.body().bytes();

        } catch (IOException e) {
            e.printStackTrace();
            // On null, onPostExecute does nothing at all, so a network failure shows the user no
            // message.
            bs = null;
        }



        return bs;
    }

    @Override
    protected void onPostExecute(byte[] bytes) {
        super.onPostExecute(bytes);

        if (bytes!=null) {
            String bytesToString = new String(bytes);

            try {
                JSONObject jsonObject = new JSONObject(bytesToString);
                String message = jsonObject.getString("message");
                Log.i("LOL", "onPostExecute: "+message);
                // The string "OK" is the only value treated as success; any other value, including
                // a different case, goes to the toast branch.
                String errorcode = jsonObject.getString("errorcode");
                Log.i("LOL", "onPostExecute: 错误码："+errorcode);
                // 当返回码为OK时即为注册成功
                if (errorcode.equals("OK")){

                    // Only the presence of "data" is checked. Its contents are not read, and a
                    // missing key throws JSONException instead of giving null.
                    if(jsonObject.getJSONArray("data")!=null) {
                        //创建跳转
                        Intent intent = new Intent(context, LoginActivity.class);
                        //开始跳转
                        Log.i("COL", "onPostExecute: 这一步执行了");
                        // As with login, a context that is not an Activity needs
                        // FLAG_ACTIVITY_NEW_TASK to start LoginActivity.
                        context.startActivity(intent);
                        Log.i("LOL", "onPostExecute: 跳转结束");
                    }
                } else {
                    //注册失败
                    Toast.makeText(context,""+message,Toast.LENGTH_SHORT).show();
                    Log.i("LOL", "onPostExecute: ");
                }
            } catch (JSONException e) {
                // A malformed reply is only printed, so nothing appears on screen.
                e.printStackTrace();
            }
        }
    }
}
