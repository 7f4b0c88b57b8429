/*
 * A single walk, place, runs twice: onMeasure uses it only to total the height, and onLayout uses
 * it to set child bounds. The two agree while child sizes and spacing stay unchanged. setSpace
 * stores both gaps, which start at 0, and asks for a new layout.
 */
package com.evnovex.demo.changpiandian.hotwords;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, wrapping into new rows, with the padding and the spacing
 * set by setSpace.
 */
public class YhFlowLayout extends ViewGroup {
    private int hSpace;
    private int vSpace;

    public YhFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpace(int horizontalSpacing, int verticalSpacing) {
        hSpace = horizontalSpacing;
        vSpace = verticalSpacing;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Children may be as wide as the whole spec width, with padding not subtracted, and as
        // tall as they like.
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = place(width, false);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l, true);
    }

    /**
     * Walks the rows, laying the children out when layout is true; returns the height needed.
     */
    private int place(int width, boolean layout) {
        int right = width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The x > left-padding test keeps a row's first child on that row even when it is too
            // wide, so no row is ever empty. With width 100, no padding and hSpace 10, children 40
            // and 40 end at x 100, and a third 40 wraps.
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += rowHeight + vSpace;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            x += w + hSpace;
            rowHeight = Math.max(rowHeight, h);
        }
        // Bottom of the last row plus bottom padding; with no children this is just the top and
        // bottom padding.
        return y + rowHeight + getPaddingBottom();
    }
}
