/*
 * Shows a paged list of group-buy orders filtered by a status tab and handles the actions raised
 * from its rows. selectTab turns a tab index into a type string through the parallel arrays from
 * getTabs and getTypes, then reloads page 1. Pull-to-refresh and load-more both go through
 * loadData, which merges the result into orders and hands it to the adapter. Row buttons post
 * Messages to mHandler, which opens screens or stores currentOrder for a confirm dialog that
 * clickOk acts on. Order-change broadcasts reload the list, and subclasses swap title, layout,
 * prom_type and tabs through the protected getters.
 */
package com.melrerel.mall.activity.person.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPLoadingFailure;
import com.melrerel.mall.activity.common.SPCommonWebActivity;
import com.melrerel.mall.activity.common.SPOrderBaseActivity;
import com.melrerel.mall.activity.shop.SPStoreHomeActivity;
import com.melrerel.mall.adapter.SPNormalOrderListAdapter;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPMobileHttptRequest;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPPersonRequest;
import com.melrerel.mall.model.SPProduct;
import com.melrerel.mall.model.order.SPOrder;
import com.melrerel.mall.utils.SPConfirmDialog;
import com.melrerel.mall.utils.SPUtils;
import com.melrerel.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.melrerel.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼团订单: 全部 / 待付款 / 待成团 / 待发货 / 待收货 / 已完成; SPVirtualOrderActivity 换成虚拟订单的标签页
 */
