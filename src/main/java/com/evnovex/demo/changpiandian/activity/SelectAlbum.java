/*
 * Lets the user pick one of their own albums and hands its id and name back to the activity that
 * started it. On creation it reads the saved user number from the data_user preferences and asks
 * the user-info service for that user through Retrofit. It then fills a list with the album names
 * of the first returned entry. Names and ids sit in parallel lists at the same index, so a tapped
 * row position maps straight to its id. Tapping a row returns result code 101 with albumId and
 * albumname extras and closes the screen.
 */
package com.evnovex.demo.changpiandian.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.interfaces.SukaMusic;
import com.evnovex.demo.changpiandian.model.SingerInfo;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.evnovex.demo.changpiandian.util.RetrofitUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 作用:选择自己的专辑,把选中的专辑返回给上一个页面
 */
public class SelectAlbum extends BaseActivity implements View.OnClickListener{

    /**
     * Albums from the response; filled once per load and never cleared in this class.
     */
    private List<SingerInfo.DataBean.AlbumMAplistBean> albumlist = new ArrayList<>();
    private List<String> albumname = new ArrayList<>();//存储专辑的名字
    private List<String> albumIdList = new ArrayList<>();//存储专辑的id
    private String userNum;
    private ListView listview_album;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        getToolbarTitle().setText("选择专辑");
        leftfinish();


        // initView comes first so listview_album is set before the response callback uses it.
        initView();
        initData();
        initEvent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_album;
    }

    private void initEvent() {

    }

    private void initData() {
        SharedPreferences sharedPreferences = getSharedPreferences("data_user", MODE_PRIVATE);
        // Null when no user number has been saved; the request is still sent, carrying null.
        userNum = sharedPreferences.getString("UserNum", null);
        getRequestData();



    }



    private void initView() {
        listview_album = (ListView) findViewById(R.id.lv_myalbum);

    }
    private void getRequestData() {

        RetrofitUtil retrofitUtil = new RetrofitUtil();
        SukaMusic sukaMusic = retrofitUtil.getSukaMusic(NetUrl.userinfo_url);

        Call<SingerInfo> userInfo = sukaMusic.getUserInfo(userNum, null);
        // enqueue runs the request in the background, and on Android Retrofit delivers both
        // callbacks on the main thread, so the list view can be updated directly inside them.
        userInfo.enqueue(new Callback<SingerInfo>() {
            @Override
            public void onResponse(Call<SingerInfo> call, Response<SingerInfo> response) {
                // An error status (no body) or no data entry leaves the list empty, as a failure
                // does; otherwise only the first entry's albums are used.
                if (response.body() == null || response.body().getData().isEmpty()) {
                    return;
                }
                // If the first entry holds three albums, albumlist gets three items, and the loop
                // below adds three names and three ids at indexes 0 to 2.
                albumlist.addAll(response.body().getData().get(0).getAlbumMAplist());
                Log.i("SELECT-", "onResponse: 专辑个数"+albumlist.size());
                //获取专辑之后将专辑显示在listview中,
                for(int i = 0;i<albumlist.size();i++){
                    albumname.add(albumlist.get(i).getAlbumName());
                    albumIdList.add(albumlist.get(i).getAlbumId());
                }
                // The adapter shows each album name in the platform's single-text row layout, in
                // the same order as albumIdList.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(SelectAlbum.this,
                        android.R.layout.simple_list_item_1, albumname);
                listview_album.setAdapter(adapter);
                listview_album.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        Intent intent = new Intent();
                        intent.putExtra("albumId",albumIdList.get(position));
                        intent.putExtra("albumname",albumname.get(position));
                        // The row position indexes both parallel lists alike, so the id and name
                        // returned always belong to the same album.
                        setResult(101,intent);
                        finish();
                    }
                });

            }

            @Override
            public void onFailure(Call<SingerInfo> call, Throwable t) {

            }
        });


    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
