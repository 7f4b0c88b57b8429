// Stand-in for the LRecyclerView library (com.github.jdsjlzx), which no registry serves: the wrapper adapter
// for LuRecyclerView (same behaviour as LRecyclerViewAdapter).
package com.github.jdsjlzx.recyclerview;

import android.support.v7.widget.RecyclerView;

public class LuRecyclerViewAdapter extends LRecyclerViewAdapter {
    public LuRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        super(innerAdapter);
    }
}
