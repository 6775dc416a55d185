/*
 * Loads one product by the goodsID extra, then builds a three-tab pager whose fragments are given
 * the loaded data through this activity's public getters. onCreate reads the goodsID and itemID
 * extras before calling the base init. initData's success callback stores the product, store,
 * address and distribution flag, then fills the spec maps, and only after that creates the tabs.
 * As a result, the selection is already in place when any tab is built. The getters return the
 * same map and list objects the activity holds, so a change made through one reader is seen by
 * every other reader.
 */
package com.melrerel.mall.activity.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gxz.PagerSlidingTabStrip;
import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.activity.common.SPLoadingFailure;
import com.melrerel.mall.adapter.ItemTitlePagerAdapter;
import com.melrerel.mall.fragment.SPGroupProductCommentListFragment;
import com.melrerel.mall.fragment.SPGroupProductDetailWebFragment;
import com.melrerel.mall.fragment.SPProductInfoFragment;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.shop.SPShopRequest;
import com.melrerel.mall.model.SPProduct;
import com.melrerel.mall.model.SPSpecPriceModel;
import com.melrerel.mall.model.person.SPConsigneeAddress;
import com.melrerel.mall.model.shop.SPProductSpec;
import com.melrerel.mall.model.shop.SPStore;
import com.melrerel.mall.utils.SPShopUtils;
import com.melrerel.mall.widget.NoScrollViewPager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.soubao.tpshop.utils.SPStringUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情: 按 goodsID 加载商品, 预选规格(itemID 对应的规格, 否则每组第一个), 然后建立 商品/详情/评价 三个标签.
 * 标签页通过公开的成员读取商品、店铺和规格
 */
public class SPProductDetailActivity extends SPBaseActivity implements View.OnClickListener {

    public PagerSlidingTabStrip pstsTabs;
    public NoScrollViewPager vpContent;
    public TextView tvTitle;
    /** 是否开启分销(显示分销佣金) */
    public boolean showFenxiao;

