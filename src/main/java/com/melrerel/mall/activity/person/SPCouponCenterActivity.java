/*
 * Shows a paged list of coupons the user can claim, sorted by one of three modes picked from a
 * header row. The sort mode in type, the page counter mPageIndex and the coupons list are shared
 * by every request path. A refresh fetches page 1 for the current type and replaces the list, a
 * load-more appends the next page to the same list, and a header tap restyles the row and
 * refreshes. Claiming a coupon sends a request, then marks the matching local entry as taken and
 * broadcasts a coupon-change intent.
 */
package com.melrerel.mall.activity.person;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.adapter.SPCouponCenterListAdapter;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPPersonRequest;
import com.melrerel.mall.model.SPCategory;
import com.melrerel.mall.model.shop.SPCoupon;
import com.melrerel.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.melrerel.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * The activity is its own refresh, load-more and item-click listener, so the list widget and
 * adapter call straight back into onRefresh, onLoadMore and onGetItemClick.
 */
public class SPCouponCenterActivity extends SPBaseActivity implements OnLoadMoreListener, OnRefreshListener, SPCouponCenterListAdapter.OnItemClickListener {
    @BindView(R.id.coupou_rv)
    SuperRefreshRecyclerView coupouRv;
    @BindView(R.id.default_tv)
    TextView defaultTv;
    @BindView(R.id.about_expire_tv)
    TextView aboutExpireTv;
    @BindView(R.id.about_expire_iv)
    ImageView aboutExpireIv;
    @BindView(R.id.about_expire_lay)
    LinearLayout aboutExpireLay;
    @BindView(R.id.max_face_value_tv)
    TextView maxFaceValueTv;
    @BindView(R.id.max_face_value_iv)
    ImageView maxFaceValueIv;
    @BindView(R.id.max_face_value_lay)
    LinearLayout maxFaceValueLay;
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.coupon_center_pager)
    ViewPager mViewPager;
    private List<SPCategory> mCategorys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Title setup runs before super.onCreate; setContentView builds the title bar from it.
        super.setCustomerTitle(true, true, getString(R.string.title_coupon_center));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_center);
        // Binding must follow setContentView, because every bound id has to exist in the inflated
        // layout or the lookup throws; it also wires the three header clicks to onViewClicked.
        ButterKnife.bind(this);
        super.init();
    }

    /**
     * 初始化子视图
     */
    @Override
    public void initSubViews() {
        coupouRv.setEmptyView(findViewById(R.id.empty_rlayout));
        // Passing this twice registers the activity as the widget's refresh and load-more
        // listener, which is how onRefresh and onLoadMore get called.
        coupouRv.init(new LinearLayoutManager(this), this, this);
        coupouRv.setRefreshEnabled(true);
        coupouRv.setLoadingMoreEnable(true);
        // The adapter gets this both as context and as click listener, so claim taps reach
        // onGetItemClick.
        mAdapter = new SPCouponCenterListAdapter(this, this);
        coupouRv.setAdapter(mAdapter);
    }

    /**
     * 初始化数据源
     */
    @Override
    public void initData() {
        // The loading toast is hidden in both callbacks of refreshData, which onRefresh calls.
        showLoadingSmallToast();
        onRefresh();
    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.default_tv, R.id.about_expire_lay, R.id.max_face_value_lay})
    public void onViewClicked(View view) {
        // Maps each header to a sort type: default_tv gives 1, about_expire_lay gives 2,
        // max_face_value_lay gives 3. Tapping the row that is already selected still reloads page
        // 1.
        switch (view.getId()) {
            case R.id.default_tv:
                type = 1;
                break;
            case R.id.about_expire_lay:
                type = 2;
                break;
            case R.id.max_face_value_lay:
                type = 3;
                break;
        }
        chooseStatus();
    }

    private SPCouponCenterListAdapter mAdapter;
    /**
     * Starts at 1 so the default header is the selected one on first load; only 1, 2 and 3 are
     * ever assigned.
     */
    private int type = 1;

    /**
     * Example: with type 2, the expiring-soon text turns red and bold and its icon shows checked,
     * while the other two texts go black and regular and the face-value icon shows normal. The
     * default header has no icon, so only two images switch.
     */
    private void chooseStatus() {
        defaultTv.setTextColor(type == 1 ? getResources().getColor(R.color.red_text_40) : getResources().getColor(R.color.black_font_1b));
        aboutExpireTv.setTextColor(type == 2 ? getResources().getColor(R.color.red_text_40) : getResources().getColor(R.color.black_font_1b));
        maxFaceValueTv.setTextColor(type == 3 ? getResources().getColor(R.color.red_text_40) : getResources().getColor(R.color.black_font_1b));
        aboutExpireIv.setImageResource(type == 2 ? R.drawable.icon_filter_sort_checked : R.drawable.icon_filter_sort_normal);
        maxFaceValueIv.setImageResource(type == 3 ? R.drawable.icon_filter_sort_checked : R.drawable.icon_filter_sort_normal);
        defaultTv.setTypeface(type == 1 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        aboutExpireTv.setTypeface(type == 2 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        maxFaceValueTv.setTypeface(type == 3 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        showLoadingSmallToast();
        // A sort change restarts from page 1 so pages from different orders are not mixed.
        refreshData();
    }

    @Override
    public void onLoadMore() {
        loadMoreData();
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onGetItemClick(final SPCoupon spCoupon) {
        // The claim request uses only the coupon id; the list is not refetched afterwards.
        showLoadingSmallToast();
        SPPersonRequest.gainCoupon(spCoupon.getCouponID(), new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object data) {
                hideLoadingSmallToast();
                showToast(msg);
                // Success updates the local entry so the row redraws as claimed, and the broadcast
                // lets any listeners for this action react to the change.
                notifyAdapterChange(spCoupon.getCouponID());
                sendBroadcast(new Intent("com.melrerel.mall.coupon_change"));
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorcode) {
                hideLoadingSmallToast();
                showToast(msg);
            }
        });
    }

    @Override
    public void onCostItemClick(SPCoupon spCoupon) {

    }

    /**
     * One-based number of the last page asked for. Example: after pages 1 and 2 it is 2; load-more
     * asks for 3, and a failure returns it to 2 so the next try asks for 3 again.
     */
    private int mPageIndex = 1;

    public void refreshData() {
        mPageIndex = 1;
        // The literal 1 equals mPageIndex right after the reset.
        SPPersonRequest.getCouponCenterWithCategoryId(1, type, new SPSuccessListener() {
            /**
             * 成功回调
             */
            @Override
            public void onRespone(String msg, Object obj) {
                hideLoadingSmallToast();
                coupouRv.setRefreshing(false);
                // Only a non-empty ArrayList counts as data; null, another type or an empty list
                // shows the empty view.
                if (obj != null && obj instanceof ArrayList && ((ArrayList) obj).size() > 0) {
                    // coupons now points to the response list itself, so later pages are appended
                    // into that same object.
                    coupons = (List<SPCoupon>) obj;
                    mAdapter.updateData(coupons);
                    coupouRv.showData();
                } else {
                    coupouRv.showEmpty();
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorcode) {
                hideLoadingSmallToast();
                coupouRv.setRefreshing(false);
                showFailedToast(msg);
            }
        });
    }

    public void loadMoreData() {
        // The page index is incremented before the request; later pages keep the current sort type.
        SPPersonRequest.getCouponCenterWithCategoryId(++mPageIndex, type, new SPSuccessListener() {
            /**
             * 成功回调
             */
            @Override
            public void onRespone(String msg, Object obj) {
                coupouRv.setLoadingMore(false);
                // An empty or non-list page adds nothing but leaves the page counter advanced.
                if (obj != null && obj instanceof ArrayList && ((ArrayList) obj).size() > 0) {
                    coupons.addAll((List<SPCoupon>) obj);
                    mAdapter.updateData(coupons);
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorcode) {
                coupouRv.setLoadingMore(false);
                showFailedToast(msg);
                // Undoing the increment made before the request keeps the counter on the last page
                // actually loaded.
                mPageIndex--;
            }
        });
    }

    /**
     * Starting with an empty list lets a claim lookup run before any page has arrived.
     */
    private List<SPCoupon> coupons = new ArrayList<>();

    private void notifyAdapterChange(String couponId) {
        if (coupons == null) {
            return;
        }
        // Linear scan for the first coupon with the claimed id; it is flagged as taken with isget
        // set to 1 and the scan stops. If no id matches, nothing is flagged but the list still
        // redraws.
        for (SPCoupon coupon : coupons) {
            if (coupon.getCouponID().equals(couponId)) {
                coupon.setIsget(1);
                break;
            }
        }
        // Redraws the whole list, since the changed row's position is not tracked.
        mAdapter.notifyDataSetChanged();
    }
}
