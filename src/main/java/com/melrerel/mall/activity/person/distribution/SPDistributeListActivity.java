/*
 * Shows a paged list of distribution products, lets the user select products and submit the
 * selected ones with addProduct. The sort tabs, the search button and the right-hand drawer filter
 * (through what-12 messages to mHandler) change the query fields mCategoryId, brandId, mSort,
 * mOrder and keywords, and then call refreshData. refreshData reloads page 1 and replaces the
 * list. loadMoreData appends the next page. Each SPProduct carries its own selection as 0 or 1,
 * and checkAll together with the check-all button icon tracks whether every loaded product is
 * selected.
 */
package com.melrerel.mall.activity.person.distribution;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.ButterKnife;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.activity.shop.SPProductDetailActivity;
import com.melrerel.mall.adapter.ListDividerItemDecoration;
import com.melrerel.mall.adapter.SPDistributeListAdapter;
import com.melrerel.mall.fragment.SPDistributeListFilterFragment;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.condition.SPProductCondition;
import com.melrerel.mall.http.shop.SPShopRequest;
import com.melrerel.mall.model.SPProduct;
import com.melrerel.mall.widget.SPDistributeFilterTabView;
import com.melrerel.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.melrerel.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import com.loopj.android.http.RequestParams;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SPDistributeListActivity extends SPBaseActivity implements SPDistributeFilterTabView.OnSortClickListener, SPDistributeListAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener, View.OnClickListener {

    private SPDistributeFilterTabView mFilterTabView;
    private SuperRefreshRecyclerView refreshRecyclerView;
    private SPDistributeListAdapter mAdapter;
    private View emptyView;

    private DrawerLayout mDrawerLayout;
    private List<SPProduct> products;
    private TextView addTxt;
    private EditText searchText;
    private TextView searchBtn;
    private Button checkAllBtn;

    /**
     * Set to true only by the check-all button or by checkProductFromCart when every product is
     * selected; a successful non-empty refresh resets it to false.
     */
    boolean checkAll = false;
    /**
     * -1 means no brand filter; refreshData and loadMoreData send an id only when it is above 0.
     * The same holds for mCategoryId.
     */
    private int brandId = -1;
    private String mSort = "";
    /**
     * One-based page number. refreshData resets it to 1, loadMoreData increments it before
     * requesting, and a failed load-more decrements it again.
     */
    private int mPageIndex = 1;
    private int mCategoryId = -1;
    private String keywords = "";
    /**
     * Only the price tab changes this, flipping between "asc" and "desc". Other tabs leave it as
     * it is, so the last price direction stays in every later query.
     */
    private String mOrder = "asc";
    /**
     * Read from the "hasshop" intent extra (false if absent); addProduct refuses to submit while
     * it is false.
     */
    private boolean hasshop;

    /**
     * Receives drawer filter choices as what 12 with obj "label,id". For example, "全部分类,5" sets
     * mCategoryId to 5 and clears brandId. Any other label treats the number as a brand id and
     * clears the category. Only one of the two filters is ever active.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 12) {
                if (msg.obj != null) {
                    // With no comma, choice[1] throws; a non-numeric id makes parseInt throw.
                    String[] choice = msg.obj.toString().split(",");
                    if (choice[0].equals("全部分类")) {
                        mCategoryId = Integer.parseInt(choice[1]);
                        brandId = -1;
                    } else {
                        mCategoryId = -1;
                        brandId = Integer.parseInt(choice[1]);
                    }

                    // The list is reloaded from page 1 with the new filter before the drawer
                    // closes.
                    refreshData();
                    mDrawerLayout.closeDrawers();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title is set before super.onCreate, so the base class can pick it up when
        // setContentView builds the title bar.
        setCustomerTitle(true, true, "分销商品列表");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spditribute_list);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        if (getIntent() != null) {
            // Without an intent the field keeps its default of false.
            hasshop = getIntent().getBooleanExtra("hasshop", false);
        }
        //获取自定义筛选
        mFilterTabView = (SPDistributeFilterTabView) findViewById(R.id.filter_tabv);
        mFilterTabView.setOnSortClickListener(this);
        //获取刷新组件
        refreshRecyclerView = (SuperRefreshRecyclerView) findViewById(R.id.super_recyclerview);
        emptyView = findViewById(R.id.empty_lstv);

        // A one-span grid lays products out as a single column; this activity serves as both the
        // refresh and the load-more listener.
        refreshRecyclerView.init(new GridLayoutManager(this, 1), this, this);
        Drawable drawable = getResources().getDrawable(R.drawable.divider_grid_product_list);
        refreshRecyclerView.addItemDecoration(new ListDividerItemDecoration(drawable));
        refreshRecyclerView.setRefreshEnabled(true);
        refreshRecyclerView.setLoadingMoreEnable(true);
        //赋值适配器
        mAdapter = new SPDistributeListAdapter(this, this, true);
        // The list starts empty rather than null, so the selection loops and isCheckAll can run
        // before the first response arrives.
        products = new ArrayList<SPProduct>();
        mAdapter.updateData(products);
        refreshRecyclerView.setAdapter(mAdapter);

        checkAllBtn = (Button) findViewById(R.id.check_all_btn);
        addTxt = (TextView) findViewById(R.id.add_txt);
        searchText = (EditText) findViewById(R.id.search_et);
        searchBtn = (TextView) findViewById(R.id.search_btn);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        //添加右侧筛选
        SPDistributeListFilterFragment.getInstance(mHandler);

    }

    @Override
    public void initEvent() {
        searchBtn.setOnClickListener(this);
        checkAllBtn.setOnClickListener(this);
        addTxt.setOnClickListener(this);
    }

    @Override
    public void dealBack() {
        // The back action first closes an open right drawer and only finishes the activity when no
        // drawer is open.
        if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            mDrawerLayout.closeDrawers();
        } else {
            finish();
        }
    }

    @Override
    public void initData() {
        refreshData();
    }

    /**
     * 刷新回调监听
     */
    @Override
    public void onRefresh() {
        refreshData();
    }

    /**
     * 加载更多回调监听
     */
    @Override
    public void onLoadMore() {
        loadMoreData();
    }


    /**
     * 全部刷新
     */
    public void refreshData() {
        // Every new query restarts paging, so a later load-more asks for page 2 of the new result
        // set.
        mPageIndex = 1;

        SPProductCondition condition = new SPProductCondition();
        // The -1 sentinel is not sent, so the request carries no category or brand unless one was
        // chosen in the drawer.
        if (mCategoryId > 0) {
            condition.categoryID = mCategoryId;
        }
        if (brandId > 0) {
            condition.brandID = brandId;
        }
        condition.orderby = mSort;
        condition.orderdesc = mOrder;
        condition.keyword = keywords;
        condition.page = mPageIndex;

        // Only a full refresh shows the loading toast; loadMoreData relies on the list's own
        // load-more indicator instead.
        showLoadingSmallToast();
        SPShopRequest.getDistributeProductList(condition, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object model) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                // The server list replaces products wholesale (no list: an empty one, as the loops
                // over products need one). All selections reset to 0 and the check-all state
                // clears, so no stale selection carries over.
                products = model != null ? (List<SPProduct>) model : new ArrayList<SPProduct>();
                // The empty branch hides the list and shows the empty view, but leaves checkAll
                // and the check-all icon unchanged.
                if (products != null && products.size() > 0) {
                    for (SPProduct product : products)
                    {
                        product.setSelecte(0);
                    }
                    checkAllBtn.setBackgroundResource(R.drawable.icon_checkno);
                    checkAll = false;
                    mAdapter.updateData(products);
                    // This runs after each data update so the sort arrow in the tab view matches
                    // mOrder.
                    refreshView();
                    refreshRecyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);


                } else {
                    showToast("没有搜到相关商品");
                    refreshRecyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String errString, int errCode) {
                hideLoadingSmallToast();
                //弹出加载失败提示
                refreshRecyclerView.setRefreshing(false);
                showFailedToast(errString);
            }
        });
    }


    /**
     * 加载更多
     */
    public void loadMoreData() {
        // The page is advanced before the request so the condition below asks for the next page.
        mPageIndex++;

        SPProductCondition condition = new SPProductCondition();
        if (mCategoryId > 0) {
            condition.categoryID = mCategoryId;
        }
        if (brandId > 0) {
            condition.brandID = brandId;
        }
        condition.orderby = mSort;
        condition.orderdesc = mOrder;
        condition.keyword = keywords;
        condition.page = mPageIndex;

        SPShopRequest.getDistributeProductList(condition, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object model) {
                refreshRecyclerView.setLoadingMore(false);
                // A null or empty page leaves the list as it is; mPageIndex stays advanced in that
                // case.
                List<SPProduct> moreProducts = (List<SPProduct>) model;
                if (moreProducts != null && moreProducts.size() > 0) {
                    // New items arrive unselected, so checkAll may stay true after appending them.
                    for (SPProduct product : moreProducts)
                    {
                        product.setSelecte(0);
                    }
                    products.addAll(moreProducts);
                    mAdapter.updateData(products);
                    refreshView();
                }
            }
        }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String errString, int errCode) {
                refreshRecyclerView.setLoadingMore(false);
                showFailedToast(errString);
                // Rolling back the page lets the next load-more retry the same page instead of
                // skipping it.
                mPageIndex--;
            }
        });
    }

    /**
     * 列表顶部Tab回调
     *
     * @param tabType 排序类型
     */
    @Override
    public void onFilterClick(SPDistributeFilterTabView.ProductSortType tabType) {
        // Every sort tab clears the category, brand, keywords and search box before setting mSort,
        // so a sort always starts from the full, unfiltered list. The price tab also flips mOrder;
        // for example, the first press turns "asc" into "desc", and refreshView then calls
        // setSort(true).
        switch (tabType) {
            case composite:
                searchText.setText("");
                keywords = "";
                mCategoryId = -1;
                brandId = -1;
                mSort = "goods_id";
                break;
            case news:
                mCategoryId = -1;
                brandId = -1;
                searchText.setText("");
                keywords = "";
                mSort = "is_new";
                break;
            case salenum:
                mCategoryId = -1;
                brandId = -1;
                searchText.setText("");
                keywords = "";
                mSort = "sales_sum";
                break;
            case price:
                mCategoryId = -1;
                brandId = -1;
                searchText.setText("");
                keywords = "";
                mSort = "distribut";
                if (mOrder.equals("asc")) {
                    mOrder = "desc";
                } else {
                    mOrder = "asc";
                }
                break;
            case filter:
                //筛选出新的商品列表
                openRightFilterView();
                // Opening the filter does not reload; the reload happens when the drawer posts its
                // choice to mHandler.
                return;
        }

        //刷新数据
        refreshData();
    }

    /**
     * 打开右侧筛选
     */
    public void openRightFilterView() {
        mDrawerLayout.openDrawer(Gravity.RIGHT);
        // Unlocking keeps the drawer available to swipe gestures after it has been opened from the
        // tab.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
    }


    public void refreshView() {
        // "desc" maps to setSort(true) and any other value maps to false.
        if (mOrder.equals("desc")) {
            mFilterTabView.setSort(true);

        } else {
            mFilterTabView.setSort(false);

        }
    }

    /**
     * 产品详情
     */
    @Override
    public void onItemClick(SPProduct product) {
        Intent intent = new Intent(this, SPProductDetailActivity.class);
        intent.putExtra("goodsID", product.getGoodsID());
        startActivity(intent);
    }

    @Override
    public void checkProductFromCart(SPProduct product, boolean checked) {

        // Items are matched by reference (==), so only the exact object handed to the adapter is
        // updated. After each change the check-all state is recomputed over the whole list.
        for (SPProduct item : products)
        {
            if (item == product)
            {
                item.setSelecte(checked ? 1 : 0);
                if (isCheckAll()){
                    checkAllBtn.setBackgroundResource(R.drawable.icon_checked);
                    checkAll = true;
                }
                else {
                    checkAllBtn.setBackgroundResource(R.drawable.icon_checkno);
                    checkAll = false;
                }
            }
        }

        mAdapter.updateData(products);
    }

    /**
     * Returns true for an empty list, since no item has selection 0.
     */
    private boolean isCheckAll() {
        boolean allChecked = true;
        for (SPProduct product : products)
        {
            if (product.getSelecte() == 0)
                allChecked = false;
        }
        return allChecked;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_txt) {
            addProduct();

        } else if (id == R.id.check_all_btn) {
            // With nothing loaded, check-all does nothing but still records the click, because the
            // early return skips the tracking call at the end.
            if (products == null || products.size() < 1) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return ;
            }
            // The button toggles all products at once, using checkAll rather than isCheckAll to
            // decide the direction.
            if (checkAll) {
                for (SPProduct product : products)
                {
                    product.setSelecte(0);
                }
                checkAll = false;
                checkAllBtn.setBackgroundResource(R.drawable.icon_checkno);

            } else {
                for (SPProduct product : products)
                {
                    product.setSelecte(1);
                }
                checkAll = true;
                checkAllBtn.setBackgroundResource(R.drawable.icon_checked);
            }
            mAdapter.updateData(products);

        } else if (id == R.id.search_btn) {
            // The search keeps the current category, brand and sort; only the sort tabs clear
            // them.
            keywords = searchText.getText().toString().trim();
            // Whitespace-only input trims to empty and is rejected without a request. keywords has
            // already been cleared by then, so a later refresh searches without a keyword.
            if (keywords.equals("")) {
                showToast("请输入商品名称");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            refreshData();

        }
        // Each branch that falls through reaches this call, and each early return makes the same
        // call itself, so each click is tracked once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void addProduct() {
        // A user without a shop is stopped before any selection is read.
        if (!hasshop)
        {
            showToast("您还未开店");
            return;
        }

        // Only products whose selection is exactly 1 are collected. For example, three loaded
        // products with one selected send a single id.
        List<String> goodids = new ArrayList<String>();
        for (SPProduct product : products)
        {
            if (product.getSelecte() == 1)
                goodids.add(product.getGoodsID());
        }
        if (goodids.size() < 1)
        {
            showToast("您还没有选择商品");
            return;
        }

        RequestParams params = new RequestParams();
        // The ids go out together under the single key "goods_ids".
        params.put("goods_ids", goodids);
        SPShopRequest.addDistributeGoods(params, new SPSuccessListener() {
            @Override
             public void onRespone(String msg, Object innerData) {
                showSuccessToast(msg);
                // On success the list is reloaded, and that refresh clears all selections and the
                // check-all state.
                refreshData();
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int code) {
                showFailedToast(msg);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The hardware back key follows the same rule as dealBack: an open right drawer is closed
        // first.
        if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            mDrawerLayout.closeDrawers();
        } else {
            finish();
        }
    }

    @Override
    public boolean isDealBack() {
        return true;
    }

}
