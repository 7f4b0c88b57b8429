/*
 * Displays a bar's detail page from a positional string list passed as the "list" extra, and opens
 * the full-screen gallery on any of five images. onCreate relies on BaseActivity for layout and
 * toolbar, then binds views, fills them in initData and registers click handlers. initData also
 * builds photolist, whose order fixes the gallery index each image opens at.
 */
package com.evnovex.demo.changpiandian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.model.BarInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用：酒吧详情界面
 */
public class BarDetail extends BaseActivity implements View.OnClickListener {
    protected ImageView image_first;  //最上头一张图片
    protected TextView tv_bar_intro;  //酒吧的简介
    protected TextView tv_welcomes;
    protected ImageView image_photo2;
    protected ImageView image_photo3;
    protected ImageView image_photo4;
    protected TextView tv_explaintwo;
    protected TextView tv_explainlast;
    protected TextView tv_baraddress;
    private BarInfo.DataBean woshuo = new BarInfo.DataBean();
    /**
     * Gallery URLs in the order photo1, activity photo, photo2, photo3, photo4; onClick's position
     * values index into this order.
     */
    private ArrayList<String> photolist;
    private List<BarInfo.DataBean> barlist = new ArrayList<>();
    private ImageView activitydetailphoto;
    private ImageView returnthis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i("BAR", "onCreate: 谁先执行");
        Log.i("BAR", "onCreate: woshuo" + woshuo.getActiveAddress());
        getToolbarTitle().setText("酒吧详情");
        // Hooks the toolbar back icon that BaseActivity looked up to finish().
        leftfinish();
        // Order matters: initData and initEvent dereference the view fields that initView assigns.
        initView();
        initData();
        initEvent();

    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_bar_detail;
    }
    private void initEvent() {
        image_first.setOnClickListener(this);
        image_photo2.setOnClickListener(this);
        image_photo3.setOnClickListener(this);
        image_photo4.setOnClickListener(this);
        activitydetailphoto.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        //加载中间页面的图片
        String photo5;
        Bundle bundle = intent.getExtras();
        // The extra is read by fixed index, so the sender must supply at least 16 entries in
        // exactly this order; a shorter list throws IndexOutOfBoundsException.
        ArrayList<String> stringList = bundle.getStringArrayList("list");
        photo5 = stringList.get(0);
        String photo1 = stringList.get(1);
        String barmanager = stringList.get(2);
        String barid = stringList.get(3);
        String barname = stringList.get(4);
        String address = stringList.get(5);
        String barphone = stringList.get(6);
        String photo4 = stringList.get(7);
        String photolastexplain = stringList.get(8);
        String photo2 = stringList.get(9);
        String photo3 = stringList.get(10);
        String photoTwoExplain = stringList.get(11);
        String barIntro = stringList.get(12);
        String activeAddress = stringList.get(13);
        String welcomeWords = stringList.get(14);
        String activitydetailphotourl = stringList.get(15);
        // Gallery order differs from the extra's order: the activity photo at extra index 15
        // becomes gallery index 1, photo2 at index 9 becomes gallery index 2.
        photolist = new ArrayList<>();
        photolist.add(photo1);
        photolist.add(activitydetailphotourl);
        photolist.add(photo2);
        photolist.add(photo3);
        photolist.add(photo4);
        Log.i("BAR", "initData: 这里先执行吗");

        // Each image shows the placeholder drawable until Glide finishes loading its URL.
        Glide.with(this)
                .load(photo1)
                .placeholder(R.mipmap.play_background)
                .into(image_first);
        Glide.with(this)
                .load(activitydetailphotourl)
                .placeholder(R.mipmap.play_background)
                .into(activitydetailphoto);
        tv_bar_intro.setText(barIntro);

        tv_welcomes.setText(welcomeWords);
        Glide.with(this)
                .load(photo2)
                .placeholder(R.mipmap.play_background)
                .into(image_photo2);
        Glide.with(this)
                .load(photo3)
                .placeholder(R.mipmap.play_background)
                .into(image_photo3);
        Glide.with(this)
                .load(photo4)
                .placeholder(R.mipmap.play_background)
                .into(image_photo4);
        tv_explaintwo.setText(photoTwoExplain);
        tv_explainlast.setText(photolastexplain);
        tv_baraddress.setText(address);
    }

    private void initView() {
        image_first = (ImageView) findViewById(R.id.detail_bar_image);
        tv_bar_intro = (TextView) findViewById(R.id.barintro);
        tv_welcomes = (TextView) findViewById(R.id.WelcomeWords);
        image_photo2 = (ImageView) findViewById(R.id.bar_detail_image1);
        image_photo3 = (ImageView) findViewById(R.id.photo3);
        image_photo4 = (ImageView) findViewById(R.id.photo4);
        tv_explaintwo = (TextView) findViewById(R.id.PhotoTwoExplain);
        tv_explainlast = (TextView) findViewById(R.id.PhotoLastExplain);
        tv_baraddress = (TextView) findViewById(R.id.BarAddress);
        activitydetailphoto = (ImageView) findViewById(R.id.activity_detail_photo);
    }

    @Override
    public void onClick(View v) {
        // One intent serves every clickable image; only the "position" extra differs between
        // cases.
        Intent intent = new Intent(BarDetail.this, BarActivityDetailPhotoActivity.class);
        intent.putStringArrayListExtra("photolist", photolist);
        // Each case maps a view to its index in photolist, e.g. tapping photo3 opens the gallery
        // at index 3, which holds photo3's URL; an id not listed here starts nothing.
        switch (v.getId()) {
            case R.id.detail_bar_image:
                intent.putExtra("position", 0);
                startActivity(intent);
                break;
            case R.id.activity_detail_photo:
                intent.putExtra("position", 1);
                startActivity(intent);
                break;
            case R.id.bar_detail_image1:
                intent.putExtra("position", 2);
                startActivity(intent);
                break;
            case R.id.photo3:
                intent.putExtra("position", 3);
                startActivity(intent);
                break;
            case R.id.photo4:
                intent.putExtra("position", 4);
                startActivity(intent);
                break;
        }
    }
}
