/*
 * Runs the search screen. The search history is loaded from SPSaveData as one newline-joined
 * string into searchKeys, and a hot-product list is fetched, sorted by sales count. Searching by
 * typing or by tapping a history row goes through onSearchBoxClick. That method moves the keyword
 * to the front of searchKeys, saves the history and opens SPProductListActivity with a "keyword"
 * extra. Every change to the history, including single deletes and clearing, goes through
 * saveKeys, so the stored string and the list on screen stay in step.
 */
package com.melrerel.mall.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.shop.SPProductListActivity;
import com.melrerel.mall.adapter.SPProductListAdapter;
import com.melrerel.mall.adapter.SPSearchKeyListAdapter;
import com.melrerel.mall.global.SPSaveData;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.condition.SPProductCondition;
import com.melrerel.mall.http.shop.SPShopRequest;
import com.melrerel.mall.model.SPProduct;
import com.melrerel.mall.widget.SPSearchView;
import com.soubao.tpshop.utils.SPStringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 搜索: 搜索框, 搜索历史(单条删除, 清空), 热销商品; 搜索打开商品列表
 */
public class SPSearchCommonActivity extends SPBaseActivity implements SPSearchView.SPSearchViewListener,
        SPSearchKeyListAdapter.DeleteOnclickListener {

    /** 搜索历史, 以换行分隔保存 */
    private static final String SEARCH_KEY = "search_history";

    @BindView(R.id.search_view)
    SPSearchView searchView;
    @BindView(R.id.search_key_list)
    ListView searchKeyList;
    @BindView(R.id.search_delete_btn)
    TextView deleteBtn;
    @BindView(R.id.rv_search)
    RecyclerView recyclerView;

    private SPSearchKeyListAdapter keyAdapter;
    /**
     * In-memory history, newest first. The adapter shows this list, and history row positions
     * index into it.
     */
    private List<String> searchKeys = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_common);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        keyAdapter = new SPSearchKeyListAdapter(this, this, 1);
        searchKeyList.setAdapter(keyAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void initData() {
        String saved = SPSaveData.getString(this, SEARCH_KEY);
        // A non-empty saved string is split on newlines back into entries. Arrays.asList is
        // wrapped in an ArrayList because the history is later changed in place with add, remove
        // and clear.
        searchKeys = SPStringUtils.isEmpty(saved) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(saved.split("\n")));
        keyAdapter.setData(searchKeys);
        SPProductCondition condition = new SPProductCondition();
        // Hot products: the first page ordered by sales_sum, highest first.
        condition.page = 1;
        condition.orderby = "sales_sum";
        condition.orderdesc = "desc";
        final SPProductListAdapter hotAdapter = new SPProductListAdapter(this, SPProductListAdapter.MODE_NORMAL);
        recyclerView.setAdapter(hotAdapter);
        SPShopRequest.getProductList(condition, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hotAdapter.updateData((List<SPProduct>) response);
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }

    @Override
    public void initEvent() {
        searchView.setSearchViewListener(this);
        searchKeyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a history row searches it again, which also moves it to the top of the
                // history.
                onSearchBoxClick(searchKeys.get(position));
            }
        });
    }

    public void onButtonClick(View view) {
        // 清空搜索历史
        searchKeys.clear();
        saveKeys();
    }

    @Override
    public void delecteClick(int pos) {
        // pos is an int, so this removes by index, unlike the remove by value in onSearchBoxClick.
        searchKeys.remove(pos);
        saveKeys();
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onSearchBoxClick(String keyword) {
        // Whitespace-only input, such as three spaces, is refused as well as empty input.
        if (SPStringUtils.isEmpty(keyword) || keyword.trim().isEmpty()) {
            showToast("请输入搜索关键字");
            return;
        }
        keyword = keyword.trim();
        // Removing the keyword before inserting it at the front keeps each keyword once. With
        // history [a, b, c], searching b gives [b, a, c].
        searchKeys.remove(keyword);
        searchKeys.add(0, keyword);
        saveKeys();
        Intent intent = new Intent(this, SPProductListActivity.class);
        intent.putExtra("keyword", keyword);
        startActivity(intent);
    }

    private void saveKeys() {
        SPSaveData.putValue(this, SEARCH_KEY, TextUtils.join("\n", searchKeys));
        // Hands the changed list to the adapter after saving, so the rows follow every edit.
        keyAdapter.setData(searchKeys);
    }
}
