/*
 * List of one type of message on the message settings screen. The type comes from the
 * fragmentIndex argument, and pages load through refresh and load-more. The page to request is
 * passed as an argument, and pageIndex records only the last page that loaded successfully, so a
 * failed or empty load-more leaves it unchanged.
 */
package com.melrerel.mall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melrerel.mall.R;
import com.melrerel.mall.adapter.ListDividerItemDecoration;
import com.melrerel.mall.adapter.SPMessageListAdapter;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPUserRequest;
import com.melrerel.mall.model.person.SPMessageForType;
import com.melrerel.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.melrerel.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息设置中某类消息(fragmentIndex 与消息类型相同: 0 通知, 1 活动, 2 物流)的列表
 */
public class SPMessageNoticeFragment extends SPBaseFragment implements OnRefreshListener, OnLoadMoreListener {

    private SuperRefreshRecyclerView refreshRecyclerView;
    private SPMessageListAdapter mAdapter;
    private List<SPMessageForType> messageList = new ArrayList<>();
    /**
     * Defaults to type 0 when there are no arguments.
     */
    private int type;
    /**
     * The last page loaded successfully; it is 0 before the first response.
     */
    private int pageIndex;

    public static SPMessageNoticeFragment newInstance(int fragmentIndex) {
        SPMessageNoticeFragment fragment = new SPMessageNoticeFragment();
        Bundle args = new Bundle();
        args.putInt("fragmentIndex", fragmentIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        type = getArguments() == null ? 0 : getArguments().getInt("fragmentIndex");
        View view = inflater.inflate(R.layout.activity_message_list, container, false);
        super.init(view);
        return view;
    }

    @Override
    public void initSubView(View view) {
        refreshRecyclerView = view.findViewById(R.id.super_recycler_view);
        refreshRecyclerView.setEmptyView(view.findViewById(R.id.empty_layout));
        refreshRecyclerView.init(new LinearLayoutManager(getActivity()), this, this);
        refreshRecyclerView.addItemDecoration(new ListDividerItemDecoration(getResources().getDrawable(R.drawable.divider_list_shape)));
        // The adapter starts with no data and is filled after the first response.
        mAdapter = new SPMessageListAdapter(getActivity(), null, type);
        refreshRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        loadPage(1);
    }

    @Override
    public void onLoadMore() {
        // After page 2 has loaded, this asks for page 3. If page 3 is empty, pageIndex stays 2 and
        // the next load-more asks for page 3 again.
        loadPage(pageIndex + 1);
    }

    private void loadPage(final int page) {
        SPUserRequest.getMessageNoticeForType(type, page, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                refreshRecyclerView.setRefreshing(false);
                refreshRecyclerView.setLoadingMore(false);
                List<SPMessageForType> list = (List<SPMessageForType>) response;
                // A refresh starts a new list object, and updateData then hands the adapter this
                // new reference.
                if (page == 1) messageList = new ArrayList<>();
                // Page 1 always sets the index, even when empty, so a refresh restarts the count.
                if (page == 1 || !list.isEmpty()) pageIndex = page;
                messageList.addAll(list);
                mAdapter.updateData(messageList);
                if (messageList.isEmpty()) refreshRecyclerView.showEmpty();
                else refreshRecyclerView.showData();
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {
                refreshRecyclerView.setRefreshing(false);
                refreshRecyclerView.setLoadingMore(false);
                // A failure changes neither the list nor pageIndex.
                showFailedToast(msg);
            }
        });
    }
}
