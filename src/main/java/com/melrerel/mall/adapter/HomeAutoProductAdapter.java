/*
 * Shows products in a RecyclerView as either list rows or grid cells, chosen once by the type
 * passed to the constructor. Data arrives later through updateData, and until then the adapter
 * reports zero rows. onCreateViewHolder and onBindViewHolder both test the same type, so the
 * holder cast in bind always matches the class that was created. Both holders fill name, formatted
 * price, sales count and picture. The list variant also shows a favourable rate, and the grid
 * variant sizes its picture from the window width. Each holder sets its click listener once at
 * creation, and the listener opens SPProductDetailActivity for the product at the row's current
 * position.
 */
package com.melrerel.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melrerel.mall.R;
import com.melrerel.mall.activity.shop.SPProductDetailActivity;
import com.melrerel.mall.model.SPProduct;
import com.melrerel.mall.utils.SPUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.DecimalFormat;
import java.util.List;

public class HomeAutoProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A value of 1 selects the list layout with ListViewHolder. Any other value selects the grid
     * layout with GridViewHolder. It cannot change after construction, so created and bound
     * holders never disagree.
     */
    private int type;
    private List<SPProduct> products;
    private Context mContext;


    public HomeAutoProductAdapter(Context context, int type) {
        this.mContext = context;
        this.type = type;
    }

    /**
     * The new list replaces the old reference outright. Passing null is accepted and leaves the
     * view empty.
     */
    public void updateData(List<SPProduct> products) {
        this.products = products;
        //必须加入这一句，否则数据不会更新
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (this.type == 1) {
            View view = inflater.inflate(R.layout.product_recy_home_item2, parent, false);
            return new ListViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.product_recy_home_item, parent, false);
            return new GridViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder superHolder, int position) {
        if (this.type == 1) {//列表显示
            ListViewHolder holder = (ListViewHolder) superHolder;
            SPProduct product = this.products.get(position);
            holder.nameTv.setText(product.getGoodsName());
            // The shop price must be a numeric string. A null value or text such as "abc" throws
            // here and stops the bind.
            Double price = Double.parseDouble(product.getShopPrice());
            // The price is padded to two decimals, so "59.9" becomes "59.90" and the text passed
            // on is "¥ 59.90", together with the dp_11 dimension.
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String digitalPriceString = decimalFormat.format(price);
            SpannableString ss = SPUtils.getFirstEndThreeCharScale("¥ " + digitalPriceString, mContext.getResources().getDimension(R.dimen.dp_11));
            holder.priceTv.setText(ss);
            holder.commentTv.setText("已售出" + product.getSalesSum() + "件");
            Glide.with(mContext).load(SPUtils.getTotalUrl(product.getGoodsImg())).asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.picImg);
            // A missing rate is shown as 100%, and a rate of 98 is shown as "98%好评".
            if (product.getFavorableRate() == null) {
                holder.socreTv.setText("100%" + "好评");
            } else {
                holder.socreTv.setText(product.getFavorableRate() + "%好评");
            }
        } else {
            GridViewHolder holder = (GridViewHolder) superHolder;
            SPProduct product = this.products.get(position);
            holder.nameTv.setText(product.getGoodsName());
            // The grid cell uses the same price and sales formatting as the list row above.
            Double price = Double.parseDouble(product.getShopPrice());
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String digitalPriceString = decimalFormat.format(price);
            SpannableString ss = SPUtils.getFirstEndThreeCharScale("¥ " + digitalPriceString, mContext.getResources().getDimension(R.dimen.dp_11));
            holder.priceTv.setText(ss);
            holder.commentTv.setText("已售出" + product.getSalesSum() + "件");
            Glide.with(mContext).load(SPUtils.getTotalUrl(product.getGoodsImg())).asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.picImg);

            // The picture is square with a side of width × 170 / 375 in integer math, so a 750 px
            // window gives 340 px. Multiplying first keeps the precision before the division
            // truncates.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(mContext) * 170 / 375, SPUtils.getWindowWidth(mContext) * 170 / 375);
            // The layout params are applied only when the picture view was found in the grid
            // layout.
            if (holder.picImg != null) {
                holder.picImg.setLayoutParams(params);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (products == null) {
            return 0;
        }
        return products.size();
    }

    /**
     * The click listener is bound once per holder, not per bind. It reads the position at click
     * time, so a recycled holder opens the product it currently shows.
     */
    private class ListViewHolder extends RecyclerView.ViewHolder {
        ImageView picImg;
        TextView nameTv;
        TextView priceTv;
        TextView commentTv;
        TextView socreTv;
        LinearLayout productListLl;

        ListViewHolder(View itemView) {
            super(itemView);
            picImg = (ImageView) itemView.findViewById(R.id.product_pic_img);
            nameTv = (TextView) itemView.findViewById(R.id.product_name_tv);
            priceTv = (TextView) itemView.findViewById(R.id.product_price_tv);
            commentTv = (TextView) itemView.findViewById(R.id.product_comment_tv);
            socreTv = (TextView) itemView.findViewById(R.id.shop_score_tv);
            productListLl = itemView.findViewById(R.id.product_item_layout);
            productListLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This position indexes products as it stands at click time, so it relies on
                    // the list not having been shrunk without a notify.
                    int position = getLayoutPosition();
                    Intent intent = new Intent(mContext, SPProductDetailActivity.class);
                    intent.putExtra("goodsID", products.get(position).getGoodsID());
                    mContext.startActivity(intent);

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    private class GridViewHolder extends RecyclerView.ViewHolder {
        ImageView picImg;
        TextView nameTv;
        TextView priceTv;
        TextView commentTv;
        LinearLayout productGridLl;

        GridViewHolder(View itemView) {
            super(itemView);
            picImg = (ImageView) itemView.findViewById(R.id.product_pic_img);
            nameTv = (TextView) itemView.findViewById(R.id.product_name_tv);
            priceTv = (TextView) itemView.findViewById(R.id.product_price_tv);
            // The sales text goes into the similar_product_tv view of the grid layout. This holder
            // has no score view, so the rate is shown only in list mode.
            commentTv = (TextView) itemView.findViewById(R.id.similar_product_tv);
            productGridLl = itemView.findViewById(R.id.product_item_layout);
            productGridLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getLayoutPosition();
                    Intent intent = new Intent(mContext, SPProductDetailActivity.class);
                    intent.putExtra("goodsID", products.get(position).getGoodsID());
                    mContext.startActivity(intent);

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

}
