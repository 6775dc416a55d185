/*
 * Shows the orders returned by getSelfLiftOrderList in a paged, pull-to-refresh list, filtered by
 * five status tabs. It sends the actions on each order to pay, cancel, refund, confirm-receipt,
 * return and detail screens. checkType stores the filter in type, recolours the tabs and calls
 * refreshData, which reloads page 1. loadMoreData appends later pages through the shared pageIndex
 * and orders. The adapter reports order actions to mHandler by message code, which sets
 * currentOrder before a confirm dialog whose clickOk callback reads it. A receiver registered in
 * onCreate and removed in onDestroy reloads the list when an order changes elsewhere.
 */
package com.melrerel.mall.activity.person.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPCommonWebActivity;
import com.melrerel.mall.activity.common.SPOrderBaseActivity;
import com.melrerel.mall.activity.common.SPPayListActivity;
import com.melrerel.mall.adapter.ListDividerItemDecoration;
import com.melrerel.mall.adapter.SPNormalOrderListAdapter;
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPPersonRequest;
import com.melrerel.mall.model.SPProduct;
import com.melrerel.mall.model.order.SPOrder;
import com.melrerel.mall.utils.SPConfirmDialog;
import com.melrerel.mall.utils.SPUtils;
import com.melrerel.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.melrerel.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import com.loopj.android.http.RequestParams;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own dialog, refresh, load-more, product-click and tab-click listener, so
 * each of those callbacks lands in a method of this class.
 */