    private View titleRl;
    private LinearLayout backLl;
    private String goodsId;
    private String itemId;
    private SPProduct mProduct;
    private SPStore mStore;
    private SPConsigneeAddress consigneeAddress;
    /**
     * Starts as an empty list and is replaced only by a non-null image list, so getImgUrls never
     * returns null.
     */
    private List<String> imgUrls = new ArrayList<>();
    /**
     * Maps a spec group key to the id of the spec chosen in that group; it is rebuilt by
     * dealProductSpec on every load.
     */
    private Map<String, String> selectSpecMap = new HashMap<>();
    /**
     * Maps each price model's key to that model; it is cleared and refilled on every load.
     */
    private Map<String, SPSpecPriceModel> specPriceMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_details_sec);
        goodsId = getIntent().getStringExtra("goodsID");
        // Read through the generic extras get, so an itemID put as an int, a long or a string is
        // accepted; String.valueOf turns any of these into text, and a missing extra leaves itemId
        // null.
        Object item = getIntent().getExtras() == null ? null : getIntent().getExtras().get("itemID");
        itemId = item == null ? null : String.valueOf(item);
        // Called last, once the layout is set and both ids have been read.
        super.init();
    }

    @Override
    public void initSubViews() {
        pstsTabs = (PagerSlidingTabStrip) findViewById(R.id.psts_tabs);
        vpContent = (NoScrollViewPager) findViewById(R.id.vp_content);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        titleRl = findViewById(R.id.rl_title);
        backLl = (LinearLayout) findViewById(R.id.ll_back);
    }

    @Override
    public void initEvent() {
        backLl.setOnClickListener(this);
    }

    @Override
    public void initData() {
        showLoadingSmallToast();
        SPShopRequest.getProductByID(goodsId, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                JSONObject result = (JSONObject) response;
                // opt returns null for a missing key and a null casts without error, so any of
                // these three fields may be null after a load.
                mProduct = (SPProduct) result.opt("product");
                mStore = (SPStore) result.opt("store");
                consigneeAddress = (SPConsigneeAddress) result.opt("consignee");
                // optInt yields 0 when the field is missing, so distribution is shown only when
                // the server sends exactly 1.
                showFenxiao = result.optInt("is_distribut") == 1;
                if (mProduct.getGoodsImages() != null) {
                    imgUrls = mProduct.getGoodsImages();
                }
                // The specs are preselected before the tabs are created, so the pages see a filled
                // selection from the start.
                dealProductSpec();
                onDataLoadFinish();
            }
        }, new SPLoadingFailure(this));
    }

    /** 预选规格: itemID 对应的规格组合, 否则每个规格组的第一项 */
    private void dealProductSpec() {
        // Each model is keyed by its own key, and a later model with the same key replaces the
        // earlier one.
        specPriceMap.clear();
        if (mProduct.getSpecPriceModels() != null) {
            for (SPSpecPriceModel priceModel : mProduct.getSpecPriceModels()) {
                specPriceMap.put(priceModel.getKey(), priceModel);
            }
        }
        // Cleared so that a reload does not keep choices from the previous product; with no spec
        // groups, the selection stays empty.
        selectSpecMap.clear();
        Map<String, List<SPProductSpec>> specGroupMap = mProduct.getSpecGroupMap();
        if (specGroupMap == null) {
            return;
        }
        // This is the inverse lookup of spec id to group key, so that the spec ids of an item can
        // be put back into their groups.
        Map<String, String> specNameMap = new HashMap<>();
        for (Map.Entry<String, List<SPProductSpec>> entry : specGroupMap.entrySet()) {
            if (entry.getValue().size() > 0) {
                // Empty groups get no default. Example: color:[red 11, blue 12] and size:[S 21]
                // give the defaults color→11 and size→21.
                selectSpecMap.put(entry.getKey(), entry.getValue().get(0).getId());
            }
            for (SPProductSpec spec : entry.getValue()) {
                // A spec id that appears in two groups ends up mapped to whichever of those groups
                // is iterated last.
                specNameMap.put(spec.getId(), entry.getKey());
            }
        }
        // Only an all-digit itemId is used; "abc", "" or "-5" keep the first-spec defaults.
        if (!SPStringUtils.isEmpty(itemId) && itemId.matches("\\d+")) {
            Map<String, String> itemSpecMap = SPShopUtils.getSelectSpecMapByItemId(Integer.parseInt(itemId), specPriceMap, specNameMap);
            if (itemSpecMap != null) {
                // putAll overrides only the groups present in the item's map, and the other groups
                // keep their first-spec default. A null result keeps all defaults.
                selectSpecMap.putAll(itemSpecMap);
            }
        }
    }

    private void onDataLoadFinish() {
        List<Fragment> fragmentList = new ArrayList<>();
        // The list order must match itemTitles, because scrollPosition uses these indices: 0 商品, 1
        // 详情, 2 评价.
        fragmentList.add(new SPProductInfoFragment());
        fragmentList.add(new SPGroupProductDetailWebFragment());
        fragmentList.add(new SPGroupProductCommentListFragment());
        String[] itemTitles = new String[]{"商品", "详情", "评价"};
        vpContent.setAdapter(new ItemTitlePagerAdapter(getSupportFragmentManager(), fragmentList, itemTitles));
        // A limit of 3 with three pages keeps every page alive while the user switches tabs.
        vpContent.setOffscreenPageLimit(3);
        // Bound after the adapter is set, since the strip builds its tabs from the pager's
        // adapter.
        pstsTabs.setViewPager(vpContent);
    }

    public void scrollPosition(int position) {
        vpContent.setCurrentItem(position);
    }

    public void hideTitle() {
        titleRl.setVisibility(View.GONE);
    }

    public void showTitle() {
        titleRl.setVisibility(View.VISIBLE);
    }

    public SPProduct getProduct() {
        return mProduct;
    }

    public SPStore getStore() {
        return mStore;
    }

    /**
     * Yields "0" before the product loads or when its id is empty, so callers always get a
     * non-null string.
     */
    public String getProductId() {
        if (mProduct == null || SPStringUtils.isEmpty(mProduct.getGoodsID())) {
            return "0";
        }
        return mProduct.getGoodsID();
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public Map<String, String> getSelectSpecMap() {
        return selectSpecMap;
    }

    public Map<String, SPSpecPriceModel> getSpecPriceMap() {
        return specPriceMap;
    }

    /**
     * Reads through mProduct, so it is valid only once the load callback has set it; the same
     * holds for getRecommenProducts.
     */
    public Map<String, List<SPProductSpec>> getSpecGroupMap() {
        return mProduct.getSpecGroupMap();
    }

    public List<SPProduct> getRecommenProducts() {
        return mProduct.getRecommends();
    }

    /** 送货地区: 默认收货地址, 没有时为服务器给的默认地区 */
    public SPConsigneeAddress getConsigneeAddress() {
        // When no address came back, each call returns a new empty SPConsigneeAddress, so callers
        // never receive null.
        return consigneeAddress != null ? consigneeAddress : new SPConsigneeAddress();
    }

    public void setIsPreSell(boolean isPreSell) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_back) {
            finish();
        }
        // The analytics tracking call runs for every click, including the back click that finishes
        // the page.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
