/*
 * Shows one group-buy team, chosen by the "found_id" intent extra, as a header above a two-column,
 * paged grid of other group goods. refreshData sends two requests that finish in no fixed order:
 * team info fills founder, groupsGood and teamFollows and then builds the header, while the list
 * request replaces the grid with page 1. setGoodInfo picks the status text and button mode from
 * the team status and the logged-in user, starts a one-second countdown for open teams, selects
 * the default spec and creates the join dialog. The selected spec map, price map and product are
 * exposed through public getters and must be read only after team info has loaded.
 */
package com.melrerel.mall.activity.shop;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.melrerel.mall.R;
import com.melrerel.mall.SPMainActivity;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.adapter.DividerGridItemDecoration;
import com.melrerel.mall.adapter.GroupTeamAdapter;
import com.melrerel.mall.adapter.SPGroupGoodsAdapter;
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.shop.SPShopRequest;
import com.melrerel.mall.model.SPProduct;
import com.melrerel.mall.model.SPSpecPriceModel;
import com.melrerel.mall.model.SPTeamFollow;
import com.melrerel.mall.model.shop.SPFightGroupsGood;
import com.melrerel.mall.model.shop.SPGroupGoods;
import com.melrerel.mall.model.shop.SPProductSpec;
import com.melrerel.mall.model.shop.SPTeamFounder;
import com.melrerel.mall.utils.SPUtils;
import com.melrerel.mall.widget.GroupOrderDialog;
import com.melrerel.mall.widget.NoScrollGridView;
import com.melrerel.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.melrerel.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import com.loopj.android.http.RequestParams;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.soubao.tpshop.utils.SPCommonUtils;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明 	拼团详情按开团状态展示：
 *         0、待开团
 *         1、已开团：展示剩余名额与倒计时，团长可邀请好友参团，其他用户可一键参团
 *         2、拼单已满
 *         其他、拼单失败
 */

public class SPGroupOrderDetailActivity extends SPBaseActivity implements View.OnClickListener,OnRefreshListener,OnLoadMoreListener {

    /**
     * Team founder from the "founder" key of the team info response; it is null until that
     * response arrives and keeps its old value if a later response lacks the key.
     */
    public SPTeamFounder founder;
    private ImageView groupGoodImg,shareImg;
    private TextView groupGoodName;
    private TextView groupGoodDesc;
    private TextView groupGoodPrice;
    private TextView groupGoodCut;
    private SimpleDraweeView foundImg;
    private NoScrollGridView picMemberGrid;
    private TextView groupGoodTxt;
    private TextView groupGoodTime;
    private Button btnJoin;
    /**
     * Stays null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.super_recyclerview)
    SuperRefreshRecyclerView refreshRecyclerView;
    /**
     * Header above the grid, inflated in initSubViews and kept hidden until setGoodInfo has both
     * founder and team data to show.
     */
    private View mHeaderView;
    private LinearLayout llBack,homeLl,seckillLl,promoteLl ,groupLl;


    private GroupOrderDialog dialog;
    private SPGroupGoodsAdapter mAdapter;
    /**
     * Grid data: a refresh replaces it with page 1, and load-more appends to it.
     */
    private List<SPGroupGoods> groupGoods = new ArrayList<>();
    private List<SPTeamFollow> teamFollows;
    /**
     * Null when the intent has no "found_id" extra; in that case the info request is sent without
     * an "id" parameter.
     */
    private String foundId;
    /**
     * Page of the grid list: reset to 1 on refresh, raised before each load-more request, and
     * lowered again if that request fails.
     */
    private int mPageIndex = 1;
    public SPFightGroupsGood groupsGood;
    /**
     * True when the logged-in user founded an open team; the join button then shares instead of
     * opening the dialog.
     */
    private boolean isLaunchJoin = false;
    /**
     * True when the logged-in user is among the followers of an open team; the join button then
     * does nothing.
     */
    private boolean isJoin = false;

    private Map<String, String> keyItemMap = new HashMap<String, String>();

    //选中规格
    private Map<String, String> selectSpecMap = new HashMap<String, String>();
    //所有规格与价格对应
    private Map<String, SPSpecPriceModel> specPriceMap;

