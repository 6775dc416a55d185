/*
 * Binds one order per RecyclerView item: store name, status text, one inflated row per product,
 * the goods count and total, and a row of action buttons chosen by getOrderButtons. Product
 * after-sale taps go to OnProductClickListener. Store, button and whole-item taps are posted as
 * Handler messages whose obj is the order, or the store id for code 140. The static helpers
 * getOrderButtons and bindProductRow are shared, and SPNormalOrderDetailAdapter calls
 * bindProductRow for its own rows.
 */
package com.melrerel.mall.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerel.mall.R;
import com.melrerel.mall.model.OrderButtonModel;
import com.melrerel.mall.model.SPProduct;
import com.melrerel.mall.model.order.SPOrder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表: 店铺, 状态, 商品(申请售后/查看退款), 合计和订单按钮.
 * 点击通过 Handler 发出: 11 详情, 140 店铺(obj 为店铺 id), 666 取消, 667 支付, 668 确认收货, 669 物流, 701 客服, 703 取消详情
 */
public class SPOrderListAdapter extends RecyclerView.Adapter<SPOrderListAdapter.ViewHolder> {

    public interface OnProductClickListener {
        void applyReturn(SPOrder order, SPProduct product);

        void checkReturn(SPProduct product);
    }

    private final Context mContext;
    private final Handler mHandler;
    private final OnProductClickListener mListener;
    /**
     * Never null: it starts empty and updateData replaces null with an empty list.
     */
    private List<SPOrder> mOrders = new ArrayList<>();

    public SPOrderListAdapter(Context context, Handler handler, OnProductClickListener listener) {
        this.mContext = context;
        this.mHandler = handler;
        this.mListener = listener;
    }

    public void updateData(List<SPOrder> orders) {
        // A non-null list is kept by reference. notifyDataSetChanged then rebinds every item.
        mOrders = orders == null ? new ArrayList<SPOrder>() : orders;
        notifyDataSetChanged();
    }

    /** 订单的按钮: 由订单的标志决定, 最后是联系客服 */
    public static List<OrderButtonModel> getOrderButtons(SPOrder order) {
        // The order of adds is the order on screen. For example, payBtn 1 and cancelBtn 1 with
        // payStatus 0 give 去支付, 取消订单, 联系客服.
        List<OrderButtonModel> buttons = new ArrayList<>();
        if (order.getPayBtn() == 1) buttons.add(new OrderButtonModel("去支付", 667, true));
        // cancelBtn values 1 and 2 both show the button. A paid order (payStatus 1) reads 申请退款,
        // otherwise it reads 取消订单; both post tag 666.
        if (order.getCancelBtn() == 1 || order.getCancelBtn() == 2) {
            buttons.add(new OrderButtonModel(order.getPayStatus() == 1 ? "申请退款" : "取消订单", 666, false));
        }
        if (order.getReceiveBtn() == 1) buttons.add(new OrderButtonModel("确认收货", 668, true));
        if (order.getShippingBtn() == 1) buttons.add(new OrderButtonModel("查看物流", 669, false));
        if (order.getCancelInfoBtn() == 1) buttons.add(new OrderButtonModel("取消详情", 703, false));
        // Added for every order, so the list always has at least this button and it is always
        // last.
        buttons.add(new OrderButtonModel("联系客服", 701, false));
        return buttons;
    }

