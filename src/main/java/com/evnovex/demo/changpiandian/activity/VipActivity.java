/*
 * Shows the VIP price options fetched from the server, and a play button that opens the playback
 * screen. onCreate runs initView, initData and initEvent in that order. initView sets up the list
 * adapter and registers a local broadcast receiver. initData starts the asynchronous request and
 * sets the animated play icon, and initEvent wires the back and play buttons. The Retrofit
 * callback clears and refills priceList, then notifies the adapter. Each
 * "com.evnovex.UPDATE_PROGRESS" broadcast starts or stops the icon animation to match the player,
 * and onDestroy unregisters the receiver.
 */
package com.evnovex.demo.changpiandian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.adapter.VipAdapter;
import com.evnovex.demo.changpiandian.application.MyApplication;
import com.evnovex.demo.changpiandian.dialog.DialogManager;
import com.evnovex.demo.changpiandian.interfaces.SukaMusic;
import com.evnovex.demo.changpiandian.model.VipPriceInfo;
import com.evnovex.demo.changpiandian.singleclass.PlayIt;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.evnovex.demo.changpiandian.util.RetrofitUtil;
import com.evnovex.demo.changpiandian.util.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VipActivity extends AppCompatActivity {


    private VipAdapter adapter;
    private ListView vipListView;
    /**
     * Each entry is one map with the keys "CommodityDescribe", "price" and "id", copied from one
     * VipPriceInfo.Data. The list object is never reassigned, only cleared and refilled, because
     * the adapter was built with this object in initView.
     */
    private ArrayList<HashMap<String, String>> priceList = new ArrayList<>();
    protected ImageView return_singerinfo;
    protected ImageView play_singerinfo;

    private LocalReceiver localReceiver;

    private IntentFilter intentFilter;
    /**
     * Set in initData from the anim_play drawable; updateAnim starts or stops it on each progress
     * broadcast.
     */
    private AnimationDrawable animationDrawable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        // initView must run first, because initData sets an image on play_singerinfo and initEvent
        // attaches listeners to views that initView looks up.
        initView();
        initData();
        initEvent();


    }

    private void initEvent() {

        return_singerinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        play_singerinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The service is checked twice, with ListisNull and then ListisEmpty, and both
                // cases show the same toast, as does a player service that is not running.
                if (AlphaActivity.getService() == null || AlphaActivity.getService().ListisNull() == true) {
                    Toast.makeText(VipActivity.this, "播放列表为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (AlphaActivity.getService().ListisEmpty() == true) {
                        Toast.makeText(VipActivity.this, "播放列表为空", Toast.LENGTH_SHORT).show();
                    } else {

                        // If a MediaPlayer already exists, the detail screen just opens. Otherwise
                        // playMusic is called first and then the same screen opens.
                        if (AlphaActivity.getService().getMediaPlayer() != null) {
                            Log.i("66666", "onClick: 当前播放对象不为空");
                            Intent intent = new Intent();
                            PlayDetail instance = PlayIt.getInstance();
                            // The target class comes from the object PlayIt.getInstance returns
                            // rather than a class literal, so the intent opens the runtime class
                            // of that instance.
                            intent.setClass(VipActivity.this, instance.getClass());
                            startActivity(intent);
                        } else {
                            Log.i("66666", "onClick: 当前播放对象为空");
                            AlphaActivity.getService().playMusic();
                            Intent intent = new Intent();
                            PlayDetail instance = PlayIt.getInstance();
                            intent.setClass(VipActivity.this, instance.getClass());
                            startActivity(intent);
                        }


                    }
                }
            }
        });
    }

    private void initData() {

        //任务请求
        DialogManager.getInstance(this).showWait();

        final String userNum = UserUtils.getUserName(this);
        SukaMusic music = new RetrofitUtil().getSukaMusic(NetUrl.GET_VIP_LIST);

        Call<VipPriceInfo> call = music.getVipList(userNum);
        // enqueue returns at once, so the icon setup below runs before any response arrives.
        call.enqueue(new Callback<VipPriceInfo>() {
            @Override
            public void onResponse(Call<VipPriceInfo> call, Response<VipPriceInfo> response) {

                try {
                    priceList.clear();
                    // A null body, which Retrofit gives for a non-2xx status, or null data throws
                    // here and goes to the catch. The catch reports it through errorType.
                    for (VipPriceInfo.Data vipDetail : response.body().getData()) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("CommodityDescribe",vipDetail.getCommodityDescribe());
                        map.put("price",vipDetail.getCommodityPrice());
                        map.put("id",vipDetail.getCommodityId());
                        priceList.add(map);
                    }
                    adapter.notifyDataSetChanged();
                    DialogManager.getInstance(VipActivity.this).cancolWait();
                } catch (Exception e) {
                    DialogManager.getInstance(VipActivity.this).cancolWait();
                    DialogManager.getInstance(VipActivity.this).errorType(e.toString());
                }
            }

            @Override
            public void onFailure(Call<VipPriceInfo> call, Throwable t) {
                DialogManager.getInstance(VipActivity.this).cancolWait();
                DialogManager.getInstance(VipActivity.this).errorType(t.toString());
            }
        });

        // Setting anim_play first means getDrawable returns that drawable, which the cast below
        // expects to be an AnimationDrawable.
        play_singerinfo.setImageResource(R.drawable.anim_play);
        animationDrawable = (AnimationDrawable) play_singerinfo.getDrawable();

    }

    private void initView() {
        vipListView = (ListView) findViewById(R.id.Lvip);
        adapter = new VipAdapter(this,priceList);
        vipListView.setAdapter(adapter);



        return_singerinfo = (ImageView) findViewById(R.id.singerinfo_back);

        play_singerinfo = (ImageView) findViewById(R.id.singerinfo);

        localReceiver = new LocalReceiver();
        registerLocalReceiver();
    }

    /**
     * With no service or no MediaPlayer it does nothing, so the animation keeps its last state.
     */
    private void updateAnim() {
        if (AlphaActivity.getService() != null) {
            if (AlphaActivity.getService().getMediaPlayer() != null) {
                if (AlphaActivity.getService().getMediaPlayer().isPlaying() == true) {
                    animationDrawable.start();
                } else {
                    animationDrawable.stop();
                }
            }
        }
    }

    /**
     * Only the progress action is handled; any other action passes through the switch with no
     * effect.
     */
    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.evnovex.UPDATE_PROGRESS":
                    updateAnim();
                    break;
            }
        }
    }

    /**
     * The instance created here replaces the one from initView. It is the instance registered with
     * MyApplication.getManager(), and the one onDestroy unregisters.
     */
    private void registerLocalReceiver() {
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.evnovex.UPDATE_PROGRESS");
        localReceiver = new LocalReceiver();
        MyApplication.getManager().registerReceiver(localReceiver, intentFilter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception while unregistering is caught and ignored.
        try {
            MyApplication.getManager().unregisterReceiver(localReceiver);
            System.out.println("Vip成功注销监听器");
        } catch (Exception e) {

        }
    }
}
