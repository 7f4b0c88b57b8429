/*
 * Supplies two upload pages to a ViewPager: index 0 is the album upload fragment and index 1 the
 * song upload fragment. Both fragments are made once in the constructor, and the same instances
 * are returned whenever the pager asks for them.
 */
package com.evnovex.demo.changpiandian.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evnovex.demo.changpiandian.fragment.UploadAlbum;
import com.evnovex.demo.changpiandian.fragment.UploadSong;

public class UploadFileViewPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    protected UploadAlbum uploadAlbum;
    protected UploadSong uploadSong;

    public UploadFileViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        uploadAlbum = new UploadAlbum();
        uploadSong = new UploadSong();

    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;
        // Any index other than 0 or 1 returns null; getCount of 2 keeps the pager from asking for
        // one.
        switch (i){
            case 0:
                fragment = uploadAlbum;
                break;
            case 1:
                fragment = uploadSong;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the number of cases in getItem.
        return 2;
    }


}
