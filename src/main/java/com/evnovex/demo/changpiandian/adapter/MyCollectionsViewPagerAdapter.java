/*
 * A two-page FragmentPagerAdapter: position 0 gives CollectionsFragment and position 1 gives
 * CollectionsSongFragment. Both are created once in the constructor, and getItem returns those
 * same instances.
 */
package com.evnovex.demo.changpiandian.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evnovex.demo.changpiandian.fragment.CollectionsFragment;
import com.evnovex.demo.changpiandian.fragment.CollectionsSongFragment;

public class MyCollectionsViewPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    protected final CollectionsFragment collectionsFragment;
    protected final  CollectionsSongFragment collectionsSongFragment;

    public MyCollectionsViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        // FragmentPagerAdapter calls getItem only when its FragmentManager has no fragment for
        // that page yet, so these instances are handed over at most once per page.
        collectionsFragment = new CollectionsFragment();
        collectionsSongFragment = new CollectionsSongFragment();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Any position other than 0 or 1 returns null; getCount keeps the pager within those two.
        switch (position) {
            case 0:
                fragment = collectionsFragment;
                break;
            case 1:
                fragment = collectionsSongFragment;
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

}
