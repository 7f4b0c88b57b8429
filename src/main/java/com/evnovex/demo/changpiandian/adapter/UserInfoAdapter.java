/*
 * Shows a singer's songs in a RecyclerView and handles play, open-detail and download taps for
 * each row. Each bind rebuilds the static musicMediaList from songlist, and the static holders
 * list keeps every holder in creation order; the static refrash and setPlayState read both to
 * update play icons and start playback through AlphaActivity's MusicService. A download either
 * goes to PayManager for a paid song or runs a FileDownloader task. That task writes its progress
 * into the downloadmusic table, and later binds read that table to show the row as downloaded.
 */
package com.evnovex.demo.changpiandian.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.activity.AlphaActivity;
import com.evnovex.demo.changpiandian.activity.PlayDetail;
import com.evnovex.demo.changpiandian.allpay.PayManager;
import com.evnovex.demo.changpiandian.application.MyApplication;
import com.evnovex.demo.changpiandian.dialog.DialogManager;
import com.evnovex.demo.changpiandian.download.DownloadService;
import com.evnovex.demo.changpiandian.listener.playLister;
import com.evnovex.demo.changpiandian.model.MusicMedia;
import com.evnovex.demo.changpiandian.model.SingerInfo;
import com.evnovex.demo.changpiandian.service.MusicService;
import com.evnovex.demo.changpiandian.util.ConnectUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UserInfoAdapter extends RecyclerView.Adapter<UserInfoAdapter.UserInfoViewHolder> {
    /**
     * The msg.what value that mHandler forwards to PayManager.payResult; the pay dialog opened in
     * download receives mHandler for this reply.
     */
    private static final int SDK_PAY_FLAG = 1;
    private List<SingerInfo.DataBean.SongMAplistBean> songlist = new ArrayList<>();
    private List<SingerInfo.DataBean.AlbumMAplistBean> albumlist = new ArrayList<>();
    private List<SingerInfo.DataBean> list = new ArrayList<>();
    protected MusicService service;
    protected DownloadService.DownloadBinder binder;
    private SharedPreferences preferences;
    private Context context;
    private List<String> singerinfo;
    private SQLiteDatabase db;
    private String songId;
    /**
     * Static, so it is shared by every instance and by the static setPlayState. It is rebuilt from
     * the whole songlist on each bind and indexed by adapter position in download, downloadfile
     * and setPlayState.
     */
    private static List<MusicMedia> musicMediaList;
    /**
     * Holds the position of the last download request.
     */
    private int POSITION;
    private int page;
    private String TAG = "USER";
    /**
     * Static and shared across instances: the constructor empties it, and onCreateViewHolder
     * appends each new holder, so its order is creation order and not adapter position. refrash,
     * setPlayState and the play listener all read it.
     */
    private static ArrayList<UserInfoViewHolder> holders = new ArrayList<>();

    /**
     * songlist sets the row count; singerinfo must hold the singer id at index 0 and the name at
     * index 1 for getMusicMediaList.
     */
    public UserInfoAdapter(Context context,List<SingerInfo.DataBean.SongMAplistBean> songlist, List<String> singerinfo) {
        this.context = context;
        this.songlist = songlist;
        this.singerinfo = singerinfo;
        service = AlphaActivity.getService();
        holders.clear();
    }

    @Override
    public UserInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_songoralbum, null, false);
        preferences =context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        final UserInfoViewHolder holder = new UserInfoViewHolder(view);
        service = AlphaActivity.getService();
        db=MyApplication.getDatabase();
        FileDownloader.setup(context);
        holders.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(final UserInfoViewHolder holder, final int position) {
        // Rebuilt on every bind so the static list matches the current songlist before any click
        // handler or setPlayState indexes it by position.
        musicMediaList = getMusicMediaList(songlist);
        final SingerInfo.DataBean.SongMAplistBean songMAplistBean = songlist.get(position);
        Glide.with(context).load(songMAplistBean.getCoverPhotoUrl()).placeholder(R.mipmap.ic_launcher).into(holder.photo_img);
        holder.worknname.setText(songMAplistBean.getSongName());
        holder.username.setText(songMAplistBean.getUserName());
        holder.workinfo.setText(songMAplistBean.getSongIntroduction());

        //正在播放的歌曲显示暂停图标
        if(AlphaActivity.getService()!=null&&AlphaActivity.getService().getMediaPlayer()!=null&&AlphaActivity.getService().getMediaPlayer().isPlaying()&&AlphaActivity.getService().getMusicInfo().getSongName().equals(holder.worknname.getText())){
            holder.playnow.setImageDrawable(ContextCompat.getDrawable(MusicService.getActivity(), R.mipmap.pause));
        }else {
            // Holders are reused, so the play icon is reset here; otherwise a recycled row could
            // keep the pause icon of the song it showed before.
            holder.playnow.setImageResource(R.mipmap.play);
        }
        holder.singerSongInfo.setOnClickListener(new View.OnClickListener() {//点击上半部某一项进入播放详情界面
            @Override
            public void onClick(View view) {
                // Tapping the song area either resumes the song that is already loaded or loads
                // this list at this position and plays it; both paths then open PlayDetail.
                MusicService service = AlphaActivity.getService();
                // Any exception here, including a null player, is swallowed and the click does
                // nothing.
                try {
                    if (service != null) {
                        // Songs are matched by displayed name, so two songs with the same name
                        // count as the loaded one.
                        if (AlphaActivity.getService().getMusicInfo() != null && holder.worknname.getText().toString().equals(AlphaActivity.getService().getMusicInfo().getSongName())) {
                            UserInfoAdapter.this.service.getMediaPlayer().start();
                            MusicService.getActivity().startActivity(new Intent(MusicService.getActivity(), PlayDetail.class));
                        } else {
                                // The list must be put before playMusic so the service plays the
                                // entry at this position.
                                AlphaActivity.getService().putMusicMediaList(musicMediaList, position);
                                AlphaActivity.getService().playMusic();
                                Intent intent = new Intent(context, PlayDetail.class);
                                context.startActivity(intent);
                            }
                        }
                } catch (Exception e) {

                }

            }
        });

        //检查是否已下载
        songId=songMAplistBean.getSongId();
        // Scans every downloaded row. The download icon is disabled only when a row has this
        // SongId and DownloadStatu "1", which is set in completed(); a reused row starts enabled.
        holder.buynow.setEnabled(true);
        holder.buynow.setImageResource(android.R.drawable.ic_menu_save);
        // Reads the whole table on each bind, so the cost grows with the number of download rows;
        // a matching row with status "1" disables the button.
        Cursor cursor=db.rawQuery("select * from downloadmusic",null);
        while (cursor.moveToNext()){
            String csongid=cursor.getString(cursor.getColumnIndex("SongId"));
            if (cursor.getString(cursor.getColumnIndex("DownloadStatu")).equals("1")&&csongid.equals(songId)){
                holder.buynow.setEnabled(false);
                holder.buynow.setImageResource(R.mipmap.download_ok);
            }
        }
        cursor.close();

        //播放按钮实现
        holder.playnow.setOnClickListener(new playLister(null,playLister.USER_INFO_VIEW_HOLDER,position,holders,musicMediaList,null));
        //下载事件
        holder.buynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Skips the cellular prompt if the user once accepted it ("netdownload" true) or if
            // the device is on Wi-Fi.
            SharedPreferences preferences=context.getSharedPreferences("settings", Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = preferences.edit();
            if(preferences.getBoolean("netdownload", false)){
                download(position);
            }else {
                if(ConnectUtils.isWifi(context)){
                    download(position);
                }else {
                    // Not cancelable, so the user must pick yes or no.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("是否使用2G/3G/4G网络下载歌曲");
                    builder.setCancelable(false);
                    builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            download(position);
                            // The choice is saved only after download has been started, and commit
                            // writes it at once, so later taps skip the prompt.
                            editor.putBoolean("netdownload", true);
                            editor.commit();
                            }
                        });
                    builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        }
                        });
                        builder.create();
                        builder.show();
                    }
                }
            }
        });

    }

    /*
    * 下载事件
    * */
    public void download(int currentPosition) {
        // Free songs (buy flag 0, price 0) and songs with any other buy flag download directly.
        // Buy flag 0 with a nonzero price opens the pay dialog instead, and no download starts
        // here.
        POSITION = currentPosition;
        MusicMedia musicMedia = musicMediaList.get(currentPosition);
        String highSongUrl = musicMedia.getHighSongUrl();
        String mediumSongUrl = musicMedia.getMediumSongUrl();
        String buyFlag = musicMedia.getBuyFlag();
        // With no buy flag nothing happens; a non-numeric flag makes parseInt throw
        // NumberFormatException.
        if (buyFlag == null)
            return;
        int buyflag = Integer.parseInt(buyFlag);
        if (buyflag == 0) {
            if (musicMedia.getSongPrice() == 0) {
                // Any "kvalitet_download" value other than "Standard" picks the high-quality URL;
                // "Standard", or no saved value, picks the medium one.
                if (preferences.getString("kvalitet_download", "Standard").equals("Standard")) {
                    downloadfile(mediumSongUrl, currentPosition);
                } else {
                    downloadfile(highSongUrl, currentPosition);
                }
            }else {
                // The price sent to the dialog comes from songlist, while the zero check used the
                // copy in musicMediaList; both come from the same bean.
                PayManager.getInstance().showDialog(MusicService.getActivity(),mHandler,"0",songlist.get(currentPosition).getSongId(),String.valueOf(songlist.get(currentPosition).getSongPrice()));
            }
        } else {
            if (preferences.getString("kvalitet_download", "Standard").equals("Standard")) {
                downloadfile(mediumSongUrl, currentPosition);
            } else {
                downloadfile(highSongUrl, currentPosition);
            }
        }
    }

    /*
    * 下载文件
    * */
    private void downloadfile(String downloadurl,int cuposition) {
        // Copies the song's metadata into finals so the listener callbacks can write it to
        // downloadmusic, then starts a forced re-download with up to 3 automatic retries.
        MusicMedia musicMedia = musicMediaList.get(cuposition);
        String songName=musicMedia.getSongName();
        final String songId=musicMedia.getSongId();
        String songLrc=musicMedia.getSongLrc();
        String albumId=musicMedia.getAlbumId();
        String albumName=musicMedia.getAlbumName();
        String songUrl=musicMedia.getSongUrl();
        String highSongUrl=musicMedia.getHighSongUrl();
        String mediumSongUrl=musicMedia.getMediumSongUrl();
        String coverPhotoUrl=musicMedia.getCoverPhotoUrl();
        String singerName=musicMedia.getSingerName();
        String singerId=musicMedia.getSingerId();
        // The file is named after the song. For a name like "../x", the canonical path leaves
        // sdcard/sukamusic, so isInsideFolder returns false and the method returns before any hint
        // or download.
        final String filepath="sdcard/sukamusic/"+songName+".mp3";
        if (!isInsideFolder("sdcard/sukamusic", filepath)) {
            return;
        }
        DialogManager.getInstance(MusicService.getActivity()).showHint("歌曲正在下载中...");
        final String finalDownloadurl = downloadurl;
        FileDownloader.getImpl()
                .create(downloadurl)
                .setPath(filepath)
                .setForceReDownload(true)
                .setAutoRetryTimes(3)
                .setListener(new FileDownloadListener() {

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Inserts a new row per download with status '0' and the text "null" in
                        // FilePath, LrcLocalPath, Downloaded, Allsize and PhotoLocalPath; progress
                        // and completed fill the real values later.
                        String sqlfirst="insert into downloadmusic(SongId,CoverPhotoUrl,SongLrc,MediumSongUrl,AlbumId,AlbumName,SongUrl,HighSongUrl,SongName,FilePath,LrcLocalPath,Downloaded,Allsize,Downloadstatu,PhotoLocalPath,SingerName,SingerId,DownloadUrl,TaskId) " +
                                "values(?,?,?,?,?,?,?,?,?,?,?,?,?,'0',?,?,?,?,?)";
                        // String.valueOf on a null String gives the text "null", so missing
                        // metadata is stored as that text instead of SQL NULL.
                        db.execSQL(sqlfirst, new Object[]{String.valueOf(songId), String.valueOf(coverPhotoUrl), String.valueOf(songLrc), String.valueOf(mediumSongUrl), String.valueOf(albumId), String.valueOf(albumName), String.valueOf(songUrl), String.valueOf(highSongUrl), String.valueOf(songName), "null", "null", "null", "null", "null", String.valueOf(singerName), String.valueOf(singerId), String.valueOf(finalDownloadurl), String.valueOf(task.getId())});
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Called repeatedly while bytes arrive and updates every row with this
                        // SongId, so a song inserted twice has both rows updated.
                        String sql="update downloadmusic set Downloaded = ?, AllSize = ? where SongId = ?";
                        db.execSQL(sql, new Object[]{String.valueOf(soFarBytes), String.valueOf(totalBytes), String.valueOf(songId)});
                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {
                    }

                    @Override
                    protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // FilePath is set first and DownloadStatu '1' second; the '1' is what
                        // onBindViewHolder looks for to mark the song as downloaded.
                        String sql_filepath="update downloadmusic set FilePath = ? where SongId = ?";
                        db.execSQL(sql_filepath, new Object[]{filepath, String.valueOf(songId)});
                        String updatesql="update downloadmusic set DownloadStatu = '1' where songid = ?";
                        db.execSQL(updatesql, new Object[]{String.valueOf(songId)});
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
                }).start();
    }

    /**
     * Appending the separator to the base means a sibling such as "sdcard/sukamusic2/a.mp3" does
     * not match by prefix. Any IOException from resolving the paths is treated as outside.
     */
    private static boolean isInsideFolder(String folder, String path) {
        try {
            String base = new File(folder).getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return songlist.size();
    }



    public class UserInfoViewHolder extends RecyclerView.ViewHolder {
        public ImageView photo_img;
        public TextView worknname;
        public TextView username;
        public TextView workinfo;
        public ImageView playnow;
        public ImageView buynow;
        private RelativeLayout singerSongInfo;
        public UserInfoViewHolder(View itemView) {
            super(itemView);
            photo_img = (ImageView) itemView.findViewById(R.id.photo);
            worknname = (TextView) itemView.findViewById(R.id.detail_workname);
            username = (TextView) itemView.findViewById(R.id.detail_username);
            workinfo = (TextView) itemView.findViewById(R.id.detail_workinfo);
            playnow = (ImageView) itemView.findViewById(R.id.detail_play);
            buynow = (ImageView) itemView.findViewById(R.id.detail_buy);
            singerSongInfo= (RelativeLayout) itemView.findViewById(R.id.SingerSongInfo);
        }
    }

    /**
     * Builds one MusicMedia per bean in the same order, so indexes match adapter positions; an
     * empty input gives an empty list.
     */
    List<MusicMedia> getMusicMediaList(List<SingerInfo.DataBean.SongMAplistBean> mlist) {
        List<MusicMedia> musicMediaList = new ArrayList<>();
        for (int i = 0; i < mlist.size(); i++) {
            MusicMedia musicMedia = new MusicMedia();
            musicMedia.setSongName(mlist.get(i).getSongName());
            musicMedia.setSongId(mlist.get(i).getSongId());
            musicMedia.setAlbumId(mlist.get(i).getAlbumId());
            musicMedia.setAlbumName( mlist.get(i).getAlbumName());
            musicMedia.setSongUrl(mlist.get(i).getSongUrl());
            musicMedia.setHighSongUrl(mlist.get(i).getHighSongUrl());
            musicMedia.setMediumSongUrl(mlist.get(i).getMediumSongUrl());
            musicMedia.setSongLrc(mlist.get(i).getSongLrc());
            musicMedia.setCoverPhotoUrl(mlist.get(i).getCoverPhotoUrl());
            musicMedia.setWhetherToSell(mlist.get(i).getWhetherToSell());
            musicMedia.setBuyFlag(mlist.get(i).getBuyFlag());
            musicMedia.setCollectFlag(mlist.get(i).getCollectFlag());
            musicMedia.setSongPrice(mlist.get(i).getSongPrice());
            musicMedia.setTypesOfMusic(mlist.get(i).getTypesOfMusic());
            // Every entry gets the same singer id and name, taken from singerinfo indexes 0 and 1;
            // with fewer than two entries this throws IndexOutOfBoundsException.
            String singerId = singerinfo.get(0);
            String singerName = singerinfo.get(1);
            musicMedia.setSingerId(singerId);
            musicMedia.setSingerName(singerName);

            musicMediaList.add(musicMedia);
        }
        return musicMediaList;
    }
    /**
     * Repaints the play icon on every created holder. Only the holder whose trimmed title equals
     * the playing song's name gets the pause icon, and when nothing is playing all holders get the
     * play icon.
     */
    public static void refrash(Activity activity){
        if (AlphaActivity.getService() !=null&&(AlphaActivity.getService().getMediaPlayer() !=null & AlphaActivity.getService().getMusicInfo() !=null)){
            for (UserInfoViewHolder holder : holders) {
                if (AlphaActivity.getService().getMediaPlayer().isPlaying()) {
                    if (holder.worknname.getText().toString().trim().equals(AlphaActivity.getService().getMusicInfo().getSongName())) {
                        holder.playnow.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.pause));
                    } else {
                        holder.playnow.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.play));
                    }
                } else {
                    holder.playnow.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.play));
                }
            }
        }
    }
    /**
     * Toggles playback for the holder at this index of holders. If that song is playing it ends up
     * paused. If another song is playing, or the player is idle or missing, this list is loaded at
     * position and played, and the pause icon is shown.
     */
    public static void setPlayState(int position) {
        try {
            if (AlphaActivity.getService() != null) {
                if (AlphaActivity.getService().getMediaPlayer() != null) {
                    if (AlphaActivity.getService().getMediaPlayer().isPlaying()) {
                        // The player is paused before the name check, so in the matching branch
                        // the second pause finds it already paused.
                        AlphaActivity.getService().getMediaPlayer().pause();
                        if (holders.get(position).worknname.getText().toString().trim().equals(AlphaActivity.getService().getMusicInfo().getSongName())) {
                            AlphaActivity.getService().getMediaPlayer().pause();
                        } else {
                            holders.get(position).playnow.setImageDrawable(ContextCompat.getDrawable(MusicService.getActivity(), R.mipmap.pause));
                            AlphaActivity.getService().putMusicMediaList(musicMediaList, position);
                            AlphaActivity.getService().playMusic();
                        }
                    } else {
                        AlphaActivity.getService().putMusicMediaList(musicMediaList, position);
                        AlphaActivity.getService().playMusic();
                        holders.get(position).playnow.setImageDrawable(ContextCompat.getDrawable(MusicService.getActivity(), R.mipmap.pause));
                    }
                } else {
                    // With no player yet, playback needs the list built by a bind; before any bind
                    // it is null and a toast is shown instead.
                    if(musicMediaList!=null){
                        AlphaActivity.getService().putMusicMediaList(musicMediaList, position);
                        AlphaActivity.getService().playMusic();
                        holders.get(position).playnow.setImageDrawable(ContextCompat.getDrawable(MusicService.getActivity(), R.mipmap.pause));
                    }else {
                        Toast.makeText(MusicService.getActivity(),"获取播放列表错误",Toast.LENGTH_SHORT).show();
                    }

                }

            }
        }catch (NullPointerException e){
            // A NullPointerException anywhere above, such as a missing music info or activity,
            // ends the method with no change shown to the user.
            e.toString();
        }
    }

    /**
     * Receives the pay dialog's result messages on the main thread and passes SDK_PAY_FLAG replies
     * to PayManager.payResult; other message codes are ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayManager.getInstance().payResult(msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };

}
