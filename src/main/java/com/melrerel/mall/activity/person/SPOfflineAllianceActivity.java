/*
 * Presents six image entries that each open another screen. initEvent registers the activity as
 * the click listener on all six images, and onClick picks the target from the clicked view's id.
 * It builds an Intent for that screen, adds any extras, and starts it, so every tap leads to
 * exactly one startActivity call.
 */
package com.melrerel.mall.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.melrerel.mall.R;
import com.melrerel.mall.SPMainActivity;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.activity.common.SPCommonWebActivity;
import com.melrerel.mall.activity.common.SPNewListActivity;
import com.melrerel.mall.activity.shop.SPFightGroupsActivity;
import com.melrerel.mall.activity.shop.SPStoreStreetActivity;
import com.melrerel.mall.utils.SPUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 线下联盟: 全国商城, 本地商城, 求职招聘, 领券中心, 本地新闻, 拼团 六个入口
 */
public class SPOfflineAllianceActivity extends SPBaseActivity implements View.OnClickListener {

    @BindView(R.id.national_mall_image)
    ImageView nationalMallImage;
    @BindView(R.id.local_mall_image)
    ImageView localMallImage;
    @BindView(R.id.job_hunting_image)
    ImageView jobHuntingImage;
    @BindView(R.id.coupon_center_image)
    ImageView couponCenterImage;
    @BindView(R.id.local_news_image)
    ImageView localNewsImage;
    @BindView(R.id.fight_groups_image)
    ImageView fightGroupsImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "线下联盟");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_alliance);
        // Binding has to follow setContentView, because ButterKnife resolves the @BindView ids in
        // the inflated layout. It also runs before super.init(), so the six image fields are
        // already set when the init hooks run.
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        // The same listener serves all six images, so onClick must tell them apart by view id; an
        // image left out here never reaches onClick.
        nationalMallImage.setOnClickListener(this);
        localMallImage.setOnClickListener(this);
        jobHuntingImage.setOnClickListener(this);
        couponCenterImage.setOnClickListener(this);
        localNewsImage.setOnClickListener(this);
        fightGroupsImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each case assigns intent, and the shared startActivity below relies on that. Only the
        // six images are registered in initEvent, so default handles the remaining fight-groups
        // image.
        switch (v.getId()) {
            case R.id.national_mall_image:
                intent = new Intent(this, SPMainActivity.class);
                intent.putExtra("selectIndex", 0);
                // With FLAG_ACTIVITY_CLEAR_TOP, an SPMainActivity already in the task is brought
                // forward and the activities above it are finished, rather than a second copy
                // being stacked. The "selectIndex" 0 extra goes with it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case R.id.local_mall_image:
                intent = new Intent(this, SPStoreStreetActivity.class);
                break;
            case R.id.job_hunting_image:
                intent = new Intent(this, SPCommonWebActivity.class);
                intent.putExtra("web_title", "求职招聘");
                // The web screen gets its title and page address as extras. The address is the
                // relative article path passed through SPUtils.getTotalUrl.
                intent.putExtra("web_url", SPUtils.getTotalUrl("/index.php?m=Api&c=Article&a=job_list"));
                break;
            case R.id.coupon_center_image:
                intent = new Intent(this, SPCouponCenterActivity.class);
                break;
            case R.id.local_news_image:
                intent = new Intent(this, SPNewListActivity.class);
                break;
            default:
                intent = new Intent(this, SPFightGroupsActivity.class);
                break;
        }
        startActivity(intent);
    }
}
