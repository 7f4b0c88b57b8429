/*
 * Lists downloaded songs from the downloadmusic table and lets the user play or delete one.
 * getData walks every row. It keeps finished downloads whose file still exists as MusicMedia
 * entries, and deletes rows that repeat the previous row's file path or point to a missing file.
 * Tapping a row opens a dialog. Play passes the whole list and the position to the service from
 * AlphaActivity; delete removes the file and the list entry and refreshes ShowDownloadedAdapter.
 * The database row of a deleted file is removed on a later getData, once its file is gone.
 */
package com.evnovex.demo.changpiandian.fragment;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.activity.AlphaActivity;
import com.evnovex.demo.changpiandian.application.MyApplication;
import com.evnovex.demo.changpiandian.download.ShowDownloadedAdapter;
import com.evnovex.demo.changpiandian.model.MusicMedia;
import com.evnovex.demo.changpiandian.permission.Permission;
import com.evnovex.demo.changpiandian.service.MusicService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 完成了已下载的音乐显示和播放
 */

public class DownloadedFragment extends Fragment {
    protected ListView lv_downloaded;
    private List<MusicMedia> list;
    ShowDownloadedAdapter adapter;
    /**
     * Stays null until a song is first played. playDownloadMusic fills it.
     */
    private MusicService service=null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_downloaded, null);
        initView(view);
        getData();
        // The adapter holds the same list object, so list.remove followed by notifyDataSetChanged
        // removes the row on screen.
        adapter = new ShowDownloadedAdapter(getActivity(), list);
        lv_downloaded.setAdapter(adapter);

        lv_downloaded.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                final int selectPosition = position;
//                这个应该弹出一个   对话框（弹出选择   删除/播放的）
                final AppCompatDialog dialog = new AppCompatDialog(getActivity(), R.style.Duihuakuang);
                View dialogView = View.inflate(getActivity(), R.layout.select_way, null);
                final TextView topen = (TextView) dialogView.findViewById(R.id.Topen);
                final TextView tdelete = (TextView) dialogView.findViewById(R.id.Tdelete);

                topen.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        // Plays the tapped song, then closes the dialog.
                        playDownloadMusic(selectPosition);
                        dialog.cancel();

                    }
                });
                tdelete.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
//                        删除之前首先判断sd卡的权限
                        File file=new File(list.get(position).getFilePath());
                        Permission.checkchucunpermission(getActivity());
                        // The result of delete is not checked. The list entry is removed either
                        // way, and the database row stays until getData next runs.
                        file.delete();
                        list.remove(selectPosition);
//                        刷新adapter
                        adapter.notifyDataSetChanged();
                        dialog.cancel();
                    }
                });
                // A touch outside the dialog closes it without any action.
                dialog.setCanceledOnTouchOutside(true);
                dialog.setContentView(dialogView);
                dialog.show();
            }
        });
        return view;
    }

    private void initView(View view) {
        lv_downloaded = (ListView) view.findViewById(R.id.downloaded_lv);
    }

    private void getData() {
        SQLiteDatabase database = MyApplication.getDatabase();
        // Reads every row, and list is replaced by a new list on each call.
        Cursor cursor = database.rawQuery("select * from downloadmusic", null);
        list = new ArrayList<>();
        // Holds the previous row's file path and starts empty, so only adjacent duplicates are
        // caught. For rows A, A, B the second A is deleted; for rows A, B, A none are.
        String like = "";
        while (cursor.moveToNext()) {
            String songid = cursor.getString(cursor.getColumnIndex("SongId"));
            String songname = cursor.getString(cursor.getColumnIndex("SongName"));
            String downloeded = cursor.getString(cursor.getColumnIndex("Downloaded"));
            String singerName = cursor.getString(cursor.getColumnIndex("SingerName"));
            String filePath = cursor.getString(cursor.getColumnIndex("FilePath"));
            String statu = cursor.getString(cursor.getColumnIndex("DownloadStatu"));
            cursor.getString(cursor.getColumnIndex("SingerName"));
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            if (!statu.equals("1")) continue; // 下载中的行 FilePath 为 "null"，留给 DownloadingFragment
            //            不明白此处的文件真么会有两个歌曲信息
            if (like.equals(filePath)) {
//                如果两次收取的到歌曲信息相同就删除
                database.execSQL("delete from downloadmusic where _id =" + "'" + id + "'");
            } else {
                like = filePath;
                Log.i("JAY", "getData: adapter:" + cursor.getColumnIndex("SingerName"));

//                删除数据库，同时判断电话内存的权限
                File file = new File(filePath);
                Permission.checkchucunpermission(getActivity());

                if (!file.exists()) {
                    // Every row with this path is removed, and the song is not shown.
                    database.execSQL("delete from downloadmusic where FilePath = ?", new Object[]{filePath});
                } else {
                    // statu is always "1" here, because other rows were skipped earlier in the
                    // loop.
                    if (statu.equals("1")) {

                        MusicMedia musicMedia = new MusicMedia();
                        musicMedia.setSongId(songid);
                        musicMedia.setSongName(songname);
                        musicMedia.setDownloaded(downloeded);
                        musicMedia.setSingerName(singerName);
                        musicMedia.setFilePath(filePath);
                        list.add(musicMedia);
                        Log.i("TAG", "getData: " + list.size());
                    }

                }
            }

        }
        // Closed after the loop. The cursor is not reused.
        cursor.close();
    }
//播放下载过得音乐

    private void playDownloadMusic(int position) {
//        获取到service
        service=AlphaActivity.getService();
//    把列表传递给service
        try {
            // Any exception from putMusicMediaList is caught and ignored, and playMusic is called
            // either way.
            service.putMusicMediaList(list, position);
        } catch (Exception e) {
//        service 异常
        }
        service.playMusic();

    }

}
