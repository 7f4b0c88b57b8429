/*
 * Shows a tab strip over a swipeable pager: onCreateView inflates rank_tab, initView finds the
 * TabLayout and ViewPager, and initData then wires them, so initView must run first or initData
 * would use null fields. The pager's pages come from SimpleFragmentPagerAdapter, and a listener in
 * each direction keeps tab and pager in step.
 */
package com.evnovex.demo.changpiandian.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.adapter.SimpleFragmentPagerAdapter;

public class RankFragment extends Fragment {

  protected int role;
  public static final String ARG_PAGE = "ARG_PAGE";

  private int mPage;

  private TabLayout title_tabLayout ;
  private ViewPager vp_ranking ;
  private String TAG="fra";

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    Log.i("fra", "onCreateView: tab布局已经 创建");

    View view = inflater.inflate(R.layout.rank_tab, container, false);

    initView(view);
    initData();

    return view;
  }

  private void initData() {
    Log.i(TAG, "initData()方法已调用");

    // The pager lives in this fragment's view, so its pages go to the child manager.
    SimpleFragmentPagerAdapter simpleFragmentPagerAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager());
    vp_ranking.setAdapter(simpleFragmentPagerAdapter);
    // Swiping the pager moves the selected tab, and the next line does the reverse, so either
    // control drives the other.
    vp_ranking.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(title_tabLayout));
    title_tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp_ranking));
    // Pages within two positions of the current one stay created, so swiping back among them does
    // not rebuild their views.
    vp_ranking.setOffscreenPageLimit(2);

  }

  private void initView(View view) {
    title_tabLayout = (TabLayout) view.findViewById(R.id.mm_tab);
    vp_ranking = (ViewPager) view.findViewById(R.id.mm_vp);
  }

}
