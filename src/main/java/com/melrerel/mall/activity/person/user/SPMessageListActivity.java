/*
 * Shows one type of user message (notice, activity or logistics) as a paged list with
 * pull-to-refresh, load-more, a clear-all button and mark-as-read. The type comes from the
 * SPMessageNotice intent extra and is sent with every request. refreshData and loadMoreData share
 * pageIndex and messageList: a refresh resets both to page 1, while each load-more appends the
 * next page. Clearing and marking a message as read each finish with a full refresh, so the list
 * always returns to page 1 from the server.
 */
package com.melrerel.mall.activity.person.user;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.adapter.ListDividerItemDecoration;
import com.melrerel.mall.adapter.SPMessageListAdapter;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPUserRequest;
import com.melrerel.mall.model.SPMessageNotice;
import com.melrerel.mall.model.person.SPMessageForType;
import com.melrerel.mall.utils.SPConfirmDialog;
import com.melrerel.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.melrerel.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class SPMessageListActivity extends SPBaseActivity implements OnRefreshListener, OnLoadMoreListener, SPConfirmDialog.ConfirmDialogListener, SPMessageListAdapter.MessageReadListener {
    /**
     * Filled by ButterKnife.bind in onCreate, so it is null before that call.
     */
    @BindView(R.id.super_recycler_view)
    SuperRefreshRecyclerView refreshRecyclerView;
    private TextView clearTv;
    private SPMessageListAdapter mAdapter;
    /**
     * 1-based page number of the last page requested; refreshData resets it to 1 and loadMoreData
     * steps it.
     */
    private int pageIndex;
    /**
     * Empty until a refresh returns messages; the clear button and load-more both rely on it
     * holding the loaded pages.
     */
    private List<SPMessageForType> messageList = new ArrayList<>();
    /**
     * Read from the "message" extra; its type picks the title, the adapter mode and the server
     * query.
     */
    private SPMessageNotice messageNotice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null) {
            messageNotice = (SPMessageNotice) getIntent().getSerializableExtra("message");
        }
        if (messageNotice != null) {
            // Types other than 0, 1 and 2 leave the custom title unset, and the title is set
            // before super.onCreate runs.
            if (messageNotice.getType() == 0) {
                super.setCustomerTitle(true, true, "通知消息");
            } else if (messageNotice.getType() == 1) {
                super.setCustomerTitle(true, true, "活动消息");
            } else if (messageNotice.getType() == 2) {
                super.setCustomerTitle(true, true, "物流消息");
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        // initSubViews dereferences refreshRecyclerView, so binding has to happen before that
        // method runs.
        ButterKnife.bind(this);
        super.init();

    }

    @Override
    public void initSubViews() {
        FrameLayout fl = findViewById(R.id.titlebar_normal_layout);

        // The clear button is built in code and placed at the right edge of the title bar frame,
        // not declared in the layout.
        clearTv = new TextView(this);
        clearTv.setText("清空");
        clearTv.setTextColor(getResources().getColor(R.color.color_font_666));
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        p.gravity = Gravity.RIGHT;
        // Padding and margin are in pixels, while setTextSize(16) is in scaled pixels.
        clearTv.setPadding(0, 0, 10, 0);
        p.setMargins(0, 0, 10, 0);
        clearTv.setGravity(Gravity.CENTER_VERTICAL);
        clearTv.setTextSize(16);
        fl.addView(clearTv, p);

        View emptyView = findViewById(R.id.empty_layout);

        refreshRecyclerView.setEmptyView(emptyView);

        // The activity itself is passed as both the refresh and the load-more listener, which
        // route to onRefresh and onLoadMore.
        refreshRecyclerView.init(new LinearLayoutManager(this), this, this);
        Drawable itemDecoration = getResources().getDrawable(R.drawable.divider_list_shape);
        refreshRecyclerView.addItemDecoration(new ListDividerItemDecoration(itemDecoration));

        refreshRecyclerView.setRefreshEnabled(true);
        refreshRecyclerView.setLoadingMoreEnable(true);

        mAdapter = new SPMessageListAdapter(this, this, messageNotice.getType());
        refreshRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void initEvent() {
        clearTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only when the current list has items; action type 1 comes back
                // to clickOk when the user confirms.
                if (messageList != null && messageList.size() > 0) {
                    showConfirmDialog("确定清空全部消息？", "清空提醒", SPMessageListActivity.this, 1);
                } else {
                    showToast("当前无消息");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public void initData() {
        refreshData();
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
        // Every refresh starts over at page 1, dropping any pages appended by earlier load-mores.
        pageIndex = 1;
        showLoadingSmallToast();
        SPUserRequest.getMessageNoticeForType(messageNotice.getType(), pageIndex, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                // An empty or non-list response shows the empty view and empties messageList,
                // so the clear button sees no earlier data.
                if (response != null && (response instanceof ArrayList) && ((ArrayList) response).size() > 0) {
                    messageList = (List<SPMessageForType>) response;
                    mAdapter.updateData(messageList);
                    refreshRecyclerView.showData();
                } else {
                    messageList = new ArrayList<>();
                    refreshRecyclerView.showEmpty();
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                // On failure messageList and the adapter keep their previous content.
                showFailedToast(msg);
            }
        });
    }

    public void loadMoreData() {
        // Incremented before the request so the call asks for the next page, for example page 2
        // right after a refresh.
        pageIndex++;
        SPUserRequest.getMessageNoticeForType(messageNotice.getType(), pageIndex, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                refreshRecyclerView.setLoadingMore(false);
                if (response != null && (response instanceof ArrayList) && ((ArrayList) response).size() > 0) {
                    List<SPMessageForType> list = (List<SPMessageForType>) response;
                    // Appends to the pages of the last refresh, which may be none.
                    messageList.addAll(list);
                    mAdapter.updateData(messageList);
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {
                refreshRecyclerView.setLoadingMore(false);
                showFailedToast(msg);
                // Undoes the increment so that the next load-more asks for the same page again,
                // for example back to 1 if page 2 failed.
                pageIndex--;
            }
        });
    }

    @Override
    public void clickOk(int actionType) {
        // Deletes every message of this type on the server, then reloads page 1 to show the
        // result.
        SPUserRequest.deletedMessage(messageNotice.getType(), new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                showSuccessToast(msg);
                refreshData();
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }

    @Override
    public void messageForRead(SPMessageForType message) {
        // rec_id is turned into a string for the request; a success reloads from page 1, and a
        // failure is ignored.
        SPUserRequest.setMessageForRead(message.getRec_id() + "", new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                refreshData();
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {

            }
        });
    }
}
