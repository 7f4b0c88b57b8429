/*
 * Shows search results for the query passed in the "sea" intent extra as swipeable tabbed pages.
 * onCreate reads the query and finds the views. It then hands the query to a pager adapter that
 * supplies the result fragments, and links the ViewPager and TabLayout so each follows the other.
 * The back icon closes the screen.
 */
package com.evnovex.demo.changpiandian.showsearch;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.adapter.ShowSearchinfoViewPagerAdapter;
import com.evnovex.demo.changpiandian.model.SearchInfo;

import java.util.List;

public class ShowSearchInfo extends AppCompatActivity implements View.OnClickListener {

    private TabLayout tab_title;
    private ViewPager search_vp;
    private ImageView back_result;
    private String searchContent;
    private List<SearchInfo.DataBean.SonglistBean> songlist;
    private List<SearchInfo.DataBean.UserlistBean> userlist;
    private List<SearchInfo.DataBean.AlbumlistBean> albumlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_search_info);

        // May be null if the extra is absent; it is passed unchanged to the pager adapter.
        searchContent = getIntent().getStringExtra("sea");

        // initView must run first, because initData and initEvent both use the views it looks up.
        initView();
        initData();
        initEvent();
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        back_result.setOnClickListener(this);
    }

    /**
     * 初始化控件
     */
    private void initView() {

        tab_title = (TabLayout) findViewById(R.id.tablayout_search);
        search_vp = (ViewPager) findViewById(R.id.viewpager_search);
        back_result = (ImageView) findViewById(R.id.return_showresult);

    }

    private void initData() {

        //加载子fragment
        ShowSearchinfoViewPagerAdapter pagerAdapter = new ShowSearchinfoViewPagerAdapter(getSupportFragmentManager(), this, searchContent);
        search_vp.setAdapter(pagerAdapter);
        // Two listeners keep the pair in step: swiping selects the matching tab, and tapping a tab
        // moves the pager to that page.
        search_vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_title));
        tab_title.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(search_vp));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_showresult:
                finish();
                break;
        }
    }
}
