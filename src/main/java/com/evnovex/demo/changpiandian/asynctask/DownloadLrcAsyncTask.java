/*
 * Downloads a lyric file and loads it into a LyricView. The first execute argument is the URL, and
 * the file goes into sdcard/sukamusic under the URL's last path segment. Unlike the cover task,
 * the LrcLocalPath update for the matching SongId runs on the worker thread, and only after a
 * successful response. onPostExecute then gives the returned path to the lyric view.
 */
package com.evnovex.demo.changpiandian.asynctask;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import cn.bmob.v3.Bmob;

import com.evnovex.demo.changpiandian.application.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import me.zhengken.lyricview.LyricView;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadLrcAsyncTask extends AsyncTask<String,Void,String>{
    private LyricView lyricView;
    private String filename;
    private FileOutputStream fos;

    private String songId;

    public DownloadLrcAsyncTask(LyricView lyricView,String songId) {
        this.lyricView = lyricView;
        this.songId = songId;
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            Log.i("TAG", "doInBackground: "+strings[0]);
            //下载网址
            String downloadurl = strings[0];
           // The naming matches the cover task: a URL ending in "/lrc/x.lrc" gives
           // "sdcard/sukamusic/x.lrc".
           filename = "sdcard/sukamusic"+downloadurl.substring(downloadurl.lastIndexOf("/"));
            OkHttpClient okHttpClient = new OkHttpClient();

            Request request = new Request.Builder().url(downloadurl).build();
            Response response =  okHttpClient.newCall(request).execute();
            if (response.isSuccessful()){
                Log.i("TAG", "doInBackground: 不为空");
                fos = new FileOutputStream(filename);
                Log.i("TAG", "doInBackground: 到这里是可以的");
                InputStream is = response.body().byteStream();
                byte[] b = new byte[1024];
                int len,total = 0;
                while ((len = is.read(b))!=-1){
                    total+=len;
                    fos.write(b,0,len);
                    fos.flush();
                }
                response.body().close();
                // The database is written here on the background thread, after the body has been
                // fully copied and closed.
                SQLiteDatabase db = MyApplication.getDatabase();
                Cursor cursorapp = db.rawQuery("select * from downloadmusic",null);
                // Every row is scanned, and each row whose SongId equals songId gets the new path.
                while (cursorapp.moveToNext()){
                    String songid = cursorapp.getString(cursorapp.getColumnIndex("SongId"));
                    if (songid.equals(songId)){
                        String update_photo = "update downloadmusic set LrcLocalPath = ? where SongId = ?";
                        //将歌词文件路径保存到该音乐信息表对应的音乐id中
                        db.execSQL(update_photo, new Object[]{filename, songId});
                    }
                }
            }else{
                Log.i("TAG", "doInBackground: 为空");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // filename was set before the request ran, so it is non-null even when the status check or
        // the copy failed.
        return filename;
    }

    @Override
    protected void onPostExecute(String filename) {
        super.onPostExecute(filename);
        try {
            // Any exception while opening or parsing the file is caught, and the toast is shown
            // through Bmob's application context instead of a stored one.
            lyricView.setLyricFile(new File(filename));
        } catch (Exception e) {
            Toast.makeText(Bmob.getApplicationContext(),"歌词载入错误",Toast.LENGTH_SHORT).show();
        }



    }
}
