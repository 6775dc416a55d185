package com.melrerel.mall.activity.person.distribution;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPPersonRequest;
import com.melrerel.mall.utils.SPUtils;
import com.melrerel.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.melrerel.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的团队: 我推荐的会员(昵称, 手机, 注册时间, 为我带来的佣金), 分页
 */
public class SPMyTeamActivity extends SPBaseActivity implements OnRefreshListener, OnLoadMoreListener {

    private SuperRefreshRecyclerView refreshRecyclerView;
    private final List<JSONObject> members = new ArrayList<>();
    private TeamAdapter mAdapter;
    private int mPageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "我的团队");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);
        super.init();
    }

    @Override
    public void initSubViews() {
        refreshRecyclerView = findViewById(R.id.super_recyclerview);
        refreshRecyclerView.setEmptyView(findViewById(R.id.empty_lstv));
        refreshRecyclerView.init(new LinearLayoutManager(this), this, this);
        refreshRecyclerView.setRefreshEnabled(true);
        refreshRecyclerView.setLoadingMoreEnable(true);
        mAdapter = new TeamAdapter();
        refreshRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onRefresh() {
        mPageIndex = 1;
        load();
    }

    @Override
    public void onLoadMore() {
        mPageIndex++;
        load();
    }

    private void load() {
        final int page = mPageIndex;
        SPPersonRequest.getMyTeam(page, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                refreshRecyclerView.setRefreshing(false);
                refreshRecyclerView.setLoadingMore(false);
                List<JSONObject> list = (List<JSONObject>) response;
                if (page == 1) members.clear();
                members.addAll(list);
                mAdapter.notifyDataSetChanged();
                if (members.isEmpty()) {
                    refreshRecyclerView.showEmpty();
                } else {
                    refreshRecyclerView.showData();
                }
            }
        }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String msg, int errorCode) {
                refreshRecyclerView.setRefreshing(false);
                refreshRecyclerView.setLoadingMore(false);
                if (page > 1) mPageIndex--;
                showFailedToast(msg);
            }
        });
    }

    class TeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SPMyTeamActivity.this).inflate(R.layout.item_my_team, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            JSONObject member = members.get(position);
            View view = holder.itemView;
            ((TextView) view.findViewById(R.id.nickname_txt)).setText(member.optString("nickname"));
            ((TextView) view.findViewById(R.id.mobile_txt)).setText(member.optString("mobile"));
            ((TextView) view.findViewById(R.id.time_txt)).setText("加入时间：" + SPUtils.getTimeFormPhpTime2(member.optLong("reg_time")));
            ((TextView) view.findViewById(R.id.money_txt)).setText("贡献佣金：¥" + member.optString("distribut_money"));
        }

        @Override
        public int getItemCount() {
            return members.size();
        }
    }
}
