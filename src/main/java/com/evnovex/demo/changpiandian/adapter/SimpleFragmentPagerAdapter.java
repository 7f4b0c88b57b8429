package com.evnovex.demo.changpiandian.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evnovex.demo.changpiandian.fragment.RankingListFragment;

/**
 * Four musician ranking pages (day, week, month, year), in the order of the TabItems of mm_tab.
 */
public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {

    public SimpleFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return RankingListFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return 4;
    }
}
