/*
 * Shows one type of TradeMarketMyModel entries in a pull-to-refresh list that TradeMarketMyRequest
 * fills page by page. It lets the user cancel an entry after confirming a dialog. onCreateView
 * reads the type from the arguments before initSubView builds the list, so the adapter, the paging
 * switch and every request see it. onRefresh and onLoadMore share mPageIndex and tradeList: a
 * refresh resets to the first page, and a load-more appends the next one. A completed cancel
 * reloads from the first page.
 */
package com.melrerel.mall.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melrerel.mall.R;
import com.melrerel.mall.adapter.ListDividerItemDecoration;
import com.melrerel.mall.adapter.TradeMarketMyAdapter;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.TradeMarketMyRequest;
import com.melrerel.mall.model.person.TradeMarketMyModel;
import com.melrerel.mall.utils.ClickUtils;
import com.melrerel.mall.utils.SPConfirmDialog;
import com.melrerel.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.melrerel.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TradeMarketMyFragment extends SPBaseFragment implements OnRefreshListener, OnLoadMoreListener, TradeMarketMyAdapter.OnItemClickListener {
    //刷新控件
    private SuperRefreshRecyclerView refreshRecyclerView;
    private TradeMarketMyAdapter mAdapter;
    private List<TradeMarketMyModel> tradeList = new ArrayList<>();
    private String orderId;
    //第几页,默认第一页
    private int mPageIndex = 1;
    /**
     * Read from the arguments in onCreateView, with 0 when absent. A value of 0 disables paging,
     * and the value goes to the adapter and to every list request.
     */
    protected int mType;

    /**
     * mType travels in the arguments, so a fragment the system recreates keeps it.
     */
    public static TradeMarketMyFragment newInstance(int type) {
        TradeMarketMyFragment fragment = new TradeMarketMyFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mType = getArguments() == null ? 0 : getArguments().getInt("type");
        // Inflated with no parent, and returned as the fragment's root after the base class has
        // set it up.
        View view = inflater.inflate(R.layout.person_order_fragment_view, null, false);
        super.init(view);
        return view;
    }

    @Override
    public void initSubView(View view) {
        View emptyView = view.findViewById(R.id.empty_rlayout);
        TextView txtv = view.findViewById(R.id.empty_txtv);
        txtv.setText("没有交易哦~");
        refreshRecyclerView = (SuperRefreshRecyclerView) view.findViewById(R.id.super_recyclerview);
        refreshRecyclerView.setEmptyView(emptyView);
        // Passing this twice routes both pull-to-refresh and load-more gestures to this fragment.
        refreshRecyclerView.init(new LinearLayoutManager(getActivity()), this, this);
        refreshRecyclerView.setRefreshEnabled(true);
        // With type 0 only the first page can be shown, because the widget never asks for more.
        if(mType == 0) {
            refreshRecyclerView.setLoadingMoreEnable(false);
        }else {
            refreshRecyclerView.setLoadingMoreEnable(true);
        }
        Drawable mDivider = getResources().getDrawable(R.drawable.divider_order_list_item);
        refreshRecyclerView.addItemDecoration(new ListDividerItemDecoration(mDivider));
        mAdapter = new TradeMarketMyAdapter(getActivity(), this, mType);
        refreshRecyclerView.setAdapter(mAdapter);

        // Loads page 1 right after the views are wired, since initData and lazyInit do nothing.
        refreshData();
    }


    @Override
    public void initData() {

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
        loadMoreData();
    }


    public void refreshData() {
        // Resetting here means a refresh after several load-mores starts over, so the next
        // load-more requests page 2 again.
        mPageIndex = 1;
        showLoadingSmallToast();
        TradeMarketMyRequest.getList(mType, mPageIndex, new SPSuccessListener() {
            @Override
            public void onRespone(String text, Object result) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                // On a null, non-list or empty reply only the empty view is shown, and tradeList
                // and the adapter keep what they had.
                if (result == null || !(result instanceof ArrayList) || ((ArrayList) result).size() <= 0) {
                    refreshRecyclerView.showEmpty();
                } else {
                    // Holds on to the reply list itself, which loadMoreData then appends to.
                    tradeList = (List<TradeMarketMyModel>) result;
                    mAdapter.updateData(tradeList);
                    refreshRecyclerView.showData();
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String text, int errorCode) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                showFailedToast(text);
            }
        });
    }

    public void loadMoreData() {
        // Pre-increment means the requested page is one past the last one loaded, so page 1 is
        // followed by page 2.
        TradeMarketMyRequest.getList(mType, ++mPageIndex, new SPSuccessListener() {
            @Override
            public void onRespone(String text, Object result) {
                refreshRecyclerView.setLoadingMore(false);
                // Results are appended to tradeList, which starts empty and is replaced by a
                // non-empty refresh.
                if (result != null && result instanceof ArrayList && ((ArrayList) result).size() > 0) {
                    tradeList.addAll((List<TradeMarketMyModel>) result);
                    mAdapter.updateData(tradeList);
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String text, int errorCode) {
                // The load-more footer is cleared on success and on failure alike, so the widget
                // can trigger again.
                refreshRecyclerView.setLoadingMore(false);
                showFailedToast(text);
                // Steps the index back after a failure so the next load-more retries the same
                // page. For example, a failed request for page 4 leaves the index at 3.
                mPageIndex--;
            }
        });
    }

    @Override
    public void lazyInit(View view, Bundle bundle) {

    }

    @Override
    public void onItemClick(final TradeMarketMyModel trade) {
        // A fast second tap is ignored, so only one dialog opens per gesture.
        if(ClickUtils.isFastDoubleClick()) return;
        showConfirmDialog("确定取消买入单吗？", "提示", new SPConfirmDialog.ConfirmDialogListener() {
            @Override
            public void clickOk(int actionType) {
                // Repeated taps on OK are ignored too, so one confirmation sends one cancel
                // request.
                if(ClickUtils.isFastDoubleClick()) return;
                showLoadingSmallToast();
                TradeMarketMyRequest.cancel(trade.getId(), new SPSuccessListener() {
                    @Override
                    public void onRespone(String text, Object result) {
                        hideLoadingSmallToast();
                        // A successful cancel reloads from page 1 so the list reflects the
                        // cancelled entry.
                        refreshData();
                    }
                }, new SPFailuredListener() {
                    @Override
                    public void onRespone(String text, int errorCode) {
                        hideLoadingSmallToast();
                        showFailedToast(text);
                    }
                });
            }
        }, 1);
    }
}
