// Stand-in for the Banner 1.x library (com.youth.banner), which no registry serves (2.x has another API): a
// ViewPager of images that moves on every delay (a Handler timer, stopped while detached) and reports
// taps with the image's index.
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's Banner, this draws no indicator dots and keeps auto-playing while touched,
 * where the library pauses while a finger is down.
 */
public class Banner extends FrameLayout {
    private final ViewPager pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        public void run() {
            // Going from the last image to index 0 scrolls back across every page; the library
            // pads its pager with an extra page at each end so the loop looks unbroken.
            if (count > 0) pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
            schedule();
        }
    };
    private ImageLoader loader;
    private List<Object> images = new ArrayList<>();
    private int delay = 2000, count;
    private OnBannerListener listener;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        loader = imageLoader;
        return this;
    }

    /** Takes a copy: the caller may clear its list before the next start(). */
    public Banner setImages(List<?> list) {
        images = new ArrayList<Object>(list);
        return this;
    }

    public Banner setDelayTime(int ms) {
        delay = ms;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener l) {
        listener = l;
        return this;
    }

    /** Rebuilds the pages from the images set and restarts the one timer. */
    public Banner start() {
        final List<View> pages = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int p = i;
            iv.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (listener != null) listener.OnBannerClick(p);
                }
            });
            if (loader != null) loader.displayImage(getContext(), images.get(i), iv);
            pages.add(iv);
        }
        count = pages.size();
        pager.setAdapter(new PagerAdapter() {
            public int getCount() { return pages.size(); }
            public boolean isViewFromObject(View v, Object o) { return v == o; }
            public Object instantiateItem(ViewGroup c, int p) { c.addView(pages.get(p)); return pages.get(p); }
            public void destroyItem(ViewGroup c, int p, Object o) { c.removeView((View) o); }
        });
        schedule();
        return this;
    }

    private void schedule() {
        handler.removeCallbacks(tick);
        if (count > 1 && isAttachedToWindow()) handler.postDelayed(tick, delay);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(tick);
    }
}
