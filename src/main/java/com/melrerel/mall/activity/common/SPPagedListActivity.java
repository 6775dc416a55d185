/*
 * Base for full-screen paged lists. initList sets up the SuperRefreshRecyclerView with this
 * activity as its refresh and load-more listener. Refresh and the first load both request page 1
 * and replace the items, while load more asks for the page after pageIndex and appends to them.
 * The subclass supplies the request and redraws through showItems, and the empty view appears
 * whenever the total list is empty.
 */
package com.melrerel.mall.activity.common;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerel.mall.R;
import com.melrerel.mall.adapter.ListDividerItemDecoration;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.melrerel.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表页(下拉刷新, 上拉加载下一页, 无数据时显示 empty_lstv): 子类给出请求和显示
 */
public abstract class SPPagedListActivity<T> extends SPBaseActivity implements OnRefreshListener, OnLoadMoreListener {

    private SuperRefreshRecyclerView listView;
    /**
     * Reassigned to a new list on every page-1 result, so an adapter holding an earlier reference
     * does not see later items. showItems gets the current list for that reason.
     */
    protected List<T> items = new ArrayList<>();
    /**
     * The last page that loaded successfully. It stays 0 until the first result.
     */
    protected int pageIndex;

    /** 请求第 page 页(从 1 开始), 成功时返回 List<T> */
    protected abstract void requestPage(int page, SPSuccessListener successListener, SPFailuredListener failuredListener);

    /** 显示当前的全部条目 */
    protected abstract void showItems(List<T> items);

    /** 配置列表: 纵向排列, 条目间横线 */
    protected void initList(SuperRefreshRecyclerView view, RecyclerView.Adapter adapter) {
        listView = view;
        listView.setEmptyView(findViewById(R.id.empty_lstv));
        listView.init(new LinearLayoutManager(this), this, this);
        // Relies on findViewById having found R.id.empty_lstv in the subclass's layout.
        listView.addItemDecoration(new ListDividerItemDecoration(getResources().getDrawable(R.drawable.divider_list_shape)));
        listView.setRefreshEnabled(true);
        listView.setLoadingMoreEnable(true);
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        refreshData();
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onLoadMore() {
        loadPage(pageIndex + 1);
    }

    protected void refreshData() {
        // Only refresh shows the loading toast, while load more relies on the list's own footer.
        showLoadingSmallToast();
        loadPage(1);
    }

    private void loadPage(final int page) {
        requestPage(page, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                listView.setRefreshing(false);
                listView.setLoadingMore(false);
                List<T> list = (List<T>) response;
                // Page 1 starts a fresh list, so a refresh drops every earlier item.
                if (page == 1) items = new ArrayList<>();
                // An empty later page leaves pageIndex unchanged. For example, at page 2 an empty
                // page 3 keeps pageIndex at 2, and the next load more asks for page 3 again.
                if (page == 1 || !list.isEmpty()) pageIndex = page;
                items.addAll(list);
                showItems(items);
                // Decided on the total item count, so an empty later page keeps the data shown.
                if (items.isEmpty()) listView.showEmpty();
                else listView.showData();
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {
                // On failure the items and pageIndex stay as they were. Both indicators stop,
                // whichever one was running.
                hideLoadingSmallToast();
                listView.setRefreshing(false);
                listView.setLoadingMore(false);
                showFailedToast(msg);
            }
        });
    }
}