    /**
     * 填商品行(名称, 规格, 价格, 数量), 返回售后按钮: 有退款时"查看退款", 已发货或已收货时"申请售后", 否则隐藏
     */
    static TextView bindProductRow(View row, SPOrder order, SPProduct product) {
        ((TextView) row.findViewById(R.id.product_name_tv)).setText(product.getGoodsName());
        ((TextView) row.findViewById(R.id.product_spec_tv)).setText(product.getSpecKeyName());
        ((TextView) row.findViewById(R.id.product_price_tv)).setText("¥" + product.getMemberGoodsPrice());
        ((TextView) row.findViewById(R.id.product_num_tv)).setText("x" + product.getGoodsNum());
        // Returned so each caller attaches its own click handling; this method sets only the label
        // and visibility.
        TextView returnTv = row.findViewById(R.id.product_return_tv);
        // The refund check comes first, so a product with a return id shows 查看退款 even on an order
        // that is neither receivable nor confirmed.
        if (product.getReturnId() > 0) {
            returnTv.setText("查看退款");
            returnTv.setVisibility(View.VISIBLE);
        } else if (order.getReceiveBtn() == 1 || order.getConfirmTime() > 0) {
            returnTv.setText("申请售后");
            returnTv.setVisibility(View.VISIBLE);
        } else {
            returnTv.setVisibility(View.GONE);
        }
        return returnTv;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.order_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final SPOrder order = mOrders.get(position);
        // A null store shows an empty name instead of reading through null.
        holder.storeNameTv.setText(order.getStore() != null ? order.getStore().getStoreName() : "");
        holder.storeNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the nested store's id when present, otherwise the order's own storeId.
                send(140, order.getStore() != null ? order.getStore().getStoreId() : order.getStoreId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.statusTv.setText(order.getOrderStatusDesc());

        // The holder may be recycled from another order. Without clearing, rows from earlier binds
        // would pile up.
        holder.productLl.removeAllViews();
        int count = 0;
        if (order.getProducts() != null) {
            for (final SPProduct product : order.getProducts()) {
                // Inflated without attaching; it is added to productLl only after binding.
                View row = LayoutInflater.from(mContext).inflate(R.layout.order_product_item, holder.productLl, false);
                // Comment and buy-again are used by SPNormalOrderDetailAdapter but are hidden in
                // list rows.
                row.findViewById(R.id.product_comment_tv).setVisibility(View.GONE);
                row.findViewById(R.id.product_buy_again_tv).setVisibility(View.GONE);
                TextView returnTv = bindProductRow(row, order, product);
                returnTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a null listener the tap is only recorded by the analytics call.
                        if (mListener != null) {
                            if (product.getReturnId() > 0) mListener.checkReturn(product);
                            else mListener.applyReturn(order, product);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                holder.productLl.addView(row);
                // Sums quantities, not rows. For example, two products with 2 and 3 pieces give
                // 共5件商品.
                count += product.getGoodsNum();
            }
        }
        holder.totalTv.setText("共" + count + "件商品 合计:¥" + order.getTotalAmount());

        // Cleared for the same reason as productLl: the buttons are rebuilt on every bind.
        holder.buttonLl.removeAllViews();
        for (final OrderButtonModel button : getOrderButtons(order)) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.order_button_gallery_item_new, holder.buttonLl, false);
            TextView buttonTv = view.findViewById(R.id.id_index_gallery_item_button);
            buttonTv.setText(button.getText());
            // Light buttons get the red background and light-red text; others get white and black.
            buttonTv.setBackgroundResource(button.isLight() ? R.drawable.red_button_selector : R.drawable.white_button_selector);
            buttonTv.setTextColor(mContext.getResources().getColor(button.isLight() ? R.color.light_red : R.color.black));
            buttonTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button tag becomes Message.what and the order becomes obj.
                    send(button.getTag(), order);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.buttonLl.addView(view);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere else on the item posts 11 with the order.
                send(11, order);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void send(int what, Object obj) {
        // Without a handler, clicks are dropped without any message.
        if (mHandler == null) return;
        Message msg = mHandler.obtainMessage(what, obj);
        mHandler.sendMessage(msg);
    }

    @Override
    public int getItemCount() {
        return mOrders.size();
    }

    /**
     * Caches the item's five views. The product and button containers are refilled on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView storeNameTv;
        TextView statusTv;
        LinearLayout productLl;
        TextView totalTv;
        LinearLayout buttonLl;

        ViewHolder(View view) {
            super(view);
            storeNameTv = view.findViewById(R.id.order_store_name_tv);
            statusTv = view.findViewById(R.id.order_status_tv);
            productLl = view.findViewById(R.id.order_product_ll);
            totalTv = view.findViewById(R.id.order_total_tv);
            buttonLl = view.findViewById(R.id.order_button_ll);
        }
    }
}
