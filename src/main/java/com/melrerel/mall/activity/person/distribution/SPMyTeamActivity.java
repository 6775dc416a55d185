/*
 * Lists the members the user referred, page by page, through an SPPagedListPage subclass.
 * initSubViews attaches the empty view and builds TeamPage, initData starts the first refresh, and
 * TeamPage supplies the request for a given page number and the binding of one member row.
 */
package com.melrerel.mall.activity.person.distribution;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.activity.common.SPPagedListPage;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPPersonRequest;
import com.melrerel.mall.utils.SPUtils;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.json.JSONObject;


/**
 * 我的团队: 我推荐的会员(昵称, 手机, 注册时间, 为我带来的佣金), 分页
 */
public class SPMyTeamActivity extends SPBaseActivity {

    /**
     * Created in initSubViews; initData uses it, so it must exist before the first refresh.
     */
    private TeamPage mTeamPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "我的团队");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);
        super.init();
    }

    @Override
    public void initSubViews() {
        SuperRefreshRecyclerView refreshRecyclerView = findViewById(R.id.super_recyclerview);
        refreshRecyclerView.setEmptyView(findViewById(R.id.empty_lstv));
        mTeamPage = new TeamPage(refreshRecyclerView);
    }

    @Override
    public void initData() {
        mTeamPage.refresh();
    }

    @Override
    public void initEvent() {
    }

    class TeamPage extends SPPagedListPage<JSONObject> {

        TeamPage(SuperRefreshRecyclerView view) {
            super(SPMyTeamActivity.this, R.layout.item_my_team);
            hasEmptyView = true;
            initList(view);
        }

        @Override
        protected void requestPage(int page, SPSuccessListener success, SPFailuredListener failure) {
            // The page number goes to getMyTeam unchanged.
            SPPersonRequest.getMyTeam(page, success, failure);
        }

        @Override
        protected void bindItem(View view, JSONObject member) {
            ((TextView) view.findViewById(R.id.nickname_txt)).setText(member.optString("nickname"));
            ((TextView) view.findViewById(R.id.mobile_txt)).setText(member.optString("mobile"));
            ((TextView) view.findViewById(R.id.time_txt)).setText("加入时间：" + SPUtils.getTimeFormPhpTime2(member.optLong("reg_time")));
            ((TextView) view.findViewById(R.id.money_txt)).setText("贡献佣金：¥" + member.optString("distribut_money"));
        }
    }
}
