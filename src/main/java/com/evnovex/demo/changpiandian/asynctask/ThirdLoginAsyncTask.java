/*
 * Sends a third-party login or registration to a server in the background and, on success, caches
 * the returned user profile and opens the main screen. The constructor captures the form values,
 * and doInBackground posts them to the URL passed to execute() as params[0]. onPostExecute then
 * runs on the UI thread and parses the JSON reply. If errorcode is "OK" it writes the user fields
 * to the "data_user" preferences and starts MainActivity; otherwise it shows the server's message
 * in a toast.
 */
package com.evnovex.demo.changpiandian.asynctask;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.evnovex.demo.changpiandian.activity.MainActivity;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdLoginAsyncTask extends AsyncTask<String,Object,byte[]>{
    protected byte[] bytes;
    private Context context;
    private JSONObject json_data;
    /**
     * Outgoing form values, each added to the POST body unconditionally in doInBackground.
     */
    private String registerType, registerAccountNumber, userName, headPortrait, sex, address, birthday,phone,password;

    public ThirdLoginAsyncTask(Context context, String registerType, String registerAccountNumber, String userName, String headPortrait, String sex, String address, String birthday,String phone,String password) {
        this.context = context;
        this.registerType = registerType;
        this.registerAccountNumber = registerAccountNumber;
        this.userName = userName;

        Log.i("ZHUI","ThirdLoginAsyncTask:用户名： "+userName);
        this.headPortrait = headPortrait;
        this.sex = sex;
        this.address = address;
        this.birthday = birthday;
        this.phone=phone;
        this.password=password;
    }

    /**
     * Runs off the UI thread. It builds a client, posts the nine fields as form-encoded data, and
     * blocks until the whole reply body is read into memory. Any IOException, such as no network
     * or a timeout, yields null, which onPostExecute treats as no response.
     */
    @Override
    protected byte[] doInBackground(String... params) {
        byte[] bs;
        try {
            String url = params[0];
            Log.i("LOL","doInBackground: 请求的网址："+url);
            OkHttpClient client = new OkHttpClient();
            RequestBody body = new FormBody.Builder()
                    .add("registerType", registerType)
                    .add("registerAccountNumber", registerAccountNumber)
                    .add("userName", userName)
                    .add("headPortrait", headPortrait)
                    .add("sex", sex)
                    .add("address", address)
                    .add("birthday", birthday)
                    .add("phone",phone)
                    .add("password",password)
                    .build();
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();
            // A synchronous call is fine here because this is the background thread; HTTP error
            // statuses do not throw, so their bodies go on to be parsed like any other reply.
            Response response = client.newCall(request).execute();
            bs = response.body().bytes();
        } catch (IOException e) {
            e.printStackTrace();
            bs = null;
        }
        return bs;
    }

    /**
     * Receives doInBackground's result on the UI thread. When the array is null the request
     * failed, and nothing is shown or stored.
     */
    @Override
    protected void onPostExecute(byte[] bytes) {
        super.onPostExecute(bytes);
        if (bytes != null) {
            String jsonString=new String(bytes);

            try {
                // The expected reply looks like {message, errorcode, data:[{UserName, ...}]}.
                // getString throws JSONException on any missing key, which ends parsing at the
                // catch below and skips storage and navigation.
                JSONObject jsonObject = new JSONObject(jsonString);//创建
                //获取后端给我们返回的信息
                String message=jsonObject.getString("message");
                Log.i("LOL","onPostExecute: "+message);
                //获取后端返回的错误代码
                String errorcode=jsonObject.getString("errorcode");
                Log.i("LOL","onPostExecute: 错误码："+errorcode);
                // Only the exact string "OK" counts as success; any other code takes the toast
                // branch.
                if (errorcode.equals("OK")){
                    //获取第0个数组
                    if(jsonObject.getJSONArray("data")!=null){
                        Log.i("LOL","onPostExecute: 数组不为空");
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Only the first element of data is read, and an empty array throws
                        // JSONException here.
                        json_data=jsonArray.getJSONObject(0);
                        String userName=json_data.getString("UserName");
                        Log.i("TAG","onPostExecute: "+userName);
                        String registerAccountNumber=json_data.getString("RegisterAccountNumber");
                        String address=json_data.getString("Address");
                        String sex=json_data.getString("Sex");
                        String userNum=json_data.getString("UserNum");
                        String headPortrait=json_data.getString("HeadPortrait");
                        Log.i("ISCON","onPostExecute: 用户头像"+headPortrait);
                        String birthday=json_data.getString("Birthday");
                        String createDate=json_data.getString("CreateDate");
                        String idealMoney=json_data.getString("IdealMoney");
                        String vip=json_data.getString("Vip");
                        String registerType=json_data.getString("RegisterType");
                        //存储数据
                        Log.i("LOL","onPostExecute: 以获取到了请求得到的数据，接下来开始写入本地文件中");
                        // Values are stored under the same key names the server uses. commit()
                        // writes synchronously, so the values are on disk before MainActivity is
                        // launched.
                        SharedPreferences sharedPreferences = context.getSharedPreferences("data_user", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("UserName",userName);
                        editor.putString("RegisterAccountNumber",registerAccountNumber);
                        editor.putString("Address",address);
                        editor.putString("Sex",sex);
                        editor.putString("UserNum",userNum);
                        editor.putString("HeadPortrait",headPortrait);
                        editor.putString("Birthday",birthday);
                        editor.putString("CreateDate",createDate);
                        editor.putString("IdealMoney",idealMoney);
                        editor.putString("RegisterType",registerType);
                        editor.putString("Vip",vip);
                        editor.commit();
                        Log.i("LOL","onPostExecute: 提交完了，接下来进行跳转");
                        Log.i("COL", "onPostExecute: 注册成功");
                        // MainActivity is started only after the write, and the calling screen is
                        // left as it is.
                        Intent intent = new Intent(context, MainActivity.class);
                        Log.i("COL", "onPostExecute: 这一步执行了");
                        context.startActivity(intent);
                        Log.i("LOL","onPostExecute: 跳转结束");
                    }else {
                        Log.i("LOL","onPostExecute: 数组为空");
                    }

                } else {
                    // On failure the server's message is shown as a short toast, and the
                    // preferences are not changed.
                    Toast.makeText(context,""+message,Toast.LENGTH_SHORT).show();
                    Log.i("LOL", "onPostExecute: ");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
