/*
 * Shows the user's balance and points above a paged log of account changes, and opens the top-up,
 * withdrawal and three exchange screens. The user info and the log load together each time the
 * screen resumes: LogPage.onRefresh fetches the user, writes both totals, stores mUser and then
 * refreshes the list. Every button depends on mUser, so a click before the first user response
 * only shows a toast.
 */
package com.melrerel.mall.activity.person.catipal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPLoadingFailure;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.activity.common.SPPagedListPage;
import com.melrerel.mall.activity.person.user.SPDuiHuanActivity;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPCapitalRequest;
import com.melrerel.mall.http.person.SPUserRequest;
import com.melrerel.mall.model.person.SPUser;
import com.melrerel.mall.utils.SPUtils;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONObject;


/**
 * 资金管理: 余额和积分, 充值, 提现, 三种兑换, 余额明细
 */
public class SPCapitalManageActivity extends SPBaseActivity implements View.OnClickListener {

    private TextView balanceTv;
    private TextView pointsTv;
    /**
     * Null until the first getUserInfo response arrives; onClick checks it before reading the
     * balance, JKbean or points.
     */
    private SPUser mUser;
    private LogPage mLogPage;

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
        SuperRefreshRecyclerView logRv = (SuperRefreshRecyclerView) findViewById(R.id.capital_log_rv);
        logRv.setEmptyView(findViewById(R.id.empty_rlayout));
        // LogPage is created here, so it already exists when onResume makes its first refresh.
        mLogPage = new LogPage(logRv);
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
        // initData loads nothing, so this is also the first load, and it runs again on every
        // return from top-up, withdrawal or exchange.
        mLogPage.onRefresh();
    }

    @Override
    public void onClick(View v) {
        // Checked first so that no branch reads a null user; the click is still tracked at the
        // end.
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
            // The three exchange buttons pass types 0, 1 and 2, each with the amount that exchange
            // draws from: the balance, the JKbean count or the pay points.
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

    /** 余额明细: 说明, 时间, 余额变动(积分变动); 刷新时余额也重新加载 */
    class LogPage extends SPPagedListPage<JSONObject> {

        LogPage(SuperRefreshRecyclerView view) {
            super(SPCapitalManageActivity.this, R.layout.capital_log_item);
            hasEmptyView = true;
            initList(view);
        }

        @Override
        public void onRefresh() {
            // The user request runs alongside the list refresh, and the totals change only when
            // its response arrives.
            showLoadingSmallToast();
            SPUserRequest.getUserInfo(new SPSuccessListener() {
                @Override
                public void onRespone(String msg, Object response) {
                    hideLoadingSmallToast();
                    // mUser is replaced on each refresh, so the buttons pass the amounts from the
                    // latest load.
                    mUser = (SPUser) response;
                    balanceTv.setText(mUser.getUserMoney());
                    pointsTv.setText("积分: " + mUser.getPayPoints());
                }
            }, new SPLoadingFailure(SPCapitalManageActivity.this));
            // The base refresh still runs, so the log reloads along with the totals.
            super.onRefresh();
        }

        @Override
        protected void requestPage(int page, SPSuccessListener success, SPFailuredListener failure) {
            // Rows come back to the base class through success and are drawn one at a time by
            // bindItem.
            SPCapitalRequest.getAccountLog(page, success, failure);
        }

        @Override
        protected void bindItem(View item, JSONObject row) {
            ((TextView) item.findViewById(R.id.log_desc_tv)).setText(row.optString("desc"));
            ((TextView) item.findViewById(R.id.log_time_tv)).setText(SPUtils.convertFullTimeFromPhpTime(row.optLong("change_time")));
            String money = row.optString("user_money");
            // A positive amount gets a plus sign and a negative one keeps its own minus: "20.00"
            // shows as "+20.00", and "-5.00" stays "-5.00".
            String change = money.startsWith("-") ? money : "+" + money;
            // A points line is added only when pay_points is not zero; a negative value carries
            // its own sign, so 10 shows "积分+10" and -10 shows "积分-10".
            if (row.optInt("pay_points") != 0) change += "\n积分" + (row.optInt("pay_points") > 0 ? "+" : "") + row.optInt("pay_points");
            ((TextView) item.findViewById(R.id.log_money_tv)).setText(change);
        }
    }
}
