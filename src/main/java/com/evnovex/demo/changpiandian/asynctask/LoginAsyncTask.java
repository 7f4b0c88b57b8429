/*
 * Logs in with a phone number and password. doInBackground posts them as a form to
 * NetUrl.register_url + "login" and returns the raw response bytes, or null on an I/O error.
 * onPostExecute parses the JSON. When errorcode is "OK", it copies the first record of "data" into
 * the "data_user" preferences and opens MainActivity. MyApplication reads "UserNum" from those
 * preferences on its next start to set the push alias. A null body shows a toast, and any other
 * failure is only logged.
 */
package com.evnovex.demo.changpiandian.asynctask;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.evnovex.demo.changpiandian.activity.MainActivity;
import com.evnovex.demo.changpiandian.url.NetUrl;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginAsyncTask extends AsyncTask<String, Object, byte[]> {
    private JSONObject json_data;
    /**
     * Despite its name, this value is sent as the "phone" form field.
     */
    private String userName;
    private String password;
    private Context context;
    private TextView textView;
    private String phone;
    protected byte[] bytes;

    public LoginAsyncTask(Context context, String userName, String password) {
        this.context = context;
        this.userName = userName;
        this.password = password;

    }

    @Override
    protected byte[] doInBackground(String... params) {
        byte[] bs;
        try {
            Log.i("COL", "doInBackground: 走到了异步任务");
            //创建一个OkHttpClient对象
            OkHttpClient okHttpClient = new OkHttpClient();
            // The form has two fields, "phone" and "password", taken from the constructor. The
            // params passed to execute are not used.
            RequestBody requestBody = new FormBody.Builder()
                    .add("phone", userName)
                    .add("password", password)
                    .build();
            //创建一个请求对象
        Request request = new Request.Builder()
        .url(NetUrl.register_url + "login")
        .post(requestBody)
        .build();


            Response response = okHttpClient.newCall(request).execute();
            // The body is read whatever the HTTP status; only the JSON content decides success.
            bs = response.body().bytes();


        } catch (IOException e) {
            e.printStackTrace();
            // null makes onPostExecute show the "空的" toast instead of parsing.
            bs = null;
        }

        return bs;
    }

    @Override
    protected void onPostExecute(byte[] bytes) {
        super.onPostExecute(bytes);
        Log.i("COL", "onPost");
        if (bytes != null) {
            // Decodes with the platform default charset, which is UTF-8 on Android.
            String bytesToString = new String(bytes);
            Log.i("JSON", "onPostExecute: json字符串" + bytesToString);
            try {
                JSONObject jsonObject = new JSONObject(bytesToString);
                // getString throws JSONException when "message" or "errorcode" is missing, which
                // the catch below absorbs.
                String message = jsonObject.getString("message");
                Log.i("LOL", "onPostExecute: " + message);
                String errorcode = jsonObject.getString("errorcode");
                if (errorcode.equals("OK")) {

                    // getJSONArray throws JSONException rather than returning null when "data" is
                    // absent or not an array, so failure ends in the catch.
                    if (jsonObject.getJSONArray("data") != null) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Only the first user record is used. An empty array makes
                        // getJSONObject(0) throw JSONException.
                        json_data = jsonArray.getJSONObject(0);
                        // This local variable shadows the userName field that holds the login
                        // phone.
                        String userName = json_data.getString("UserName");
                        Log.i("TAG", "onPostExecute: " + userName);
                        String registerAccountNumber = json_data.getString("RegisterAccountNumber");
                        String address = json_data.getString("Address");
                        String sex = json_data.getString("Sex");
                        String userNum = json_data.getString("UserNum");
                        String headPortrait = json_data.getString("HeadPortrait");
                        String birthday = json_data.getString("Birthday");
                        String createDate = json_data.getString("CreateDate");
                        String barAudit = json_data.getString("BarAudit");
                        String phone = json_data.getString("Phone");
                        String idealMoney = json_data.getString("IdealMoney");
                        String realNameAudit = json_data.getString("RealNameAudit");
                        String vip = json_data.getString("Vip");
                        String registerType = json_data.getString("RegisterType");

                        //存储所有信息到sharepreferences中
                        SharedPreferences sharedPreferences = context.getSharedPreferences("data_user", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("UserName", userName);
                        editor.putString("RegisterAccountNumber", registerAccountNumber);
                        editor.putString("Address", address);
                        editor.putString("Sex", sex);
                        editor.putString("UserNum", userNum);
                        Log.i("USER", "onPostExecute: "+userNum);
                        editor.putString("HeadPortrait", headPortrait);
                        editor.putString("Birthday", birthday);
                        editor.putString("CreateDate", createDate);
                        editor.putString("BarAudit", barAudit);
                        editor.putString("Phone", phone);
                        editor.putString("IdealMoney", idealMoney);
                        editor.putString("RealNameAudit", realNameAudit);
                        editor.putString("RegisterType", registerType);
                        editor.putString("Vip", vip);
                        // commit writes synchronously, so the stored values are on disk before
                        // MainActivity starts and can read them.
                        editor.commit();
                        Log.i("COL", "onPostExecute: 注册成功");
                        Log.i("COL", "onPostExecute: 注册成功"+userNum);

                        // If context is not an Activity, startActivity needs
                        // FLAG_ACTIVITY_NEW_TASK, so this precondition falls on the caller.
                        Intent intent = new Intent(context, MainActivity.class);
                        Log.i("COL", "onPostExecute: 这一步执行了");
                        context.startActivity(intent);
                    }
                } else {
                    // A non-"OK" errorcode is only logged; the user sees no message.
                    Log.i("COL", "onPostExecute: 登录失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "空的", Toast.LENGTH_SHORT).show();
        }
    }

}
