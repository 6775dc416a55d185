/*
 * Shows one type of TangGuoBao entries in a pull-to-refresh list that SPTangGuoBaoRequest fills
 * page by page, and sends an exchange request when an entry is tapped. The type is read from the
 * arguments in onCreateView, then used by initSubView, the adapter and every request. The list
 * widget calls back into onRefresh and onLoadMore, and those call refreshData and loadMoreData.
 * Those two methods keep mPageIndex and tangGuoBaoList in step and push the list to the adapter. A
 * successful exchange ends by reloading from the first page.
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
import com.melrerel.mall.adapter.SPTangGuoBaoAdapter;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPTangGuoBaoRequest;
import com.melrerel.mall.model.person.TangGuoBao;
import com.melrerel.mall.utils.ClickUtils;
import com.melrerel.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.melrerel.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SPTangGuoBaoFragment extends SPBaseFragment implements OnRefreshListener, OnLoadMoreListener, SPTangGuoBaoAdapter.OnItemClickListener {
    //刷新控件
    private SuperRefreshRecyclerView refreshRecyclerView;
    private SPTangGuoBaoAdapter mAdapter;
    private List<TangGuoBao> tangGuoBaoList = new ArrayList<>();
    /**
     * Sent with every exchange request from onItemClick, alongside the tapped entry's id.
     */
    private String orderId;
    //第几页,默认第一页
    private int mPageIndex = 1;
    /**
     * Set from the arguments in onCreateView. It decides whether paging is on, and it is passed to
     * the adapter and to each list request.
     */
    protected int mType;

    /**
     * The type travels in the arguments, so a fragment the system recreates keeps it.
     */
    public static SPTangGuoBaoFragment newInstance(int type) {
        SPTangGuoBaoFragment fragment = new SPTangGuoBaoFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Bundle.getInt yields 0 when the key is absent, so a missing bundle and a missing key
        // both give type 0.
        mType = getArguments() == null ? 0 : getArguments().getInt("type");
        View view = inflater.inflate(R.layout.person_order_fragment_view, null, false);
        super.init(view);
        return view;
    }

    @Override
    public void initSubView(View view) {
        View emptyView = view.findViewById(R.id.empty_rlayout);
        TextView txtv = view.findViewById(R.id.empty_txtv);
        txtv.setText("没有糖果包哦~");
        refreshRecyclerView = (SuperRefreshRecyclerView) view.findViewById(R.id.super_recyclerview);
        refreshRecyclerView.setEmptyView(emptyView);
        // This fragment is both the refresh listener and the load-more listener, so the widget's
        // gestures land in onRefresh and onLoadMore.
        refreshRecyclerView.init(new LinearLayoutManager(getActivity()), this, this);
        refreshRecyclerView.setRefreshEnabled(true);
        // Type 0 turns load-more off, so only refreshData's first page is ever fetched for it;
        // every other type can page.
        if(mType == 0) {
            refreshRecyclerView.setLoadingMoreEnable(false);
        }else {
            refreshRecyclerView.setLoadingMoreEnable(true);
        }
        Drawable mDivider = getResources().getDrawable(R.drawable.divider_order_list_item);
        refreshRecyclerView.addItemDecoration(new ListDividerItemDecoration(mDivider));
        mAdapter = new SPTangGuoBaoAdapter(getActivity(), this, mType);
        refreshRecyclerView.setAdapter(mAdapter);

        // The first page is requested here, as soon as the views exist, since initData and
        // lazyInit are empty.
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
        // Each refresh restarts at page 1, so the next load-more asks for page 2.
        mPageIndex = 1;
        showLoadingSmallToast();
        SPTangGuoBaoRequest.getTangTuoBao(mType, mPageIndex, new SPSuccessListener() {
            @Override
            public void onRespone(String text, Object result) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                // A null, non-list or empty reply shows the empty view and leaves the adapter and
                // the list as they were.
                if (result == null || !(result instanceof ArrayList) || ((ArrayList) result).size() <= 0) {
                    refreshRecyclerView.showEmpty();
                } else {
                    // The reply list itself becomes tangGuoBaoList, so later pages are appended to
                    // this object.
                    tangGuoBaoList = (List<TangGuoBao>) result;
                    mAdapter.updateData(tangGuoBaoList);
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
        // The page number is advanced before the request, so after a refresh at page 1 this asks
        // for page 2.
        SPTangGuoBaoRequest.getTangTuoBao(mType, ++mPageIndex, new SPSuccessListener() {
            @Override
            public void onRespone(String text, Object result) {
                refreshRecyclerView.setLoadingMore(false);
                if (result != null && result instanceof ArrayList && ((ArrayList) result).size() > 0) {
                    // tangGuoBaoList starts empty, so a page after an empty or failed first one is kept.
                    tangGuoBaoList.addAll((List<TangGuoBao>) result);
                    mAdapter.updateData(tangGuoBaoList);
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String text, int errorCode) {
                refreshRecyclerView.setLoadingMore(false);
                showFailedToast(text);
                // Undoes the pre-increment so the next attempt asks for the same page. For
                // example, a failed page 3 sets the index back to 2, and the retry requests 3
                // again.
                mPageIndex--;
            }
        });
    }

    @Override
    public void lazyInit(View view, Bundle bundle) {

    }

    @Override
    public void onItemClick(TangGuoBao tangGuoBao) {
        // Taps in quick succession are dropped, so one gesture sends at most one exchange request.
        if(ClickUtils.isFastDoubleClick()) return;
        SPTangGuoBaoRequest.duihuan(tangGuoBao.getId(), orderId, new SPSuccessListener() {
            @Override
            public void onRespone(String text, Object result) {
                showToast("兑换成功");
                hideLoadingSmallToast();
                // Reloads from page 1 so the list shows the entries as they stand after the
                // exchange.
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
}
