// Stand-in for the LRecyclerView library (com.github.jdsjlzx), which no registry serves: a header view holding an inflated layout.
package com.github.jdsjlzx.view;

import android.content.Context;
import android.widget.FrameLayout;

public class CommonHeader extends FrameLayout {
    public CommonHeader(Context context, int layoutRes) {
        super(context);
        inflate(context, layoutRes, this);
    }
}
