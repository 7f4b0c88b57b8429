/*
 * Loads one album's songs, cover and for-sale state, lets the user see the total song price, and
 * sends the song prices and sale flag back to the server. onCreate binds the views, then initData
 * reads the user number from the "data_user" preferences and the album id from the Intent. It
 * starts the asynchronous detail request and attaches an adapter over songListBeanList. The
 * request callback fills that same list, sums the prices into price_all and sets the switch. The
 * play button serializes the list as "songId:price" pairs joined by "/" and posts it with a
 * "1"/"0" sale flag. The screen closes only when the server returns errorcode "OK".
 */
package com.evnovex.demo.changpiandian.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.adapter.EditPriceAdapter;
import com.evnovex.demo.changpiandian.interfaces.SukaMusic;
import com.evnovex.demo.changpiandian.model.AlbumPage;
import com.evnovex.demo.changpiandian.model.ChangePrice;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.evnovex.demo.changpiandian.util.RetrofitUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ItemWorkActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView back;
    private TextView play;
    private Switch saleOrnot;
    private LuRecyclerView recyclerview;
    private String albumId;
    private ImageView image;
    /**
     * This list instance is shared by reference with EditPriceAdapter. Rows appear only after the
     * load callback appends to it and notifies the adapter.
     */
    private List<AlbumPage.DataBean.SongListBean> songListBeanList = new ArrayList<>();
    private TextView changeit;
    private EditText inputprice;
    private TextView price_all;
    private StringBuilder stringBuilder;
    private String userNum;
    /**
     * Running sum of song prices, starting at 0. It is added to once per song in the load
     * callback.
     */
    private int nowprice;
    private int songPrice;
    private String whetherToSell;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_work);
        initView();
        initData();
        initEvent();
    }

    private void initData() {
        stringBuilder = new StringBuilder();
        // Falls back to null when no user number was saved. The null is then passed unchanged to
        // both requests.
        userNum = getSharedPreferences("data_user", MODE_PRIVATE).getString("UserNum", null);
        albumId = getIntent().getStringExtra("albumId");
        //请求数据
        getRequestData();
        /**
         * 给RecyclerView设置不允许滑动
         */
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerview.setLayoutManager(manager);
        // price_all is handed to the adapter together with the shared song list.
        EditPriceAdapter editPriceAdapter = new EditPriceAdapter(songListBeanList, this, price_all);
        LuRecyclerViewAdapter adapter = new LuRecyclerViewAdapter(editPriceAdapter);
        recyclerview.setAdapter(adapter);

        Log.i("LIST", "initData: 拼接得到的字段"+stringBuilder);
    }

    private void initEvent() {
        back.setOnClickListener(this);
        play.setOnClickListener(this);
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.return_setalbum);
        play = (TextView) findViewById(R.id.play_setalbum);
        price_all = (TextView) findViewById(R.id.price_all);

        saleOrnot = (Switch) findViewById(R.id.whethertosale);
        recyclerview = (LuRecyclerView) findViewById(R.id.recyclerview_list);
        image = (ImageView) findViewById(R.id.work_album_image);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.return_setalbum:
                finish();
                break;
            case R.id.play_setalbum:
                // Builds a fresh string from the song objects at click time, so the prices sent
                // are whatever the list objects hold now. For songs A priced 10 and B priced 20
                // this gives "A:10/B:20/", which becomes "A:10/B:20" after the trailing slash is
                // cut. An empty list gives "".
                stringBuilder = new StringBuilder();
                for (AlbumPage.DataBean.SongListBean song : songListBeanList) {
                    stringBuilder.append(song.getSongId()).append(":").append(song.getSongPrice()).append("/");
                }
                // 去掉末尾的"/"分隔符
                String liststring = stringBuilder.length() > 0
                        ? stringBuilder.substring(0, stringBuilder.length() - 1) : "";
                SukaMusic sukaMusic = new RetrofitUtil().getSukaMusic(NetUrl.change_price);
                // The switch state is encoded as "1" or "0", the same values the load callback
                // reads to set it.
                boolean checked = saleOrnot.isChecked();
                if (checked){
                    whetherToSell="1";
                }else{
                    whetherToSell="0";
                }
                Call<ChangePrice> changeprice = sukaMusic.changeprice(userNum, albumId, liststring,whetherToSell);
                //对retrofit2的重要应用，在这里调用enqueue来进行处理
                changeprice.enqueue(new Callback<ChangePrice>() {
                    @Override
                    public void onResponse(retrofit2.Call<ChangePrice> call, Response<ChangePrice> response) {
                        // The screen closes only when the server answers "OK". Otherwise, and on
                        // failure, it stays open to save again.
                        if (response.body() != null && "OK".equals(response.body().getErrorcode())) {
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ChangePrice> call, Throwable t) {

                    }
                });
                // Shown right after enqueueing, so it reports the displayed total before any
                // server answer.
                Toast.makeText(this, "获取到的总数值为" + price_all.getText().toString(), Toast.LENGTH_SHORT).show();
                break;
        }

    }

    private void getRequestData(){
        Log.i("COL", "getRequestData: 请求数据的方法被调用了");
        //请求数据，初始化界面
        SukaMusic sukaMusic = new RetrofitUtil().getSukaMusic(NetUrl.albumdetail_url);
        //下面一句固定写法
        retrofit2.Call<AlbumPage> getAlbumDetail = sukaMusic.getAlbumDetail(albumId, userNum);
        getAlbumDetail.enqueue(new Callback<AlbumPage>() {
            @Override
            public void onResponse(Call<AlbumPage> call, Response<AlbumPage> response) {
                // A missing body leaves the screen untouched.
                if (response.body() == null) {
                    return;
                }
                // Only the first element of data is used, both for the cover and for the song
                // list.
                Glide.with(ItemWorkActivity.this).load(response.body().getData().get(0).getGetAlbumPhotoUrl())
                        .placeholder(R.mipmap.play_background).into(image);

                // addAll appends rather than replaces. The loop then adds each price to nowprice
                // and appends the same "id:price/" form to stringBuilder. Prices 5 and 8 give a
                // total of 13.
                songListBeanList.addAll(response.body().getData().get(0).getSongList());
                for (int i = 0; i <songListBeanList.size();i++) {
                    int position_price = songListBeanList.get(i).getSongPrice();
                    String songid = songListBeanList.get(i).getSongId();
                    String songinfo = songid+":" + position_price + "/";
                    stringBuilder.append(songinfo);
                    Log.i("PRICE", "initData: 歌曲价格"+position_price);
                    nowprice = nowprice + position_price;
                    Log.i("PRICE", "initData: 相加之后的歌曲价格"+nowprice);
                }
                recyclerview.getAdapter().notifyDataSetChanged();
                price_all.setText(String.valueOf(nowprice));
                // This local shadows the field. Values other than "1" or "0" leave the switch as
                // it was.
                String whetherToSell = response.body().getData().get(0).getWhetherToSell();

                if(whetherToSell.equals("1")){
                    saleOrnot.setChecked(true);
                }else if (whetherToSell.equals("0")){
                    saleOrnot.setChecked(false);
                }

            }

            @Override
            public void onFailure(Call<AlbumPage> call, Throwable t) {
                Log.i("COL", "onFailure: 发生了错误"+t.toString());
            }
        });
    }


}
