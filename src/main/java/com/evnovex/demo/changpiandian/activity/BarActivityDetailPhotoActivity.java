/*
 * Shows a swipeable full-screen gallery of image URLs passed in the launching Intent, opening at a
 * requested index and keeping a "current / total" counter in step with the ViewPager. onCreate
 * binds views first, then reads the "photolist" and "position" extras, attaches a
 * PhotoPagerAdapter and a page listener that rewrites the counter, and wires the return icon to
 * finish the activity.
 */
package com.evnovex.demo.changpiandian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.adapter.PhotoPagerAdapter;

import java.util.ArrayList;

/**
 * 算是详情图片页面的活动  选择大的图片进行放大
 */
public class BarActivityDetailPhotoActivity extends AppCompatActivity {
    private ImageView return_photodetail;
    private TextView imagesize;
    private TextView currentimage;
    private ViewPager viewpager_photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bar_detail_photo);
       // initView must run before the extras are applied, since every line below dereferences the
       // fields it assigns.
       initView();

        Intent intent = getIntent();
        ArrayList<String> photolist = intent.getStringArrayListExtra("photolist");
        //获取放大的序列
        int position = intent.getIntExtra("position", 0);
        //设置ViewPager的适配器
        viewpager_photo.setAdapter(new PhotoPagerAdapter(photolist, this));
        // Total count as text; concatenating with "" avoids setText(int), which would be read as a
        // string resource id.
        imagesize.setText(photolist.size() + "");
        viewpager_photo.setCurrentItem(position);//设置中间页
        // Pages are zero-based but the counter is one-based, so position 0 shows "1".
        currentimage.setText((position+1) + "");

        //ViewPager的监听事件
        viewpager_photo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Same zero-to-one-based shift as in onCreate, e.g. swiping to page 2 shows "3".
                currentimage.setText((position+1) + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        return_photodetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        return_photodetail = (ImageView) findViewById(R.id.detail_photo_return);
        imagesize = (TextView) findViewById(R.id.imagesize);
        currentimage = (TextView) findViewById(R.id.nowimage);
        viewpager_photo = (ViewPager) findViewById(R.id.vp_pd);
    }
}
