package com.evnovex.demo.changpiandian.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.evnovex.demo.changpiandian.fragment.RankingListFragment;

/**
 * Four musician ranking pages (day, week, month, year), in the order of the TabItems of mm_tab.
 * A state adapter: the pages live in the child manager of the fragment that holds the pager, and
 * the pager made when the tab comes back builds them afresh.
 */
public class SimpleFragmentPagerAdapter extends FragmentStatePagerAdapter {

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
