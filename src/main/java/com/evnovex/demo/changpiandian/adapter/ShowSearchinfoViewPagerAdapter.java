package com.evnovex.demo.changpiandian.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.evnovex.demo.changpiandian.showsearch.ShowAlbumFragment;
import com.evnovex.demo.changpiandian.showsearch.ShowSongFragment;
import com.evnovex.demo.changpiandian.showsearch.ShowUserFragment;

/**
 * Three result pages of one search: 0 songs, 1 albums, 2 users (the order of the TabItems of
 * tablayout_search). A state adapter, so a new search never reuses the pages of the last one.
 */
public class ShowSearchinfoViewPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private String content;

    public ShowSearchinfoViewPagerAdapter(FragmentManager fm, Context context, String content) {
        super(fm);
        this.context = context;
        this.content = content;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new ShowSongFragment(content);
            case 1:
                return new ShowAlbumFragment(content);
            default:
                return new ShowUserFragment(content);
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
