/*
 * Shows the user's message notices in a list that is reloaded from the server every time the
 * screen resumes. initSubViews attaches an empty view, a divider and the adapter to the recycler
 * view, and turns off pull-to-refresh and load-more, so onResume is the only path into
 * refreshData. refreshData shows a loading toast and requests the notices. It then either hands a
 * non-empty list to the adapter or switches to the empty view. JPushInterface receives matching
 * onResume and onPause calls from this screen's lifecycle.
 */
package com.melrerel.mall.activity.person.user;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.adapter.ListDividerItemDecoration;
import com.melrerel.mall.adapter.MessageCenterAdapter;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPUserRequest;
import com.melrerel.mall.model.SPMessageNotice;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 *  消息中心
 * */
public class SPMessageCenterActivityNew extends SPBaseActivity {

    @BindView(R.id.super_recycler_view)
    SuperRefreshRecyclerView refreshRecyclerView;

    /**
     * The last list handed to the adapter; each successful load replaces it rather than merging
     * into it.
     */
    private List<SPMessageNotice> messageNoticeList;

    private MessageCenterAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, getString(R.string.message_center_title));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initSubViews() {
        View emptyView= findViewById(R.id.empty_layout);
        refreshRecyclerView.setEmptyView(emptyView);
        // No refresh or load-more listeners are passed, in line with both features being switched
        // off just below.
        refreshRecyclerView.init(new LinearLayoutManager(this), null,null);
        Drawable drawable = this.getResources().getDrawable(R.drawable.divider_list_shape);
        refreshRecyclerView.addItemDecoration(new ListDividerItemDecoration(drawable));
        refreshRecyclerView.setRefreshEnabled(false);
        refreshRecyclerView.setLoadingMoreEnable(false);

        mAdapter = new MessageCenterAdapter(this);
        refreshRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initEvent() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
        JPushInterface.onResume(this);
    }
    private void refreshData(){
        showLoadingSmallToast();
        SPUserRequest.getMessageNotice(new SPSuccessListener() {
            @Override
            public void onRespone(String successString, Object responeObject) {
                hideLoadingSmallToast();
                // Only a non-empty ArrayList counts as data; null, an empty list or a list of any
                // other type shows the empty view. For example, a response holding zero notices
                // lands in the else branch.
                if(responeObject!=null&&responeObject instanceof ArrayList&&((ArrayList<SPMessageNotice>) responeObject).size()>0){
                    // The cast does not check the element type, so the list must already hold
                    // SPMessageNotice items.
                    messageNoticeList= (List<SPMessageNotice>) responeObject;
                    mAdapter.updateData(messageNoticeList);
                    refreshRecyclerView.showData();
                }else{
                    refreshRecyclerView.showEmpty();
                }

            }
        },  new SPFailuredListener(this) {
            @Override
            public void onRespone(String errString, int flag) {
                // On failure neither showData nor showEmpty runs, so the list keeps its previous
                // state; only the loading toast is dismissed and the error shown.
                hideLoadingSmallToast();
                showFailedToast(errString);
            }
        });
    }
    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

}
