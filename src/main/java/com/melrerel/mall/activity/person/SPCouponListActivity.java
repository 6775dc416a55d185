package com.melrerel.mall.activity.person;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPPersonRequest;
import com.melrerel.mall.model.shop.SPCoupon;
import com.melrerel.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.melrerel.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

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
    private final List<TextView> mTabs = new ArrayList<>();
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
        LinearLayout tabLayout = new LinearLayout(this);
        for (int i = 0; i < TITLES.length; i++) {
            final int index = i;
            TextView tab = new TextView(this);
            tab.setText(TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            tabLayout.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            mTabs.add(tab);
            mPages.add(new CouponPage(i));
        }
        mMagicIndicator.addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(mPages.get(position).pageView);
                return mPages.get(position).pageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    @Override
    public void initData() {
        for (CouponPage page : mPages) page.refresh();
        selectTab(0);
    }

    @Override
    public void initEvent() {
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabs.size(); i++) {
            mTabs.get(i).setTextColor(getResources().getColor(i == position ? R.color.red_text_40 : R.color.color_font_333));
        }
    }

    /** 一个标签页: type 0 未使用, 1 已使用, 2 已过期 */
    class CouponPage extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnRefreshListener, OnLoadMoreListener {
        final int type;
        final View pageView;
        final SuperRefreshRecyclerView listView;
        final List<SPCoupon> coupons = new ArrayList<>();
        int pageIndex;

        CouponPage(int type) {
            this.type = type;
            pageView = LayoutInflater.from(SPCouponListActivity.this).inflate(R.layout.coupon_list_page, mViewPager, false);
            ((TextView) pageView.findViewById(R.id.empty_txtv)).setText("暂无" + TITLES[type] + "的优惠券");
            listView = (SuperRefreshRecyclerView) pageView.findViewById(R.id.coupon_rv);
            listView.setEmptyView(pageView.findViewById(R.id.empty_rlayout));
            listView.init(new LinearLayoutManager(SPCouponListActivity.this), this, this);
            listView.setLoadingMoreEnable(true);
            listView.setAdapter(this);
        }

        void refresh() {
            pageIndex = 1;
            load();
        }

        @Override
        public void onRefresh() {
            refresh();
        }

        @Override
        public void onLoadMore() {
            pageIndex++;
            load();
        }

        private void load() {
            final int page = pageIndex;
            SPPersonRequest.getMyCouponList(type, page, new SPSuccessListener() {
                @Override
                public void onRespone(String msg, Object response) {
                    listView.setRefreshing(false);
                    listView.setLoadingMore(false);
                    if (page == 1) coupons.clear();
                    coupons.addAll((List<SPCoupon>) response);
                    notifyDataSetChanged();
                    if (coupons.isEmpty()) {
                        listView.showEmpty();
                    } else {
                        listView.showData();
                    }
                }
            }, new SPFailuredListener(SPCouponListActivity.this) {
                @Override
                public void onRespone(String msg, int errorCode) {
                    listView.setRefreshing(false);
                    listView.setLoadingMore(false);
                    if (page > 1) pageIndex--;
                    showFailedToast(msg);
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_center, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SPCoupon coupon = coupons.get(position);
            View item = holder.itemView;
            ((TextView) item.findViewById(R.id.coupon_money_tv)).setText("¥" + coupon.getMoney());
            ((TextView) item.findViewById(R.id.coupon_condition_tv)).setText("满" + coupon.getCondition() + "元可用");
            ((TextView) item.findViewById(R.id.coupon_name_tv)).setText(coupon.getName());
            ((TextView) item.findViewById(R.id.coupon_store_tv)).setText(coupon.getStoreName() + "  " + coupon.getUseTypeTitle());
            TextView state = (TextView) item.findViewById(R.id.coupon_get_tv);
            state.setText(TITLES[type]);
            state.setBackgroundResource(type == 0 ? R.drawable.shape_solid_red_corners_6dp : R.drawable.shape_solid_gray_corners_6dp);
        }

        @Override
        public int getItemCount() {
            return coupons.size();
        }
    }
}
