/*
 * Shows the user's distribution products in a single-column list, lets them tick items one by one
 * or all at once, and deletes the ticked ones on the server. initData fetches the list and resets
 * every tick and the check-all state. Tick callbacks from the adapter and taps on the check-all
 * button change each product's selecte flag (1 ticked, 0 not) and keep checkAll and the button
 * image in step. delProduct sends the ticked goods IDs, broadcasts a change, then calls initData
 * again so the list and ticks are rebuilt from the server.
 */
package com.melrerel.mall.activity.person.distribution;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.ButterKnife;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.activity.shop.SPProductDetailActivity;
import com.melrerel.mall.adapter.SPDistributeListAdapter;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.shop.SPShopRequest;
import com.melrerel.mall.model.SPProduct;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import com.loopj.android.http.RequestParams;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the adapter's listener for row taps and tick changes, and as the click listener for the
 * check-all button and the delete text.
 */
public class SPStoreDistributeListActivity extends SPBaseActivity implements SPDistributeListAdapter.OnItemClickListener,
        View.OnClickListener {

    /**
     * Single-column list with pull-to-refresh and load-more both turned off, so its content
     * changes only through initData.
     */
    private SuperRefreshRecyclerView refreshRecyclerView;

    /**
     * Receives products through updateData after every change to the ticks or the contents, so the
     * rows show the current selecte flags.
     */
    private SPDistributeListAdapter mAdapter;

    private Button checkAllBtn;
    private TextView delTxt;

    /**
     * True only while the button shows icon_checked; every path that changes ticks sets it
     * together with the button image, and onClick reads it to decide whether the next tap ticks or
     * unticks everything.
     */
    private boolean checkAll = false;

    /**
     * Each product's selecte flag carries the tick state that isCheckAll and delProduct read.
     * Created empty in initSubViews so the loops never meet null before the first response.
     */
    private List<SPProduct> products;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "分销商品列表");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_spditribute_list);
        ButterKnife.bind(this);
        this.init();
    }

    @Override
    public void initSubViews() {
        refreshRecyclerView = (SuperRefreshRecyclerView) findViewById(R.id.super_recyclerview);
        View emptyView = findViewById(R.id.empty_lstv);
        refreshRecyclerView.setEmptyView(emptyView);
        // A grid with span count 1 lays rows out as a plain vertical list.
        refreshRecyclerView.init(new GridLayoutManager(this, 1), null, null);
        refreshRecyclerView.setRefreshEnabled(false);
        refreshRecyclerView.setLoadingMoreEnable(false);
        mAdapter = new SPDistributeListAdapter(this, this,false);
        products = new ArrayList<SPProduct>();
        // The adapter gets an empty list until the server reply arrives.
        mAdapter.updateData(products);
        refreshRecyclerView.setAdapter(mAdapter);

        checkAllBtn = (Button) findViewById(R.id.check_all_btn);
        delTxt = (TextView)findViewById(R.id.del_txt);
    }

    @Override
    public void initEvent() {
        checkAllBtn.setOnClickListener(this);
        delTxt.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The loading indicator is hidden in both callbacks, so every outcome of the request ends
        // it.
        showLoadingSmallToast();
        SPShopRequest.getDistributeList(new SPSuccessListener() {
            @Override
            public void onRespone(String successMsg, Object object) {
                hideLoadingSmallToast();
                // Replaces the list with the server result; no list becomes an empty one, since a
                // tick callback or a delete tap loops over products.
                products = object != null ? (List<SPProduct>)object : new ArrayList<SPProduct>();
                // Fresh data always starts with nothing ticked and check-all off, which also
                // clears ticks left over from before a delete.
                if(products != null && products.size() > 0) {
                    for (SPProduct product : products) {
                        product.setSelecte(0);
                    }
                    checkAllBtn.setBackgroundResource(R.drawable.icon_checkno);
                    checkAll = false;
                    mAdapter.updateData(products);
                    refreshRecyclerView.showData();
                } else {
                    refreshRecyclerView.showEmpty();
                }
            }

        }, new SPFailuredListener() {
            @Override
            public void onRespone(String failureMsg, int code) {
                hideLoadingSmallToast();
                // On failure products and their ticks stay as they were.
                showFailedToast(failureMsg);
            }
        });
    }

    @Override
    public void onItemClick(SPProduct product) {
        Intent toProductDetail = new Intent(this, SPProductDetailActivity.class);
        // Passes the product's goods ID under the "goodsID" key.
        toProductDetail.putExtra("goodsID", product.getGoodsID());
        startActivity(toProductDetail);
    }

    @Override
    public void checkProductFromCart(SPProduct product, boolean isCheck) {
        // Matches by reference (==), so only the very object the adapter reported is changed; an
        // equal but separate SPProduct would not match.
        for (SPProduct listProduct : products) {
            if (listProduct == product) {
                listProduct.setSelecte(isCheck ? 1 : 0);
                // Recomputes check-all after each single tick: with three products of which two
                // are ticked, ticking the third makes isCheckAll true and the button turns
                // checked; unticking any one turns it back.
                if(isCheckAll()) {
                    checkAllBtn.setBackgroundResource(R.drawable.icon_checked);
                    checkAll = true;
                } else {
                    checkAllBtn.setBackgroundResource(R.drawable.icon_checkno);
                    checkAll = false;
                }
            }
        }
        // Refreshes the rows even when no product matched.
        mAdapter.updateData(products);
    }

    /**
     * Returns false if any product has selecte 0, otherwise true; an empty list gives true.
     */
    private boolean isCheckAll(){
        boolean isAll = true;
        for(SPProduct product : products) {
            if(product.getSelecte() == 0){
                isAll = false;
            }
        }
        return isAll;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_all_btn:
                // With no products the tap does nothing but still records the click for analytics,
                // because the return skips the tracking call at the end.
                if(products == null || products.size() < 1){
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // If everything was ticked, untick all; otherwise tick all, even when only some
                // were ticked before.
                if(checkAll) {
                    for(SPProduct product : products){
                        product.setSelecte(0);
                    }
                    checkAll = false;
                    checkAllBtn.setBackgroundResource(R.drawable.icon_checkno);
                } else {
                    for(SPProduct product : products){
                        product.setSelecte(1);
                    }
                    checkAll = true;
                    checkAllBtn.setBackgroundResource(R.drawable.icon_checked);
                }
                mAdapter.updateData(products);
                break;
            case R.id.del_txt:
                delProduct();
                break;
            default:
                break;
        }
        // Records every handled tap with the Sensors Data analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Collects goods IDs of products whose selecte is exactly 1; with none ticked it only shows a
     * toast saying no product was chosen ("您还没有选择商品") and sends nothing.
     */
    private void delProduct(){
        List<String> goodIds = new ArrayList<>();
        for (SPProduct product : products){
            if(product.getSelecte() == 1) {
                goodIds.add(product.getGoodsID());
            }
        }
        if(goodIds.size() < 1) {
            showToast("您还没有选择商品");
            return;
        }
        RequestParams params = new RequestParams();
        // The whole ID list goes as the single "goods_ids" parameter.
        params.put("goods_ids",goodIds);
        SPShopRequest.deleteDistributeGoods(params, new SPSuccessListener() {
            @Override
            public void onRespone(String successMsg, Object data) {
                showSuccessToast(successMsg);
                // Tells any receiver registered for this action that the distribution list
                // changed.
                sendBroadcast(new Intent("com.melrerel.malls.distribut_change"));
                checkAllBtn.setBackgroundResource(R.drawable.icon_checkno);
                checkAll = false;
                // Reloads from the server, which also clears ticks; resetting checkAll just before
                // keeps the button right even if that reload fails.
                initData();
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String failureMsg, int code) {
                // On failure the ticks are kept so the user can try again.
                showFailedToast(failureMsg);
            }
        });
    }
}
