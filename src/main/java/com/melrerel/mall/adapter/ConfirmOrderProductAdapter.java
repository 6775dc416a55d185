/*
 * Binds each SPProduct of an order to one row, reusing convertView through the base class's
 * inflate helper and filling the picture, name, spec, price and quantity.
 */
package com.melrerel.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melrerel.mall.R;
import com.melrerel.mall.model.SPProduct;
import com.melrerel.mall.utils.SPUtils;
import com.soubao.tpshop.utils.SPStringUtils;

import java.util.List;

/**
 * 确认订单中的商品行: 图片, 名称, 规格, 价格, 数量(showNum 为 true 时显示 "x数量")
 */
public class ConfirmOrderProductAdapter extends SPSimpleListAdapter<SPProduct> {

    /**
     * Fixed at construction, so every row of one adapter either shows or hides its quantity.
     */
    private final boolean showNum;

    public ConfirmOrderProductAdapter(Context context, List<SPProduct> products, boolean showNum) {
        super(context, products);
        this.showNum = showNum;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = inflate(convertView, R.layout.item_confirm_order_product, parent);
        SPProduct product = mItems.get(position);
        ImageView picIv = convertView.findViewById(R.id.product_pic_iv);
        // The placeholder is set first, so that a recycled row does not keep the previous
        // product's picture while Glide loads or when this product has no image.
        picIv.setImageResource(R.drawable.icon_product_null);
        if (!SPStringUtils.isEmpty(product.getGoodsImg())) {
            Glide.with(mContext).load(SPUtils.getImageUrl(product.getGoodsImg())).asBitmap().fitCenter()
                    .placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(picIv);
        }
        ((TextView) convertView.findViewById(R.id.product_name_tv)).setText(product.getGoodsName());
        ((TextView) convertView.findViewById(R.id.product_spec_tv)).setText(
                SPStringUtils.isEmpty(product.getSpecKeyName()) ? "" : product.getSpecKeyName());
        // The member price wins when it is non-empty. Example: member "88.00" and shop "99.00"
        // show "¥88.00"; an empty member price shows "¥99.00".
        String price = SPStringUtils.isEmpty(product.getMemberGoodsPrice()) ? product.getShopPrice() : product.getMemberGoodsPrice();
        ((TextView) convertView.findViewById(R.id.product_price_tv)).setText("¥" + price);
        TextView numTv = convertView.findViewById(R.id.product_num_tv);
        numTv.setText("x" + product.getGoodsNum());
        // The text is always set but hidden when showNum is false.
        numTv.setVisibility(showNum ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
