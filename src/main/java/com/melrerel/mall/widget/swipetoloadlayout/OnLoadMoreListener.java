/*
 * SuperRefreshRecyclerView calls onLoadMore once its list is scrolled to the end.
 */
package com.melrerel.mall.widget.swipetoloadlayout;

/**
 * 上拉加载更多回调
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
