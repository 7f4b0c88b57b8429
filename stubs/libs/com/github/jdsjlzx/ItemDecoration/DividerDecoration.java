// Stand-in for the LRecyclerView library (com.github.jdsjlzx), which no registry serves: a line of the given height in pixels under each row.
package com.github.jdsjlzx.ItemDecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final int height;
    private final Paint paint = new Paint();

    private DividerDecoration(int height) {
        this.height = height;
        paint.setColor(0xFFE0E0E0);
    }

    @Override
    public void getItemOffsets(Rect out, View view, RecyclerView parent, RecyclerView.State state) {
        out.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            c.drawRect(v.getLeft(), v.getBottom(), v.getRight(), v.getBottom() + height, paint);
        }
    }

    public static class Builder {
        private float height = 1;

        public Builder(Context context) {
        }

        // Only a float overload: setHeight(1) must mean one pixel, not a resource id.
        public Builder setHeight(float pixels) {
            height = pixels;
            return this;
        }

        public DividerDecoration build() {
            return new DividerDecoration(Math.max(1, Math.round(height)));
        }
    }
}
