/*
 * Shows the user's own store: a header filled from getMyStoreInfo and a list of distributed goods
 * from getDistributeList. The goods are held in two parallel lists, products for click targets and
 * rows for the ArrayAdapter text, kept in the same order so that a list position maps to its
 * product. The manage button opens SPStoreDistributeListActivity, and a broadcast on the
 * registered action reloads only the goods.
 */
package com.melrerel.mall.activity.person.distribution;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.activity.shop.SPProductDetailActivity;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPPersonRequest;
import com.melrerel.mall.http.shop.SPShopRequest;
import com.melrerel.mall.model.SPProduct;
import com.melrerel.mall.utils.SPUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览店铺: 我的店铺的名称, 店主, 开店时间和店里的商品; "管理商品"打开 SPStoreDistributeListActivity,
 * 那里删除商品后发出的 distribut_change 让这里重新加载
 */
public class SPMyShopActivity extends SPBaseActivity {

    private TextView shopNameTxt;
    private TextView shopInfoTxt;
    private ListView goodsLstv;
    private View emptyView;
    /**
     * products and rows are refilled together in loadGoods, so index i of rows is the text for
     * index i of products.
     */
    private final List<SPProduct> products = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    /**
     * Each broadcast reloads the goods list; the store header is not fetched again.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadGoods();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "我的店铺");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shop);
        // Registered in onCreate and unregistered in onDestroy, so it keeps listening for the
        // whole life of the screen, including while another screen is on top.
        registerReceiver(mReceiver, new IntentFilter("com.melrerel.malls.distribut_change"));
        super.init();
    }

    @Override
    public void initSubViews() {
        shopNameTxt = findViewById(R.id.shop_name_txt);
        shopInfoTxt = findViewById(R.id.shop_info_txt);
        goodsLstv = findViewById(R.id.shop_goods_lstv);
        emptyView = findViewById(R.id.empty_lstv);
        // The adapter wraps the rows list itself, so loadGoods changes rows in place and then
        // notifies the adapter instead of building a new one.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        goodsLstv.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        SPPersonRequest.getMyStoreInfo(new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                JSONObject store = (JSONObject) response;
                shopNameTxt.setText(store.optString("store_name"));
                shopInfoTxt.setText("店主：" + store.optString("true_name") + "  开店时间："
                        + SPUtils.getTimeFormPhpTime2(store.optLong("store_time")));
            }
        }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
        // The goods load apart from the header, so a failure in one does not stop the other; each
        // failure shows its own toast.
        loadGoods();
    }

    @Override
    public void initEvent() {
        goodsLstv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SPMyShopActivity.this, SPProductDetailActivity.class);
                // position indexes products directly, because rows is built from products in the
                // same order.
                intent.putExtra("goodsID", products.get(position).getGoodsID());
                startActivity(intent);
            }
        });
        findViewById(R.id.manage_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SPMyShopActivity.this, SPStoreDistributeListActivity.class));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void loadGoods() {
        SPShopRequest.getDistributeList(new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                // Both lists are cleared before refilling, so a repeated reload replaces the rows
                // instead of appending to them.
                products.clear();
                products.addAll((List<SPProduct>) response);
                rows.clear();
                for (SPProduct product : products) {
                    // Each row is one line of text made of name, shop price and share commission,
                    // for example "Tea  ¥25  佣金¥3".
                    rows.add(product.getGoodsName() + "  ¥" + product.getShopPrice() + "  佣金¥" + product.getShareCommission());
                }
                mAdapter.notifyDataSetChanged();
                // The empty view shows only when the latest reload returns no goods, and it hides
                // again once goods appear.
                emptyView.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }
}
