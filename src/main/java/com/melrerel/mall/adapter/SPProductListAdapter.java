/*
 * Shows products in a RecyclerView with image, name, a price line and a second line. The mode
 * fixed at construction decides whether the price line shows shop price or integral, and whether
 * the second line shows sales or the flash-sale end time. Images load through Glide. Tapping an
 * item opens SPProductDetailActivity for that product.
 */
package com.melrerel.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melrerel.mall.R;
import com.melrerel.mall.activity.shop.SPProductDetailActivity;
import com.melrerel.mall.model.SPProduct;
import com.melrerel.mall.utils.SPUtils;

import java.util.List;

/**
 * 商品列表(团购, 积分商城, 促销, 抢购, 收藏, 浏览记录): 图片, 名称, 价格, 销量; 点击打开商品详情
 */
public class SPProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Null until updateData is called; getItemCount then reports 0.
     */
    private List<SPProduct> products;
    /**
     * Compared only with MODE_INTEGRAL and MODE_FLASH, so any other value renders like
     * MODE_NORMAL.
     */
    private int mode;

    /** 价格行: 商品价 */
    public static final int MODE_NORMAL = 0;
    /** 价格行: 兑换积分 */
    public static final int MODE_INTEGRAL = 1;
    /** 销量行换成抢购截止时间 */
    public static final int MODE_FLASH = 2;

    public SPProductListAdapter(Context context, int mode) {
        this.mContext = context;
        this.mode = mode;
    }

    public void updateData(List<SPProduct> products) {
        // Stored by reference; null is allowed and shows an empty list.
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.product_recy_home_item2, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder superHolder, int position) {
        ViewHolder holder = (ViewHolder) superHolder;
        SPProduct product = products.get(position);
        holder.nameTv.setText(product.getGoodsName());
        // MODE_INTEGRAL shows, for example, 200积分. Every other mode shows the shop price with ¥.
        holder.priceTv.setText(mode == MODE_INTEGRAL ? product.getExchangeIntegral() + "积分" : "¥" + product.getShopPrice());
        // Only MODE_FLASH replaces the sales count with the end time, formatted as yyyy-MM-dd
        // HH:mm.
        holder.commentTv.setText(mode == MODE_FLASH
                ? "抢购截止 " + SPUtils.getTimeFormPhpTime3(product.getEndTime(), "yyyy-MM-dd HH:mm")
                : "已售出" + product.getSalesSum() + "件");
        // The image path is turned into a full URL by SPUtils.getTotalUrl. The placeholder shows
        // while it loads, and DiskCacheStrategy.SOURCE caches the downloaded source.
        Glide.with(mContext).load(SPUtils.getTotalUrl(product.getGoodsImg())).asBitmap().fitCenter()
                .placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.picImg);
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView picImg;
        TextView nameTv;
        TextView priceTv;
        TextView commentTv;

        ViewHolder(View itemView) {
            super(itemView);
            picImg = itemView.findViewById(R.id.product_pic_img);
            nameTv = itemView.findViewById(R.id.product_name_tv);
            priceTv = itemView.findViewById(R.id.product_price_tv);
            commentTv = itemView.findViewById(R.id.product_comment_tv);
            // Set once per holder. The product is read at click time through getLayoutPosition, so
            // it follows whatever item the holder currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SPProductDetailActivity.class);
                    // The product id is passed under the extra key goodsID.
                    intent.putExtra("goodsID", products.get(getLayoutPosition()).getGoodsID());
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
