/*
 * Shows the user's works in tabs over a ViewPager whose pages come from MyWorksViewPagerAdapter.
 * initView finds the tab bar and the pager, and initData attaches the adapter and links the two
 * both ways.
 */
package com.evnovex.demo.changpiandian.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.adapter.MyWorksViewPagerAdapter;

public class MyWorks extends BaseActivity {
    private TabLayout tab_title;
    private ViewPager vp_works;
    private LuRecyclerView works_lRecyclerview;
    protected TextView title_song;
    protected TextView title_album;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("我的作品");
        leftfinish();
        initView();
        initData();
        initEvent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_works;
    }

    private void initData() {
        MyWorksViewPagerAdapter myWorksViewPagerAdapter = new MyWorksViewPagerAdapter(getSupportFragmentManager(), this);

        vp_works.setAdapter(myWorksViewPagerAdapter);
        // Swiping the pager selects the matching tab.
        vp_works.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_title));
        tab_title.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp_works));
    }



    private void initEvent() {

    }

    private void initView() {
        tab_title = (TabLayout) findViewById(R.id.tablayout_myworks);
        vp_works = (ViewPager) findViewById(R.id.viewpager_myworks);

    }
}
