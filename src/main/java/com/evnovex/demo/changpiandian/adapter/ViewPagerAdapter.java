/*
 * Serves three pager pages, returning the held fans, song-list and command fragment fields for
 * positions 0, 1 and 2.
 */
package com.evnovex.demo.changpiandian.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.evnovex.demo.changpiandian.fragment.CommandFragment;
import com.evnovex.demo.changpiandian.fragment.FansFragment;
import com.evnovex.demo.changpiandian.fragment.SongListFragment;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    protected FansFragment fansFragment;
    protected SongListFragment songListFragment;
    protected CommandFragment commandFragment;
    private Context context;
    private String albumId;

    public ViewPagerAdapter(FragmentManager fm, Context context, String albumId) {
        super(fm);
        this.context = context;
        this.albumId = albumId;
        Log.i("albumid", "ViewPagerAdapter: " + albumId);
    }

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Returns the current field value for positions 0 to 2 and null for any other position.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = fansFragment;
                break;
            case 1:
                fragment = songListFragment;
                break;
            case 2:
                fragment = commandFragment;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed at three pages, matching the three cases in getItem.
        return 3;
    }
}
