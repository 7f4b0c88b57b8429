/*
 * Downloads the file at the first execute argument into sdcard/sukamusic, named after the URL's
 * last path segment, and returns that path. onPostExecute does no further work with the result.
 */
package com.evnovex.demo.changpiandian.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUserIconAsyncTask extends AsyncTask<String,Void,String> {
    private Context context;
    private String filename;
    private FileOutputStream fos;


    public DownloadUserIconAsyncTask(Context context) {

    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            Log.i("TAG", "doInBackground: "+strings[0]);
            //下载网址
            String downloadurl = strings[0];
           // Same naming as the other download tasks: a URL ending in "/icons/u.png" gives
           // "sdcard/sukamusic/u.png".
           filename = "sdcard/sukamusic"+downloadurl.substring(downloadurl.lastIndexOf("/"));
            OkHttpClient okHttpClient = new OkHttpClient();

            Request request = new Request.Builder().url(downloadurl).build();
            Response response =  okHttpClient.newCall(request).execute();
            if (response!=null){

                fos = new FileOutputStream(filename);

                InputStream is = response.body().byteStream();
                byte[] b = new byte[1024];
                int len,total = 0;
                // Copies in 1024-byte chunks until end of stream. total is only accumulated.
                while ((len = is.read(b))!=-1){
                    total+=len;
                    fos.write(b,0,len);
                    fos.flush();
                }
                response.body().close();
            }else{
                Log.i("TAG", "doInBackground: 为空");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filename;
    }

    @Override
    protected void onPostExecute(String filename) {
        super.onPostExecute(filename);


    }
}
