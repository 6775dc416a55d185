/*
 * Cart tab. Each onResume reloads the cart from the server, or shows an empty cart with a
 * not-logged-in message when no user is logged in. Every row action sends the row's new quantity
 * and selected flag through changeCart, and the server's full cart reply replaces the local list
 * through showCart. showCart also sums the selected rows and updates the shared cart count.
 * Checkout requires a login and at least one selected row before it opens the order confirmation
 * page.
 */
package com.melrerel.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.shop.SPConfirmOrderActivity;
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.global.SPShopCartManager;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.shop.SPShopRequest;
import com.melrerel.mall.model.SPProduct;
import com.melrerel.mall.utils.SPUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车标签页: 列出购物车里的商品(选中、改数量、删除), 合计选中的商品, 去结算打开确认订单
 */
public class SPShopCartFragment extends SPBaseFragment implements View.OnClickListener {

    private RecyclerView cartRv;
    private TextView emptyTv, totalTv;
    /**
     * The adapter reads mProducts at bind time, so replacing that list and notifying is enough to
     * redraw.
     */
    private CartAdapter mAdapter = new CartAdapter();
    private List<SPProduct> mProducts = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_cart, container, false);
        init(view);
        return view;
    }

    @Override
    public void initSubView(View view) {
        cartRv = (RecyclerView) view.findViewById(R.id.cart_rv);
        emptyTv = (TextView) view.findViewById(R.id.cart_empty_tv);
        totalTv = (TextView) view.findViewById(R.id.cart_total_tv);
        cartRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        cartRv.setAdapter(mAdapter);
        view.findViewById(R.id.cart_checkout_btn).setOnClickListener(this);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading on every resume, rather than in initData, brings the cart up to date whenever
        // the tab returns to view.
        loadCart();
    }

    private void loadCart() {
        if (!SPMobileApplication.getInstance().isLogined()) {
            // showCart shows the total as 0.00 and sets the default empty text. The not-logged-in
            // text is set afterwards so it replaces that default.
            showCart(new ArrayList<SPProduct>());
            emptyTv.setText(R.string.toast_person_unlogin);
            return;
        }
        SPShopRequest.getShopCartList(new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                showCart((List<SPProduct>) response);
            }
        }, failuredListener());
    }

    /** 改一行: 数量为 0 时删除 */
    private void changeCart(SPProduct product, int goodsNum, int selected) {
        // A quantity of 0, sent by the delete button, removes the row. The reply is the whole
        // updated cart, which is redrawn.
        SPShopRequest.changeShopCart(product.getRecId(), goodsNum, selected, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                showCart((List<SPProduct>) response);
            }
        }, failuredListener());
    }

    private SPFailuredListener failuredListener() {
        return new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {
                // An expired token opens the login page with "ShopCart" as from; any other error
                // shows a toast.
                if (SPUtils.isTokenExpire(errorCode)) {
                    toLoginPage("ShopCart");
                } else {
                    showFailedToast(msg);
                }
            }
        };
    }

    private void showCart(List<SPProduct> products) {
        mProducts = products;
        mAdapter.notifyDataSetChanged();
        emptyTv.setText("购物车还是空的");
        emptyTv.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
        BigDecimal total = BigDecimal.ZERO;
        for (SPProduct product : products) {
            if (product.getSelecte() == 1) {
                // Only selected rows count, each as price times quantity; for example, 19.90 × 3
                // adds 59.70.
                total = total.add(new BigDecimal(product.getMemberGoodsPrice()).multiply(new BigDecimal(product.getGoodsNum())));
            }
        }
        // Rounded half up to two decimals, so an empty or fully unselected cart shows 0.00.
        totalTv.setText("合计：¥" + total.setScale(2, BigDecimal.ROUND_HALF_UP));
        // The shared count is updated only while the fragment is attached and a user is logged in,
        // so the empty list shown when logged out leaves it unchanged.
        if (getActivity() != null && SPMobileApplication.getInstance().isLogined()) {
            SPShopCartManager.getInstance(getActivity()).setShopCount(products.size());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cart_checkout_btn) {
            if (!SPMobileApplication.getInstance().isLogined()) {
                showToastUnLogin();
                toLoginPage("ShopCart");
                return;
            }
            boolean anySelected = false;
            for (SPProduct product : mProducts) {
                // Scans every row; one selected row is enough to continue.
                anySelected |= product.getSelecte() == 1;
            }
            if (!anySelected) {
                showToast("请选择要结算的商品");
                return;
            }
            startActivity(new Intent(getActivity(), SPConfirmOrderActivity.class));
        }
    }

    class CartAdapter extends RecyclerView.Adapter<CartHolder> {

        @Override
        public CartHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CartHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_cart, parent, false));
        }

        @Override
        public void onBindViewHolder(CartHolder holder, int position) {
            final SPProduct product = mProducts.get(position);
            // A filled dot marks a selected row and a hollow one an unselected row.
            holder.checkTv.setText(product.getSelecte() == 1 ? "●" : "○");
            holder.nameTv.setText(product.getGoodsName());
            holder.specTv.setText(product.getSpecKeyName());
            holder.priceTv.setText("¥" + product.getMemberGoodsPrice());
            holder.numTv.setText(String.valueOf(product.getGoodsNum()));
            // Flips the selected flag and keeps the quantity.
            holder.checkTv.setOnClickListener(v -> changeCart(product, product.getGoodsNum(), product.getSelecte() == 1 ? 0 : 1));
            holder.minusTv.setOnClickListener(v -> {
                // Minus stops at 1, so a row is removed only through the delete button.
                if (product.getGoodsNum() > 1) {
                    changeCart(product, product.getGoodsNum() - 1, product.getSelecte());
                }
            });
            holder.plusTv.setOnClickListener(v -> changeCart(product, product.getGoodsNum() + 1, product.getSelecte()));
            holder.deleteTv.setOnClickListener(v -> changeCart(product, 0, product.getSelecte()));
        }

        @Override
        public int getItemCount() {
            return mProducts.size();
        }
    }

    /**
     * Holds the row's views, looked up once when the holder is created.
     */
    static class CartHolder extends RecyclerView.ViewHolder {
        TextView checkTv, nameTv, specTv, priceTv, minusTv, numTv, plusTv, deleteTv;

        CartHolder(View view) {
            super(view);
            checkTv = (TextView) view.findViewById(R.id.cart_check_tv);
            nameTv = (TextView) view.findViewById(R.id.cart_name_tv);
            specTv = (TextView) view.findViewById(R.id.cart_spec_tv);
            priceTv = (TextView) view.findViewById(R.id.cart_price_tv);
            minusTv = (TextView) view.findViewById(R.id.cart_minus_tv);
            numTv = (TextView) view.findViewById(R.id.cart_num_tv);
            plusTv = (TextView) view.findViewById(R.id.cart_plus_tv);
            deleteTv = (TextView) view.findViewById(R.id.cart_delete_tv);
        }
    }
}
