/*
 * Paged list for use inside a tab, acting as its own RecyclerView adapter. initList attaches it to
 * a SuperRefreshRecyclerView as the adapter and as the refresh and load-more listener. pageIndex
 * is moved before each request and rolled back when a later page fails. Results land in
 * onPageLoaded, which changes the one items list in place, tells the adapter, and, only when
 * hasEmptyView is set, switches between the empty and data views.
 */
package com.melrerel.mall.activity.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.melrerel.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签页中的分页列表(下拉刷新, 上拉加载下一页), 每行用 itemLayout; 子类给出请求和每行的显示
 */
public abstract class SPPagedListPage<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements OnRefreshListener, OnLoadMoreListener {

    protected final SPBaseActivity mActivity;
    private final int mItemLayout;
    protected SuperRefreshRecyclerView listView;
    /**
     * Final and only changed in place, so the adapter's item count and bindings always follow this
     * one list.
     */
    protected final List<T> items = new ArrayList<>();
    /**
     * The page being requested or last loaded. It is set before the request goes out.
     */
    protected int pageIndex;
    /** 列表设了空白页时为 true: 没有条目就显示空白页 */
    protected boolean hasEmptyView;

    protected SPPagedListPage(SPBaseActivity activity, int itemLayout) {
        mActivity = activity;
        mItemLayout = itemLayout;
    }

    /** 请求第 page 页(从 1 开始), 成功时返回 List<T> */
    protected abstract void requestPage(int page, SPSuccessListener success, SPFailuredListener failure);

    /** 显示一行 */
    protected abstract void bindItem(View itemView, T item);

    /** 配置列表: 纵向排列, 可加载更多, 由本页提供条目 */
    protected void initList(SuperRefreshRecyclerView view) {
        listView = view;
        // This page acts as both the refresh and the load-more listener. The refresh setting is
        // left as SuperRefreshRecyclerView has it.
        listView.init(new LinearLayoutManager(mActivity), this, this);
        listView.setLoadingMoreEnable(true);
        listView.setAdapter(this);
    }

    public SuperRefreshRecyclerView getListView() {
        return listView;
    }

    public void refresh() {
        pageIndex = 1;
        load();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadMore() {
        // Moved up before the request, so a quick second load-more asks for the next page after
        // that one.
        pageIndex++;
        load();
    }

    /** 收到第 page 页: 第 1 页时替换全部条目 */
    protected void onPageLoaded(int page, List<T> list) {
        // Cleared in place instead of replaced, so the adapter keeps seeing the same list.
        if (page == 1) items.clear();
        items.addAll(list);
        notifyDataSetChanged();
        // Without an empty view the list only re-renders, and an empty result just shows no rows.
        if (hasEmptyView) {
            if (items.isEmpty()) {
                listView.showEmpty();
            } else {
                listView.showData();
            }
        }
    }

    private void load() {
        // Keeps the page this request is for, so the callbacks act on it even if pageIndex changes
        // before they run.
        final int page = pageIndex;
        requestPage(page, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                listView.setRefreshing(false);
                listView.setLoadingMore(false);
                onPageLoaded(page, (List<T>) response);
            }
        }, new SPFailuredListener(mActivity) {
            @Override
            public void onRespone(String msg, int errorCode) {
                listView.setRefreshing(false);
                listView.setLoadingMore(false);
                // Rolls back a failed later page. For example, pageIndex 3 fails and returns to 2,
                // and the next load more asks for 3 again. A failed page 1 stays at 1.
                if (page > 1) pageIndex--;
                mActivity.showFailedToast(msg);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. Inflating with
        // the parent, but without attaching, gives the row the parent's layout params.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(mItemLayout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem(holder.itemView, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
