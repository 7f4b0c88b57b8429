/*
 * Hosts an upload screen made of a tab strip over a swipeable pager whose pages come from
 * UploadFileViewPagerAdapter. Two listeners keep them in step both ways: swiping selects the
 * matching tab, and tapping a tab moves the pager. initView must find both views before initData
 * wires them together.
 */
package com.evnovex.demo.changpiandian.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.adapter.UploadFileViewPagerAdapter;

public class UploadFileActivity extends BaseActivity{

    protected TabLayout upload_tablayout;
    protected ViewPager upload_viewpager;
    protected Toolbar upload_toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("上传文件");
        leftfinish();
        initView();
        initData();
        initEvent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_uploadfile;
    }

    private void initView() {
        upload_tablayout=(TabLayout) findViewById(R.id.tablayout_upload);
        upload_viewpager=(ViewPager) findViewById(R.id.viewpager_upload);
    }

    private void initData() {
        // Passing getSupportFragmentManager suggests fragment-backed pages, which the adapter
        // creates.
        UploadFileViewPagerAdapter pagerAdapter=new UploadFileViewPagerAdapter(getSupportFragmentManager(),this);
        upload_viewpager.setAdapter(pagerAdapter);
        // The pager updates the tab strip on each page change, and the tab listener below sets the
        // pager's current item in return.
        upload_viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(upload_tablayout));
        upload_tablayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(upload_viewpager));
    }

    private void initEvent() {

    }
}
