/*
 * Shows the user's coupons on three tabs: unused, used and expired. Each tab is a CouponPage, a
 * paged list whose type, 0 to 2, is both its index in TITLES and the type sent to getMyCouponList.
 * initSubViews builds the pages and hands their views to SPTextTabPager. initData then loads every
 * page at once, so switching tabs shows data already fetched, and it colors the first tab.
 */
package com.melrerel.mall.activity.person;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.activity.common.SPPagedListPage;
import com.melrerel.mall.activity.common.SPTextTabPager;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPPersonRequest;
import com.melrerel.mall.model.shop.SPCoupon;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import net.lucode.hackware.magicindicator.MagicIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券: 未使用 / 已使用 / 已过期 三个标签页
 */
public class SPCouponListActivity extends SPBaseActivity {

    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.coupon_view_pager)
    ViewPager mViewPager;

    private static final String[] TITLES = {"未使用", "已使用", "已过期"};
    private SPTextTabPager mTabPager;
    /**
     * Kept in tab order, so the page at index i in mPages has type i.
     */
    private final List<CouponPage> mPages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, getString(R.string.title_my_coupon));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            // i serves as the coupon type and as the TITLES index.
            mPages.add(new CouponPage(i));
            views.add(mPages.get(i).pageView);
        }
        mTabPager = new SPTextTabPager(this, mMagicIndicator, mViewPager, TITLES, views, R.color.red_text_40);
    }

    @Override
    public void initData() {
        for (CouponPage page : mPages) page.refresh();
        // Needed because tab colors are set only in selectTab, and the pager starts on page 0
        // without firing a page change.
        mTabPager.selectTab(0);
    }

    @Override
    public void initEvent() {
    }

    /** 一个标签页: type 0 未使用, 1 已使用, 2 已过期 */
    class CouponPage extends SPPagedListPage<SPCoupon> {
        final int type;
        final View pageView;

        CouponPage(int type) {
            super(SPCouponListActivity.this, R.layout.item_coupon_center);
            this.type = type;
            // Inflated with the pager as parent for layout params but not attached.
            // SPTextTabPager's adapter adds the view when the page is shown.
            pageView = LayoutInflater.from(SPCouponListActivity.this).inflate(R.layout.coupon_list_page, mViewPager, false);
            ((TextView) pageView.findViewById(R.id.empty_txtv)).setText("暂无" + TITLES[type] + "的优惠券");
            SuperRefreshRecyclerView view = (SuperRefreshRecyclerView) pageView.findViewById(R.id.coupon_rv);
            view.setEmptyView(pageView.findViewById(R.id.empty_rlayout));
            hasEmptyView = true;
            initList(view);
        }

        @Override
        protected void requestPage(int page, SPSuccessListener success, SPFailuredListener failure) {
            // Fetches one page of coupons for this tab's type; the page number comes from the base
            // paging.
            SPPersonRequest.getMyCouponList(type, page, success, failure);
        }

        @Override
        protected void bindItem(View item, SPCoupon coupon) {
            ((TextView) item.findViewById(R.id.coupon_money_tv)).setText("¥" + coupon.getMoney());
            ((TextView) item.findViewById(R.id.coupon_condition_tv)).setText("满" + coupon.getCondition() + "元可用");
            ((TextView) item.findViewById(R.id.coupon_name_tv)).setText(coupon.getName());
            ((TextView) item.findViewById(R.id.coupon_store_tv)).setText(coupon.getStoreName() + "  " + coupon.getUseTypeTitle());
            // The badge shows the tab title. Only unused coupons (type 0) get the red background;
            // used and expired ones get gray.
            TextView state = (TextView) item.findViewById(R.id.coupon_get_tv);
            state.setText(TITLES[type]);
            state.setBackgroundResource(type == 0 ? R.drawable.shape_solid_red_corners_6dp : R.drawable.shape_solid_gray_corners_6dp);
        }
    }
}
