/*
 * Lists the songs stored in the local SQLite table listenrecords and plays the one the user taps.
 * onCreate sets the toolbar title, takes the MusicService from AlphaActivity, and maps every row
 * to a MusicMedia. Each object is added to both list, which MusicListBaseAdapter displays, and
 * mediaList, which is handed to the service on a tap. A tap passes mediaList and the tapped
 * position to the service, starts playback and opens PlayDetail. getList performs the same
 * row-to-MusicMedia mapping into a new list.
 */
package com.evnovex.demo.changpiandian.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.adapter.MusicListBaseAdapter;
import com.evnovex.demo.changpiandian.application.MyApplication;
import com.evnovex.demo.changpiandian.model.MusicMedia;
import com.evnovex.demo.changpiandian.service.MusicService;

import java.util.ArrayList;
import java.util.List;

public class ListenActivity extends BaseActivity {

    /**
     * Bound in initView, which must run before the adapter and click listener are set on it.
     */
    protected ListView lv_show;
    /**
     * 列表中显示的歌曲信息
     */
    private List<MusicMedia> list = new ArrayList<>();

    /**
     * 上面是封装信息的对象，下面是点击item时当前的集合
     */
    private List<MusicMedia> mediaList = new ArrayList<>();
    private MusicListBaseAdapter adapter;
    private MusicService service;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_listen;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("试听记录");
        leftfinish();
        // Taken once in onCreate. The click handler uses this stored reference.
        service = AlphaActivity.getService();
        initView();
        // 数据库
        SQLiteDatabase database = MyApplication.getDatabase();
        // The query has no ORDER BY, so rows arrive in whatever order SQLite returns them. The
        // displayed order and the playback order both follow it.
        Cursor cursorapp = database.rawQuery("select * from listenrecords", null);
        while (cursorapp.moveToNext()) {
            // Each column is looked up by name, so the mapping does not depend on the table's
            // column order.
            String songid = cursorapp.getString(cursorapp
                    .getColumnIndex("SongId"));
            String songname = cursorapp.getString(cursorapp
                    .getColumnIndex("SongName"));
            String singerName = cursorapp.getString(cursorapp
                    .getColumnIndex("SingerName"));
            String coverPhotoUrl = cursorapp.getString(cursorapp
                    .getColumnIndex("CoverPhotoUrl"));

            String songLrc = cursorapp
                    .getString(cursorapp.getColumnIndex("SongLrc"));
            String mediumSongUrl = cursorapp.getString(cursorapp
                    .getColumnIndex("MediumSongUrl"));
            String songUrl = cursorapp.getString(cursorapp
                    .getColumnIndex("SongUrl"));

            String highSongUrl = cursorapp.getString(cursorapp
                    .getColumnIndex("HighSongUrl"));
            String singerId = cursorapp.getString(cursorapp
                    .getColumnIndex("SingerId"));
            String whetherToSell = cursorapp.getString(cursorapp
                    .getColumnIndex("WhetherToSell"));
            String buyFlag = cursorapp.getString(cursorapp
                    .getColumnIndex("BuyFlag"));

            MusicMedia musicMedia = new MusicMedia();
            musicMedia.setSongId(songid);
            musicMedia.setSongName(songname);


            musicMedia.setSongLrc(songLrc);
            musicMedia.setCoverPhotoUrl(coverPhotoUrl);
            musicMedia.setMediumSongUrl(mediumSongUrl);
            musicMedia.setSongUrl(songUrl);
            musicMedia.setHighSongUrl(highSongUrl);
            musicMedia.setSingerId(singerId);
            musicMedia.setSingerName(singerName);
            musicMedia.setWhetherToSell(whetherToSell);
            musicMedia.setBuyFlag(buyFlag);

            // 添加
            list.add(musicMedia);
            // The same object goes into both lists in the same order. Index i of list and index i
            // of mediaList are therefore the same record, which lets the ListView position index
            // mediaList directly.
            mediaList.add(musicMedia);
        }
        // Closed once every row has been read. The objects already built stay in the lists.
        cursorapp.close();

        // 数据适配器
        adapter = new MusicListBaseAdapter(this, list);
        lv_show.setAdapter(adapter);
        // 点击事件
        lv_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // 播放音乐
                service.putMusicMediaList(mediaList, position);
                service.playMusic();
                // 跳转到播放界面
                Intent intent = new Intent(ListenActivity.this,
                        PlayDetail.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Returns a new list holding one read of the table. Each call also appends the same rows to
     * the mediaList field, so that field grows with every call while the returned list does not.
     */
    private List<MusicMedia> getList() {
        List<MusicMedia> list = new ArrayList<MusicMedia>();

        // 数据库
        SQLiteDatabase database = MyApplication.getDatabase();
        Cursor cursorapp = database.rawQuery("select * from listenrecords", null);
        while (cursorapp.moveToNext()) {
            String songid = cursorapp.getString(cursorapp
                    .getColumnIndex("SongId"));
            String songname = cursorapp.getString(cursorapp
                    .getColumnIndex("SongName"));
            String singerName = cursorapp.getString(cursorapp
                    .getColumnIndex("SingerName"));
            String coverPhotoUrl = cursorapp.getString(cursorapp
                    .getColumnIndex("CoverPhotoUrl"));

            String songLrc = cursorapp
                    .getString(cursorapp.getColumnIndex("SongLrc"));
            String mediumSongUrl = cursorapp.getString(cursorapp
                    .getColumnIndex("MediumSongUrl"));
            // Logs each row's medium-quality URL while mapping.
            Log.i("LISTEN", "getList: "+mediumSongUrl);
            String songUrl = cursorapp.getString(cursorapp
                    .getColumnIndex("SongUrl"));
            String highSongUrl = cursorapp.getString(cursorapp
                    .getColumnIndex("HighSongUrl"));
            String singerId = cursorapp.getString(cursorapp
                    .getColumnIndex("SingerId"));
            String buyFlag = cursorapp.getString(cursorapp
                    .getColumnIndex("BuyFlag"));
            String whetherToSell = cursorapp.getString(cursorapp
                    .getColumnIndex("WhetherToSell"));



            MusicMedia musicMedia = new MusicMedia();
            musicMedia.setSongId(songid);
            musicMedia.setSongName(songname);


            musicMedia.setSongLrc(songLrc);
            musicMedia.setCoverPhotoUrl(coverPhotoUrl);
            musicMedia.setMediumSongUrl(mediumSongUrl);
            musicMedia.setSongUrl(songUrl);
            musicMedia.setHighSongUrl(highSongUrl);
            musicMedia.setSingerId(singerId);
            musicMedia.setSingerName(singerName);
            musicMedia.setBuyFlag(buyFlag);
            musicMedia.setWhetherToSell(whetherToSell);

            list.add(musicMedia);
            mediaList.add(musicMedia);

            // Logs the first element's high-quality URL on every iteration, not the current row's.
            Log.i("SETTINGS", "getList: ___________________"+list.get(0).getHighSongUrl());
        }
        cursorapp.close();
        return list;
    }

    private void initView() {
        // The only view this screen binds itself. The toolbar title comes from getToolbarTitle.
        lv_show = (ListView) findViewById(R.id.listen_lv);
    }
}
