/*
 * Shows the distribution center dashboard and routes each entry on it to the screen or web page
 * behind it. initData fetches the distribution summary, fills the name, store, money and sales
 * views, and sets hasshop and shoptimeString from the store time. onClick uses those two fields to
 * gate most entries: with no store it toasts the message, and with a store it opens a native
 * screen or a web page. Web entries first store title and webUrl, then checkTokenPastDue confirms
 * the token before toExchange launches the page. A broadcast receiver lives from onCreate to
 * onDestroy and reruns initData when the contribute-change action arrives.
 */
package com.melrerel.mall.activity.person.distribution;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melrerel.mall.R;
import com.melrerel.mall.SPMainActivity;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.activity.common.SPCommonWebActivity;
import com.melrerel.mall.activity.person.catipal.SPCapitalManageActivity;
import com.melrerel.mall.common.SPMobileConstants;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPMobileHttptRequest;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPPersonRequest;
import com.melrerel.mall.http.person.SPUserRequest;
import com.melrerel.mall.model.distribute.SPDistributeModel;
import com.melrerel.mall.utils.SPUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 分销中心主页面
 */

public class SPDistributionCenterActivity extends SPBaseActivity implements View.OnClickListener {
    @BindView(R.id.head_mimgv)
    SimpleDraweeView headImg;
    @BindView(R.id.back_imgv)
    RelativeLayout backImg;
    @BindView(R.id.distribute_set)
    ImageView distributeSet;
    @BindView(R.id.nickname_txtv)
    TextView nicknameTxtv;
    @BindView(R.id.shopname_txtv)
    TextView shopnameTxtv;
    @BindView(R.id.store_time)
    TextView storeTime;
    @BindView(R.id.order_rl)
    RelativeLayout orderRl;
    @BindView(R.id.myteam_rl)
    RelativeLayout myteamRl;
    @BindView(R.id.mycard_rl)
    RelativeLayout mycardRl;
    @BindView(R.id.sort_rl)
    RelativeLayout sortRl;
    @BindView(R.id.new_rl)
    RelativeLayout newRl;
    @BindView(R.id.viewshop_rl)
    RelativeLayout viewshopRl;
    @BindView(R.id.detail_rl)
    RelativeLayout detailRl;
    @BindView(R.id.member_rl)
    RelativeLayout memberRl;
    @BindView(R.id.user_money)
    TextView userMoney;
    @BindView(R.id.today_money)
    TextView todayMoney;
    @BindView(R.id.sales_volume)
    TextView salesVolume;
    @BindView(R.id.achieve_money)
    TextView achieveMoney;
    @BindView(R.id.distribute_ll)
    RelativeLayout distributeLl;
    @BindView(R.id.distribute_image)
    ImageView distributeImage;
    @BindView(R.id.add_distribute_btn)
    Button addDistributeBtn;