public class SPSelfLiftOrderListActivity extends SPOrderBaseActivity implements
        SPConfirmDialog.ConfirmDialogListener, OnRefreshListener, OnLoadMoreListener,
        SPNormalOrderListAdapter.OnProductClickListener, View.OnClickListener {

    @BindView(R.id.super_recycler_view)
    SuperRefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.status_all_tv)
    TextView statusAllTv;
    @BindView(R.id.status_pay_tv)
    TextView statusPayTv;
    @BindView(R.id.status_send_tv)
    TextView statusSendTv;
    @BindView(R.id.status_receive_tv)
    TextView statusReceiveTv;
    @BindView(R.id.status_finish_tv)
    TextView statusFinishTv;

    /**
     * Holds every order on screen: refreshData replaces it, loadMoreData appends to it, and the
     * adapter is given this list after each change.
     */
    private List<SPOrder> orders = new ArrayList<>();
    /**
     * The order the latest adapter action was about; mHandler sets it before cancelOrder,
     * confirmReceive or the pay screen, and clickOk reads it after the user confirms, so it must
     * be set before any dialog opens.
     */
    private SPOrder currentOrder;
    /**
     * Status filter sent as the type request parameter: empty for all orders, otherwise the value
     * chosen in checkType.
     */
    private String type;
    /**
     * Page most recently requested: 1 after a refresh, one higher for each load-more, and moved
     * back by one when a load-more fails.
     */
    private int pageIndex;
    private SPNormalOrderListAdapter mAdapter;
    private OrderChangeReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "我的订单");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_order_list);
        // Binds the annotated view fields to the layout just set; the methods below that touch the
        // tab views and refreshRecyclerView depend on this running first.
        ButterKnife.bind(this);
        // The five actions here must match the names OrderChangeReceiver checks, or a broadcast is
        // delivered but ignored.
        IntentFilter filter = new IntentFilter();
        filter.addAction("pay_change");
        filter.addAction("cancel_change");
        filter.addAction("receive_change");
        filter.addAction("apply_change");
        filter.addAction("com.melrerel.malls.comment_change");
        mReceiver = new OrderChangeReceiver();
        // Registered unconditionally here and unregistered in onDestroy, so the receiver lives
        // exactly as long as the activity.
        registerReceiver(mReceiver, filter);
        super.init();
    }

    @Override
    public void initSubViews() {
        View emptyView = findViewById(R.id.empty_layout);
        // showEmpty displays this layout when a reload returns no orders or a response that is not
        // a list.
        refreshRecyclerView.setEmptyView(emptyView);
        // Passing this twice makes the activity both the refresh and the load-more listener, so
        // pulls reach onRefresh and onLoadMore.
        refreshRecyclerView.init(new LinearLayoutManager(this), this, this);
        Drawable mDivider = getResources().getDrawable(R.drawable.divider_list_shape);
        refreshRecyclerView.addItemDecoration(new ListDividerItemDecoration(mDivider));
        // The adapter gets mHandler for order actions and this activity for product actions such
        // as applyReturn and checkReturn.
        mAdapter = new SPNormalOrderListAdapter(this, mHandler, this);
        refreshRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initEvent() {
        statusAllTv.setOnClickListener(this);
        statusPayTv.setOnClickListener(this);
        statusSendTv.setOnClickListener(this);
        statusReceiveTv.setOnClickListener(this);
        statusFinishTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The starting tab comes from the orderStatus extra, defaulting to 0 (all); any value
        // outside 0 to 4 also falls to all through checkType's default.
        int status = getIntent().getIntExtra("orderStatus", 0);
        // The receive tab is hidden and the send tab is relabelled as awaiting self-pickup; status
        // 3 can still be selected through the orderStatus extra.
        statusReceiveTv.setVisibility(View.GONE);
        statusSendTv.setText("待自提");
        checkType(status);
    }

    @Override
    public void onClick(View v) {
        // Tab ids map to the codes checkType accepts: all 0, pay 1, send 2, receive 3, finish 4.
        switch (v.getId()) {
            case R.id.status_all_tv:
                checkType(0);
                break;
            case R.id.status_pay_tv:
                checkType(1);
                break;
            case R.id.status_send_tv:
                checkType(2);
                break;
            case R.id.status_receive_tv:
                checkType(3);
                break;
            case R.id.status_finish_tv:
                checkType(4);
                break;
        }
        // The analytics call runs for every click after the tab switch, including ids the switch
        // does not list.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sets type for the status, colours that tab light_red and the other four color_font_333, then
     * reloads. For example, status 1 gives type WAITPAY and a red pay tab, and status 7 takes the
     * default branch and acts like 0.
     */
    private void checkType(int status) {
        switch (status) {
            case 0:
            default:
                type = "";
                statusAllTv.setTextColor(getResources().getColor(R.color.light_red));
                statusPayTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusSendTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusReceiveTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusFinishTv.setTextColor(getResources().getColor(R.color.color_font_333));
                break;
            case 1:
                type = "WAITPAY";
                statusAllTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusPayTv.setTextColor(getResources().getColor(R.color.light_red));
                statusSendTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusReceiveTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusFinishTv.setTextColor(getResources().getColor(R.color.color_font_333));
                break;
            case 2:
                type = "WAITSEND";
                statusAllTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusPayTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusSendTv.setTextColor(getResources().getColor(R.color.light_red));
                statusReceiveTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusFinishTv.setTextColor(getResources().getColor(R.color.color_font_333));
                break;
            case 3:
                type = "WAITRECEIVE";
                statusAllTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusPayTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusSendTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusReceiveTv.setTextColor(getResources().getColor(R.color.light_red));
                statusFinishTv.setTextColor(getResources().getColor(R.color.color_font_333));
                break;
            case 4:
                type = "FINISH";
                statusAllTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusPayTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusSendTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusReceiveTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusFinishTv.setTextColor(getResources().getColor(R.color.light_red));
                break;
        }
        // Every tab change restarts at page 1, so orders from the previous filter are replaced
        // rather than mixed in.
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

    /**
     * Resets paging and replaces the whole list.
     */
    public void refreshData() {
        // Paging restarts before the request is built, so a failed refresh still leaves pageIndex
        // at 1 while the current list stays on screen.
        pageIndex = 1;
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("p", pageIndex);
        showLoadingSmallToast();
        SPPersonRequest.getSelfLiftOrderList(params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                // A null or non-list response shows the empty view but leaves orders and the
                // adapter holding their previous content.
                if (response != null && response instanceof ArrayList) {
                    // An empty first page empties orders and the adapter too, so a later
                    // load-more doesn't append to the previous tab's orders.
                    if (((ArrayList) response).size() <= 0) {
                        orders = (List<SPOrder>) response;
                        mAdapter.updateData(orders);
                        refreshRecyclerView.showEmpty();
                        return;
                    }
                    orders = (List<SPOrder>) response;
                    // dealModel runs on the new list before the adapter receives it.
                    dealModel();
                    mAdapter.updateData(orders);
                    refreshRecyclerView.showData();
                } else {
                    refreshRecyclerView.showEmpty();
                }
            }
        }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String msg, int errorCode) {
                // A failed refresh stops the spinner and shows the message; orders and the adapter
                // are not changed.
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                showFailedToast(msg);
            }
        });
    }

    public void loadMoreData() {
        // pageIndex advances before the request and steps back on failure, so a retry asks for the
        // same page. For example, after a refresh (1), load-more requests 2; if that fails,
        // pageIndex returns to 1.
        pageIndex = pageIndex + 1;
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("p", pageIndex);
        SPPersonRequest.getSelfLiftOrderList(params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                refreshRecyclerView.setLoadingMore(false);
                if (response != null && response instanceof ArrayList) {
                    // An empty or non-list page changes nothing, and pageIndex keeps the advanced
                    // value.
                    if (((ArrayList) response).size() <= 0) {
                        return;
                    }
                    // Appends to the list built by refreshData.
                    orders.addAll((List<SPOrder>) response);
                    mAdapter.updateData(orders);
                }
            }
        }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String msg, int errorCode) {
                refreshRecyclerView.setLoadingMore(false);
                showFailedToast(msg);
                pageIndex = pageIndex - 1;
            }
        });
    }

    public void contactService(SPOrder mOrder) {
        SPUtils.ContactCustomerService(mOrder, this);
    }

    public void confirmReceive() {
        // Tag 668 comes back in clickOk and tells this dialog apart from the cancel dialog, which
        // uses 666.
        showConfirmDialog("确定收货?", "订单提醒", this, 668);
    }

    public void cancelOrder() {
        // An order with pay status 1 opens the refund screen instead of the cancel dialog (tag
        // 666); currentOrder must already be set by mHandler.
        if (currentOrder.getPayStatus() == 1) {
            Intent intent = new Intent(this, SPRefundOrderActivity.class);
            intent.putExtra("order", currentOrder);
            startActivity(intent);
        } else {
            showConfirmDialog("确定取消订单?", "订单提醒", this, 666);
        }
    }

    @Override
    public void clickOk(int actionType) {
        if (actionType == 666) {
            showLoadingSmallToast();
            cancelOrder(currentOrder.getOrderID(), new SPSuccessListener() {
                @Override
                public void onRespone(String msg, Object response) {
                    hideLoadingSmallToast();
                    showSuccessToast(msg);
                    refreshData();
                }
            }, new SPFailuredListener(this) {
                @Override
                public void onRespone(String msg, int errorCode) {
                    hideLoadingSmallToast();
                    showFailedToast(msg);
                }
            });
        } else if (actionType == 668) {
            showLoadingSmallToast();
            confirmOrder(currentOrder.getOrderID(), new SPSuccessListener() {
                @Override
                public void onRespone(String msg, Object response) {
                    hideLoadingSmallToast();
                    showSuccessToast(msg);
                    refreshData();
                }
            }, new SPFailuredListener(this) {
                @Override
                public void onRespone(String msg, int errorCode) {
                    hideLoadingSmallToast();
                    showFailedToast(msg);
                }
            });
        }
    }

    @Override
    public void applyReturn(SPProduct product) {
        // Opens the return application for a single product, passing its rec id as a string.
        Intent intent = new Intent(this, SPApplySeriverActivity.class);
        intent.putExtra("rec_id", product.getRecId() + "");
        startActivity(intent);
    }

    @Override
    public void checkReturn(SPProduct product) {
        // Builds the return-details page address from the product's return id and opens it in the
        // shared web screen under a fixed title.
        String url = String.format("https://mall.example/index.php?m=api&c=order&a=return_goods_info&id=%s", product.getReturnId());
        Intent intent = new Intent(this, SPCommonWebActivity.class);
        intent.putExtra("web_title", "查看退款");
        intent.putExtra("web_url", url);
        startActivity(intent);
    }

    /**
     * Receives adapter actions as message codes with the SPOrder in msg.obj. Cases 666, 667, 668
     * and 701 store that order in currentOrder, while 11, 669 and 703 use msg.obj directly.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 11: // order item clicked
                    Intent detailIntent = new Intent(SPSelfLiftOrderListActivity.this, SPNormalOrderDetailActivity.class);
                    detailIntent.putExtra("orderId", ((SPOrder) msg.obj).getOrderID());
                    startActivity(detailIntent);
                    break;
                case 666: // cancel order
                    currentOrder = (SPOrder) msg.obj;
                    cancelOrder();
                    break;
                case 667: // pay order
                    currentOrder = (SPOrder) msg.obj;
                    // fellBack and orderId are set on the application object before the pay list
                    // opens.
                    SPMobileApplication.getInstance().fellBack = 3;
                    SPMobileApplication.getInstance().orderId = currentOrder.getOrderID();
                    Intent intent = new Intent(SPSelfLiftOrderListActivity.this, SPPayListActivity.class);
                    // Only an order with a positive shop id is marked as lifting on the object
                    // sent to the pay screen, but isLifting is passed as true either way.
                    if (currentOrder.getShopId() > 0) {
                        currentOrder.setLifting(true);
                    }
                    intent.putExtra("order", currentOrder);
                    intent.putExtra("isOrderJoin", true);
                    intent.putExtra("isLifting", true);
                    startActivity(intent);
                    break;
                case 668: // confirm receipt
                    currentOrder = (SPOrder) msg.obj;
                    confirmReceive();
                    break;
                case 701: // contact customer service
                    currentOrder = (SPOrder) msg.obj;
                    contactService(currentOrder);
                    break;
                case 669: // check shipping
                    checkShipping((SPOrder) msg.obj);
                    break;
                case 703: // cancel info
                    cancelInfo((SPOrder) msg.obj);
                    break;
            }
        }
    };

    /**
     * Any of the five registered actions reloads page 1 and keeps the current tab's filter.
     */
    class OrderChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("pay_change") || intent.getAction().equals("cancel_change") || intent.getAction().equals("receive_change") || intent.getAction().equals("apply_change") || intent.getAction().equals("com.melrerel.malls.comment_change")) {
                refreshData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate, so no reloads are triggered after the
        // activity is destroyed.
        unregisterReceiver(mReceiver);
    }
}
