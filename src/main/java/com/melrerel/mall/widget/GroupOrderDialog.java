/*
 * Builds a bottom-anchored sheet on the spec layout and reuses the detail activity's selection and
 * price maps, so choices made here are shared with the activity. Tag clicks and the quantity
 * buttons update the count and the price and stock line through refreshPrice, which also enables
 * or disables the buy button. The buy button checks login and quantity. joinTeam then posts the
 * order with the chosen item, quantity, goods id and team id. On success it closes the sheet and
 * opens the group confirm page with the returned order number.
 */
package com.melrerel.mall.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrerel.mall.R;
import com.melrerel.mall.activity.shop.SPGroupConfirmOrderActivity;
import com.melrerel.mall.activity.shop.SPGroupOrderDetailActivity;
import com.melrerel.mall.adapter.SPProductSpecListAdapterNew;
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.shop.SPShopRequest;
import com.melrerel.mall.model.SPSpecPriceModel;
import com.melrerel.mall.utils.SPShopUtils;
import com.melrerel.mall.utils.SPUtils;
import com.melrerel.mall.widget.tagview.Tag;
import com.melrerel.mall.widget.tagview.TagListView;
import com.melrerel.mall.widget.tagview.TagView;
import com.loopj.android.http.RequestParams;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.soubao.tpshop.utils.SPCommonUtils;
import com.soubao.tpshop.utils.SPStringUtils;

import java.util.Map;

/**
 * Bottom sheet for joining an open team from SPGroupOrderDetailActivity: pick the specs (the
 * activity's selection maps are read and written directly) and a quantity, then 参团 places the
 * order for this team ("found_id" of the activity's intent) and opens the confirm page. Like
 * GroupBottomPopUpDialog, but a plain Dialog.
 */
public class GroupOrderDialog extends Dialog implements TagListView.OnTagClickListener, View.OnClickListener {

    private SPGroupOrderDetailActivity activity;
    private Map<String, SPSpecPriceModel> specPriceMap;
    private Map<String, String> selectSpecMap;
    private TextView priceTxtv;
    private TextView storeCountTxtv;
    private EditText cartCountEtxtv;
    private Button buyBtn;
    /**
     * Stock of the current selection, set by refreshPrice; the plus button will not raise count
     * past it.
     */
    private int storeCount;
    /**
     * Quantity to order. It starts at 1 and is read again from the edit text when buying, so a
     * typed value overrides the button steps.
     */
    private int count = 1;

    public GroupOrderDialog(Context context) {
        super(context);
        // Only SPGroupOrderDetailActivity supplies the spec maps; any other context throws here.
        activity = (SPGroupOrderDetailActivity) context;
        selectSpecMap = activity.getSelectSpecMap();
        specPriceMap = activity.getSpecPriceMap();

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.product_details_spec, null);
        View footerView = inflater.inflate(R.layout.product_spec_list_footer, null);

        ImageView productImgv = (ImageView) view.findViewById(R.id.product_pic_imgv);
        ((TextView) view.findViewById(R.id.tv_name)).setText(activity.getProduct().getGoodsName());
        priceTxtv = (TextView) view.findViewById(R.id.tv_price);
        storeCountTxtv = (TextView) view.findViewById(R.id.product_spec_store_count_txtv);
        ListView specListView = (ListView) view.findViewById(R.id.product_spec_lstv);
        // The footer holds the quantity controls, so their views are looked up from footerView
        // rather than view. It is added before setAdapter, which older platform versions require.
        specListView.addFooterView(footerView);
        // Only one action is offered: the add-to-cart button is hidden and the buy button is
        // relabelled to join the team.
        view.findViewById(R.id.add_cart_btn).setVisibility(View.GONE);
        buyBtn = (Button) view.findViewById(R.id.buy_btn);
        buyBtn.setText("立即参团");
        buyBtn.setOnClickListener(this);
        cartCountEtxtv = (EditText) footerView.findViewById(R.id.cart_count_dtxtv);
        footerView.findViewById(R.id.cart_minus_btn).setOnClickListener(this);
        footerView.findViewById(R.id.cart_plus_btn).setOnClickListener(this);

        SPProductSpecListAdapterNew adapter = new SPProductSpecListAdapterNew(activity, this,
                selectSpecMap == null ? null : selectSpecMap.values());
        adapter.setData(activity.getSpecGroupMap());
        specListView.setAdapter(adapter);

        String goodsId = activity.getProduct().getGoodsID();
        // Without a goods id no image is requested, and the image view keeps whatever the layout
        // gives it.
        if (!SPStringUtils.isEmpty(goodsId)) {
            String productUrl = SPCommonUtils.getThumbnail(
                    "https://collage.mall.example/index.php?m=Api&c=Goods&a=goodsThumImages&width=%d&height=%d&goods_id=%s",
                    goodsId);
            Glide.with(context).load(productUrl).into(productImgv);
        }
        setContentView(view);

