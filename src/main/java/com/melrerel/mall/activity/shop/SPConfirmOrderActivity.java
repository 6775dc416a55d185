/*
 * Builds and submits an order for normal goods: either one buy-now item taken from the intent
 * extras or the current cart selection, grouped by store. loadData sends the current choices
 * (address, per-store coupon and pickup point) and receives server-computed stores and totals,
 * which ConfirmAdapter shows as an address row, one row per store and a footer. Picker screens
 * started for a result write their answer into per-store maps under currentStoreId, which
 * onStoreRowClick sets before every launch, and choices that change prices trigger loadData again.
 * onButtonClick submits the same parameters plus notes and invoice, then startUpPay opens payment
 * or the order list.
 */
package com.melrerel.mall.activity.shop;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.activity.common.SPLoadingFailure;
import com.melrerel.mall.activity.common.SPPayListActivity;
import com.melrerel.mall.activity.common.SPTextAreaViewActivity;
import com.melrerel.mall.activity.person.address.SPConsigneeAddressListActivity;
import com.melrerel.mall.activity.person.order.SPGroupOrderCouponListActivity;
import com.melrerel.mall.activity.person.order.SPOrderListActivity;
import com.melrerel.mall.adapter.ConfirmOrderProductAdapter;
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.shop.SPShopRequest;
import com.melrerel.mall.model.SPProduct;
import com.melrerel.mall.model.order.SPOrder;
import com.melrerel.mall.model.person.SPConsigneeAddress;
import com.melrerel.mall.model.shop.SPCoupon;
import com.melrerel.mall.model.shop.SPLiftingAddress;
import com.melrerel.mall.model.shop.SPStore;
import com.melrerel.mall.utils.SPOrderUtils;
import com.melrerel.mall.widget.NoScrollListView;
import com.melrerel.mall.widget.SPArrowRowView;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认订单(普通商品): 立即购买(isBuyNow, goodId, itemId, num)或购物车中选中的商品, 按店铺分组;
 * 收货地址, 每个店铺的配送方式(快递 / 自提点)、优惠券和留言, 发票, 合计; 提交后去支付或订单列表.
 */
public class SPConfirmOrderActivity extends SPBaseActivity {

    @BindView(R.id.confirm_ll)
    FrameLayout confirmLl;
    @BindView(R.id.store_listv)
    RecyclerView mRecyclerView;
    @BindView(R.id.payfee_txtv)
    TextView payfeeTxtv;
    @BindView(R.id.buy_shop_num_tv)
    TextView buyShopNumTv;

    /**
     * Set from the intent; when false no goods keys are sent, so the request names no items
     * itself.
     */
    private boolean isBuyNow;
    private String goodId;
    private String itemId;
    private String num;

