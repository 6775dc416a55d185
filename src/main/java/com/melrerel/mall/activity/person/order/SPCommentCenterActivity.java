package com.melrerel.mall.activity.person.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.activity.shop.SPCommentOrderActivity;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPJsonUtil;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPPersonRequest;
import com.melrerel.mall.model.SPCommentData;
import com.melrerel.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.melrerel.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价中心: 已评价 / 待评价 / 售后服务 三个标签页(传入数量 had, no, serve); 待评价的商品可去评价
 */
public class SPCommentCenterActivity extends SPBaseActivity {

    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.order_view_pager)
    ViewPager mViewPager;

    private final List<TextView> mTabs = new ArrayList<>();
    private final List<CommentPage> mPages = new ArrayList<>();
    private BroadcastReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "评价中心");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_center);
        ButterKnife.bind(this);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                for (CommentPage page : mPages) page.refresh();
            }
        };
        ContextCompat.registerReceiver(this, mReceiver, new IntentFilter("com.melrerel.malls.comment_change"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        super.init();
    }

    @Override
    public void initSubViews() {
        String[] titles = {"已评价(" + getIntent().getIntExtra("had", 0) + ")",
                "待评价(" + getIntent().getIntExtra("no", 0) + ")",
                "售后服务(" + getIntent().getIntExtra("serve", 0) + ")"};
        LinearLayout tabLayout = new LinearLayout(this);
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(this);
            tab.setText(titles[i]);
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
            mPages.add(new CommentPage(i));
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
                container.addView(mPages.get(position).listView);
                return mPages.get(position).listView;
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
        for (CommentPage page : mPages) page.refresh();
        mViewPager.setCurrentItem(1);
        selectTab(1);
    }

    @Override
    public void initEvent() {
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabs.size(); i++) {
            mTabs.get(i).setTextColor(getResources().getColor(i == position ? R.color.light_red : R.color.color_font_333));
        }
    }

    private void commentProduct(JSONObject row) {
        try {
            SPCommentData data = SPJsonUtil.fromJson(row, SPCommentData.class);
            data.setLifting(row.optInt("is_lifting") == 1);
            Intent intent = new Intent(this, SPCommentOrderActivity.class);
            intent.putExtra("comment", data);
            startActivity(intent);
        } catch (Exception e) {
            showFailedToast("数据解析错误");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    /** 一个标签页: 0 已评价, 1 待评价(评价商品), 2 售后服务 */
    class CommentPage extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnRefreshListener, OnLoadMoreListener {
        final int type;
        final SuperRefreshRecyclerView listView;
        final List<JSONObject> rows = new ArrayList<>();
        int pageIndex;

        CommentPage(int type) {
            this.type = type;
            listView = new SuperRefreshRecyclerView(SPCommentCenterActivity.this);
            listView.init(new LinearLayoutManager(SPCommentCenterActivity.this), this, this);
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
            SPSuccessListener success = new SPSuccessListener() {
                @Override
                public void onRespone(String msg, Object response) {
                    listView.setRefreshing(false);
                    listView.setLoadingMore(false);
                    if (page == 1) rows.clear();
                    List<JSONObject> list = (List<JSONObject>) response;
                    if (list.isEmpty() && page > 1) pageIndex--;
                    rows.addAll(list);
                    notifyDataSetChanged();
                }
            };
            SPFailuredListener failure = new SPFailuredListener(SPCommentCenterActivity.this) {
                @Override
                public void onRespone(String msg, int errorCode) {
                    listView.setRefreshing(false);
                    listView.setLoadingMore(false);
                    if (page > 1) pageIndex--;
                    showFailedToast(msg);
                }
            };
            if (type == 2) {
                SPPersonRequest.getReturnGoodsList(page, success, failure);
            } else {
                SPPersonRequest.getCommentList(type == 0 ? 1 : 0, page, success, failure);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SPCommentCenterActivity.this).inflate(R.layout.comment_center_item, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final JSONObject row = rows.get(position);
            View view = holder.itemView;
            ((TextView) view.findViewById(R.id.comment_goods_name_tv)).setText(row.optString("goods_name"));
            String sub;
            if (type == 0) sub = row.optString("content");
            else if (type == 1) sub = "订单编号:" + row.optString("order_sn");
            else sub = row.optString("reason") + "  " + row.optString("status_desc");
            ((TextView) view.findViewById(R.id.comment_sub_tv)).setText(sub);
            TextView actionTv = (TextView) view.findViewById(R.id.comment_action_tv);
            actionTv.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
            actionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentProduct(row);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
