/*
 * Shows the singer ranking as tabs over a ViewPager. onCreateView inflates rank_content, initView
 * finds the two views, and initData fills the pager with a SingerFragmentPagerAdapter on the child
 * fragment manager. setupWithViewPager builds the tabs from the adapter and keeps tab and pager
 * selection in step.
 */
package com.evnovex.demo.changpiandian.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.adapter.SingerFragmentPagerAdapter;

public class SingerRankFragment extends Fragment {

  protected int role;
  public static final String ARG_PAGE = "ARG_PAGE";

  private int mPage;

  private TabLayout title_tabLayout ;
  private ViewPager vp_ranking ;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.rank_content, container, false);

    initView(view);
    initData();

    return view;
  }

  private void initData() {

    // The pager lives in this fragment's view, so its pages go to the child manager.
    SingerFragmentPagerAdapter singerFragmentPagerAdapter = new SingerFragmentPagerAdapter(getChildFragmentManager());
    vp_ranking.setAdapter(singerFragmentPagerAdapter);
    title_tabLayout.setupWithViewPager(vp_ranking);
    // Fixed mode gives every tab an equal share of the strip width instead of scrolling.
    title_tabLayout.setTabMode(TabLayout.MODE_FIXED);
    // Pages up to two positions from the current one stay created, so their views survive swiping
    // between them.
    vp_ranking.setOffscreenPageLimit(2);

  }

  private void initView(View view) {
    title_tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
    vp_ranking = (ViewPager) view.findViewById(R.id.ranking_viewpager);
  }

}
