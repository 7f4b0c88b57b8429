// Stand-in for the LRecyclerView library (com.github.jdsjlzx), which no registry serves: the load-more list
// without pull-to-refresh (same behaviour as LRecyclerView).
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

public class LuRecyclerView extends LRecyclerView {
    public LuRecyclerView(Context context) {
        super(context);
    }

    public LuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