        Window window = getWindow();
        // A transparent background, bottom gravity and full width make the dialog sit as a sheet
        // along the bottom edge.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.FILL_HORIZONTAL | Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        // Fills in the count, price and stock for the initial selection before the dialog is first
        // shown.
        refreshPrice();
    }

    @Override
    public void onTagClick(TagView tagView, Tag tag) {
        // Writes straight into the activity's map, so the activity sees the selection and it
        // outlives this dialog; a new value replaces the old one under the same spec key.
        selectSpecMap.put(tag.getKey(), tag.getValue());
        refreshPrice();
    }

    /**
     * Price and stock of the chosen spec combination; a combination without a team price cannot
     * be bought.
     */
    private void refreshPrice() {
        // The count is rewritten on every refresh, so a tag click replaces a typed value with the
        // last stepped count.
        cartCountEtxtv.setText(String.valueOf(count));
        // With a selection, price and stock come from the combination key. Without one, stock
        // falls back to the product's total and the price text keeps what the layout has.
        if (selectSpecMap != null && selectSpecMap.size() > 0 && specPriceMap != null) {
            String key = SPShopUtils.getPriceModelkey(selectSpecMap.values());
            String price = SPShopUtils.getGroupPrice(key, specPriceMap);
            storeCount = SPShopUtils.getShopStoreCount(key, specPriceMap);
            storeCountTxtv.setText(getResidueSpanString("数量(剩余" + storeCount + "件)"));
            // An empty team price returns early with the button disabled, which skips the stock
            // check below even when stock is positive.
            if (SPStringUtils.isEmpty(price)) {
                priceTxtv.setText("未参与活动");
                buyBtn.setEnabled(false);
                return;
            }
            // For example, a price of 59 and a needer of 3 shows ¥59(3人团).
            priceTxtv.setText("¥" + price + "(" + activity.getFightGroupsGood().getNeeder() + "人团)");
        } else {
            storeCount = activity.getProduct().getStoreCount();
            storeCountTxtv.setText(getResidueSpanString("数量(剩余" + storeCount + "件)"));
        }
        // Buying is enabled only when stock is positive.
        buyBtn.setEnabled(storeCount > 0);
    }

    private SpannableString getResidueSpanString(String text) {
        SpannableString span = new SpannableString(text);
        // Colours from index 2 to the end, so the leading 数量 keeps the default colour and (剩余N件)
        // is red.
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3B30")), 2, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.buy_btn) {
            // Without a login the order is not placed; the user is sent to the login page, tagged
            // with this page.
            if (!SPMobileApplication.getInstance().isLogined()) {
                activity.showToastUnLogin();
                activity.toLoginPage("GroupOrderDetail");
            } else {
                try {
                    // The typed quantity takes precedence over the stepped one; text that is not
                    // an integer becomes 0 and is refused below.
                    count = Integer.parseInt(cartCountEtxtv.getText().toString().trim());
                } catch (NumberFormatException e) {
                    count = 0;
                }
                if (count < 1) {
                    activity.showToast("购买数量不能小于1");
                } else {
                    joinTeam();
                }
            }
        } else if (id == R.id.cart_minus_btn) {
            // The minus button never takes the count below 1.
            if (count <= 1) {
                activity.showToast("购买数量不能小于1");
            } else {
                count--;
                cartCountEtxtv.setText(String.valueOf(count));
            }
        } else if (id == R.id.cart_plus_btn) {
            // The plus button stops at storeCount; with storeCount 5 and count 5 it shows 库存不足
            // instead.
            if (count < storeCount) {
                count++;
                cartCountEtxtv.setText(String.valueOf(count));
            } else {
                activity.showToast("库存不足");
            }
        }
        // Reports the click to the analytics SDK for every branch, including refused ones.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void joinTeam() {
        RequestParams params = new RequestParams();
        // item_id is sent as 0 when no spec is selected or there is no price map.
        int itemId = 0;
        if (selectSpecMap != null && selectSpecMap.size() > 0 && specPriceMap != null) {
            itemId = SPShopUtils.getItemId(SPShopUtils.getPriceModelkey(selectSpecMap.values()), specPriceMap);
        }
        params.put("item_id", itemId);
        params.put("goods_num", count);
        params.put("goods_id", activity.getProduct().getGoodsID());
        // found_id ties the order to the team passed in the detail activity's intent; it is null
        // if the intent has no such extra.
        params.put("found_id", activity.getIntent().getStringExtra("found_id"));
        SPShopRequest.addOrder(params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object result) {
                // On success the result is the order number. The sheet closes before the confirm
                // page opens.
                dismiss();
                Intent intent = new Intent(activity, SPGroupConfirmOrderActivity.class);
                intent.putExtra("order_sn", (String) result);
                activity.startActivity(intent);
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {
                // An expired token goes to the login page, as in the not-logged-in case. Other
                // failures show the server message only when there is one.
                if (SPUtils.isTokenExpire(errorCode)) {
                    activity.showToastUnLogin();
                    activity.toLoginPage("GroupOrderDetail");
                } else if (!SPStringUtils.isEmpty(msg)) {
                    activity.showFailedToast(msg);
                }
            }
        });
    }
}
