/*
 * Lists the user's consignee addresses in a pull-to-refresh RecyclerView with paging turned off;
 * refreshData reloads the whole list from the server each time. The adapter reports row actions
 * through AddressListener. In pick mode a row tap returns that address to the caller; otherwise it
 * opens the editor. Setting a default and deleting each call the server and then reload, and an
 * editor that finishes with RESULT_OK also triggers a reload.
 */
package com.melrerel.mall.activity.person.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.adapter.SPConsigneeAddressListAdapter;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPPersonRequest;
import com.melrerel.mall.model.person.SPConsigneeAddress;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.List;

/**
 * 收货地址管理; 带 "getAddress"="1" 时为选择地址: 点击地址以结果码 102 返回 "consignee"
 */
public class SPConsigneeAddressListActivity extends SPBaseActivity implements SPConsigneeAddressListAdapter.AddressListener {

    /**
     * Both the add button and row edits use this request code, so onActivityResult handles them
     * the same way.
     */
    private static final int REQUEST_EDIT = 1;

    @BindView(R.id.super_recyclerview)
    SuperRefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.empty_lstv)
    View mEmptyView;

    private SPConsigneeAddressListAdapter mAdapter;
    private boolean isPick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "收货地址");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consignee_address_list);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        // Pick mode is on only when the "getAddress" extra is exactly the string "1"; a missing
        // extra means manage mode.
        isPick = "1".equals(getIntent().getStringExtra("getAddress"));
        refreshRecyclerView.setEmptyView(mEmptyView);
        // refreshData is passed as the pull-to-refresh callback, so a manual pull and the first
        // load in initData run the same request.
        refreshRecyclerView.init(new LinearLayoutManager(this), this::refreshData, null);
        refreshRecyclerView.setRefreshEnabled(true);
        refreshRecyclerView.setLoadingMoreEnable(false);
        mAdapter = new SPConsigneeAddressListAdapter(this, this);
        refreshRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        refreshData();
    }

    @Override
    public void initEvent() {
    }

    public void refreshData() {
        SPPersonRequest.getConsigneeAddressList(new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                // The spinner is stopped on both the success and the failure path, so a failed
                // request does not leave it turning.
                refreshRecyclerView.setRefreshing(false);
                List<SPConsigneeAddress> addresses = (List<SPConsigneeAddress>) response;
                // The adapter gets the list even when it is null or empty, and then the empty view
                // is shown instead of the rows.
                mAdapter.updateData(addresses);
                if (addresses == null || addresses.isEmpty()) refreshRecyclerView.showEmpty();
                else refreshRecyclerView.showData();
            }
        }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String msg, int errorCode) {
                refreshRecyclerView.setRefreshing(false);
                showFailedToast(msg);
            }
        });
    }

    public void onViewClick(View view) {
        // No "consignee" extra is put on this Intent, so the editor opens in create mode.
        startActivityForResult(new Intent(this, SPConsigneeAddressEditActivity.class), REQUEST_EDIT);
    }

    @Override
    public void onItemClick(SPConsigneeAddress address) {
        if (isPick) {
            Intent intent = new Intent();
            intent.putExtra("consignee", address);
            // The result code is 102, not RESULT_OK, so a caller that asked for an address must
            // check for 102 and read the "consignee" extra.
            setResult(102, intent);
            finish();
        } else {
            // In manage mode a row tap does the same as the adapter's edit action.
            onEdit(address);
        }
    }

    @Override
    public void onSetDefault(SPConsigneeAddress address) {
        SPPersonRequest.setDefaultConsigneeAddress(address.getAddressID(), new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                // After a successful change the whole list is fetched again rather than patched
                // locally, so the default shown always matches the server.
                refreshData();
            }
        }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }

    @Override
    public void onEdit(SPConsigneeAddress address) {
        Intent intent = new Intent(this, SPConsigneeAddressEditActivity.class);
        intent.putExtra("consignee", address);
        startActivityForResult(intent, REQUEST_EDIT);
    }

    @Override
    public void onDelete(final SPConsigneeAddress address) {
        // The delete request is sent only from the confirm action; dismissing the dialog sends
        // nothing.
        showConfirmDialog("确定删除该地址吗?", "删除地址", action ->
                SPPersonRequest.delConsigneeAddress(address.getAddressID(), new SPSuccessListener() {
                    @Override
                    public void onRespone(String msg, Object response) {
                        showSuccessToast(msg);
                        refreshData();
                    }
                }, new SPFailuredListener(SPConsigneeAddressListActivity.this) {
                    @Override
                    public void onRespone(String msg, int errorCode) {
                        showFailedToast(msg);
                    }
                }), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving the editor with back gives no RESULT_OK, so the list is reloaded only after a
        // save succeeds.
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) refreshData();
    }
}