    /**
     * Set by onClick just before checkTokenPastDue and read by toExchange only after the
     * asynchronous token check succeeds, so they hold the most recently clicked web entry.
     */
    private String title = "";
    private String webUrl = "";
    /**
     * Kept as a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private DataChangeReceiver mReceiver;
    /**
     * Written only by the initData success callback; until that first response arrives it stays
     * empty, and gated entries toast this empty text.
     */
    private String shoptimeString = "";//开店时间
    /**
     * Defaults to false, so every gated entry stays blocked until a response with a non-zero store
     * time is received.
     */
    private boolean hasshop;//是否开店 false为未开店 true为已开店


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before content is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spdistribution_center);
        ButterKnife.bind(this);

        // The receiver and the filter match on the same action string, and onReceive checks that
        // string again before reloading.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.melrerel.mall.contribute_change");
        mReceiver = new DataChangeReceiver();
        registerReceiver(mReceiver, filter);

        // init drives initSubViews, initData and initEvent. Views are already bound
        // at this point, so those hooks can use the fields.
        super.init();
    }

    @Override
    public void initSubViews() {

    }

    @Override
    public void initEvent() {
        backImg.setOnClickListener(this);
        distributeSet.setOnClickListener(this);
        orderRl.setOnClickListener(this);
        myteamRl.setOnClickListener(this);
        mycardRl.setOnClickListener(this);
        sortRl.setOnClickListener(this);
        newRl.setOnClickListener(this);
        viewshopRl.setOnClickListener(this);
        detailRl.setOnClickListener(this);
        memberRl.setOnClickListener(this);
        distributeLl.setOnClickListener(this);
        addDistributeBtn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        showLoadingSmallToast();
        // The success object is cast to SPDistributeModel, so the request must deliver that type
        // here.
        SPPersonRequest.getDistributionData(new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object obj) {
                hideLoadingSmallToast();
                SPDistributeModel model = (SPDistributeModel) obj;
                nicknameTxtv.setText(model.getUserModel().getNickName());
                shopnameTxtv.setText(model.getStoreName());

                // A store time of 0 means no store yet; any other value is formatted by
                // SPUtils.getTimeFormPhpTime2 and marks the store as open.
                if (model.getStoreTime() == 0) {
                    shoptimeString = "您还未开店";
                    hasshop = false;
                } else {
                    shoptimeString = "开店时间：" + SPUtils.getTimeFormPhpTime2(model.getStoreTime());
                    hasshop = true;

                }
                storeTime.setText(shoptimeString);
                userMoney.setText(model.getUserModel().getUserMoney());
                // The user money text must parse as a number; Double.parseDouble throws
                // NumberFormatException for text such as an empty string.
                if (Double.parseDouble(model.getUserModel().getUserMoney()) == 0) {
                    distributeImage.setVisibility(View.GONE);
                } else {
                    distributeImage.setVisibility(View.GONE);
                }
                // Appending "" turns the double amounts into text; setText takes no number other
                // than a string resource id.
                todayMoney.setText(model.getMoneyModel().getTodayMoney() + "");
                salesVolume.setText(model.getSalesVolume());
                achieveMoney.setText(model.getMoneyModel().getAchieveMoney() + "");
            }
        }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String msg, int errorCode) {
                hideLoadingSmallToast();
                showFailedToast(msg);


            }
        });

        // Uses the head picture saved under KEY_HEAD_PIC; when there is none, builds a
        // local-resource URI from the default drawable id so the drawee view shows the bundled
        // image.
        Uri uri = SPUtils.getImageUri(this, SPMobileConstants.KEY_HEAD_PIC);
        if(uri == null){
            uri = new Uri.Builder()
                    .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                    .path(String.valueOf(R.drawable.person_default_head))
                    .build();
        }
        headImg.setImageURI(uri);
    }

    /**
     * The order, team, card, ranking, detail and view-shop entries require hasshop; the beginner
     * guide, shop settings, member, capital and add-product entries open whatever the store state
     * is.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_imgv:
                finish();
                break;
            case R.id.order_rl://分销订单

                if (!hasshop) {
                    showToast(shoptimeString);

                } else {
                    startActivity(new Intent(this, SPDistributionOrderActivity.class));
                }


                break;
            case R.id.myteam_rl://我的团队

                if (!hasshop) {
                    showToast(shoptimeString);

                } else {
                    startActivity(new Intent(this, SPMyTeamActivity.class));
                }

                break;
            case R.id.mycard_rl://我的名片
                if (!hasshop) {
                    showToast(shoptimeString);

                } else {
                    title = "我的名片";
                    webUrl = SPMobileHttptRequest.getRequestUrl("Distribut", "qr_code");
                    // Goes through the token check rather than opening the page directly;
                    // toExchange then reads the title and URL set just above.
                    checkTokenPastDue();
                }
                break;

            case R.id.sort_rl://分销排行榜

                if (!hasshop) {
                    showToast(shoptimeString);

                } else {
                    title = "分销排行榜";
                    webUrl = SPMobileHttptRequest.getRequestUrl("Distribut", "rankings");
                    checkTokenPastDue();
                }
                break;
            case R.id.new_rl://新手必看
                title = "新手必看";
                // This entry is not gated on hasshop, so it opens the web page even without a
                // store.
                webUrl = SPMobileHttptRequest.getRequestUrl("Distribut", "must_see");
                checkTokenPastDue();

                break;
            case R.id.detail_rl://分成明细

                if (!hasshop) {
                    showToast(shoptimeString);

                } else {
                    title = "分成明细";
                    webUrl = SPMobileHttptRequest.getRequestUrl("Distribut", "rebate_log");
                    checkTokenPastDue();
                }
                break;
            case R.id.viewshop_rl://浏览店铺
                if (!hasshop) {
                    showToast(shoptimeString);

                } else {
                    startActivity(new Intent(this, SPMyShopActivity.class));
                }
                break;
            case R.id.distribute_set://店铺设置
                startActivity(new Intent(this, SPMyShopSettingActivity.class));
                break;

            case R.id.member_rl:
                Intent mainIntent = new Intent(this, SPMainActivity.class);
                // The main activity receives index 3 under the "selectIndex" extra.
                mainIntent.putExtra("selectIndex", 3);
                startActivity(mainIntent);
                break;

            case R.id.distribute_ll://跳转到资金管理

                startActivity(new Intent(this, SPCapitalManageActivity.class));
                break;

            case R.id.add_distribute_btn://分销商品列表
                Intent intent = new Intent(this, SPDistributeListActivity.class);
                // Passes the store flag on so the product list screen receives the same open or
                // closed state shown here.
                intent.putExtra("hasshop", hasshop);
                startActivity(intent);
                break;


            default:

                break;
        }
        // Runs after the switch for each click, including the back click that finishes the
        // activity.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Asks the server for the token status. On success it opens the stored web page through
     * toExchange. On failure it calls toLoginPage("DistributionCenter") only when
     * SPUtils.isTokenExpire accepts the error code; any other error shows nothing.
     */
    private void checkTokenPastDue() {
        SPUserRequest.getTokenStatus(new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object obj) {
                toExchange();
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {
                if (SPUtils.isTokenExpire(errorCode)) {
                    toLoginPage("DistributionCenter");
                }
            }
        });
    }

    /**
     * Opens the shared web activity, passing the title and URL under the "web_title" and "web_url"
     * extras.
     */
    private void toExchange() {
        Intent intent = new Intent(this, SPCommonWebActivity.class);
        intent.putExtra("web_title", title);
        intent.putExtra("web_url", webUrl);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; the receiver has to be unregistered before the
        // activity goes away.
        unregisterReceiver(mReceiver);
    }

    /**
     * A non-static inner class, so it can call the enclosing activity's initData to reload the
     * dashboard.
     */
    class DataChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.melrerel.mall.contribute_change")) {
                initData();
            }
        }
    }
}
