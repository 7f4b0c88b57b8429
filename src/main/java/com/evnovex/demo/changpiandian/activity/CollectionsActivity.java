/*
 * Shows the user's collections as tabs over a ViewPager whose pages come from
 * MyCollectionsViewPagerAdapter. onCreate sets the toolbar title and back action, looks up the tab
 * strip and pager, then links them so the two stay in step.
 */
package com.evnovex.demo.changpiandian.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.adapter.MyCollectionsViewPagerAdapter;
import com.evnovex.demo.changpiandian.model.Collections_album;

import java.util.ArrayList;
import java.util.List;

public class CollectionsActivity extends BaseActivity implements View.OnClickListener
{
    protected TabLayout collections_tablayout;
    protected ViewPager collections_viewpager;
    protected SwipeRefreshLayout srl_collections;
    protected LRecyclerView recyclerview_co;

    private List<Collections_album.DataBean> col_list=new ArrayList<Collections_album.DataBean>();
    private LRecyclerViewAdapter adapter;
    private int page=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("我的收藏");
        leftfinish();
        // initView must run before initData, which uses the pager and tab strip it finds.
        initView();
        initEvent();
        initData();
    }
    /**
     * Layout id supplied to BaseActivity through this override.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_collections;
    }
    private void initView() {
        collections_tablayout=findViewById(R.id.tablayout_collections);
        collections_viewpager=findViewById(R.id.viewpager_collections);
    }
    private void initData() {
        MyCollectionsViewPagerAdapter collectionsViewPagerAdapter=new MyCollectionsViewPagerAdapter(getSupportFragmentManager(),this);
        collections_viewpager.setAdapter(collectionsViewPagerAdapter);
        // The two listeners link both ways: swiping the pager selects the matching tab, and
        // tapping a tab moves the pager.
        collections_viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(collections_tablayout));

        collections_tablayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(collections_viewpager));
    }
    private void initEvent() {
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }
    }

}
