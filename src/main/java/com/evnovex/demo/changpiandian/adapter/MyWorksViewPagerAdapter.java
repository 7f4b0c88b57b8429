/*
 * A two-page FragmentPagerAdapter: page 0 is AlbumFragment and page 1 is SongFragment, in the
 * opposite order to the field declarations. Both fragments are created once in the constructor.
 */
package com.evnovex.demo.changpiandian.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evnovex.demo.changpiandian.fragment.AlbumFragment;
import com.evnovex.demo.changpiandian.fragment.SongFragment;

public class MyWorksViewPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private SongFragment songFragment;
    private AlbumFragment albumFragment;

    public MyWorksViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        songFragment=new SongFragment();
        albumFragment=new AlbumFragment();

    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Any position other than 0 or 1 returns null; getCount limits the pager to two pages.
        switch (position) {
            case 0:
                fragment = albumFragment;
                break;
            case 1:
                fragment = songFragment;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

}
