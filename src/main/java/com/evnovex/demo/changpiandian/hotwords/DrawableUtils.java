/*
 * Static factories that build a fresh object on every call. getShape makes one tag shape per
 * state, getSelector joins a normal and a pressed drawable into one background, and
 * getColorSelector gives the matching text colours.
 */
package com.evnovex.demo.changpiandian.hotwords;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Backgrounds and text colours of the hot-word tags.
 */
public class DrawableUtils {

    /**
     * A rounded shape (shape 0 is GradientDrawable.RECTANGLE) with a stroke and a fill colour.
     */
    public static GradientDrawable getShape(int shape, int radius, int strokeWidth, int strokeColor, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        drawable.setCornerRadius(radius);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setColor(fillColor);
        return drawable;
    }

    public static StateListDrawable getSelector(Drawable normal, Drawable pressed) {
        StateListDrawable selector = new StateListDrawable();
        // StateListDrawable uses the first state set that matches, and the empty set matches every
        // state, so pressed must be added before it.
        selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        selector.addState(new int[]{}, normal);
        return selector;
    }

    public static ColorStateList getColorSelector(int normal, int pressed) {
        // The same first-match rule applies: the pressed state comes first and the empty catch-all
        // last, with the colours listed in that order.
        return new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{pressed, normal});
    }
}
