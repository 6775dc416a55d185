/*
 * "Goods" tab of the group-buy detail page. It reads the product, group, store, images and spec
 * prices from the host SPGroupProductDetailActivity and fills the header views once. Price and
 * spec text come from refreshSpec, which runs at setup and again each time the spec-change
 * broadcast arrives after a choice in GroupBottomPopUpDialog. The receiver is registered in
 * initEvent and unregistered in onDestroy.
 */
package com.melrerel.mall.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melrerel.mall.R;
import com.melrerel.mall.activity.shop.SPGroupProductDetailActivity;
import com.melrerel.mall.model.SPProduct;
import com.melrerel.mall.model.shop.SPFightGroupsGood;
import com.melrerel.mall.utils.SPShopUtils;
import com.melrerel.mall.utils.SPUtils;
import com.melrerel.mall.widget.GroupBottomPopUpDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.soubao.tpshop.utils.SPStringUtils;

/**
 * 拼团商品详情的 "商品" 标签 (SPProductInfoFragment 的拼团版): 图片、拼团价、几人团、已选规格、店铺和评价数;
 * 选规格和发起拼团在 GroupBottomPopUpDialog 里, 选规格后收到 "com.melrerel.mall.group.spec_change" 刷新价格
 */
public class SPGroupProductInfoFragment extends SPBaseFragment implements View.OnClickListener {

    /**
     * Set in onAttach, so it is ready before onCreateView calls init.
     */
    private SPGroupProductDetailActivity activity;
    private TextView priceTxtv, specTxtv;
    private GroupBottomPopUpDialog dialog;
    private SpecChangeReceiver mSpecChangeReceiver;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an SPGroupProductDetailActivity.
        activity = (SPGroupProductDetailActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_goods_info, container, false);
        init(view);
        return view;
    }

    @Override
    public void initSubView(View view) {
        SPProduct product = activity.getProduct();
        SPFightGroupsGood groupsGood = activity.getFightGroupsGood();
        ImageView goodsImg = (ImageView) view.findViewById(R.id.group_goods_img);
        // Only the first image is shown. With no images Glide is not called, and the view keeps
        // whatever the layout gives it.
        if (activity.getImgUrls() != null && activity.getImgUrls().size() > 0) {
            Glide.with(activity).load(SPUtils.getImageUrl(activity.getImgUrls().get(0))).asBitmap().fitCenter()
                    .placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(goodsImg);
        }
        ((TextView) view.findViewById(R.id.tv_goods_title)).setText(product.getGoodsName());
        ((TextView) view.findViewById(R.id.tv_market_price)).setText("单买价 ¥" + product.getShopPrice());
        ((TextView) view.findViewById(R.id.tv_group_num)).setText(groupsGood.getNeeder() + "人团 · 已拼" + groupsGood.getVirtualSaleNum() + "件");
        priceTxtv = (TextView) view.findViewById(R.id.tv_goods_price);
        specTxtv = (TextView) view.findViewById(R.id.tv_current_spec);
        TextView storeNameTxtv = (TextView) view.findViewById(R.id.tv_store_name);
        // Store and comment statistics may be absent; in that case their text views keep their
        // layout text.
        if (activity.getStore() != null) {
            storeNameTxtv.setText(activity.getStore().getStoreName());
        }
        TextView commentTxtv = (TextView) view.findViewById(R.id.tv_comment_count);
        if (product.getCommentTitleModel() != null) {
            commentTxtv.setText("(" + product.getCommentTitleModel().getTotalSum() + ")");
        }
        // refreshSpec writes to priceTxtv and specTxtv, so it must run after both are found.
        refreshSpec();
        view.findViewById(R.id.ll_current_spec).setOnClickListener(this);
        view.findViewById(R.id.btn_group_buy).setOnClickListener(this);
        view.findViewById(R.id.ll_comment).setOnClickListener(this);
        // The dialog is built once per view with the product data present at that moment and is
        // reused for every tap.
        dialog = new GroupBottomPopUpDialog.Builder().setDialogData(activity, product, groupsGood).create();
    }

    @Override
    public void initEvent() {
        mSpecChangeReceiver = new SpecChangeReceiver();
        // Registering on the activity with RECEIVER_NOT_EXPORTED means only broadcasts from inside
        // the app reach refreshSpec.
        ContextCompat.registerReceiver(activity, mSpecChangeReceiver,
                new IntentFilter("com.melrerel.mall.group.spec_change"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void initData() {
    }

    /** 按已选规格显示拼团价和规格名; 规格未参与拼团时显示商品的拼团价 */
    private void refreshSpec() {
        // The key is built from the selected spec values. When SPShopUtils finds no group price
        // for that key, the price falls back to the group's team price.
        String key = SPShopUtils.getPriceModelkey(activity.getSelectSpecMap().values());
        String price = SPShopUtils.getGroupPrice(key, activity.getSpecPriceMap());
        if (SPStringUtils.isEmpty(price)) {
            price = activity.getFightGroupsGood().getTeamPrice();
        }
        priceTxtv.setText("¥" + price);
        String spec = SPShopUtils.getGoodsSpec(key, activity.getSpecPriceMap());
        specTxtv.setText(SPStringUtils.isEmpty(spec) ? "请选择规格" : spec);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_current_spec || id == R.id.btn_group_buy) {
            // The spec row and the group-buy button open the same dialog, under the tag
            // "group_spec" in the child fragment manager.
            dialog.show(getChildFragmentManager(), "group_spec");
        } else if (id == R.id.ll_comment) {
            activity.scrollPosition(2);
        }
        // Every click is reported to the analytics helper after it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment whose view was never created, so initEvent never
        // registered the receiver.
        if (mSpecChangeReceiver != null) {
            activity.unregisterReceiver(mSpecChangeReceiver);
        }
    }

    /**
     * A non-static inner class, so onReceive can call refreshSpec on this fragment.
     */
    class SpecChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshSpec();
        }
    }
}
