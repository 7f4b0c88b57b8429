/*
 * Downloads a cover image and shows it. The first execute argument is the URL. doInBackground
 * streams the response into sdcard/sukamusic under the URL's last path segment and returns that
 * path, or null on failure. On the UI thread, onPostExecute decodes the file into the ImageView
 * and stores the path as PhotoLocalPath on the downloadmusic row whose SongId matches songId.
 */
package com.evnovex.demo.changpiandian.asynctask;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.evnovex.demo.changpiandian.application.MyApplication;
import com.evnovex.demo.changpiandian.util.ImageUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadAsyncTask extends AsyncTask<String,Void,String>{
    private ImageView imageView;
    /**
     * Set in doInBackground and read back as this.filename in onPostExecute for the database
     * update.
     */
    private String filename;
    private FileOutputStream fos;

    private String songId;


    public DownloadAsyncTask(ImageView imageView,String songId) {
        this.imageView = imageView;
        this.songId = songId;
    }

    /**
     * With this constructor songId stays null. songid.equals(null) is false, so the image is still
     * shown but no row is updated.
     */
    public DownloadAsyncTask(ImageView imageView){
        this.imageView = imageView;
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            Log.i("TAG", "doInBackground: "+strings[0]);
            //下载网址
            String downloadurl = strings[0];
            // The substring keeps the slash: a URL ending in "/covers/a.jpg" gives
            // "sdcard/sukamusic/a.jpg".
            filename = "sdcard/sukamusic"+downloadurl.substring(downloadurl.lastIndexOf("/"));
            OkHttpClient okHttpClient = new OkHttpClient();

            Request request = new Request.Builder().url(downloadurl).build();
            Response response =  okHttpClient.newCall(request).execute();
            // On a non-2xx status the path is set to null, so onPostExecute skips both the image
            // and the database.
            if (response.isSuccessful()){
                Log.i("TAG", "doInBackground: 不为空");
                fos = new FileOutputStream(filename);
                Log.i("TAG", "doInBackground: 到这里是可以的");
                InputStream is = response.body().byteStream();
                byte[] b = new byte[1024];
                int len,total = 0;
                // Copies the body in 1024-byte chunks until read returns -1. total only counts the
                // bytes written.
                while ((len = is.read(b))!=-1){
                    total+=len;
                    fos.write(b,0,len);
                    fos.flush();
                }
                response.body().close();
            }else{
                Log.i("TAG", "doInBackground: 为空");
                filename = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // null is the failure signal that onPostExecute checks.
            filename = null;
        }
        return filename;
    }

    @Override
    protected void onPostExecute(String filename) {
        super.onPostExecute(filename);
        if (filename != null) {
            // 取得相应尺寸的bitmap对象

            Bitmap imagebitmap = ImageUtil.scaleBitmap(filename, 500, 500);

            imageView.setImageBitmap(imagebitmap);

            //当加载完图片后，保存信息到数据库
            SQLiteDatabase db = MyApplication.getDatabase();
            // Reads every row and compares SongId in Java. The UPDATE runs once for each row that
            // matches.
            Cursor cursorapp = db.rawQuery("select * from downloadmusic",null);
            while (cursorapp.moveToNext()){
                String songid = cursorapp.getString(cursorapp.getColumnIndex("SongId"));
                if (songid.equals(songId)){
                    String update_photo = "update downloadmusic set PhotoLocalPath = ? where SongId = ?";
                    //将封面图片路径保存到该音乐信息表对应的音乐id中
                    db.execSQL(update_photo, new Object[]{this.filename, songId});
                }
            }
        }
    }
}
