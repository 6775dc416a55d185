/*
 * A bottom-sheet fragment where the spec and quantity of a group-buy product are picked before an
 * order is placed. The host must be SPGroupProductDetailActivity: onAttach keeps it, onCreateView
 * reads its spec group, selection and price maps, and the view is filled from these and the
 * Builder's product. Tag clicks update the selection, refresh the price and stock, and may
 * broadcast the change. The minus and plus buttons adjust a quantity saved under a fixed key, and
 * the buy button checks login and quantity before sending an order request, then opens the confirm
 * page with the order number it gets back.
 */
package com.melrerel.mall.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melrerel.mall.R;
import com.melrerel.mall.activity.shop.SPGroupConfirmOrderActivity;
import com.melrerel.mall.activity.shop.SPGroupProductDetailActivity;
import com.melrerel.mall.adapter.SPProductSpecListAdapterNew;
import com.melrerel.mall.entity.SerializableMap;
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.global.SPSaveData;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.shop.SPShopRequest;
import com.melrerel.mall.model.SPProduct;
import com.melrerel.mall.model.SPSpecPriceModel;
import com.melrerel.mall.model.shop.SPFightGroupsGood;
import com.melrerel.mall.model.shop.SPProductSpec;
import com.melrerel.mall.utils.SPShopUtils;
import com.melrerel.mall.utils.SPUtils;
import com.melrerel.mall.widget.tagview.Tag;
import com.melrerel.mall.widget.tagview.TagListView;
import com.melrerel.mall.widget.tagview.TagView;
import com.loopj.android.http.RequestParams;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.soubao.tpshop.utils.SPCommonUtils;
import com.soubao.tpshop.utils.SPStringUtils;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class GroupBottomPopUpDialog extends DialogFragment implements
        TagListView.OnTagClickListener, View.OnClickListener {
    private Builder mBuilder;
    private TextView nameTxtv;
    private TextView priceTxtv;

    public Map<String, SPSpecPriceModel> specPriceMap;
    private Map<String, List<SPProductSpec>> productSpecGroupMap;
    private Map<String, String> selectSpecMap;
    /**
     * Stock of the current selection, or of the whole product when nothing is selected;
     * refreshPrice recomputes it, and it serves as the plus button's upper limit.
     */
    private int storeCount;
    private TextView storeCountTxtv; // 剩余多少件
    private EditText cartCountEtxtv; // 选择件数
    private Button buyBtn;
    private View mFooterView;
    /**
     * Team id of the current selection; a positive value triggers the spec-change broadcast.
     */
    private int teamId;

    private SPGroupProductDetailActivity activity;

    public static GroupBottomPopUpDialog getInstance(Builder builder) {
        GroupBottomPopUpDialog dialog = new GroupBottomPopUpDialog();
        dialog.mBuilder = builder;
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if any other activity hosts this fragment, so it can
        // only be shown from the group product detail page.
        this.activity = (SPGroupProductDetailActivity) activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The animation and layout are applied here, once the dialog window exists, so the sheet
        // sits at the bottom at full width.
        getDialog().getWindow().setWindowAnimations(R.style.bottom_dialogAnim);
        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        //设置弹出框显示位置 底部 横向铺满
        attributes.gravity = Gravity.FILL_HORIZONTAL | Gravity.BOTTOM;
        //设置弹出框大小占据全屏
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置高度为自适应
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //设置边距为0
        attributes.horizontalMargin = 0;
        getDialog().getWindow().setAttributes(attributes);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why it is called in onCreate
        // and not in onViewCreated.
        setStyle(STYLE_NO_TITLE, R.style.dialog_bottom_full); // 设置style
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Re-created by the system (e.g. on rotation) without its builder, it has nothing to
        // show: it closes.
        if (mBuilder == null) {
            dismissAllowingStateLoss();
            return null;
        }
        View view = inflater.inflate(R.layout.product_details_spec, null);
        mFooterView = inflater.inflate(R.layout.product_spec_list_footer, null);


        // activity 里面的引用到这里来
        productSpecGroupMap = activity.getSpecGroupMap();
        selectSpecMap = activity.getSelectSpecMap();
        specPriceMap = activity.getSpecPriceMap();

        initView(view);

        registerListener(view);

        return view;
    }


    private void initView(View view) {
        ImageView productImgv = (ImageView) view
                .findViewById(R.id.product_pic_imgv);
        nameTxtv = (TextView) view.findViewById(R.id.tv_name);
        priceTxtv = (TextView) view
                .findViewById(R.id.tv_price);
        ListView specListView = (ListView) view
                .findViewById(R.id.product_spec_lstv);
        // The quantity controls live in this footer; it is added before setAdapter, which older
        // Android versions require for list footers.
        specListView.addFooterView(mFooterView);
        storeCountTxtv = (TextView) view
                .findViewById(R.id.product_spec_store_count_txtv);
        Button addCartBtn = (Button) view.findViewById(R.id.add_cart_btn);
        // Only the group-buy action is offered, so the add-to-cart button is hidden.
        addCartBtn.setVisibility(View.GONE);

        buyBtn = (Button) view.findViewById(R.id.buy_btn);

        buyBtn.setText("发起拼团");
        buyBtn.setOnClickListener(this);

        cartCountEtxtv = (EditText) mFooterView
                .findViewById(R.id.cart_count_dtxtv);

        mFooterView.findViewById(R.id.cart_minus_btn).setOnClickListener(this);
        mFooterView.findViewById(R.id.cart_plus_btn).setOnClickListener(this);

        // A null selection map is passed to the adapter as null instead of failing; the adapter
        // gets the selected values, not the keys.
        Collection<String> selectSpecCollection = selectSpecMap == null ? null
                : selectSpecMap.values();

        SPProductSpecListAdapterNew adapter = new SPProductSpecListAdapterNew(
                activity, this, selectSpecCollection);

        specListView.setAdapter(adapter);

        // The thumbnail is loaded only when the product has a goods id; otherwise the image view
        // keeps what the layout gives it.
        if (!SPStringUtils.isEmpty(mBuilder.product.getGoodsID())) {

            String productUrl = SPCommonUtils.getThumbnail(
                    "https://collage.mall.example/index.php?m=Api&c=Goods&a=goodsThumImages&width=%d&height=%d&goods_id=%s",
                    mBuilder.product.getGoodsID());
            Glide.with(activity).load(productUrl).asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(productImgv);
        }

        adapter.setData(productSpecGroupMap);
        adapter.notifyDataSetChanged();
        // This fills in the quantity, name, price and stock for the initial selection and decides
        // whether buy starts enabled.
        refreshPrice();
    }

    private void registerListener(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press that reaches the root view closes the sheet; false is returned so the
                // touch is not consumed.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dismiss();
                }
                return false;
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception thrown while showing, such as one raised after state has been saved, is
        // printed and swallowed, so the caller carries on with nothing on screen.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onTagClick(TagView tagView, Tag tag) {
        // The map holds one value per key, so picking a tag replaces the earlier value stored
        // under the same key.
        selectSpecMap.put(tag.getKey(), tag.getValue());
        refreshPrice();
        // teamId is computed after refreshPrice from the same selection key; when it is zero or
        // less, no broadcast is sent.
        teamId = SPShopUtils.getTeamId(SPShopUtils.getPriceModelkey(selectSpecMap.values()), specPriceMap);
        if (teamId > 0) {
            sendSpecChangeBroadCast();
        }
    }

    /**
     * Sends the whole current selection as a SerializableMap under the extra "spec"; a receiver
     * must register this exact action string to get it.
     */
    public void sendSpecChangeBroadCast() {
        Intent intent = new Intent("com.melrerel.mall.group.spec_change");
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setMap(selectSpecMap);
        intent.putExtra("spec", serializableMap);
        activity.sendBroadcast(intent);
    }


    private void refreshPrice() {
        // The quantity shown is the value saved under "cart_count", defaulting to 1, so a quantity
        // chosen in an earlier sheet appears again.
        int count = loadSelectCount();
        cartCountEtxtv.setText(String.valueOf(count));
        nameTxtv.setText(activity.getProduct().getGoodsName());
        if (selectSpecMap != null && selectSpecMap.size() > 0) {
            // The key built from the selected values picks both the group price and the stock out
            // of specPriceMap.
            String key = SPShopUtils.getPriceModelkey(selectSpecMap.values());
            String price = SPShopUtils.getGroupPrice(key, specPriceMap);
            // 库存
            storeCount = SPShopUtils.getShopStoreCount(key, specPriceMap);
            storeCountTxtv.setText(getResidueSpanString("数量(剩余" + storeCount + "件)"));
            // An empty price means this selection is not part of the group activity. Buy is
            // disabled and the method returns before the stock check, so the stock cannot
            // re-enable it.
            if (SPStringUtils.isEmpty(price)) {
                priceTxtv.setText("未参与活动");
                buyBtn.setEnabled(false);
                return;
            }
            priceTxtv.setText("¥" + price + "(" + activity.getFightGroupsGood().getNeeder() + "人团)" + activity.getFightGroupsGood().getStatusDesc());
        } else {
            storeCount = activity.getProduct().getStoreCount();
            storeCountTxtv.setText(getResidueSpanString("数量(剩余" + storeCount + "件)"));
            // 未选择参团的商品
        }
        // For example, a stock of 0 disables buy, while a stock of 1 or more enables it.
        if (storeCount <= 0) {
            buyBtn.setEnabled(false);
        } else {
            buyBtn.setEnabled(true);
        }
    }

    /**
     * Colors everything from index 2 to the end. For "数量(剩余5件)", whose length is 8, that is
     * "(剩余5件)", and the first two characters stay plain.
     */
    public SpannableString getResidueSpanString(String number) {
        int length = number.length();
        SpannableString sstr = new SpannableString(number);
        sstr.setSpan(new ForegroundColorSpan(activity.getResources().getColor(
                R.color.light_red)), 2, length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sstr;
    }

    /**
     * The field is parsed on every click, before the button id is checked. Empty or non-numeric
     * text counts as 0.
     */
    public void onButtonClick(final View v) {
        int count;
        try {
            // Integer.valueOf throws NumberFormatException on blank or non-digit text and on
            // values beyond int range, and all of these fall back to 0.
            count = Integer.valueOf(cartCountEtxtv.getText().toString().trim());
        } catch (NumberFormatException e) {
            count = 0;
        }

        switch (v.getId()) {
            case R.id.buy_btn:
                // Login is checked first, so a user who is not logged in is sent to the login page
                // whatever the quantity.
                if (!SPMobileApplication.getInstance().isLogined()) {
                    activity.showToastUnLogin();
                    activity.toLoginPage("GroupProductInfo");
                    return;
                }
                // For example, the text "0" or "abc" gives a count of 0, and the tap only shows a
                // toast.
                if (count < 1) {
                    activity.showToast(mBuilder.activity
                            .getString(R.string.toast_not_datal));
                    return;
                }
                buyNow(count);

                break;
            case R.id.cart_minus_btn:
                // The quantity cannot go below 1: at 1, the minus button only shows a toast.
                if (count <= 1) {
                    activity.showToast(mBuilder.activity
                            .getString(R.string.toast_count_not_small_zero));

                    return;
                }
                count--;
                cartCountEtxtv.setText(String.valueOf(count));
                // The new value is saved so that refreshPrice and later sheets start from it.
                cacheCartCount(count);
                break;
            case R.id.cart_plus_btn:
                // storeCount is the value set by the last refreshPrice. For example, with a stock
                // of 3 and a count of 2, the count becomes 3; a further tap at 3 shows the
                // low-stock toast.
                if (count < storeCount) {
                    count++;
                    cartCountEtxtv.setText(String.valueOf(count));
                    cacheCartCount(count);
                } else {
                    activity.showToast(getString(R.string.toast_low_stocks));
                }
                break;
        }
    }

    private void buyNow(int count) {
        RequestParams params = new RequestParams();
        // With no selection, the request goes out with item id 0.
        int itemId = 0;
        if (selectSpecMap != null && selectSpecMap.size() > 0) {
            itemId = SPShopUtils.getItemId(SPShopUtils.getPriceModelkey(selectSpecMap.values()), specPriceMap);

        }
        params.put("item_id", itemId);
        params.put("goods_num", count);
        params.put("goods_id", activity.getProduct().getGoodsID());

        SPShopRequest.addOrder(params, new SPSuccessListener() {
            @Override
            public void onRespone(String s, Object result) {
                // The success result is cast to String and passed as the order number to the
                // confirm page. startActivity here is the fragment's own, so the fragment must
                // still be attached when this runs.
                String order_sn = (String) result;
                Intent intent = new Intent(activity,SPGroupConfirmOrderActivity.class);
                intent.putExtra("order_sn",order_sn);
                startActivity(intent);
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String strMsg, int errorCode) {
                // A null or empty message is ignored entirely, even when the token has expired.
                if (strMsg != null && !strMsg.equals("")) {
                    // Error code -9 is handled the same way as an expired token: a toast, then the
                    // login page.
                    if (SPUtils.isTokenExpire(errorCode)
                            || errorCode == -9) { // token过期，重新登录
                        activity.showToastUnLogin();
                        activity.toLoginPage("GroupProductInfo");
                    } else {
                        activity.showFailedToast(strMsg);
                    }
                }
            }
        });


    }

    public void cacheCartCount(int count) {
        // The key is fixed and not tied to a product, so every sheet that reads "cart_count"
        // shares this one value.
        SPSaveData.putValue(activity, "cart_count", count);
    }

    public int loadSelectCount() {
        return SPSaveData.getInteger(activity, "cart_count", 1);
    }

    @Override
    public void onClick(View v) {
        // The button logic runs first, then the click is reported to the analytics tracker, even
        // when the logic returned early.
        onButtonClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * This and the next two overrides call super and then only forward the fragment's visibility
     * and resume state to the analytics tracker.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    public static class Builder {
        private SPProduct product;
        private SPFightGroupsGood groupsGood;
        Activity activity;

        /**
         * Stores the host activity, used for toast strings, and the product, whose goods id drives
         * the thumbnail; it returns this for chaining.
         */
        public Builder setDialogData(Activity activity, SPProduct product, SPFightGroupsGood groupsGood) {
            this.product = product;
            this.activity = activity;
            this.groupsGood = groupsGood;
            return this;
        }

        /**
         * Returns a new fragment holding this builder; the caller still has to show it.
         */
        public GroupBottomPopUpDialog create() {
            return GroupBottomPopUpDialog.getInstance(this);
        }
    }
}
