// Stand-in for the LRecyclerView library (com.github.jdsjlzx), which no registry serves: a RecyclerView that
// asks for more when its last data row shows, with a footer (built in code) showing the loading or
// no-more hint. Headers and the footer span the whole row under a GridLayoutManager.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;

public class LRecyclerView extends RecyclerView {
    private final FrameLayout footer;
    private final TextView hint;
    private String[] hints = {"拼命加载中", "——  已经全部为你呈现了  ——", "网络不给力啊，点击再试一次吧"};
    private OnLoadMoreListener listener;
    private LRecyclerViewAdapter wrapper;
    private GridLayoutManager spanned;
    private boolean loading, noMore;
    private int firedAt = -1; // data count when load-more last fired
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        public void onChanged() { refreshComplete(0); }
        public void onItemRangeInserted(int s, int n) { refreshComplete(0); }
        public void onItemRangeRemoved(int s, int n) { refreshComplete(0); }
    };

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new FrameLayout(context);
        hint = new TextView(context);
        int p = (int) (12 * getResources().getDisplayMetrics().density);
        hint.setPadding(p, p, p, p);
        hint.setGravity(Gravity.CENTER);
        footer.addView(hint, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        show();
    }

    /** There is no pull-to-refresh header here (the app refreshes with its own SwipeRefreshLayout). */
    public void setPullRefreshEnabled(boolean enabled) {
    }

    public void setOnLoadMoreListener(OnLoadMoreListener l) {
        listener = l;
        if (wrapper != null) wrapper.setFooter(l != null ? footer : null);
    }

    public void setFooterViewHint(String loading, String noMore, String noNetwork) {
        hints = new String[]{loading, noMore, noNetwork};
        show();
    }

    /** Ends loading; true shows the no-more hint and stops load-more, false re-arms it. */
    public void setNoMore(boolean b) {
        noMore = b;
        if (!b) firedAt = -1;
        refreshComplete(0);
    }

    /** Ends loading and keeps the no-more state. */
    public void refreshComplete(int pageSize) {
        loading = false;
        show();
    }

    private void show() {
        hint.setText(loading ? hints[0] : hints[1]);
        hint.setVisibility(loading || noMore ? VISIBLE : GONE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapper != null) wrapper.unregisterAdapterDataObserver(observer);
        wrapper = adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : null;
        if (wrapper != null) {
            wrapper.registerAdapterDataObserver(observer);
            wrapper.setFooter(listener != null ? footer : null);
        }
        super.setAdapter(adapter);
        span();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        span();
    }

    private void span() {
        if (wrapper == null || !(getLayoutManager() instanceof GridLayoutManager) || getLayoutManager() == spanned) return;
        final GridLayoutManager g = spanned = (GridLayoutManager) getLayoutManager();
        final GridLayoutManager.SpanSizeLookup old = g.getSpanSizeLookup();
        g.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            public int getSpanSize(int p) {
                return wrapper != null && !wrapper.isData(p) ? g.getSpanCount() : old.getSpanSize(p - (wrapper == null ? 0 : wrapper.getHeaderViewsCount()));
            }
        });
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        Adapter a = getAdapter();
        if (listener == null || loading || noMore || a == null) return;
        int n = wrapper != null ? wrapper.getDataCount() : a.getItemCount();
        View last = n == 0 || getLayoutManager() == null ? null : getLayoutManager().findViewByPosition(n - 1 + (wrapper != null ? wrapper.getHeaderViewsCount() : 0));
        // Fires when the last data row shows; without a scroll only once per data count, so an empty
        // page does not start the same request again and again.
        if (last == null || last.getTop() >= getHeight() || (dx == 0 && dy == 0 && n == firedAt)) return;
        firedAt = n;
        loading = true;
        show();
        post(new Runnable() {
            public void run() {
                if (listener != null) listener.onLoadMore();
            }
        });
    }
}
