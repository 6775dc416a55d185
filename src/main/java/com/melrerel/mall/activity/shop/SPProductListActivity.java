/*
 * Shows a two-column grid of products for a search built from intent extras, with a header line
 * naming the search type and a sort bar above the grid. All loading goes through one
 * SPProductCondition. refreshData resets it to page 1, and onLoadMore advances the page.
 * loadData's callbacks either replace or extend the products list, and they step the page back
 * when a page comes back empty or fails. Picking a sort rewrites only the order fields on that
 * same condition and reloads from page 1, so the keyword, category and brand carry over.
 */
package com.melrerel.mall.activity.shop;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.adapter.DividerGridItemDecoration;
import com.melrerel.mall.adapter.SPProductListHomeAdapter;
import com.melrerel.mall.adapter.SPSortAdapter;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.condition.SPProductCondition;
import com.melrerel.mall.http.shop.SPShopRequest;
import com.melrerel.mall.model.SPProduct;
import com.melrerel.mall.model.shop.SPSort;
import com.melrerel.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.melrerel.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表: 按关键字(keyword), 分类(category_id) 或品牌(brand_id) 查询, 可排序, 分页
 */
public class SPProductListActivity extends SPBaseActivity implements OnRefreshListener, OnLoadMoreListener,
        SPProductListHomeAdapter.OnItemClickListener {

    /** 排序: 名称, 排序字段, 顺序 */
    private static final String[][] SORTS = {{"综合", null, null}, {"销量", "sales_sum", "desc"},
            {"价格从低到高", "shop_price", "asc"}, {"价格从高到低", "shop_price", "desc"}};

    private SuperRefreshRecyclerView refreshRecyclerView;
    private TextView conditionTv;
    private SPSortAdapter sortAdapter;
    private SPProductListHomeAdapter mAdapter;
    /**
     * Holds the filters, the sort and the current page; every request reads it and every callback
     * may adjust its page.
     */
    private SPProductCondition condition = new SPProductCondition();
    /**
     * Replaced by a new list when page 1 arrives, and appended to for later pages.
     */
    private List<SPProduct> products = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "商品列表");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        super.init();
    }

    @Override
    public void initSubViews() {
        refreshRecyclerView = (SuperRefreshRecyclerView) findViewById(R.id.super_recyclerview);
        refreshRecyclerView.setEmptyView(findViewById(R.id.empty_lstv));
        // A two-column grid, with this activity acting as both the refresh listener and the
        // load-more listener.
        refreshRecyclerView.init(new GridLayoutManager(this, 2), this, this);
        Drawable divider = getResources().getDrawable(R.drawable.divider_grid_normal_shape);
        refreshRecyclerView.addItemDecoration(new DividerGridItemDecoration(divider));
        refreshRecyclerView.setRefreshEnabled(true);
        refreshRecyclerView.setLoadingMoreEnable(true);
        mAdapter = new SPProductListHomeAdapter(this, this);
        // Wraps the product adapter so that conditionTv sits above the products as a header view.
        SmartRecyclerAdapter smartAdapter = new SmartRecyclerAdapter(mAdapter);
        conditionTv = new TextView(this);
        // setPadding takes pixels, not dp.
        conditionTv.setPadding(20, 12, 20, 12);
        smartAdapter.setHeaderView(conditionTv);
        refreshRecyclerView.setAdapter(smartAdapter);

        List<SPSort> sorts = new ArrayList<>();
        // Only the display names are copied into SPSort; the sort field and direction are looked
        // up again in SORTS by the clicked position, so the grid order must match the SORTS rows.
        for (String[] s : SORTS) {
            SPSort sort = new SPSort();
            sort.text = s[0];
            sorts.add(sort);
        }
        sortAdapter = new SPSortAdapter(this, sorts);
        ((GridView) findViewById(R.id.sort_gv)).setAdapter(sortAdapter);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        condition.keyword = intent.getStringExtra("keyword");
        // Both ids fall back to 0 when the extra is absent.
        condition.categoryID = intent.getIntExtra("category_id", 0);
        condition.brandID = intent.getIntExtra("brand_id", 0);
        // Keyword wins over brand, and brand wins over category. Example: keyword "tea" plus brand
        // 5 shows "搜索: tea", and with no extras at all the header reads 分类商品.
        if (condition.keyword != null) {
            conditionTv.setText("搜索: " + condition.keyword);
        } else if (condition.brandID > 0) {
            conditionTv.setText("品牌商品");
        } else {
            conditionTv.setText("分类商品");
        }
        refreshData();
    }

    @Override
    public void initEvent() {
        ((GridView) findViewById(R.id.sort_gv)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sortAdapter.setSelectIndex(position);
                sortAdapter.notifyDataSetChanged();
                // Row 0 holds nulls, so choosing 综合 clears both order fields.
                condition.orderby = SORTS[position][1];
                condition.orderdesc = SORTS[position][2];
                refreshData();
            }
        });
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; the callbacks undo this step when that page is
        // empty or fails.
        condition.page++;
        loadData();
    }

    private void refreshData() {
        // Every refresh restarts at page 1, and only this path shows the loading toast.
        condition.page = 1;
        showLoadingSmallToast();
        loadData();
    }

    private void loadData() {
        SPShopRequest.getProductList(condition, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                // Both indicators are stopped, whichever one started the request.
                refreshRecyclerView.setRefreshing(false);
                refreshRecyclerView.setLoadingMore(false);
                List<SPProduct> page = (List<SPProduct>) response;
                // Page 1 swaps in a fresh list so that results from an older sort or search are
                // dropped. An empty later page steps the page back: if page 3 is empty it returns
                // to 2, and the next load-more asks for 3 again.
                if (condition.page == 1) products = new ArrayList<>();
                else if (page.isEmpty()) condition.page--;
                products.addAll(page);
                mAdapter.updateData(products);
                // The empty view shows only when the whole list, not just the last page, is empty.
                if (products.isEmpty()) refreshRecyclerView.showEmpty();
                else refreshRecyclerView.showData();
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                refreshRecyclerView.setLoadingMore(false);
                // A failed later page is rolled back, while a failed page 1 stays at 1 and the
                // items already shown remain.
                if (condition.page > 1) condition.page--;
                showFailedToast(msg);
            }
        });
    }

    @Override
    public void onItemClick(SPProduct product) {
        // Only goodsID is passed, with no itemID, so the detail page preselects the first spec of
        // each group.
        Intent intent = new Intent(this, SPProductDetailActivity.class);
        intent.putExtra("goodsID", product.getGoodsID());
        startActivity(intent);
    }

    @Override
    public void onSimilarClick(SPProduct product) {
        // Opens a new list with the product's name as the keyword, so its header reads "搜索: " plus
        // that name.
        Intent intent = new Intent(this, SPProductListActivity.class);
        intent.putExtra("keyword", product.getGoodsName());
        startActivity(intent);
    }
}
