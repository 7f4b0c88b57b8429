/*
 * Lists the songs in the downloadmusic table whose DownloadStatu is "0" and lets the user resume
 * or cancel each one. getData fills list from the database, ShowDowningAdapter draws the rows, and
 * a row tap calls downloadfile, whose listener writes progress and completion back to the same
 * table. On completion the listener posts UPDATE_DOWNLOADING to MusicHandler, which broadcasts
 * ACTION_UPDATE_DOWNLOADING through the local broadcast manager. LocalReceiver catches that
 * broadcast and updatePage reloads list from the database. The receiver is registered in
 * onCreateView and unregistered in onDestroy.
 */
package com.evnovex.demo.changpiandian.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.application.MyApplication;
import com.evnovex.demo.changpiandian.download.DownloadService;
import com.evnovex.demo.changpiandian.download.Downloading;

import java.util.ArrayList;
import java.util.List;

public class DownloadingFragment extends Fragment {

    protected ListView lv_download;
    protected ListView showList;
    private ShowDowningAdapter adapter;
    /**
     * The rows still downloading; every getData call replaces it with a new ArrayList, and the
     * adapter keeps the old list until setData hands it the new one.
     */
    private List<Downloading> list;
    /**
     * Set from the tapped row before downloadfile reads them (getData also writes them).
     */
    private String songid;
    private String songname;
    /**
     * getData overwrites this with each row's DownloadUrl, so after a load it holds the last row's
     * value; downloadfile takes its URL as a parameter instead.
     */
    private String downloadUrl;//下载地址
    private SQLiteDatabase db;
    private LocalBroadcastManager manager;
    protected  LocalReceiver localReceiver;
    private IntentFilter intentFilter;
    /**
     * One string serves both the sender in updateCurrentDownload and the filter built in
     * registerLocalReceiver, so the two always match.
     */
    public static final String ACTION_UPDATE_DOWNLOADING = "com.example.UPDATE_DOWNLOADING";
    private MyApplication application;
    /**
     * Message code that MusicHandler turns into the ACTION_UPDATE_DOWNLOADING broadcast.
     */
    private static final int UPDATE_DOWNLOADING = 1;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * queued messages are handled on that thread.
     */
    private Handler musicHandler = new MusicHandler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_downloading, null);
        initView(view);
        // getData runs before the adapter is built, so list is already non-null when it is passed
        // to ShowDowningAdapter.
        getData();
        db = MyApplication.getDatabase();
        manager = MyApplication.getManager();
        // setup is called before the click handler and the adapter use FileDownloader.getImpl.
        FileDownloader.setup(getActivity());
        adapter = new ShowDowningAdapter(getActivity(),list);
        showList.setAdapter(adapter);
        showList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row starts downloading only while the downloader service reports that it is
                // not connected; otherwise the tap does nothing.
                boolean serviceConnected = FileDownloader.getImpl().isServiceConnected();
                if (serviceConnected==false){
                    songid = list.get(position).getSongid();
                    songname = list.get(position).getSongname();
                    downloadfile(list.get(position).getDownloadurl());
                    // setStatu changes only the tapped row's label; the next getView for this
                    // position sets the text again from the service state.
                    adapter.setStatu(view);
                }
            }
        });
        registerLocalReceiver();
        return view;
    }

    private void initView(View view) {
        showList = (ListView) view.findViewById(R.id.lv_show);
    }

    /**
     * setForceReDownload(true) starts the file from zero into sdcard/sukamusic/<songname>.mp3,
     * with up to 3 automatic retries. Every database write here is keyed by the songid it starts with.
     */
    private void  downloadfile(String downloadurl){//下载文件
        Toast.makeText(getActivity(),"继续下载",Toast.LENGTH_SHORT).show();
        // Copying the field into a final local keeps each listener tied to the song it started
        // with, even if a later tap changes the field.
        final String songid = this.songid;
        // The same string goes to setPath and later into FilePath, so the stored path always
        // matches where the file was written.
        final String filepath="sdcard/sukamusic/"+songname+".mp3";
        final FileDownloadListener downloadListener = new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Each progress callback overwrites both columns with string values, e.g. 524288
                // of 4194304 bytes become "524288" and "4194304"; getData reads Downloaded back
                // into the row.
                String sql="update downloadmusic set Downloaded = ?, AllSize = ? where SongId = ?";
                db.execSQL(sql, new Object[]{String.valueOf(soFarBytes), String.valueOf(totalBytes), songid});
            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {

            }

            @Override
            protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // FilePath is stored before DownloadStatu becomes '1', so the path is in place by
                // the time the row leaves the unfinished set.
                String sql_filepath="update downloadmusic set FilePath = ? where SongId = ?";
                db.execSQL(sql_filepath, new Object[]{filepath, songid});
                // Status '1' is what removes the song from the screen, because getData keeps only
                // rows with status "0".
                String updatesql="update downloadmusic set DownloadStatu = '1'" +
                        " where songid = ?";
                db.execSQL(updatesql, new Object[]{songid});// 这个完整下载完成后可以正确更新下载状态
                // The refresh goes through MusicHandler rather than broadcasting directly from the
                // listener, so it runs on the handler's thread.
                sendMessage(UPDATE_DOWNLOADING);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {

            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }
        };

       FileDownloader.getImpl().create(downloadurl).setPath(filepath).setForceReDownload(true).setAutoRetryTimes(3).setListener(downloadListener).start();
    }
    /**
     * Wraps what in a new Message and queues it on musicHandler; MusicHandler acts only on
     * UPDATE_DOWNLOADING and ignores any other code.
     */
    public void sendMessage(int what){
        Message message=new Message();
        message.what=what;
        musicHandler.sendMessage(message);
    }
    /**
     * Uses the manager from MyApplication, the same one registerLocalReceiver registers with, so
     * this fragment's LocalReceiver gets the broadcast.
     */
    private void updateCurrentDownload(){
        Intent intent=new Intent();
        intent.setAction(ACTION_UPDATE_DOWNLOADING);
        manager.sendBroadcast(intent);
    }

    class MusicHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what){
                case UPDATE_DOWNLOADING:
                    updateCurrentDownload();
                    break;
            }
        }
    }

    /**
     * list_dl starts as the fragment's list and is swapped by setData on each refresh; the
     * row-view fields are overwritten by every getView call.
     */
    class ShowDowningAdapter extends BaseAdapter {
        protected TextView songname;
        protected ImageView pause;
        private Context context;
        private DownloadService.DownloadBinder downloadBinder;
        private List<Downloading> list_dl;
        private TextView tv_downloading;

        public ShowDowningAdapter(Context context, List<Downloading> list_dl) {
            this.context = context;
            this.list_dl = list_dl;
        }

        /**
         * Only swaps the reference; the caller must then call notifyDataSetChanged, as updatePage
         * does.
         */
        public void setData(List<Downloading> newlist_dl){
            this.list_dl=newlist_dl;
        }
        @Override
        public int getCount() {
            return list_dl.size();
        }

        @Override
        public Object getItem(int position) {
            return list_dl.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setStatu(View row){
            ((TextView) row.findViewById(R.id.downloading)).setText("下载中");
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so the view fields
            // always point at this row when its labels and listener are set.
            View view = LayoutInflater.from(context).inflate(R.layout.item_download, null);
            initView(view);
            songname.setText(list_dl.get(position).getSongname());
            FileDownloader.setup(context);
            final int taskid=list_dl.get(position).getTaskid();
            list_dl.get(position).getDownloadurl();
            // The label follows the downloader's service connection, not this row's DownloadStatu
            // or progress.
            boolean serviceConnected = FileDownloader.getImpl().isServiceConnected();
            if (serviceConnected==false){
                tv_downloading.setText("已暂停，点击继续下载");
            }else{
                tv_downloading.setText("下载中");
            }
            //            暂停这个下载
            pause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is read before the removal, because after remove(position) that index
                    // holds the next song.
                    String delsongid = list_dl.get(position).getSongid();
                    list_dl.remove(position);
                    // Pauses by the TaskId read from the database, then deletes the row by SongId
                    // so that a later getData no longer lists it.
                    FileDownloader.getImpl().pause(taskid);
                    notifyDataSetChanged();
                    String del_sql="delete from downloadmusic where SongId = ?";
                    db.execSQL(del_sql, new Object[]{delsongid});
                }
            });
            return view;
        }

        private void initView(View view) {
            songname = (TextView) view.findViewById(R.id.songname_dl);
            pause = (ImageView) view.findViewById(R.id.cancel_task);
            tv_downloading = (TextView) view.findViewById(R.id.downloading);
        }

    }

    /**
     * Reads every downloadmusic row in cursor order and keeps those with DownloadStatu "0",
     * copying id, name, Downloaded, DownloadUrl and TaskId into Downloading objects.
     */
    private void getData() {
        SQLiteDatabase database = MyApplication.getDatabase();
        Cursor cursor = database.rawQuery("select * from downloadmusic", null);
        list = new ArrayList<>();
        while (cursor.moveToNext()) {
            songid = cursor.getString(cursor.getColumnIndex("SongId"));
            songname = cursor.getString(cursor.getColumnIndex("SongName"));
            String downloeded = cursor.getString(cursor.getColumnIndex("Downloaded"));
            String statu = cursor.getString(cursor.getColumnIndex("DownloadStatu"));
            cursor.getString(cursor.getColumnIndex("MediumSongUrl"));
            cursor.getString(cursor.getColumnIndex("SongUrl"));
            cursor.getString(cursor.getColumnIndex("HighSongUrl"));
            downloadUrl= cursor.getString(cursor.getColumnIndex("DownloadUrl"));
            int taskId = cursor.getInt(cursor.getColumnIndex("TaskId"));
            // Rows set to '1' by completed() are skipped here.
            if (statu.equals("0")){//筛选出来，目前还没下载完成的歌曲
                Downloading downloading = new Downloading();
                downloading.setSongid(songid);
                downloading.setSongname(songname);
                downloading.setDownloaded(downloeded);
                downloading.setDownloadurl(downloadUrl);
                downloading.setTaskid(taskId);
                list.add(downloading);
                Log.i("TAG", "getData: " + list.size());
            }
        }
        cursor.close();
    }

    /**
     * localReceiver is kept in a field because onDestroy needs the same instance to unregister it.
     */
    private void registerLocalReceiver(){
        intentFilter=new IntentFilter();
        intentFilter.addAction(ACTION_UPDATE_DOWNLOADING);
        localReceiver=new LocalReceiver();
        MyApplication.getManager().registerReceiver(localReceiver,intentFilter);
    }

    /**
     * Rebuilds list from the database and hands the new list to the adapter, so a completed or
     * deleted download disappears from the screen.
     */
    private void updatePage(){
        Log.i("TAG", "updatePage: 更新了视图");
        getData();
        adapter.setData(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy keeps the receiver alive as long as the fragment instance,
        // across view rebuilds.
        MyApplication.getManager().unregisterReceiver(localReceiver);
    }

    /**
     * Handles only ACTION_UPDATE_DOWNLOADING, the one action in its filter.
     */
    class LocalReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action){
                case ACTION_UPDATE_DOWNLOADING:
                    updatePage();
                    break;
            }
        }
    }
}