    /**
     * The single pending countdown tick; it is stopped before it is replaced, so only one chain of
     * ticks stays live.
     */
    private CountTimeRunnable runnable;
    /**
     * Seconds since the server time was loaded; setTimeCount adds it to founder's server time so
     * the countdown advances without a new request.
     */
    private int count;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spgroup_oder_detail);
        // Must run before anything touches refreshRecyclerView, which is null until this call.
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        if (getIntent() != null) {
            foundId = getIntent().getStringExtra("found_id");
        }
        // Inflated with no parent because SmartRecyclerAdapter places it; the header widgets are
        // found in it, while back and share are found in the activity layout.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.group_oder_header, null);
        mHeaderView.setVisibility(View.GONE);
        groupGoodImg = (ImageView) mHeaderView.findViewById(R.id.group_good_img);
        groupGoodName = (TextView) mHeaderView.findViewById(R.id.group_good_name);
        groupGoodDesc = (TextView) mHeaderView.findViewById(R.id.group_good_desc);
        groupGoodPrice = (TextView) mHeaderView.findViewById(R.id.group_good_price);
        groupGoodCut = (TextView) mHeaderView.findViewById(R.id.group_good_cut);
        foundImg = (SimpleDraweeView) mHeaderView.findViewById(R.id.found_img);
        picMemberGrid = (NoScrollGridView) mHeaderView.findViewById(R.id.pic_member_grid);
        groupGoodTime = (TextView) mHeaderView.findViewById(R.id.group_good_time);
        groupGoodTxt = (TextView) mHeaderView.findViewById(R.id.group_good_txt);
        btnJoin = (Button) mHeaderView.findViewById(R.id.btn_join);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        shareImg =(ImageView)findViewById(R.id.share_img);

        homeLl = (LinearLayout) mHeaderView.findViewById(R.id.home_ll);
        seckillLl = (LinearLayout) mHeaderView.findViewById(R.id.seckill_ll);
        promoteLl = (LinearLayout) mHeaderView.findViewById(R.id.promote_ll);
        groupLl = (LinearLayout) mHeaderView.findViewById(R.id.group_ll);

        // Two columns, with this activity acting as both the refresh listener and the load-more
        // listener.
        refreshRecyclerView.init(new GridLayoutManager(this, 2), this, this);
        Drawable divider = getResources().getDrawable(R.drawable.divider_grid_normal_activity);
        refreshRecyclerView.addItemDecoration(new DividerGridItemDecoration(divider));
        refreshRecyclerView.setRefreshEnabled(true); //开启下拉刷新功能
        refreshRecyclerView.setLoadingMoreEnable(true); //开启上拉加载功能

        mAdapter = new SPGroupGoodsAdapter(this);
        // Wraps mAdapter so the header sits above the goods items.
        SmartRecyclerAdapter smartAdapter = new SmartRecyclerAdapter(mAdapter);
        smartAdapter.setHeaderView(mHeaderView);
        refreshRecyclerView.setAdapter(smartAdapter);

    }

    @Override
    public void initEvent() {
        btnJoin.setOnClickListener(this);
        homeLl.setOnClickListener(this);
        seckillLl.setOnClickListener(this);
        promoteLl.setOnClickListener(this);
        groupLl.setOnClickListener(this);
        llBack.setOnClickListener(this);
        shareImg.setOnClickListener(this);

    }

    @Override
    public void initData() {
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
     * Sends two independent requests. The loading toast is hidden by the list response, success or
     * failure, and by an info failure, but not by an info success.
     */
    public void refreshData() {
        mPageIndex = 1;
        RequestParams params = new RequestParams();
        if (foundId != null) {
            params.put("id", foundId);
        }
        showLoadingSmallToast();
        SPShopRequest.getGroupInfo(params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object object) {
                // The response already holds parsed model objects under these keys, so the values
                // are cast, not parsed.
                JSONObject result = (JSONObject) object;
                try {
                    if (result.has("teamFollow")) {
                        teamFollows = (List<SPTeamFollow>) result.get("teamFollow");
                    }
                    if (result.has("founder")) {
                        founder = (SPTeamFounder) result.get("founder");
                    }
                    if (result.has("team")) {
                        groupsGood = (SPFightGroupsGood) result.get("team");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Without both founder and team, the header is not built and stays hidden.
                if (founder != null && groupsGood != null) {
                    setGoodInfo();
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {                            //刷新失败
                hideLoadingSmallToast();
            }
        });

        SPShopRequest.getGroupInfoList(mPageIndex, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object object) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                // Page 1 replaces any pages loaded before.
                groupGoods = (List<SPGroupGoods>) object;
                mAdapter.updateData(groupGoods);
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {                            //刷新失败
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                showFailedToast(msg);
            }
        });
    }

    /**
     *  头数据
     */
    private void setGoodInfo() {
        mHeaderView.setVisibility(View.VISIBLE);
        // The goods id is passed together with a thumbnail URL template that has width and height
        // placeholders.
        String totalUrl = SPCommonUtils.getThumbnail("https://collage.mall.example/index.php?m=Api&c=Goods&a=goodsThumImages&width=%d&height=%d&goods_id=%s", groupsGood.getGoodsId());
        Glide.with(this).load(totalUrl).asBitmap().fitCenter()
                .placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(groupGoodImg);
        groupGoodName.setText(groupsGood.getGoodsName());
        groupGoodDesc.setText(founder.getJoin() + "人拼单·已拼" + groupsGood.getVirtualSaleNum() + "件");
        // Uses the founder's price when it is non-empty; otherwise it falls back to the team price
        // of the first spec price entry.
        if (founder.getPrice() != null && !founder.getPrice().isEmpty()) {
            groupGoodPrice.setText("￥"+founder.getPrice());
        } else {
            groupGoodPrice.setText("￥"+groupsGood.getProduct().getSpecPriceModels().get(0).getTeamPrice());
        }
        groupGoodCut.setText("拼单省" + founder.getCutPrice() + "元");
        Glide.with(this).load(SPUtils.getImageUrl(founder.getHeadPic())).asBitmap().fitCenter().placeholder(R.drawable.person_default_head_new).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(foundImg);

        if (teamFollows != null && teamFollows.size() > 0) {
            // Gets the team size minus one together with the followers; for example, a needer of
            // "3" passes 2.
            GroupTeamAdapter adapter = new GroupTeamAdapter(this, (Integer.valueOf(groupsGood.getNeeder()) -1), teamFollows);
            picMemberGrid.setAdapter(adapter);
        } else {
            picMemberGrid.setVisibility(View.GONE);
        }
        // The defaults hold for status 0, 2 and any other value; only status 1 overrides the
        // button text, and only status 1 leaves txtText empty.
        String btnText ="一键发起拼单",txtText = "";
        if (founder.getStatus() == 0) {
            groupGoodTxt.setVisibility(View.VISIBLE);
            groupGoodTime.setVisibility(View.GONE);
            txtText = "待开团";
        } else if (founder.getStatus() == 1) {
            btnText ="一键参团";
            if(SPMobileApplication.getInstance().isLogined()){
                // Compares user ids as strings; a user who is not logged in keeps "一键参团" with both
                // flags false.
                if(SPMobileApplication.getInstance().getLoginUser().getUserID().equals(founder.getUserId())){
                    isLaunchJoin = true;
                    btnText ="邀请好友参团";
                }else{
                    if(teamFollows != null && teamFollows.size()>0){
                        // Compares each follower's int id with the login id parsed from its
                        // string, and stops at the first match.
                        for(SPTeamFollow teamFollow : teamFollows){
                            if(teamFollow.getFollowUserId() == Integer.parseInt(SPMobileApplication.getInstance().getLoginUser().getUserID())){
                                isJoin = true;
                                btnText = "您已参加本次拼团";
                                break;
                            }else{
                                btnText ="一键参团";
                            }
                        }
                    }

                }
            }
            groupGoodTxt.setVisibility(View.GONE);
            groupGoodTime.setVisibility(View.VISIBLE);
            // Restarts the countdown from the freshly loaded server time.
            count = 0;
            setTimeCount();
        } else if (founder.getStatus() == 2) {
            groupGoodTxt.setVisibility(View.VISIBLE);
            groupGoodTime.setVisibility(View.GONE);
            txtText = "拼单已满";
        } else {
            groupGoodTxt.setVisibility(View.VISIBLE);
            groupGoodTime.setVisibility(View.GONE);
            txtText = "拼单失败";
        }
        groupGoodTxt.setText(txtText);


        // Runs before the dialog is created, so the default spec is selected by the time the
        // dialog exists.
        dealProductSpec();
        //按钮
        btnJoin.setText(btnText);
        // A new dialog is made on every successful refresh, replacing the previous one.
        dialog = new GroupOrderDialog(SPGroupOrderDetailActivity.this);

    }


    /**
     * 默认选择参团商品的规格信息
     */
    public void dealProductSpec() {
        List<SPSpecPriceModel> specPriceModels = groupsGood.getProduct().getSpecPriceModels();
        for(int i = 0;specPriceModels != null && i<specPriceModels.size();i++){
            SPSpecPriceModel model = specPriceModels.get(i);
        }
        // Maps each spec type name to its options.
        Map<String, List<SPProductSpec>> specGroupMap = groupsGood.getProduct().getSpecGroupMap();
        /** 初始规格类型对应的规格 */
        String specKey = "";
        // 初始化规格Key对应的规格价格
        if (specPriceModels != null && specPriceModels.size() > 0) {
            specPriceMap = new HashMap<String, SPSpecPriceModel>();
            for (SPSpecPriceModel spec : specPriceModels) {
                // The first price entry whose promotion id matches this team id picks the default
                // spec; its key name and key are joined so the loop below can match the spec ids
                // after the comma and the item names before it.
                if (specKey.isEmpty() && groupsGood.getTeamId().equals(spec.getPromId() + "")) {
                    specKey = spec.getKeyName() + "," + spec.getKey();
                }
                spec.setSpecName(keyItemMap.get(spec.getKey()));
                // Keyed by spec key; when keys repeat, the later entry wins.
                specPriceMap.put(spec.getKey(), spec);
            }
        }

        // Cleared so that a selection from an earlier refresh does not survive.
        selectSpecMap.clear();
        for (String key : specGroupMap.keySet()) {
            List<SPProductSpec> values = specGroupMap.get(key);

            if (values != null && values.size() > 0) {
                // 优先选择拼团活动对应规格
                if (specKey != null && !specKey.isEmpty()) {
                    for (SPProductSpec value : values) {
                        // The id must be one of the key's "_"-joined ids, not a part of a longer one.
                        if (Arrays.asList(specKey.substring(specKey.lastIndexOf(',') + 1).split("_")).contains(value.getId()) && specKey.contains(value.getItem())) {
                            selectSpecMap.put(key, value.getId());
                            break;
                        }
                    }
                }else {
                    // With no team spec, the first option of each type is taken.
                    SPProductSpec spec = values.get(0);
                    selectSpecMap.put(key, spec.getId());
                }

            }
        }

        Map<String, String> itemSpecMap = new HashMap<String, String>();
        for (Map.Entry<String, List<SPProductSpec>> entry : specGroupMap.entrySet()) {
            List<SPProductSpec> specs = entry.getValue();
            String specName = entry.getKey();
            for (SPProductSpec spec : specs) {
                itemSpecMap.put(spec.getId(), specName);
            }
        }

    }


    private void setTimeCount(){
        // getTimeCut returns days, hours, minutes and seconds, which this method reads as indexes
        // 0 to 3.
        Long[] surplusCount = SPUtils.getTimeCut(founder.getServerTime()+count,founder.getFoundEndTime());
        // All zero means the team has ended: the tick chain stops, and refreshData reloads the
        // status, which restarts the countdown if the team is still open.
        if(surplusCount[0] == 0 && surplusCount[1] == 0 && surplusCount[2] ==0 && surplusCount[3] ==0){
            count = 0;
            if(runnable!=null){
                runnable.stop();
            }

            refreshData();
        }else{
            String timeTxt = null;
            // Days are left out when there are none; for example, 0, 5, 3, 9 shows "5时3分9秒".
            if(surplusCount[0] ==0){
                timeTxt = surplusCount[1] + "时" + surplusCount[2] + "分" + surplusCount[3] + "秒";
            }else{
                timeTxt = surplusCount[0] + "天" + surplusCount[1] + "时" + surplusCount[2] + "分" + surplusCount[3] + "秒";
            }

            groupGoodTime.setText("仅剩" +  founder.getSurplus() + "个名额，" + timeTxt + "后结束");
            // stop() only sets a flag, so the old post may still fire, but it does nothing.
            if(runnable != null){
                runnable.stop();
            }

            runnable = new CountTimeRunnable();
            // The Handler is created on the main thread, so the tick runs there; each tick adds a
            // second and posts the next one.
            new Handler().postDelayed(runnable,1000);
        }

    }


    /**
     * 加载更多
     */
    public void loadMoreData() {
        // Raised before the request; a failure lowers it so that the next load-more retries the
        // same page.
        mPageIndex = mPageIndex + 1;
        SPShopRequest.getGroupInfoList(mPageIndex, new SPSuccessListener() {            //加载更多成功
            @Override
            public void onRespone(String msg, Object object) {
                refreshRecyclerView.setLoadingMore(false);
                List<SPGroupGoods> goodsList = (List<SPGroupGoods>) object;
                // An empty or null page leaves the grid unchanged.
                if (goodsList != null && goodsList.size() > 0) {
                    // Before a successful refresh, groupGoods is the empty list it starts as.
                    groupGoods.addAll(goodsList);
                    mAdapter.updateData(groupGoods);
                }
            }
        }, new SPFailuredListener(this) {                                               //加载更多失败
            @Override
            public void onRespone(String msg, int errorCode) {
                refreshRecyclerView.setLoadingMore(false);
                showFailedToast(msg);
                mPageIndex--;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btn_join:
                // A founder of an open team shares, a user who has not joined opens the dialog,
                // and a user who has joined gets no action; the dialog is null until the header
                // loads.
                if(isLaunchJoin){
                    share();
                } else if (!isJoin) {
                    if(dialog!= null){
                        dialog.show();
                    }
                }

                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.share_img:
                share();
                break;
            case R.id.home_ll:
                gotoHomeSec();
                break;
            case R.id.seckill_ll:
                startupFlashSale();
                break;
            case R.id.promote_ll:
                startupGoodsPromote();
                break;
            case R.id.group_ll:
                startupGroupList();
                break;
            default:
                break;
        }
        // Every click is passed to analytics, including clicks that took no action.
        SensorsDataAutoTrackHelper.trackViewOnClick(v); 
    }
    private void share() {
        // Nothing to share until the team info has loaded.
        if (groupsGood == null) return;
        ShareAction shareAction = new ShareAction(SPGroupOrderDetailActivity.this);
        // The shared link points at this team by foundId.
        String target = "https://collage.mall.example/index.php?m=Mobile&c=team&a=found&id=" + foundId;
        UMWeb web = new UMWeb(target);
        web.setTitle(groupsGood.getShareTitle());//标题
        UMImage image = new UMImage(SPGroupOrderDetailActivity.this,SPUtils.getTotalUrl(groupsGood.getShareImg()));//网络图片
        web.setThumb(image);  //缩略图
        web.setDescription(groupsGood.getShareDesc());//描述
        shareAction.withMedia(web);
        // Only WeChat chat and Moments are offered as share targets.
        shareAction.setDisplayList( SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
        shareAction.setCallback(umShareListener);
        shareAction.open();
    }

    /**
     * Only errors are reported to the user, as a toast; start, result and cancel are ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToast(t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    public void gotoHomeSec(){
        Intent intent = new Intent(SPGroupOrderDetailActivity.this, SPMainActivity.class);
        // Opens the main screen with tab index 0.
        intent.putExtra("selectIndex",0);
        startActivity(intent);
    }
    public void startupFlashSale(){
        Intent intent = new Intent(SPGroupOrderDetailActivity.this, SPFlashSaleActivity.class);
        startActivity(intent);
    }
    public void startupGoodsPromote(){
        Intent intent = new Intent(SPGroupOrderDetailActivity.this, SPGoodsPromoteActivity.class);
        startActivity(intent);
    }
    public void startupGroupList(){
        startActivity(new Intent(SPGroupOrderDetailActivity.this, SPGroupListActivity.class));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the tick so a pending post does not update or refetch after the activity is
        // destroyed.
        if(runnable != null){
            runnable.stop();
        }
        UMShareAPI.get(this).release();
    }

    /**
     * One-shot countdown tick. The Handler that posts it is not kept, so a pending post cannot be
     * removed; the isStop flag turns it into a no-op instead.
     */
    private class CountTimeRunnable implements Runnable{


        private boolean isStop = false;

        private void stop(){
            isStop = true;
        }
        @Override
        public void run() {
            if(!isStop){
                count ++;
                setTimeCount();
            }
        }
    }

    public Map<String, String> getSelectSpecMap() {
        return selectSpecMap;
    }

    public Map<String, SPSpecPriceModel> getSpecPriceMap(){
        return specPriceMap;
    }

    /**
     * Throws if called before team info has loaded, because groupsGood is then null.
     */
    public SPProduct getProduct(){
        return groupsGood.getProduct();
    }

    public SPFightGroupsGood getFightGroupsGood(){
        return groupsGood;
    }

    public Map<String, List<SPProductSpec>> getSpecGroupMap(){
        return groupsGood.getProduct().getSpecGroupMap();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so it can complete share callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
