/*
 * Uploads an album's or a song's files to Bmob file storage in one batch, then registers the
 * returned file URLs with the app's server through a Retrofit call. onCreate initializes the Bmob
 * SDK, and clients then bind to get an UploadBinder. Each upload method starts a batch whose
 * listener checks the URL count, reads the stored user number from the "data_user" preferences and
 * enqueues the save request. Server replies are reported to the user through toasts, while Bmob
 * batch errors go only to the log. The binder can also delete a stored file by its URL.
 */
package com.evnovex.demo.changpiandian.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobConfig;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;
import cn.bmob.v3.listener.UploadBatchListener;

import com.evnovex.demo.changpiandian.interfaces.SukaMusic;
import com.evnovex.demo.changpiandian.model.GetReturnInfo;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.evnovex.demo.changpiandian.util.RetrofitUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadService extends Service {
    private BmobFile bmobFile;
    private String downloadUrl;
    private String uploadurl;
    /**
     * Log tag used by the batch upload callbacks; deleteFile logs under "SAVE" instead.
     */
    private String UPLOADPATH="UPLOAD";
    private SharedPreferences preferences;
    private String userNum;
    private String[] filePaths;
    @Override
    public void onCreate() {
        super.onCreate();
        // Bmob must be initialized before any upload or delete, and onCreate runs before onBind,
        // so no binder call can reach Bmob uninitialized.
        BmobConfig config =new BmobConfig.Builder(this)
                .setApplicationId("YOUR_BMOB_APPLICATION_ID")////设置appkey
                .setConnectTimeout(30)////请求超时时间（单位为秒）
                .setUploadBlockSize(1024*1024)////文件分片上传时每片的大小（单位字节）
                .setFileExpiration(2500)////文件的过期时间(单位为秒)
                .build();
        Bmob.initialize(config);



    }

    @Override
    public IBinder onBind(Intent intent) {

        // A fresh binder is returned per bind; it holds no state of its own, so every instance
        // works on the same service fields.
        return new UploadBinder();
    }

    /**
     * An inner class, so toasts and preference lookups use the enclosing service as their Context.
     */
    public  class UploadBinder extends Binder{
        /**
         *
         * @param filePaths 歌曲 插图路径
         * @param albumname
         * @param albuminfo
         * @param songname
         * @param companyname
         */
        public  void uploadFiles(String[] filePaths, final String albumname, final String albuminfo, final String songname, final String companyname){
            // The parameter, not the field of the same name, is what gets uploaded; it must be
            // non-null because its length is read first.
            Log.i(UPLOADPATH, "onSuccess: 传进来的大小"+filePaths.length);
            // The upload is asynchronous; this method returns at once and results arrive through
            // the listener.
            Bmob.uploadBatch(filePaths, new UploadBatchListener() {
                @Override
                public void onSuccess(List<BmobFile> files, List<String> urls) {
                    Log.i(UPLOADPATH, "onSuccess: files大小"+files.size());
                    Log.i(UPLOADPATH, "onSuccess: urls大小"+urls.size());
                    //1、files-上传完成后的BmobFile集合，是为了方便大家对其上传后的数据进行操作，例如你可以将该文件保存到表中
                    //2、urls-上传文件的完整url地址
                    if(urls.size()==3){//如果数量相等，则代表文件全部上传完成
                        // The save request is sent only when exactly three URLs came back, so
                        // uploadFiles expects three paths; any other count ends here with no
                        // server call.
                        RetrofitUtil retrofitUtil = new RetrofitUtil();
                        SukaMusic sukaMusic = retrofitUtil.getSukaMusic(NetUrl.upload_album_url);
                        // The user number is read when the upload finishes, not when it started; a
                        // missing key gives null, which is passed to saveAlbum unchanged.
                        preferences = getSharedPreferences("data_user", Context.MODE_PRIVATE);
                        userNum = preferences.getString("UserNum", null);
                        // URL index 2 goes after albumname, 0 after companyname and 1 just before
                        // songname. Reordering filePaths or these indices changes which file fills
                        // which field.
                        Call<GetReturnInfo> call = sukaMusic.saveAlbum(userNum,albuminfo, albumname, urls.get(2), companyname, urls.get(0), urls.get(1), songname);
                        // Retrofit on Android delivers these callbacks on the main thread, which
                        // is what lets them show toasts.
                        call.enqueue(new Callback<GetReturnInfo>() {
                            @Override
                            public void onResponse(Call<GetReturnInfo> call, Response<GetReturnInfo> response) {
                                // Retrofit calls onResponse for any HTTP reply: the success message
                                // appears only when the server's error code equals "OK".
                                if(response.body()!=null&&response.body().getErrorcode().equals("OK")){
                                    Toast.makeText(UploadService.this, "作品上传成功，请等待审核", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<GetReturnInfo> call, Throwable t) {
                                // Network or conversion failures are shown to the user as the
                                // throwable's text.
                                Toast.makeText(UploadService.this, ""+t.toString(), Toast.LENGTH_SHORT).show();

                            }
                        });

                    }
                }

                @Override
                public void onError(int code, String description) {
                    //批量上传出错
                    Log.i(UPLOADPATH, "onError: 错误码："+code+"错误描述:"+description);
                }

                @Override
                public void onProgress(int curIndex, int curPercent, int total, int totalPercent) {

                }
            });
        }

        /**
         * Same flow as uploadFiles with exactly two URLs required: urls.get(1) follows the user
         * number and urls.get(0) follows albumId, so the order of filepaths decides which file
         * fills which field.
         */
        public  void uploadSong(String[] filepaths, final String albumId, final String songname, final String songinfo){
            Bmob.uploadBatch(filepaths, new UploadBatchListener() {
                @Override
                public void onSuccess(List<BmobFile> files, List<String> urls) {

                    if(urls.size()==2){//如果数量相等，则代表文件全部上传完成
                        RetrofitUtil retrofitUtil = new RetrofitUtil();
                        SukaMusic sukaMusic = retrofitUtil.getSukaMusic(NetUrl.upload_song_url);
                        SharedPreferences preferences = getSharedPreferences("data_user", Context.MODE_PRIVATE);
                        userNum = preferences.getString("UserNum", null);
                        Call<GetReturnInfo> call = sukaMusic.saveSong(userNum,urls.get(1), albumId,urls.get(0),songname,songinfo);
                        call.enqueue(new Callback<GetReturnInfo>() {
                            @Override
                            public void onResponse(Call<GetReturnInfo> call, Response<GetReturnInfo> response) {
                                if(response.body()!=null&&response.body().getErrorcode().equals("OK")){
                                    Toast.makeText(UploadService.this, "作品上传成功，请等待审核", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<GetReturnInfo> call, Throwable t) {
                                Toast.makeText(UploadService.this, ""+t.toString(), Toast.LENGTH_SHORT).show();

                            }
                        });

                    }
                }

                @Override
                public void onError(int code, String description) {
                    //批量上传出错
                    Log.i(UPLOADPATH, "onError: 错误码："+code+"错误描述:"+description);
                }

                @Override
                public void onProgress(int curIndex, int curPercent, int total, int totalPercent) {

                }
            });
        }
        /**
         * Deletes a stored Bmob file by its URL; the call returns before the delete completes, and
         * the outcome is only logged.
         */
        public void deleteFile(String headPortrait){
            BmobFile bmobFile = new BmobFile();
            bmobFile.setUrl(headPortrait);
            bmobFile.delete(new UpdateListener() {

                @Override
                public void done(BmobException e) {
                    if(e==null){
                        Log.i("SAVE","文件删除成功");
                    }else{
                        Log.i("SAVE","文件删除失败"+e.getErrorCode()+","+e.getMessage());
                    }
                }
            });
        }

    }
}
