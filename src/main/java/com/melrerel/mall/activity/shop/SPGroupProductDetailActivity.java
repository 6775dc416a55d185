/*
 * Shows a group-buy product detail screen built from one server response. onCreate stores the team
 * and item ids passed in the intent, and initData fetches the group product by team id. On success
 * it copies the product's images, spec groups, spec prices and comment title into fields.
 * dealProductSpec then works out which spec is preselected in each group, and onDataLoadFinish
 * sets up three tabbed fragments. Public getters expose this loaded state, and the share button
 * builds a team link that is shared through the Umeng SDK to WeChat.
 */
package com.melrerel.mall.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.gxz.PagerSlidingTabStrip;
import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.adapter.ItemTitlePagerAdapter;
import com.melrerel.mall.common.SPMobileConstants;
import com.melrerel.mall.entity.SPCommentTitleModel;
import com.melrerel.mall.fragment.SPGroupProductCommentListFragment;
import com.melrerel.mall.fragment.SPGroupProductDetailWebFragment;
import com.melrerel.mall.fragment.SPGroupProductInfoFragment;
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.shop.SPShopRequest;
import com.melrerel.mall.model.SPProduct;
import com.melrerel.mall.model.SPSpecPriceModel;
import com.melrerel.mall.model.shop.SPFightGroupsGood;
import com.melrerel.mall.model.shop.SPProductSpec;
import com.melrerel.mall.model.shop.SPStore;
import com.melrerel.mall.utils.SPShopUtils;
import com.melrerel.mall.utils.SPUtils;
import com.melrerel.mall.widget.NoScrollViewPager;
import com.loopj.android.http.RequestParams;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.soubao.tpshop.utils.SPStringUtils;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SPGroupProductDetailActivity extends SPBaseActivity implements View.OnClickListener{
    public PagerSlidingTabStrip pagerTab;
    public NoScrollViewPager contentViewPager;
    private List<String> imgUrls = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private SPProduct mProduct;
    private List<SPSpecPriceModel> mSpecPrices;
    private Map<String, String> keyItemMap = new HashMap<>();
    /**
     * Maps a spec group name to the id of the spec chosen in that group; dealProductSpec rebuilds
     * it each time it runs.
     */
    private Map<String, String> selectSpecMap = new HashMap<>();
    /**
     * Maps a spec key to its price model; stays null until dealProductSpec sees at least one spec
     * price.
     */
    private Map<String, SPSpecPriceModel> specPriceMap;
    /**
     * Maps a spec group name to the specs in that group; starts empty and is replaced only by a
     * non-null product map.
     */
    private Map<String, List<SPProductSpec>> specGroupMap = new HashMap<>();
    private String mTeamID;
    /**
     * Cleared by dealProductSpec once it has been used; itemId keeps the value from the intent for
     * getmItemID.
     */
    private String mItemID;
    private String itemId;
    private LinearLayout backLl;
    private ImageView shareImg;
    private SPFightGroupsGood fightGroupsGood;
    private SPCommentTitleModel commentTitleModel;
    private int collect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_details_sec);
        ButterKnife.bind(this);
        // Sets up the share SDK and its WeChat keys before the share button can be used.
        UMShareAPI.get(this);
        PlatformConfig.setWeixin(SPMobileConstants.pluginWeixinAppid, SPMobileConstants.pluginWeixinSecret);
        Intent intent = getIntent();
        // Each extra is copied only when present, so a missing one leaves its field null.
        if (intent.getStringExtra("team_id") !=null){
            mTeamID = intent.getStringExtra("team_id");
        }
        if (intent.getStringExtra("item_id") !=null){
            mItemID = intent.getStringExtra("item_id");
            itemId = intent.getStringExtra("item_id");
        }
        super.init();
    }

    @Override
    public void initSubViews() {
        pagerTab = (PagerSlidingTabStrip) findViewById(R.id.psts_tabs);
        contentViewPager = (NoScrollViewPager) findViewById(R.id.vp_content);
        backLl = (LinearLayout) findViewById(R.id.ll_back);
        shareImg = (ImageView) findViewById(R.id.share_img);
    }

    @Override
    public void initEvent() {
        backLl.setOnClickListener(this);
        shareImg.setOnClickListener(this);
    }
    @Override
    public void initData() {
        RequestParams params = new RequestParams();
        params.put("team_id", mTeamID);
        // The loading toast is hidden again in both the success and the failure callback.
        showLoadingSmallToast();
        SPShopRequest.getGroupProductInfo(params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object returnObj) {
                hideLoadingSmallToast();
                fightGroupsGood = (SPFightGroupsGood) returnObj;
                mProduct = fightGroupsGood.getProduct();
                collect = fightGroupsGood.getCollect();
                // Each value is taken only when the product supplies it, so imgUrls otherwise
                // stays an empty list and mSpecPrices stays null.
                if(mProduct.getGoodsImages() !=  null) {
                    imgUrls = mProduct.getGoodsImages();
                }
                if(mProduct.getSpecGroupMap() !=  null) {
                    specGroupMap = mProduct.getSpecGroupMap();
                }
                if(mProduct.getSpecPriceModels() !=  null) {
                    mSpecPrices = mProduct.getSpecPriceModels();
                }
                if(mProduct.getCommentTitleModel() !=  null) {
                    commentTitleModel = mProduct.getCommentTitleModel();
                }
                // The spec maps must be filled before the fragments are created.
                dealProductSpec();
                onDataLoadFinish();
            }
        }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String msg, int errorCode) {
                hideLoadingSmallToast();
                showFailedToast(msg);
            }
        });
    }

    /**
     * Builds the price map and finds the key of the first price whose prom id equals the team id.
     * Each group then gets its first spec when there is no key, or else the spec whose id and item
     * text appear in the key. For example, key name "Red L" and key "12_40" give "Red L,12_40". A
     * spec with id 12 and item "Red" is chosen, while id "4" is not, because the ids split to
     * ["12","40"]. A passed item id can then override the whole selection.
     */
    public void dealProductSpec() {
        // key of the spec price that belongs to this team's promotion, used to preselect specs
        String key = "";
        if (mProduct != null) {
            if (mSpecPrices != null && mSpecPrices.size() > 0) {
                specPriceMap = new HashMap<>();
                for (SPSpecPriceModel priceModel : mSpecPrices) {
                    // Only the first matching price sets the key; later matches are skipped.
                    if (key.isEmpty()) {
                        // The prom id gets an empty string appended so it can be compared with the
                        // string team id.
                        if(fightGroupsGood.getTeamId().equals(priceModel.getPromId()+"")) {
                            // The key joins the key name and the key with a comma: the spec
                            // ids follow the comma, the item texts come before it.
                            key = priceModel.getKeyName() + "," + priceModel.getKey();
                        }
                    }
                    priceModel.setSpecName(keyItemMap.get(priceModel.getKey()));
                    specPriceMap.put(priceModel.getKey(), priceModel);
                }
            }
        }
        // Cleared so no selection from an earlier run stays for a group.
        selectSpecMap.clear();
        // specGroupMap is only replaced when the product supplies one, so a product without spec
        // groups reaches this loop with the empty map it starts as.
        for (String groupName : specGroupMap.keySet()) {
            List<SPProductSpec> specList = specGroupMap.get(groupName);
            if (specList == null || specList.size() < 1) {
                continue;
            }
            if (key == null || key.isEmpty()) {
                SPProductSpec spec = specList.get(0);
                selectSpecMap.put(groupName, spec.getId());
            } else {
                for (SPProductSpec spec : specList) {
                    // The id must be one of the key's "_"-joined ids, not a part of a longer
                    // one; a group with no match is left unselected.
                    if (Arrays.asList(key.substring(key.lastIndexOf(',') + 1).split("_")).contains(spec.getId()) && key.contains(spec.getItem())) {
                        selectSpecMap.put(groupName, spec.getId());
                        break;
                    }
                }
            }
        }
        // Spec id to group name, used to turn an item id back into per-group selections; if two
        // groups share a spec id, the later entry in iteration wins.
        Map<String,String> specNameMap = new HashMap<>();
        for (Map.Entry<String, List<SPProductSpec>> groupEntry : specGroupMap.entrySet()) {
            List<SPProductSpec> specList = groupEntry.getValue();
            String group_name = groupEntry.getKey();
            for(SPProductSpec spec:specList){
                specNameMap.put(spec.getId(), group_name);
            }
        }
        // Without an item id, the selection made above is kept.
        if(SPStringUtils.isEmpty(mItemID)){
            return;
        }
        // Integer.valueOf throws NumberFormatException if the item id is not numeric.
        Map<String,String> selectSpecMapItem = SPShopUtils.getSelectSpecMapByItemId(Integer.valueOf(mItemID),specPriceMap,specNameMap);
        // On a null result the earlier selection and mItemID are both kept, so a later call tries
        // the lookup again.
        if(null==selectSpecMapItem){
            return;
        }
        selectSpecMap = selectSpecMapItem;
        // A later call therefore skips the item-id lookup and keeps the selection made here.
        mItemID = null;
    }

    /**
     * Page 0 is the product info, page 1 the web detail and page 2 the comments, in the same order
     * as the tab titles.
     */
    public void onDataLoadFinish() {
        // Shown only now, because share reads mProduct and fightGroupsGood, which are set only by
        // the response.
        shareImg.setVisibility(View.VISIBLE);
        SPGroupProductInfoFragment productInfoFragment = new SPGroupProductInfoFragment();
        SPGroupProductDetailWebFragment detailWebFragment = new SPGroupProductDetailWebFragment();
        SPGroupProductCommentListFragment commentListFragment = new SPGroupProductCommentListFragment();
        fragmentList.add(productInfoFragment);
        fragmentList.add(detailWebFragment);
        fragmentList.add(commentListFragment);
        String[] itemTitles = new String[]{"商品","详情","评价"};
        ItemTitlePagerAdapter adapter = new ItemTitlePagerAdapter(getSupportFragmentManager(), fragmentList,itemTitles);
        contentViewPager.setAdapter(adapter);
        // A limit of 3 covers every other page, so no page of the three is torn down when the user
        // switches tabs.
        contentViewPager.setOffscreenPageLimit(3);
        pagerTab.setViewPager(contentViewPager);
    }

    /**
     * The position is an index into the three pages: 0 for info, 1 for detail, 2 for comments.
     */
    public void scrollPosition(int position) {
        contentViewPager.setCurrentItem(position);
    }

    public SPProduct getProduct() {
        return mProduct;
    }

    public SPFightGroupsGood getFightGroupsGood(){
        return fightGroupsGood;
    }

    public String getProductId() {
        // Gives "0" when the product has no goods id.
        if (SPStringUtils.isEmpty(getProduct().getGoodsID())) {
            return "0";
        }
        return getProduct().getGoodsID();
    }

    /**
     * Returns the intent's item id even after dealProductSpec has cleared mItemID.
     */
    public String getmItemID() {
        return itemId;
    }


    public Map<String, SPSpecPriceModel> getSpecPriceMap() {
        return specPriceMap;
    }

    public Map<String, String> getSelectSpecMap() {
        return selectSpecMap;
    }

    public Map<String, List<SPProductSpec>> getSpecGroupMap() {
        return specGroupMap;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public SPStore getStore(){
        return fightGroupsGood.getSPStore();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.share_img:
                share();
                break;
            default:
                break;
        }
        // Runs after the switch for every click, whatever the view id.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void share() {
        ShareAction shareAction = new ShareAction(this);
        // Stays empty when nobody is logged in, so first_leader is sent with no value.
        String user_id = "";
        if(SPMobileApplication.getInstance().isLogined()){
            user_id = SPMobileApplication.getInstance().getLoginUser().getUserID();
        }
        String url = "https://group.shop.example/index.php?m=Mobile&c=Team&a=info&team_id=" + mTeamID + "&goods_id=" + mProduct.getGoodsID() + "&first_leader=" + user_id;
        UMWeb web = new UMWeb(url);
        web.setTitle(fightGroupsGood.getShareTitle());//标题
        web.setThumb(new UMImage(this, SPUtils.getTotalUrl(fightGroupsGood.getShareImg())));  //缩略图
        web.setDescription(fightGroupsGood.getShareDesc());//描述
        shareAction.withMedia(web);
        // Only the two WeChat targets are offered in the share panel.
        shareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
        shareAction.setCallback(umShareListener);
        shareAction.open();
    }

    /**
     * Only onError reacts, showing the error's message; start, result and cancel do nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToast(t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the share SDK so a share that returns through this activity can
        // finish.
        UMShareAPI.get(SPGroupProductDetailActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity when it is destroyed.
        UMShareAPI.get(SPGroupProductDetailActivity.this).release();
    }
}
