/*
 * Wraps a RecyclerView inside a SwipeRefreshLayout, both filling this frame, and routes both
 * gestures to the listeners given in init. loadingMore acts as a one-shot latch: loadMore sets it
 * before calling the listener, and later scroll events are ignored until setLoadingMore(false)
 * clears it. loadingMoreEnable starts false, so setLoadingMoreEnable(true) must be called before
 * any page load happens. The empty view is only shown or hidden, never added, so the caller must
 * place it in the layout.
 */
package com.melrerel.mall.widget.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * RecyclerView with pull-to-refresh (SwipeRefreshLayout) and load-more when the list is scrolled
 * to its last item. A load-more request is made once; the caller ends it with setLoadingMore(false).
 */
public class SuperRefreshRecyclerView extends FrameLayout {

    private SwipeRefreshLayout swipeLayout;
    private RecyclerView recyclerView;
    private View emptyView;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    /**
     * False by default, so load-more stays off until setLoadingMoreEnable(true) is called.
     */
    private boolean loadingMoreEnable;
    private boolean loadingMore;

    public SuperRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public SuperRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        swipeLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                } else {
                    // Without a listener the spinner is stopped at once, for example when the list
                    // is pulled before init is called.
                    swipeLayout.setRefreshing(false);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Only a downward scroll that reaches the end asks for the next page.
                if (dy > 0 && !rv.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    /**
     * A null refresh listener turns pull-to-refresh off; a null load-more listener never loads.
     */
    public void init(RecyclerView.LayoutManager layoutManager, OnRefreshListener onRefreshListener, OnLoadMoreListener onLoadMoreListener) {
        recyclerView.setLayoutManager(layoutManager);
        refreshListener = onRefreshListener;
        loadMoreListener = onLoadMoreListener;
        swipeLayout.setEnabled(onRefreshListener != null);
    }

    private void loadMore() {
        // Skipped while a pull-to-refresh is running, so this class never starts a page load
        // during a refresh.
        if (!loadingMoreEnable || loadingMore || loadMoreListener == null || swipeLayout.isRefreshing()) {
            return;
        }
        loadingMore = true;
        loadMoreListener.onLoadMore();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void showEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
        // Hides the whole list, pull-to-refresh included, while the empty view is shown.
        swipeLayout.setVisibility(View.GONE);
    }

    public void showData() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        swipeLayout.setVisibility(View.VISIBLE);
    }

    public void setRefreshEnabled(boolean enabled) {
        // A refresh listener is still required, so enabling has no effect until init has supplied
        // one.
        swipeLayout.setEnabled(enabled && refreshListener != null);
    }

    public void setLoadingMoreEnable(boolean enable) {
        loadingMoreEnable = enable;
    }

    public void setRefreshing(boolean refreshing) {
        swipeLayout.setRefreshing(refreshing);
    }

    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            // true goes through loadMore with all its checks instead of setting the flag, so it
            // may call onLoadMore itself; false only clears the latch.
            loadMore();
        } else {
            this.loadingMore = false;
        }
    }
}
