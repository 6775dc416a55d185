/*
 * Shows at most six recommended products in a RecyclerView. Each cell shows the product name, a
 * price sized by SPUtils.setMoneySize and a Glide-loaded thumbnail held in a square sized from the
 * window width. Tapping the thumbnail stores the product's goods id on the SPMobileApplication
 * instance, puts it in an intent and broadcasts that intent. The list passed to the constructor is
 * used directly, and getItemCount caps the visible rows so that binding never reads past index
 * five.
 */
package com.melrerel.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.model.SPProduct;
import com.melrerel.mall.utils.SPUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.soubao.tpshop.utils.SPCommonUtils;

import java.util.List;

public class SPProuducInfoRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Only used to load images, convert dip values and read the window width; inflation uses the
     * parent's context instead.
     */
    private Context context;
    private List<SPProduct> data;

    public SPProuducInfoRecommendAdapter(Context context, List<SPProduct> data){
        this.context = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_recommend_goods_item_new, parent, false);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Declared final so the click listener created below captures this row's product rather
        // than reading the list again on click.
        final SPProduct recommendGood = data.get(position);
        GridViewHolder viewHolder = (GridViewHolder) holder;
        viewHolder.tv_goods_name.setText(recommendGood.getGoodsName());
        // The 10dip value is converted to pixels before it is passed to the price-sizing helper.
        viewHolder.tv_goods_price.setText(SPUtils.setMoneySize(recommendGood.getShopPrice(),SPUtils.dipToPx(context, 10)));

        //图片地址
        String url = "https://mall.example/index.php?m=Api&c=Goods&a=goodsThumImages&width=%d&height=%d&goods_id=%s";
        // The template carries two %d slots and a %s slot, and 500, 500 and the goods id are
        // passed alongside it, asking for a 500 by 500 thumbnail of this product.
        String thumbnailUrl = SPCommonUtils.getThumbnail(url, 500, 500, recommendGood.getGoodsID());
        // SOURCE disk caching keeps the downloaded original rather than the resized result, and
        // the placeholder shows until the bitmap arrives or whenever it fails to load.
        Glide.with(context).load(thumbnailUrl).asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).
                diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewHolder.sdv_goods);

        // Integer math multiplies before it divides, so a 750px-wide window gives 750 * 118 / 375
        // = 236px for both sides, keeping the image square at about a third of the screen.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(context) * 118 / 375,
                SPUtils.getWindowWidth(context) * 118 / 375);
        if (viewHolder.sdv_goods != null)
            viewHolder.sdv_goods.setLayoutParams(layoutParams);

        viewHolder.sdv_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String goodsID = recommendGood.getGoodsID();

                Intent intent = new Intent("com.melrerel.mall.recommend");
                Bundle bundle = new Bundle();
                bundle.putString("goods_id ", goodsID);
                intent.putExtras(bundle);
                // The id is written to the application-wide data field as well as to the bundle,
                // so code that reads that field after the broadcast sees the last tapped product.
                SPMobileApplication.getInstance().data = goodsID;
                // Tapping the image only broadcasts the "com.melrerel.mall.recommend" action; this
                // adapter does not navigate itself.
                SPMobileApplication.getInstance().sendBroadcast(intent);
                // Reports the click to the analytics helper after the broadcast is sent.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives 0 and lists of up to six give their size, but longer lists are cut to
        // six, so 10 products show 6 cells and 4 products show 4.
        int count=0;
        if(data==null) return 0;
        if(data.size()<=6)
            count=data.size();
        else
            count=6;
        return count;
    }

    /**
     * Looks up the three child views once per inflated cell, so onBindViewHolder only sets their
     * content.
     */
    class GridViewHolder extends RecyclerView.ViewHolder {
        private ImageView sdv_goods;
        private TextView tv_goods_name;
        private TextView tv_goods_price;
        GridViewHolder(View convertView){
            super(convertView);
            sdv_goods = (ImageView) convertView.findViewById(R.id.product_imgv);
            tv_goods_name= (TextView) convertView.findViewById(R.id.product_name_txtv);
            tv_goods_price = (TextView) convertView.findViewById(R.id.product_price_txtv);
        }
    }

}
