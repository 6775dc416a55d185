package com.melrerel.mall.activity.person.catipal;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPLoadingFailure;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.activity.person.user.SPDuiHuanActivity;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPCapitalRequest;
import com.melrerel.mall.http.person.SPUserRequest;
import com.melrerel.mall.model.person.SPUser;
import com.melrerel.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.melrerel.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 资金管理: 余额和积分, 充值, 提现, 三种兑换, 余额明细
 */
public class SPCapitalManageActivity extends SPBaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    private TextView balanceTv;
    private TextView pointsTv;
    private SuperRefreshRecyclerView logRv;
    private SPUser mUser;
    private final List<JSONObject> mLogs = new ArrayList<>();
    private final LogAdapter mAdapter = new LogAdapter();
    private int mPageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, getString(R.string.capital_manage));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capital_manage);
        super.init();
    }

    @Override
    public void initSubViews() {
        balanceTv = (TextView) findViewById(R.id.capital_balance_tv);
        pointsTv = (TextView) findViewById(R.id.capital_points_tv);
        logRv = (SuperRefreshRecyclerView) findViewById(R.id.capital_log_rv);
        logRv.setEmptyView(findViewById(R.id.empty_rlayout));
        logRv.init(new LinearLayoutManager(this), this, this);
        logRv.setRefreshEnabled(true);
        logRv.setLoadingMoreEnable(true);
        logRv.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        findViewById(R.id.capital_top_up_tv).setOnClickListener(this);
        findViewById(R.id.capital_withdraw_tv).setOnClickListener(this);
        findViewById(R.id.capital_to_points_tv).setOnClickListener(this);
        findViewById(R.id.capital_bean_to_money_tv).setOnClickListener(this);
        findViewById(R.id.capital_to_red_tv).setOnClickListener(this);
    }

    /** 充值、提现回来后余额有变化, 每次显示时重新加载 */
    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        if (mUser == null) {
            showToast("正在加载余额, 请稍后");
        } else if (v.getId() == R.id.capital_top_up_tv) {
            Intent intent = new Intent(this, SPTopUpActivity.class);
            intent.putExtra("usermoney", mUser.getUserMoney());
            startActivity(intent);
        } else if (v.getId() == R.id.capital_withdraw_tv) {
            Intent intent = new Intent(this, SPWithdrawActivity.class);
            intent.putExtra("user", mUser);
            startActivity(intent);
        } else if (v.getId() == R.id.capital_to_points_tv) {
            duiHuan(0, mUser.getUserMoney());
        } else if (v.getId() == R.id.capital_bean_to_money_tv) {
            duiHuan(1, mUser.getJKbean());
        } else if (v.getId() == R.id.capital_to_red_tv) {
            duiHuan(2, mUser.getPayPoints());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /** 兑换: 0 余额兑换积分, 1 极客豆转入余额, 2 积分转入天天红包; mount 为当前数量 */
    private void duiHuan(int type, String mount) {
        Intent intent = new Intent(this, SPDuiHuanActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("mount", mount);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        showLoadingSmallToast();
        SPUserRequest.getUserInfo(new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                mUser = (SPUser) response;
                balanceTv.setText(mUser.getUserMoney());
                pointsTv.setText("积分: " + mUser.getPayPoints());
            }
        }, new SPLoadingFailure(this));
        mPageIndex = 1;
        loadLog();
    }

    @Override
    public void onLoadMore() {
        mPageIndex++;
        loadLog();
    }

    private void loadLog() {
        final int page = mPageIndex;
        SPCapitalRequest.getAccountLog(page, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                logRv.setRefreshing(false);
                logRv.setLoadingMore(false);
                List<JSONObject> rows = (List<JSONObject>) response;
                if (page == 1) mLogs.clear();
                mLogs.addAll(rows);
                mAdapter.notifyDataSetChanged();
                if (mLogs.isEmpty()) {
                    logRv.showEmpty();
                } else {
                    logRv.showData();
                }
            }
        }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String msg, int errorCode) {
                logRv.setRefreshing(false);
                logRv.setLoadingMore(false);
                if (page > 1) mPageIndex--;
                showFailedToast(msg);
            }
        });
    }

    /** 余额明细: 说明, 时间, 余额变动(积分变动) */
    class LogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.capital_log_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            JSONObject row = mLogs.get(position);
            ((TextView) holder.itemView.findViewById(R.id.log_desc_tv)).setText(row.optString("desc"));
            ((TextView) holder.itemView.findViewById(R.id.log_time_tv)).setText(
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(row.optLong("change_time") * 1000L)));
            String money = row.optString("user_money");
            String change = money.startsWith("-") ? money : "+" + money;
            if (row.optInt("pay_points") != 0) change += "\n积分" + (row.optInt("pay_points") > 0 ? "+" : "") + row.optInt("pay_points");
            ((TextView) holder.itemView.findViewById(R.id.log_money_tv)).setText(change);
        }

        @Override
        public int getItemCount() {
            return mLogs.size();
        }
    }
}
