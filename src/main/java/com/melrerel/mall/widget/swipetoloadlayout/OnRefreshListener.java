/*
 * SuperRefreshRecyclerView calls onRefresh when the user pulls its list down.
 */
package com.melrerel.mall.widget.swipetoloadlayout;

/**
 * 下拉刷新回调
 */
public interface OnRefreshListener {
    void onRefresh();
}
