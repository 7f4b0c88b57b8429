/*
 * Pages through a list of image URLs, building a new ImageView for each page the pager asks for
 * and removing it when the pager releases it. The object the pager tracks for a page is the view
 * itself, and the identity check in isViewFromObject relies on that.
 */
package com.evnovex.demo.changpiandian.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evnovex.demo.changpiandian.R;

import java.util.ArrayList;

/**
 * One full-size photo per page, loaded from its URL.
 */
public class PhotoPagerAdapter extends PagerAdapter {
    private ArrayList<String> urls;
    private Context context;

    public PhotoPagerAdapter(ArrayList<String> urls, Context context) {
        this.urls = urls;
        this.context = context;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // play_background shows until Glide has the photo; the load is tied to the adapter's
        // context.
        Glide.with(context).load(urls.get(position)).placeholder(R.mipmap.play_background).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
