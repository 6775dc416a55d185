/*
 * Loads a store by the storeId extra and shows it as one flat list: a header row, the store's
 * categories, a second header row, then its goods. rows is the only data source for the inner
 * StoreAdapter, which picks both the row layout and the click target from each element's runtime
 * type. The load callback rebuilds rows and only then notifies the adapter. onButtonClick serves
 * the category, about and contact buttons, and does nothing until a successful load has set store.
 */
package com.melrerel.mall.activity.shop;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.activity.common.SPLoadingFailure;
import com.melrerel.mall.adapter.DescHolder;
import com.melrerel.mall.adapter.HeaderHolder;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.shop.SPStoreRequest;
import com.melrerel.mall.model.SPCategory;
import com.melrerel.mall.model.SPProduct;
import com.melrerel.mall.model.shop.SPStore;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 店铺首页(extra storeId): 店铺信息, 商品分类和店铺商品; 分类, 店铺介绍, 联系客服
 */
public class SPStoreHomeActivity extends SPBaseActivity {

    @BindView(R.id.store_rlv)
    RecyclerView mRecyclerView;

    /**
     * Stays null until a load succeeds; onButtonClick checks it first.
     */
    private SPStore store;
    /** 列表行: String 为分组标题, SPCategory 为分类, SPProduct 为商品 */
    private List<Object> rows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "店铺");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_home);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new StoreAdapter());
    }

    @Override
    public void initData() {
        showLoadingSmallToast();
        // The id falls back to 0 when the extra is missing.
        SPStoreRequest.getStoreHome(getIntent().getIntExtra("storeId", 0), new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                // json.get throws when a key is missing, and a wrong type fails a cast; either way
                // the code shows the failure toast and returns before the title, header texts or
                // adapter are touched.
                try {
                    JSONObject json = (JSONObject) response;
                    store = (SPStore) json.get("store");
                    // Cleared first so that a repeated load does not append a second copy of every
                    // row.
                    rows.clear();
                    // The fixed order puts the category header at index 0. Example: 2 categories
                    // and 3 goods give [商品分类, c1, c2, 全部商品, g1, g2, g3], 7 rows.
                    rows.add("商品分类");
                    rows.addAll((List<SPCategory>) json.get("categories"));
                    rows.add("全部商品");
                    rows.addAll((List<SPProduct>) json.get("goods"));
                } catch (Exception e) {
                    showFailedToast(e.getMessage());
                    return;
                }
                setTitle(store.getStoreName());
                ((TextView) findViewById(R.id.store_name_txtv)).setText(store.getStoreName());
                ((TextView) findViewById(R.id.store_collect_txtv)).setText(store.getStoreCollect() + "人收藏");
                mRecyclerView.getAdapter().notifyDataSetChanged();
            }
        }, new SPLoadingFailure(this));
    }

    @Override
    public void initEvent() {
    }

    public void onButtonClick(View view) {
        if (store == null) return;
        switch (view.getId()) {
            case R.id.store_category_txtv:
                // 回到分类分组
                mRecyclerView.scrollToPosition(0);
                break;
            case R.id.store_about_txtv:
                // The OK button has no listener, so it only dismisses the dialog.
                new AlertDialog.Builder(this).setTitle(store.getStoreName())
                        .setMessage("开店时长: " + store.getServiceDate() + "天\n描述相符: " + store.getDesccredit()
                                + "\n服务态度: " + store.getServicecredit() + "\n物流服务: " + store.getDeliverycredit())
                        .setPositiveButton("确定", null).show();
                break;
            case R.id.connect_txtv:
                try {
                    // Opens a QQ chat with the store's QQ number through the mqqwpa scheme; when
                    // no app handles that scheme, startActivity throws, and the catch asks the
                    // user to install QQ.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + store.getStoreQQ() + "&version=1")));
                } catch (Exception e) {
                    showToast("请先安装QQ");
                }
                break;
            default:
                break;
        }
    }

    private class StoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Any String row is a header (type 0); categories and goods both use type 1 and the
            // same row layout.
            return rows.get(position) instanceof String ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == 0) {
                return new HeaderHolder(inflater.inflate(R.layout.store_home_header_item, parent, false));
            }
            return new DescHolder(inflater.inflate(R.layout.store_home_desc_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Object row = rows.get(position);
            // The holder class follows the view type, so a header holder always pairs with a
            // String row.
            if (holder instanceof HeaderHolder) {
                ((HeaderHolder) holder).titleTxtv.setText((String) row);
                ((HeaderHolder) holder).lookMoreTxtv.setVisibility(View.GONE);
                return;
            }
            DescHolder descHolder = (DescHolder) holder;
            if (row instanceof SPCategory) {
                descHolder.titleTxtv.setText(((SPCategory) row).getName());
            } else {
                SPProduct product = (SPProduct) row;
                // Example: name "Tea" and price 12.50 show as "Tea  ¥12.50", with two spaces
                // before the price.
                descHolder.titleTxtv.setText(product.getGoodsName() + "  ¥" + product.getShopPrice());
            }
            // The listener captures the row bound at this moment, and rebinding a recycled view
            // replaces it.
            descHolder.classLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    if (row instanceof SPCategory) {
                        intent = new Intent(SPStoreHomeActivity.this, SPProductListActivity.class);
                        // Only category_id is passed, so the list opened here shows the 分类商品
                        // header.
                        intent.putExtra("category_id", ((SPCategory) row).getId());
                    } else {
                        intent = new Intent(SPStoreHomeActivity.this, SPProductDetailActivity.class);
                        // Only goodsID is passed, so the detail page preselects the first spec of
                        // each group.
                        intent.putExtra("goodsID", ((SPProduct) row).getGoodsID());
                    }
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