    private SPConsigneeAddress consigneeAddress;
    /**
     * Contact for pickup orders, returned by the pickup picker; it is sent only while at least one
     * store uses pickup.
     */
    private SPConsigneeAddress liftingUser;
    /**
     * Keyed by store id and holding only the stores the user changed; a missing key means no
     * coupon here.
     */
    private final Map<Integer, SPCoupon> selectedCoupons = new HashMap<>();
    /**
     * A store id present here means pickup for that store; absent means express delivery.
     */
    private final Map<Integer, SPLiftingAddress> liftings = new HashMap<>();
    /**
     * Only non-empty notes are stored; a store without an entry shows the default hint text.
     */
    private final Map<Integer, String> notes = new HashMap<>();
    private String invoiceTitle;
    private String taxpayer;
    private String invoiceDesc;
    /**
     * One JSON object per store from the server, holding "store", "products", "coupons", "lifting"
     * and fee strings. It is replaced on each load and starts empty so size checks work before the
     * first response.
     */
    private List<JSONObject> stores = new ArrayList<>();
    /**
     * Store of the row last tapped; onActivityResult files coupon, note and pickup results under
     * this id, so it must be set before any per-store picker opens.
     */
    private int currentStoreId;
    private final ConfirmAdapter mAdapter = new ConfirmAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, getString(R.string.title_confirm_order));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        isBuyNow = getIntent().getBooleanExtra("isBuyNow", false);
        goodId = getIntent().getStringExtra("goodId");
        itemId = getIntent().getStringExtra("itemId");
        num = getIntent().getStringExtra("num");
        // Hidden until the first response arrives; loadData shows the bottom bar after filling the
        // totals.
        confirmLl.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        loadData();
    }

    @Override
    public void initEvent() {
    }

    /** 按当前地址、优惠券、自提点重新计算 */
    private void loadData() {
        showLoadingSmallToast();
        SPShopRequest.getCartConfirmData(getRequestParameter(false), new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                // Kept in the inherited mDataJson; the adapter reports zero rows until this is
                // non-null.
                mDataJson = (JSONObject) response;
                // The address is only replaced when the response carries one, so an address the
                // user picked survives a response without it.
                if (mDataJson.opt("address") instanceof SPConsigneeAddress) {
                    consigneeAddress = (SPConsigneeAddress) mDataJson.opt("address");
                }
                stores = (List<JSONObject>) mDataJson.opt("stores");
                mAdapter.notifyDataSetChanged();
                // Totals come from the server as strings and are shown as they are, with no local
                // arithmetic.
                payfeeTxtv.setText("¥" + mDataJson.optString("order_amount"));
                buyShopNumTv.setText("共" + mDataJson.optString("goods_num") + "件");
                confirmLl.setVisibility(View.VISIBLE);
            }
        }, new SPLoadingFailure(this));
    }

    /**
     * Shared by recalculation (submit false) and order submission (submit true), so both send the
     * same goods, address, coupons and pickup points.
     */
    private RequestParams getRequestParameter(boolean submit) {
        RequestParams params = new RequestParams();
        if (isBuyNow) {
            params.put("action", "buy_now");
            params.put("goods_id", goodId);
            params.put("item_id", itemId);
            params.put("goods_num", num);
        }
        if (consigneeAddress != null) params.put("address_id", consigneeAddress.getAddressID());
        for (Map.Entry<Integer, SPCoupon> e : selectedCoupons.entrySet()) {
            // Bracketed keys form per-store arrays; a coupon chosen for store 3 is sent as
            // coupon_id[3] with that coupon's id.
            params.put("coupon_id[" + e.getKey() + "]", e.getValue().getCouponID());
        }
        for (Map.Entry<Integer, SPLiftingAddress> e : liftings.entrySet()) {
            params.put("shop_id[" + e.getKey() + "]", e.getValue().getShopId());
        }
        // The pickup contact is only sent when some store uses pickup and a contact has been
        // returned by the pickup picker.
        if (!liftings.isEmpty() && liftingUser != null) {
            params.put("lifting_consignee", liftingUser.getConsignee());
            params.put("lifting_mobile", liftingUser.getMobile());
        }
        // Notes and invoice go out only on submit; changing them never calls loadData, since their
        // onActivityResult cases only refresh the list.
        if (submit) {
            params.put("act", "submit_order");
            for (Map.Entry<Integer, String> e : notes.entrySet()) {
                params.put("user_note[" + e.getKey() + "]", e.getValue());
            }
            // A null title is what the invoice screen's "no invoice" answer leaves here, because
            // its title extra is then absent.
            if (invoiceTitle == null || invoiceTitle.isEmpty()) {
                params.put("invoice_desc", "不开发票");
            } else {
                params.put("invoice_title", invoiceTitle);
                params.put("taxpayer", taxpayer);
                params.put("invoice_desc", invoiceDesc);
            }
        }
        return params;
    }

    /**
     * An address is needed unless every store uses pickup: with 2 stores and 1 pickup, 1 < 2 and
     * the toast shows; with both on pickup, 2 < 2 is false and submission proceeds.
     */
    public void onButtonClick(View view) {
        if (consigneeAddress == null && liftings.size() < stores.size()) {
            showToast("请选择收货地址");
            return;
        }
        // The loading toast stays up through submission and is hidden only when the amount lookup
        // in startUpPay answers.
        showLoadingSmallToast();
        SPShopRequest.submitCartOrder(getRequestParameter(true), new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                // The submit response is the master order serial, which startUpPay uses to fetch
                // the amount to pay.
                startUpPay((String) response);
            }
        }, new SPLoadingFailure(this));
    }

    private void startUpPay(final String masterOrderSN) {
        SPShopRequest.getOrderAmountWithMasterOrderSN(masterOrderSN, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                HashMap<String, String> map = (HashMap<String, String>) response;
                // The amount string is parsed as a number; a positive amount opens payment, while
                // zero (for example "0.00") skips it and opens the full order list.
                if (Double.valueOf(map.get("amount")) > 0) {
                    SPMobileApplication.getInstance().fellBack = 2;
                    SPOrder order = new SPOrder(masterOrderSN, map.get("amount"), false);
                    order.setIntegral(map.get("integral"));
                    Intent intent = new Intent(SPConfirmOrderActivity.this, SPPayListActivity.class);
                    intent.putExtra("order", order);
                    // Tells the payment screen whether any store in this order uses pickup.
                    intent.putExtra("isLifting", !liftings.isEmpty());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SPConfirmOrderActivity.this, SPOrderListActivity.class);
                    intent.putExtra("orderStatus", SPOrderUtils.OrderStatus.all.value());
                    startActivity(intent);
                }
                // Finishing in both branches keeps back navigation from returning to this
                // already-submitted form.
                finish();
            }
        }, new SPLoadingFailure(this));
    }

    private void onStoreRowClick(View view, final JSONObject storeJson) {
        // Set first, because every picker opened below reports back through onActivityResult,
        // which uses this id.
        currentStoreId = ((SPStore) storeJson.opt("store")).getStoreId();
        int id = view.getId();
        if (id == R.id.store_delivery_aview) {
            // Option 0 is express delivery and option 1 is store pickup.
            new AlertDialog.Builder(this).setItems(new String[]{"快递配送", "门店自提"}, (dialog, which) -> {
                if (which == 0) {
                    // Choosing express drops this store's pickup point and reloads so shipping
                    // fees are recomputed.
                    liftings.remove(currentStoreId);
                    loadData();
                    return;
                }
                List<SPLiftingAddress> lifting = (List<SPLiftingAddress>) storeJson.opt("lifting");
                // A store without pickup points keeps its current delivery choice.
                if (lifting == null || lifting.isEmpty()) {
                    showToast("该店铺暂无自提点");
                    return;
                }
                Intent intent = new Intent(this, SPSelectLiftingAddressActivity.class);
                // Copied into an ArrayList because the extra needs a Serializable value and a
                // plain List reference is not one.
                intent.putExtra("AddressList", new ArrayList<>(lifting));
                if (liftings.containsKey(currentStoreId)) intent.putExtra("address", liftings.get(currentStoreId));
                // The contact shown defaults to the last pickup contact, else the shipping
                // address.
                SPConsigneeAddress user = liftingUser != null ? liftingUser : consigneeAddress;
                if (user != null) intent.putExtra("userAddress", user);
                startActivityForResult(intent, 109);
            }).show();
        } else if (id == R.id.store_coupon_aview) {
            List<SPCoupon> coupons = (List<SPCoupon>) storeJson.opt("coupons");
            if (coupons == null || coupons.isEmpty()) {
                showToast("当前无可用优惠券");
                return;
            }
            Intent intent = new Intent(this, SPGroupOrderCouponListActivity.class);
            // The list from the store JSON is cast so it can travel as a Serializable extra.
            intent.putExtra("coupons", (Serializable) coupons);
            startActivityForResult(intent, 104);
        } else if (id == R.id.store_message_aview) {
            Intent intent = new Intent(this, SPTextAreaViewActivity.class);
            // An existing note is prefilled so the text screen edits rather than replaces it.
            if (notes.containsKey(currentStoreId)) intent.putExtra("message", notes.get(currentStoreId));
            startActivityForResult(intent, 106);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This switch reads the result code, not the request code, so each picker must answer with
        // its own code: 102 address, 104 coupon, 105 invoice, 106 note, 109 pickup.
        if (data == null) return;
        switch (resultCode) {
            case 102:
                consigneeAddress = (SPConsigneeAddress) data.getSerializableExtra("consignee");
                loadData();
                break;
            case 104:
                SPCoupon coupon = (SPCoupon) data.getSerializableExtra("selectCoupon");
                // A null coupon clears this store's choice, so the server is asked again without a
                // coupon for it.
                if (coupon == null) selectedCoupons.remove(currentStoreId);
                else selectedCoupons.put(currentStoreId, coupon);
                loadData();
                break;
            case 105:
                // Extra keys spelled "invoce_*" must match those put by
                // SPOrderInvoceActivity.onConfirm; when no invoice is wanted they are absent and
                // these fields become null.
                invoiceTitle = data.getStringExtra("invoce_title");
                taxpayer = data.getStringExtra("taxpayer");
                invoiceDesc = data.getStringExtra("invoce_desc");
                mAdapter.notifyDataSetChanged();
                break;
            case 106:
                String content = data.getStringExtra("content");
                // An empty or missing note removes the store's entry, bringing back the default
                // hint.
                if (content == null || content.isEmpty()) notes.remove(currentStoreId);
                else notes.put(currentStoreId, content);
                mAdapter.notifyDataSetChanged();
                break;
            case 109:
                SPLiftingAddress lifting = (SPLiftingAddress) data.getSerializableExtra("address");
                // A null pickup point keeps the earlier choice; the contact is replaced only when
                // one is returned.
                if (lifting != null) liftings.put(currentStoreId, lifting);
                SPConsigneeAddress user = (SPConsigneeAddress) data.getSerializableExtra("userAddress");
                if (user != null) liftingUser = user;
                loadData();
                break;
        }
    }

    /** 行: 0 收货地址, 1..n 店铺, n+1 发票与合计 */
    private class ConfirmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Maps positions to row types; with 2 stores, position 0 is the address (0), positions
            // 1 and 2 are stores (1) and position 3 is the footer (2).
            return position == 0 ? 0 : position <= stores.size() ? 1 : 2;
        }

        @Override
        public int getItemCount() {
            // The footer reads mDataJson, so no rows are shown until the first response has set
            // it.
            return mDataJson == null ? 0 : stores.size() + 2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout = viewType == 0 ? R.layout.item_confirm_order_address
                    : viewType == 1 ? R.layout.item_confirm_order_store : R.layout.item_confirm_order_footer;
            // ViewHolder is abstract, hence the empty anonymous subclass; views are looked up with
            // findViewById on each bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(SPConfirmOrderActivity.this).inflate(layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            View v = holder.itemView;
            int type = getItemViewType(position);
            if (type == 0) {
                TextView consigneeTv = v.findViewById(R.id.confirm_consignee_tv);
                TextView addressTv = v.findViewById(R.id.confirm_address_tv);
                if (consigneeAddress != null) {
                    consigneeTv.setText(consigneeAddress.getConsignee() + "  " + consigneeAddress.getMobile());
                    addressTv.setText(consigneeAddress.getFullAddress());
                } else {
                    consigneeTv.setText("请选择收货地址");
                    addressTv.setText("");
                }
                v.setOnClickListener(view -> {
                    Intent intent = new Intent(SPConfirmOrderActivity.this, SPConsigneeAddressListActivity.class);
                    intent.putExtra("getAddress", "1");
                    startActivityForResult(intent, 102);
                });
            } else if (type == 1) {
                // Minus one because position 0 is the address row.
                final JSONObject storeJson = stores.get(position - 1);
                SPStore store = (SPStore) storeJson.opt("store");
                // Store id used as the key into the coupon, pickup and note maps.
                int storeId = store.getStoreId();
                ((TextView) v.findViewById(R.id.store_name_tv)).setText(store.getStoreName());
                ((NoScrollListView) v.findViewById(R.id.store_products_lv)).setAdapter(
                        new ConfirmOrderProductAdapter(SPConfirmOrderActivity.this, (List<SPProduct>) storeJson.opt("products"), true));
                SPArrowRowView deliveryView = v.findViewById(R.id.store_delivery_aview);
                SPLiftingAddress lifting = liftings.get(storeId);
                deliveryView.setSubText(lifting == null ? "快递配送" : "自提：" + lifting.getShopName());
                SPArrowRowView couponView = v.findViewById(R.id.store_coupon_aview);
                List<SPCoupon> coupons = (List<SPCoupon>) storeJson.opt("coupons");
                SPCoupon coupon = selectedCoupons.get(storeId);
                // Label priority: the chosen coupon's name, else "无可用" for none, else a count such
                // as "3张优惠券".
                couponView.setSubText(coupon != null ? coupon.getName()
                        : coupons == null || coupons.isEmpty() ? "无可用" : coupons.size() + "张优惠券");
                SPArrowRowView messageView = v.findViewById(R.id.store_message_aview);
                messageView.setSubText(notes.containsKey(storeId) ? notes.get(storeId) : getString(R.string.send_seler_message));
                ((TextView) v.findViewById(R.id.store_fee_tv)).setText("运费：¥" + storeJson.optString("shipping_price")
                        + "   优惠：-¥" + storeJson.optString("coupon_price") + "   小计：¥" + storeJson.optString("order_amount"));
                // Listeners are set again on each bind with this row's storeJson, so a recycled
                // view acts on the store it now shows.
                for (View row : new View[]{deliveryView, couponView, messageView}) {
                    row.setOnClickListener(view -> onStoreRowClick(view, storeJson));
                }
            } else {
                SPArrowRowView invoiceView = v.findViewById(R.id.confirm_invoice_aview);
                // No title shows "不开发票"; otherwise title and content, e.g. "个人—商品明细".
                invoiceView.setSubText(invoiceTitle == null ? "不开发票" : invoiceTitle + "—" + invoiceDesc);
                invoiceView.setOnClickListener(view -> {
                    Intent intent = new Intent(SPConfirmOrderActivity.this, SPOrderInvoceActivity.class);
                    // Opens the invoice screen in its invoicing state when a title is already set.
                    intent.putExtra("isInvoce", invoiceTitle != null);
                    startActivityForResult(intent, 105);
                });
                ((TextView) v.findViewById(R.id.confirm_goods_fee_tv)).setText("商品总价：¥" + mDataJson.optString("goods_price"));
                ((TextView) v.findViewById(R.id.confirm_shipping_fee_tv)).setText("运费：¥" + mDataJson.optString("shipping_price"));
                ((TextView) v.findViewById(R.id.confirm_coupon_fee_tv)).setText("优惠：-¥" + mDataJson.optString("coupon_price"));
            }
        }
    }
}
