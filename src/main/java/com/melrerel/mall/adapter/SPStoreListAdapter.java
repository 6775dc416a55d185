/*
 * Shows stores in a RecyclerView: logo, name, an own-shop tag, goods count and collect count.
 * Logos load through Glide. Tapping an item opens SPStoreHomeActivity for that store.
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
import com.melrerel.mall.activity.shop.SPStoreHomeActivity;
import com.melrerel.mall.model.shop.SPStore;
import com.melrerel.mall.utils.SPUtils;

import java.util.List;

/**
 * 店铺列表(店铺街, 收藏的店铺): 店铺标志, 名称, 商品数, 收藏数; 点击打开店铺首页
 */
public class SPStoreListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Null until updateData is called; getItemCount then reports 0.
     */
    private List<SPStore> stores;

    public SPStoreListAdapter(Context context) {
        this.mContext = context;
    }

    public void updateData(List<SPStore> stores) {
        // Stored by reference; null shows an empty list.
        this.stores = stores;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.store_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder superHolder, int position) {
        ViewHolder holder = (ViewHolder) superHolder;
        SPStore store = stores.get(position);
        holder.nameTv.setText(store.getStoreName());
        // Only isOwnShop 1 shows 自营; any other value sets empty text.
        holder.descTv.setText(store.getIsOwnShop() == 1 ? "自营" : "");
        holder.goodsTv.setText("商品 " + store.getGoodsCount());
        holder.collectTv.setText("收藏 " + store.getStoreCollect());
        // The logo path is turned into a full URL by SPUtils.getTotalUrl, with a placeholder while
        // loading and the downloaded source cached on disk.
        Glide.with(mContext).load(SPUtils.getTotalUrl(store.getStoreLogo())).asBitmap()
                .placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.logoImg);
    }

    @Override
    public int getItemCount() {
        return stores == null ? 0 : stores.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView logoImg;
        TextView nameTv;
        TextView descTv;
        TextView goodsTv;
        TextView collectTv;

        ViewHolder(View itemView) {
            super(itemView);
            logoImg = itemView.findViewById(R.id.store_img);
            nameTv = itemView.findViewById(R.id.store_name_tv);
            descTv = itemView.findViewById(R.id.store_desc_tv);
            // The goods count goes into store_loc_tv and the collect count into store_distance_tv.
            goodsTv = itemView.findViewById(R.id.store_loc_tv);
            collectTv = itemView.findViewById(R.id.store_distance_tv);
            // Set once per holder. The store is read at click time through getLayoutPosition and
            // passed under the key storeId.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SPStoreHomeActivity.class);
                    intent.putExtra("storeId", stores.get(getLayoutPosition()).getStoreId());
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
