package com.evnovex.demo.changpiandian.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.evnovex.demo.changpiandian.fragment.SingerRankingListFragment;

/**
 * Four singer ranking pages (day, week, month, year); the titles feed setupWithViewPager.
 * A state adapter: the pages live in the child manager of the fragment that holds the pager, and
 * the pager made when the tab comes back builds them afresh.
 */
public class SingerFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private String[] titles = {"日榜", "周榜", "月榜", "年榜"};

    public SingerFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return SingerRankingListFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