public class SPGroupOrderActivity extends SPOrderBaseActivity implements OnRefreshListener, OnLoadMoreListener,
        SPConfirmDialog.ConfirmDialogListener, SPNormalOrderListAdapter.OnProductClickListener, View.OnClickListener {

    @BindView(R.id.all_order_txt)
    TextView allOrder;
    @BindView(R.id.wait_pay_txt)
    TextView waitPay;
    @BindView(R.id.wait_group_txt)
    TextView waitGroup;
    @BindView(R.id.wait_send_txt)
    TextView waitSend;
    @BindView(R.id.wait_recevice_txt)
    TextView waitRecevice;
    @BindView(R.id.has_done_txt)
    TextView hasDone;
    @BindView(R.id.super_recyclerview)
    SuperRefreshRecyclerView refreshRecyclerView;

    /**
     * Tab views indexed in step with getTypes(): tabs[i] selects getTypes()[i]. It is filled in
     * initSubViews, and initEvent, onClick and selectTab all read it.
     */
    private TextView[] tabs;
    /**
     * Status filter sent as "type" on every list request; selectTab copies it from getTypes(), so
     * refreshes and load-more stay on the selected tab.
     */
    private String type = "";
    /**
     * Highest page loaded so far. refreshData resets it to 1 and onLoadMore raises it before
     * requesting. loadData lowers it again when a later page is empty or fails, so the next
     * load-more asks for the same page.
     */
    private int pageIndex;
    /**
     * Orders behind the adapter: page 1 replaces the whole list, later pages are appended.
     */
    private List<SPOrder> orders = new ArrayList<>();
    /**
     * Order a confirm dialog refers to; the handler sets it before showing the dialog and clickOk
     * reads it when OK is pressed.
     */
    private SPOrder currentOrder;
    private SPNormalOrderListAdapter mAdapter;
    private BroadcastReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title comes from getOrderTitle, which subclasses override, and is set before the
        // base onCreate runs.
        setCustomerTitle(true, true, getOrderTitle());
        super.onCreate(savedInstanceState);
        // ButterKnife.bind treats each @BindView field of this class and any subclass as required.
        // So every layout from getLayoutId must contain all of those ids, including tabs a
        // subclass does not show.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        IntentFilter filter = new IntentFilter();
        // com.melrerel.malls.order_change is always sent together with one of these, so it is not listened to
        for (String action : new String[]{"com.melrerel.malls.comment_change",
                "pay_change", "cancel_change", "receive_change", "apply_change"}) {
            filter.addAction(action);
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshData();
            }
        };
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out; this app's own sendBroadcast
        // calls still arrive.
        ContextCompat.registerReceiver(this, mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        super.init();
    }

    protected String getOrderTitle() {
        return "拼团订单";
    }

    protected int getLayoutId() {
        return R.layout.activity_group_order;
    }

    /** 请求订单列表的 prom_type: 6 拼团 */
    protected String getPromType() {
        return "6";
    }

    protected TextView[] getTabs() {
        return new TextView[]{allOrder, waitPay, waitGroup, waitSend, waitRecevice, hasDone};
    }

    /** 与 getTabs 一一对应的 type */
    protected String[] getTypes() {
        return new String[]{"", "WAITPAY", "WAITTEAM", "WAITSEND", "WAITRECEIVE", "FINISH"};
    }

    @Override
    public void initSubViews() {
        refreshRecyclerView.setEmptyView(findViewById(R.id.empty_lstv));
        // The activity serves as both refresh and load-more listener, so pulling down ends in
        // onRefresh and scrolling to the end in onLoadMore.
        refreshRecyclerView.init(new LinearLayoutManager(this), this, this);
        refreshRecyclerView.setLoadingMoreEnable(true);
        // The adapter posts row button actions to mHandler and reports applyReturn and checkReturn
        // on this activity.
        mAdapter = new SPNormalOrderListAdapter(this, mHandler, this);
        refreshRecyclerView.setAdapter(mAdapter);
        tabs = getTabs();
    }

    @Override
    public void initData() {
        selectTab(0);
    }

    @Override
    public void initEvent() {
        for (TextView tab : tabs) tab.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) selectTab(i);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void selectTab(int index) {
        type = getTypes()[index];
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.light_red : R.color.color_font_333));
        }
        refreshData();
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onLoadMore() {
        // Example: after pages 1 and 2 are shown, pageIndex becomes 3 and page 3 is requested; if
        // page 3 comes back empty, pageIndex returns to 2.
        pageIndex++;
        loadData(pageIndex);
    }

    public void refreshData() {
        pageIndex = 1;
        showLoadingSmallToast();
        loadData(1);
    }

    /**
     * The page argument is captured by the callbacks, so they act on the page this request asked
     * for even if pageIndex has moved since.
     */
    private void loadData(final int page) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("prom_type", getPromType());
        params.put("p", page);
        SPPersonRequest.getOrderListWithParams(params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                refreshRecyclerView.setLoadingMore(false);
                List<SPOrder> list = (List<SPOrder>) response;
                // Page 1 replaces the list and switches between the empty view and the data; a
                // later empty page keeps the list and steps pageIndex back.
                if (page == 1) {
                    orders = list;
                    if (list.isEmpty()) {
                        refreshRecyclerView.showEmpty();
                    } else {
                        refreshRecyclerView.showData();
                    }
                } else if (list.isEmpty()) {
                    pageIndex--;
                } else {
                    orders.addAll(list);
                }
                // Runs on every success path, including an empty later page, so the adapter gets
                // the current list each time.
                mAdapter.updateData(orders);
            }
        }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String msg, int errorCode) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                refreshRecyclerView.setLoadingMore(false);
                // A failed later page steps pageIndex back; a failed page 1 leaves the shown list
                // unchanged.
                if (page > 1) pageIndex--;
                showFailedToast(msg);
            }
        });
    }

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent intent;
            // msg.what selects the action and msg.obj carries its argument: an SPOrder in every
            // case except 140, where its text is a store id.
            switch (msg.what) {
                case 11:
                    intent = new Intent(SPGroupOrderActivity.this, SPOrderDetailActivity.class);
                    intent.putExtra("orderId", ((SPOrder) msg.obj).getOrderID());
                    startActivity(intent);
                    break;
                case 140:
                    intent = new Intent(SPGroupOrderActivity.this, SPStoreHomeActivity.class);
                    intent.putExtra("storeId", Integer.parseInt(msg.obj.toString()));
                    startActivity(intent);
                    break;
                case 666:
                    currentOrder = (SPOrder) msg.obj;
                    // When getPayStatus() is 1 the order goes to the refund form instead of the
                    // cancel dialog; the dialog's action code 666 comes back to clickOk.
                    if (currentOrder.getPayStatus() == 1) {
                        intent = new Intent(SPGroupOrderActivity.this, SPRefundOrderActivity.class);
                        intent.putExtra("order", currentOrder);
                        startActivity(intent);
                    } else {
                        showConfirmDialog("确定取消订单?", "订单提醒", SPGroupOrderActivity.this, 666);
                    }
                    break;
                case 667:
                    gotoPay((SPOrder) msg.obj);
                    break;
                case 668:
                    currentOrder = (SPOrder) msg.obj;
                    // Confirming receipt goes through the dialog with code 668, which clickOk
                    // handles in its non-666 branch.
                    showConfirmDialog("确定收货?", "订单提醒", SPGroupOrderActivity.this, 668);
                    break;
                case 669:
                    lookShopping((SPOrder) msg.obj);
                    break;
                case 701:
                    SPUtils.ContactCustomerService((SPOrder) msg.obj, SPGroupOrderActivity.this);
                    break;
                case 703:
                    cancelInfo((SPOrder) msg.obj);
                    break;
            }
        }
    };

    /**
     * actionType 666 cancels currentOrder and any other value confirms receipt. Both share the
     * success listener, which toasts the message and reloads page 1.
     */
    @Override
    public void clickOk(int actionType) {
        SPSuccessListener success = new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                showSuccessToast(msg);
                refreshData();
            }
        };
        SPFailuredListener failure = new SPLoadingFailure(this);
        showLoadingSmallToast();
        if (actionType == 666) {
            cancelOrder(currentOrder.getOrderID(), success, failure);
        } else {
            confirmOrder(currentOrder.getOrderID(), success, failure);
        }
    }

    @Override
    public void applyReturn(SPProduct product) {
        Intent intent = new Intent(this, SPApplySeriverActivity.class);
        intent.putExtra("rec_id", product.getRecId() + "");
        startActivity(intent);
    }

    @Override
    public void checkReturn(SPProduct product) {
        Intent intent = new Intent(this, SPCommonWebActivity.class);
        intent.putExtra("web_title", "查看退款");
        intent.putExtra("web_url", SPMobileHttptRequest.getRequestUrl("Order", "return_goods_info") + "&id=" + product.getReturnId());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(mReceiver);
    }
}
