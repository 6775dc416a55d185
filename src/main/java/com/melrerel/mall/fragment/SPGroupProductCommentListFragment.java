/*
 * Comment list tab shared by the ordinary and group-buy product detail pages. It reads the goods
 * id from whichever of the two host activities it sits in and loads comments page by page into one
 * list. Refresh returns to page 1 and clears the list on success. Load-more moves to the next page
 * first and steps back when the server returns nothing or the request fails, so the next attempt
 * asks for the same page again.
 */
package com.melrerel.mall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.shop.SPGroupProductDetailActivity;
import com.melrerel.mall.activity.shop.SPProductDetailActivity;
import com.melrerel.mall.adapter.SPProductDetailCommentAdapter;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.shop.SPShopRequest;
import com.melrerel.mall.model.shop.SPGoodsComment;
import com.melrerel.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.melrerel.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页的 "评价" 标签: 全部评价, 下拉刷新, 上拉加载下一页 (拼团商品和普通商品共用)
 */
public class SPGroupProductCommentListFragment extends SPBaseFragment implements OnRefreshListener, OnLoadMoreListener {

    private SuperRefreshRecyclerView refreshRecyclerView;
    private SPProductDetailCommentAdapter mAdapter;
    private List<SPGoodsComment> mComments = new ArrayList<>();
    /**
     * The page most recently requested, starting at 1; onLoadMore raises it before sending the
     * request.
     */
    private int mPageIndex = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_comment_list, container, false);
        init(view);
        return view;
    }

    @Override
    public void initSubView(View view) {
        refreshRecyclerView = (SuperRefreshRecyclerView) view.findViewById(R.id.super_recyclerview);
        refreshRecyclerView.init(new LinearLayoutManager(getActivity()), this, this);
        refreshRecyclerView.setEmptyView(view.findViewById(R.id.empty_lstv));
        refreshRecyclerView.setRefreshEnabled(true);
        refreshRecyclerView.setLoadingMoreEnable(true);
        mAdapter = new SPProductDetailCommentAdapter(getActivity());
        refreshRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        // The first load is a refresh of page 1.
        onRefresh();
    }

    private String getGoodsId() {
        // Any host other than SPProductDetailActivity is cast to SPGroupProductDetailActivity, so
        // the fragment needs one of these two hosts.
        return getActivity() instanceof SPProductDetailActivity
                ? ((SPProductDetailActivity) getActivity()).getProductId()
                : ((SPGroupProductDetailActivity) getActivity()).getProductId();
    }

    @Override
    public void onRefresh() {
        mPageIndex = 1;
        loadPage();
    }

    @Override
    public void onLoadMore() {
        mPageIndex++;
        loadPage();
    }

    private void loadPage() {
        SPShopRequest.getGoodsCommentWithGoodsID(getGoodsId(), mPageIndex, 1, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                // Both indicators are stopped, whichever gesture started the request.
                refreshRecyclerView.setRefreshing(false);
                refreshRecyclerView.setLoadingMore(false);
                List<SPGoodsComment> comments = (List<SPGoodsComment>) response;
                // The list is cleared only on success, so a failed refresh keeps the old comments
                // on screen.
                if (mPageIndex == 1) {
                    mComments.clear();
                } else if (comments.isEmpty()) {
                    // If page 3 comes back empty, the index drops to 2 and the next load-more asks
                    // for page 3 again.
                    mPageIndex--;
                }
                mComments.addAll(comments);
                mAdapter.setData(mComments, 0);
                // The empty view shows only when the whole list is empty, not when only a later
                // page is.
                if (mComments.isEmpty()) {
                    refreshRecyclerView.showEmpty();
                } else {
                    refreshRecyclerView.showData();
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {
                refreshRecyclerView.setRefreshing(false);
                refreshRecyclerView.setLoadingMore(false);
                // Page 1 is never stepped back, so the index never falls below 1.
                if (mPageIndex > 1) {
                    mPageIndex--;
                }
                showFailedToast(msg);
            }
        });
    }
}
