// Stand-in for the LRecyclerView library (com.github.jdsjlzx), which no registry serves: wraps an adapter
// with header views and a load-more footer, passes the inner adapter's changes on (shifted past the
// headers) and reports item clicks with the data position.
package com.github.jdsjlzx.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.github.jdsjlzx.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Far from the small view types inner adapters use; header i has type HEADER - i.
    private static final int FOOTER = Integer.MAX_VALUE, HEADER = FOOTER - 1;
    private final RecyclerView.Adapter inner;
    private final List<View> headers = new ArrayList<>();
    private View footer;
    private OnItemClickListener click;

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        inner = innerAdapter;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onChanged() { notifyDataSetChanged(); }
            public void onItemRangeChanged(int s, int n) { notifyItemRangeChanged(s + headers.size(), n); }
            public void onItemRangeChanged(int s, int n, Object p) { notifyItemRangeChanged(s + headers.size(), n, p); }
            public void onItemRangeInserted(int s, int n) { notifyItemRangeInserted(s + headers.size(), n); }
            public void onItemRangeRemoved(int s, int n) { notifyItemRangeRemoved(s + headers.size(), n); }
            public void onItemRangeMoved(int f, int t, int n) { notifyItemMoved(f + headers.size(), t + headers.size()); }
        });
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        click = listener;
        notifyDataSetChanged();
    }

    void setFooter(View view) {
        if (footer != view) {
            footer = view;
            notifyDataSetChanged();
        }
    }

    int getHeaderViewsCount() {
        return headers.size();
    }

    int getDataCount() {
        return inner.getItemCount();
    }

    boolean isData(int position) {
        int d = position - headers.size();
        return d >= 0 && d < inner.getItemCount();
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount() + (footer != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) return HEADER - position;
        return isData(position) ? inner.getItemViewType(position - headers.size()) : FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View v = type == FOOTER ? footer : type <= HEADER && type > HEADER - headers.size() ? headers.get(HEADER - type) : null;
        if (v == null) return inner.onCreateViewHolder(parent, type);
        if (v.getLayoutParams() == null) v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(v) {};
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (!isData(position)) return;
        inner.onBindViewHolder(holder, position - headers.size());
        // The inner adapter's own row listener stays unless a listener was set here.
        if (click != null) holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int p = holder.getAdapterPosition() - headers.size();
                if (click != null && p >= 0) click.onItemClick(v, p);
            }
        });
    }
}
