/*
 * Shows the user's orders for one order status as a paged, pull-to-refresh list and sends each row
 * action to the matching screen or server call. initData takes the status from the launching
 * intent, refreshData loads page 1 and replaces the list, and loadMoreData appends the next page
 * to the shared orders list. The adapter reports row buttons as mHandler messages and product
 * actions as OnProductClickListener callbacks. Cancel and confirm-receipt store the order in
 * currentSelectOrder, show a dialog, and clickOk sends the request once the user agrees. A
 * successful change, a RESULT_OK from a started screen, or an order or comment change broadcast
 * reloads the list from page 1.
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

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPCommonWebActivity;
import com.melrerel.mall.activity.common.SPOrderBaseActivity;
import com.melrerel.mall.activity.shop.SPStoreHomeActivity;
import com.melrerel.mall.adapter.ListDividerItemDecoration;
import com.melrerel.mall.adapter.SPOrderListAdapter;
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPPersonRequest;
import com.melrerel.mall.http.person.SPUserRequest;
import com.melrerel.mall.model.SPProduct;
import com.melrerel.mall.model.order.SPOrder;
import com.melrerel.mall.utils.SPConfirmDialog;
import com.melrerel.mall.utils.SPOrderUtils;
import com.melrerel.mall.utils.SPUtils;
import com.melrerel.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.melrerel.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import com.loopj.android.http.RequestParams;
import com.soubao.tpshop.utils.SPStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 */
public class SPOrderListActivity extends SPOrderBaseActivity
		implements OnRefreshListener, OnLoadMoreListener,SPConfirmDialog.ConfirmDialogListener,
		SPOrderListAdapter.OnProductClickListener{
	/**
	 * Filled by ButterKnife.bind in onCreate and stays null before that call, so no view setup may
	 * run earlier.
	 */
	@BindView(R.id.super_recyclerview)
	SuperRefreshRecyclerView refreshRecyclerView;

	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	private OrderChangeReceiver mReceiver;

	/**
	 * 1-based page sent as "p". Refresh resets it to 1, and load-more raises it before the request
	 * and lowers it again on failure.
	 */
	private int pageIndex;// 分页
	/**
	 * Set once in initData; its value picks the "type" request parameter for every page.
	 */
	private SPOrderUtils.OrderStatus orderStatus;
	/**
	 * The orders shown; empty until a refresh returns some, so a load-more after an empty or
	 * failed first page has a list to append to.
	 */
	private List<SPOrder> orders = new ArrayList<>();
	private SPOrderListAdapter mAdapter;
	/**
	 * The order that a later step acts on: messages 666, 668 and 703 set it before cancelOrder,
	 * confirmReceive or checkTokenPastDue read it, and clickOk reads it again after the dialog.
	 */
	private SPOrder currentSelectOrder;

	/**
	 * Receives row actions from the adapter: msg.what picks the action and msg.obj carries the
	 * order, except for 140, where the string form of obj is parsed as an int store id.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Intent intent;
			switch (msg.what) {
				case 140:
					intent = new Intent(SPOrderListActivity.this, SPStoreHomeActivity.class);
					intent.putExtra("storeId", Integer.parseInt(msg.obj.toString()));
					startActivity(intent);
					break;
				case 701:
					connectSaller((SPOrder)msg.obj);
					break;
				case 666:
					currentSelectOrder = (SPOrder)msg.obj;
					cancelOrder();
					break;
				case 667://付款
					SPMobileApplication.getInstance().fellBack = 3;
					SPOrder mOrder = (SPOrder)msg.obj;
					mOrder.setVirtual(false);
					gotoPay(mOrder);
					break;
				case 668:
					currentSelectOrder = (SPOrder)msg.obj;
					confirmReceive();
					break;
				case 669:
					lookShopping((SPOrder)msg.obj);
					break;
				case 11:
					SPOrder mModel = (SPOrder)msg.obj;
					// Order type 4 opens SPNormalOrderDetailActivity and every other type opens
					// SPOrderDetailActivity; both get the same orderId extra.
					if (mModel.getOrderType() == 4) {
						intent = new Intent(SPOrderListActivity.this,
								SPNormalOrderDetailActivity.class);
						intent.putExtra("orderId", mModel.getOrderID());
						startActivity(intent);
					} else {
						intent = new Intent(SPOrderListActivity.this,
								SPOrderDetailActivity.class);
						intent.putExtra("orderId", mModel.getOrderID());
						startActivity(intent);
					}
					break;
				case 703:
					currentSelectOrder = (SPOrder)msg.obj;
					checkTokenPastDue();
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setCustomerTitle(true, true, "订单列表");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_list);
		ButterKnife.bind(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.melrerel.malls.order_change");
		intentFilter.addAction("com.melrerel.malls.comment_change");
		mReceiver = new OrderChangeReceiver();
		// The receiver stays registered until onDestroy, so a broadcast reloads the list even
		// while another screen is on top.
		registerReceiver(mReceiver, intentFilter);
		super.init();
	}

	@Override
	public void initSubViews() {
		View emptyView = findViewById(R.id.empty_lstv);
		refreshRecyclerView.setEmptyView(emptyView);
		refreshRecyclerView.init(new LinearLayoutManager(this), this, this);
		Drawable drawable = getResources().getDrawable(R.drawable.divider_grid_product_list);
		refreshRecyclerView.addItemDecoration(new ListDividerItemDecoration(drawable));
		refreshRecyclerView.setRefreshEnabled(true);
		refreshRecyclerView.setLoadingMoreEnable(true);
		// The adapter gets mHandler for the row buttons and this activity for the product return
		// callbacks.
		mAdapter = new SPOrderListAdapter(this,mHandler,this);
		refreshRecyclerView.setAdapter(mAdapter);
	}

	@Override
	public void initEvent() {
	}

	@Override
	public void initData() {
		//初始化数据
		if(getIntent() != null) {
			// A missing extra falls back to 0 before it is mapped to a status.
			orderStatus = SPOrderUtils.getOrderStatusByValue(getIntent().getIntExtra("orderStatus", 0));
		}else{
			orderStatus = SPOrderUtils.OrderStatus.all;
		}
		setTitle(SPOrderUtils.getOrderTitlteWithOrderStatus(orderStatus));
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
	 * A non-empty ArrayList result replaces orders. Any other result clears the list and shows the
	 * empty view. A failure keeps the rows already shown and only ends the refresh spinner.
	 */
	public void refreshData(){
		pageIndex = 1;
		String type = SPOrderUtils.getOrderTypeWithOrderStatus(orderStatus);
		RequestParams params = new RequestParams();
		params.put("type",type);
		params.put("p",pageIndex);
		showLoadingSmallToast();
		SPPersonRequest.getOrderListWithParams(params, new SPSuccessListener() {
			@Override
			public void onRespone(String msg, Object object) {
				hideLoadingSmallToast();
				refreshRecyclerView.setRefreshing(false);
				// For example, a page of 3 orders shows those 3 rows, while an empty list or a
				// non-list result takes the empty branch below.
				if(object != null && object instanceof ArrayList && ((ArrayList) object).size() > 0){
					orders = (List<SPOrder>)object;
					//数据处理
					dealModel();
					mAdapter.updateData(orders);
					refreshRecyclerView.showData();
					return;
				}
				// The old orders go too, so a later load-more doesn't append to them.
				orders = new ArrayList<>();
				mAdapter.updateData(orders);
				refreshRecyclerView.showEmpty();
			}
		}, new SPFailuredListener(this) {
			@Override
			public void onRespone(String msg, int errorCode) {
				hideLoadingSmallToast();
				refreshRecyclerView.setRefreshing(false);
				showFailedToast(msg);
			}
		});
	}

	/**
	 * For example, with pageIndex at 1, this asks for page 2. If that request fails, the index
	 * goes back to 1, so the next load-more asks for page 2 again. An empty page leaves the rows
	 * unchanged but keeps the index at 2.
	 */
	public void loadMoreData()
	{
		pageIndex++;
		String type = SPOrderUtils.getOrderTypeWithOrderStatus(orderStatus);
		RequestParams params = new RequestParams();
		if(!SPStringUtils.isEmpty(type))
		{
			params.put("type",type);
		}
		params.put("p",pageIndex);
		SPPersonRequest.getOrderListWithParams(params, new SPSuccessListener() {
			@Override
			public void onRespone(String msg, Object object) {
				refreshRecyclerView.setLoadingMore(false);
				if(object != null && object instanceof ArrayList && ((ArrayList) object).size() > 0){

					// Appended pages are only as correct as the order of calls: a refresh that
					// finishes first resets the list, and this page is then added after page 1.
					orders.addAll((List<SPOrder>)object);
					//数据处理
					dealModel();
					mAdapter.updateData(orders);
				}
			}
		}, new SPFailuredListener(this) {
			@Override
			public void onRespone(String msg, int errorCode) {
				refreshRecyclerView.setLoadingMore(false);
				showFailedToast(msg);
				pageIndex--;
			}
		});
	}

	@Override
	public void dealModel()
	{
		// Runs over the whole list, so after a load-more the earlier pages are set again to the
		// same fixed text.
		for (SPOrder model : orders) {
			//处理预售订单类型
			if (model.getOrderType() == 4) {
				model.setOrderStatusDesc("预售订单");
			}
		}
	}

	/**
	 * 联系卖家
	 */
	private void connectSaller(SPOrder order)
	{
		SPUtils.ContactCustomerService(order, this);
	}

	//取消订单前检查要不要退款
	public void cancelOrder() {
		// Pay status 1 opens the refund screen with the whole order instead of a dialog. Any other
		// status asks for confirmation, and action code 666 comes back through clickOk.
		if(currentSelectOrder.getPayStatus() == 1){
			Intent intent = new Intent(this, SPRefundOrderActivity.class);
			intent.putExtra("order", currentSelectOrder);
			startActivity(intent);
		} else {
			showConfirmDialog("确定取消订单?","订单提醒",this, 666);
		}
	}

	//确认收货
	public void confirmReceive()
	{
		// Action code 668 is what clickOk matches to send the confirm request.
		showConfirmDialog("确定收货?","订单提醒",this, 668);
	}

	@Override
	public void clickOk(int actionType) {
		// actionType is the code given to showConfirmDialog, and other codes do nothing. Both
		// branches reload from page 1 on success, so the changed order status shows in the list.
		if(actionType == 666){
			showLoadingSmallToast();
			cancelOrder(currentSelectOrder.getOrderID(), new SPSuccessListener() {
				@Override
				public void onRespone(String msg, Object object) {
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
		}else if(actionType == 668){
			showLoadingSmallToast();
			confirmOrderWithOrderID(currentSelectOrder.getOrderID(), new SPSuccessListener() {
				@Override
				public void onRespone(String msg, Object object) {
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

	//校验登录状态后查看取消详情
	public void checkTokenPastDue(){
		// The cancel details open only after the token check succeeds. On failure, only an
		// expired-token code leads to the login page, and any other error does nothing visible.
		SPUserRequest.getTokenStatus(new SPSuccessListener() {
			@Override
			public void onRespone(String msg, Object object) {
				toExchange();
			}
		}, new SPFailuredListener() {
			@Override
			public void onRespone(String msg, int errorCode) {
				if(SPUtils.isTokenExpire(errorCode)){
					toLoginPage("OrderList");
				}
			}
		});
	}

	public void toExchange(){
		//取消详情页
		String targetUrl = String.format("https://mall.example/index.php?m=api&c=Order&a=cancel_order_info&order_id=%s",currentSelectOrder.getOrderID());
		Intent intent = new Intent(SPOrderListActivity.this, SPCommonWebActivity.class);
		intent.putExtra("web_title", "取消详情");
		intent.putExtra("web_url", targetUrl);
		startActivity(intent);
	}

	@Override
	public void applyReturn(final SPOrder order, final SPProduct product) {
		//验证本次是否有退货申请的记录
		SPPersonRequest.getApplyStatus(product.getRecId(), new SPSuccessListener() {
			@Override
			public void onRespone(String msg, Object object) {
				if((Integer) object == -1){
					String targetUrl = String.format("https://mall.example/index.php?m=api&c=order&a=return_error&store_id=%s",order.getStoreId());
					Intent intent = new Intent(SPOrderListActivity.this, SPCommonWebActivity.class);
					intent.putExtra("web_title", "售后客服");
					intent.putExtra("web_url", targetUrl);
					startActivity(intent);
				}else {
					Intent intent = new Intent(SPOrderListActivity.this, SPApplySeriverActivity.class);
					intent.putExtra("rec_id", "" + product.getRecId());
					startActivityForResult(intent, 101);
				}
			}
		}, new SPFailuredListener(this) {
			@Override
			public void onRespone(String msg, int errorCode) {
				showFailedToast(msg);
			}
		});
	}

	@Override
	public void checkReturn(SPProduct product) {
		//退款进度查询
		if(product.getReturnId() > 0){
			String targetUrl = String.format("https://mall.example/index.php?m=api&c=order&a=return_goods_info&id=%s",product.getReturnId());
			Intent intent = new Intent(SPOrderListActivity.this, SPCommonWebActivity.class);
			intent.putExtra("web_title", "退款进度");
			intent.putExtra("web_url", targetUrl);
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		//返回
		if(resultCode == RESULT_OK)
		{
			refreshData();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}

	class OrderChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Both actions match the filter registered in onCreate, and either one reloads the
			// list from page 1.
			if (intent.getAction().equals("com.melrerel.malls.order_change") ||
					intent.getAction().equals("com.melrerel.malls.comment_change")) {
				refreshData();
			}
		}
	}

}
