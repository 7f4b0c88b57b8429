// Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), which no registry serves: a left
// side drawer. attachToActivity moves the activity's content into it; when open, the menu panel lies over
// the left of the content (all but the behind offset) and a shade covers the rest, a tap on which closes it.
// No swipe gestures: it opens and closes through toggle(), showMenu() and showContent().
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int TOUCHMODE_MARGIN = 0, TOUCHMODE_FULLSCREEN = 1, TOUCHMODE_NONE = 2;
    public static final int SLIDING_WINDOW = 0, SLIDING_CONTENT = 1;
    private final FrameLayout content, panel;
    private final View shade;
    private View menu;
    private int offset;

    public SlidingMenu(Context context) {
        super(context);
        content = new FrameLayout(context);
        shade = new View(context);
        panel = new FrameLayout(context);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        shade.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                showContent();
            }
        });
        addView(content, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(shade, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(panel, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setFadeDegree(0.35f);
        showContent();
    }

    /** Only LEFT is offered. */
    public void setMode(int mode) {
    }

    /** No swipe gestures here, whatever the mode. */
    public void setTouchModeAbove(int mode) {
    }

    /** Width in pixels of the content left showing beside the open menu. */
    public void setBehindOffset(int px) {
        offset = px;
        requestLayout();
    }

    /** Darkness (0..1) of the shade over the content while the menu is open. */
    public void setFadeDegree(float degree) {
        shade.setBackgroundColor(Color.argb((int) (255 * degree), 0, 0, 0));
    }

    /** Moves the children of android.R.id.content into this drawer (both modes). */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        while (root.getChildCount() > 0) {
            View v = root.getChildAt(0);
            root.removeViewAt(0);
            content.addView(v, v.getLayoutParams());
        }
        root.addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setMenu(int layoutRes) {
        setMenu(LayoutInflater.from(getContext()).inflate(layoutRes, panel, false));
    }

    public void setMenu(View view) {
        panel.removeAllViews();
        panel.addView(menu = view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public View getMenu() {
        return menu;
    }

    public void toggle() {
        if (isMenuShowing()) showContent();
        else showMenu();
    }

    public void showMenu() {
        panel.setVisibility(VISIBLE);
        shade.setVisibility(VISIBLE);
    }

    public void showContent() {
        panel.setVisibility(GONE);
        shade.setVisibility(GONE);
    }

    public boolean isMenuShowing() {
        return panel.getVisibility() == VISIBLE;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        panel.getLayoutParams().width = Math.max(0, MeasureSpec.getSize(widthSpec) - offset);
        super.onMeasure(widthSpec, heightSpec);
    }
}
