/*
 * Shows three paged lists in a tab pager: reviewed items, items awaiting review and after-sales
 * requests, with counts from the had, no and serve extras in the tab titles. Each CommentPage
 * chooses its request by its type index. All three pages refresh on start and again whenever the
 * comment_change broadcast arrives. The pager opens on the awaiting-review tab, whose rows have a
 * button that turns the row into SPCommentData and opens SPCommentOrderActivity.
 */
package com.melrerel.mall.activity.person.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.activity.common.SPPagedListPage;
import com.melrerel.mall.activity.common.SPTextTabPager;
import com.melrerel.mall.activity.shop.SPCommentOrderActivity;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPJsonUtil;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPPersonRequest;
import com.melrerel.mall.model.SPCommentData;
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

    /**
     * The index equals both the page type and the tab position: 0 for reviewed, 1 for awaiting
     * review, 2 for after-sales.
     */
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
        // Registered as not exported, so only broadcasts from within this app reach it; each one
        // reloads all three lists.
        ContextCompat.registerReceiver(this, mReceiver, new IntentFilter("com.melrerel.malls.comment_change"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        super.init();
    }

    @Override
    public void initSubViews() {
        // A missing extra defaults to 0, giving titles such as "待评价(0)".
        String[] titles = {"已评价(" + getIntent().getIntExtra("had", 0) + ")",
                "待评价(" + getIntent().getIntExtra("no", 0) + ")",
                "售后服务(" + getIntent().getIntExtra("serve", 0) + ")"};
        List<View> views = new ArrayList<>();
        // Pages are created in title order, so the view for mPages.get(i) sits under title i.
        for (int i = 0; i < titles.length; i++) {
            mPages.add(new CommentPage(i));
            views.add(mPages.get(i).getListView());
        }
        new SPTextTabPager(this, mMagicIndicator, mViewPager, titles, views, R.color.light_red);
    }

    @Override
    public void initData() {
        for (CommentPage page : mPages) page.refresh();
        // Opens on index 1, the awaiting-review tab.
        mViewPager.setCurrentItem(1);
    }

    @Override
    public void initEvent() {
    }

    private void commentProduct(JSONObject row) {
        try {
            // A parsing error from fromJson is caught and shown as a toast instead of opening the
            // comment screen.
            SPCommentData data = SPJsonUtil.fromJson(row, SPCommentData.class);
            // An is_lifting of 1 sets lifting to true; any other value, or a missing key, gives
            // false.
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
    class CommentPage extends SPPagedListPage<JSONObject> {
        final int type;

        CommentPage(int type) {
            super(SPCommentCenterActivity.this, R.layout.comment_center_item);
            this.type = type;
            // Each page builds its own SuperRefreshRecyclerView instead of taking one from the
            // layout.
            initList(new SuperRefreshRecyclerView(SPCommentCenterActivity.this));
        }

        @Override
        protected void requestPage(int page, SPSuccessListener success, SPFailuredListener failure) {
            if (type == 2) {
                SPPersonRequest.getReturnGoodsList(page, success, failure);
            } else {
                // getCommentList's first argument is 1 for the reviewed tab and 0 for the
                // awaiting-review tab; type 2 uses the return-goods list instead.
                SPPersonRequest.getCommentList(type == 0 ? 1 : 0, page, success, failure);
            }
        }

        @Override
        protected void onPageLoaded(int page, List<JSONObject> list) {
            // When a page after the first comes back empty, pageIndex goes down by one before the
            // base handling runs; for example, an empty page 3 lowers it by one, and page 1 is
            // never adjusted.
            if (list.isEmpty() && page > 1) pageIndex--;
            super.onPageLoaded(page, list);
        }

        @Override
        protected void bindItem(View view, final JSONObject row) {
            ((TextView) view.findViewById(R.id.comment_goods_name_tv)).setText(row.optString("goods_name"));
            String sub;
            // The second line depends on the tab: the review content, the order number, or the
            // reason followed by the status.
            if (type == 0) sub = row.optString("content");
            else if (type == 1) sub = "订单编号:" + row.optString("order_sn");
            else sub = row.optString("reason") + "  " + row.optString("status_desc");
            ((TextView) view.findViewById(R.id.comment_sub_tv)).setText(sub);
            TextView actionTv = (TextView) view.findViewById(R.id.comment_action_tv);
            // Only awaiting-review rows show the action; the listener is set on every row, but a
            // GONE view cannot be clicked.
            actionTv.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
            actionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentProduct(row);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
