/*
 * Fills a RecyclerView with store rows showing image, name, description, address and distance from
 * SPStore items. The list comes from the constructor and is kept by reference. onCreateViewHolder
 * inflates the store_list layout, and onBindViewHolder copies the item's fields into the cached
 * views. Rows carry no click handling.
 */
package com.melrerel.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melrerel.mall.R;
import com.melrerel.mall.model.shop.SPStore;
import com.melrerel.mall.utils.SPUtils;

import java.util.List;

public class HomeAutoStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context mContext;
    /**
     * A null list is treated as empty by getItemCount, so onBindViewHolder is then never reached.
     */
    private List<SPStore> storeList;

    public HomeAutoStoreAdapter(Context context, List<SPStore> storeList) {
        this.mContext = context;
        this.storeList = storeList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder superHolder, int position) {
        SPStore store = this.storeList.get(position);
        ViewHolder holder = (ViewHolder) superHolder;
        // The shop image path is turned into a full URL by SPUtils.getTotalUrl. The placeholder
        // stays until the bitmap loads, and the source image is cached on disk.
        Glide.with(mContext).load(SPUtils.getTotalUrl(store.getShopImg())).asBitmap().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.storeImg);
        holder.storeNameTv.setText(store.getShopName());
        holder.storeDescTv.setText(store.getShopDesc());
        holder.storeLocTv.setText(store.getShopAddress());
        // The distance is printed as stored with "Km" appended, so 3.5 shows "3.5Km". No rounding
        // or unit conversion happens here.
        holder.storeDistanceTv.setText(store.getDistance()+"Km");
    }


    @Override
    public int getItemCount() {
        if (storeList == null) {
            return 0;
        }
        return storeList.size();
    }

    /**
     * The views are looked up once per holder, so binding only sets their contents.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView storeImg;
        TextView storeNameTv;
        TextView storeDescTv;
        TextView storeLocTv;
        TextView storeDistanceTv;
        ViewHolder(View itemView) {
            super(itemView);
            storeImg = (ImageView) itemView.findViewById(R.id.store_img);
            storeNameTv = (TextView) itemView.findViewById(R.id.store_name_tv);
            storeDescTv = (TextView) itemView.findViewById(R.id.store_desc_tv);
            storeLocTv = (TextView) itemView.findViewById(R.id.store_loc_tv);
            storeDistanceTv = (TextView) itemView.findViewById(R.id.store_distance_tv);
        }
    }
}
