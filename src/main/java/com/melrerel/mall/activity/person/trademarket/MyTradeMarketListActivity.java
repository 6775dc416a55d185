/*
 * Switches between two TradeMarketMyFragment pages with a pair of tabs. select colours the chosen
 * tab and replaces the fragment in trade_fragment_fl with a new instance for that index.
 */
package com.melrerel.mall.activity.person.trademarket;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.fragment.TradeMarketMyFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 我的交易: 两个标签, "我的买单"(type 0, 可撤单)和"我的接单"(type 1), 各是一个 TradeMarketMyFragment
 */
public class MyTradeMarketListActivity extends SPBaseActivity implements View.OnClickListener {

    private TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "我的交易");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_trade_market_list);
        super.init();
    }

    @Override
    public void initSubViews() {
        // Array order matters: index 0 and 1 are both the colour position and the type handed to
        // the fragment.
        tabs = new TextView[]{findViewById(R.id.trade_buy_tab), findViewById(R.id.trade_take_tab)};
    }

    @Override
    public void initData() {
        select(0);
    }

    @Override
    public void initEvent() {
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than the take tab selects 0.
        select(v.getId() == R.id.trade_take_tab ? 1 : 0);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void select(int type) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == type ? R.color.light_red : R.color.person_info_text));
        }
        // replace builds a fresh fragment on each click, even on the already selected tab, so that
        // page starts over.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.trade_fragment_fl, TradeMarketMyFragment.newInstance(type)).commit();
    }
}
