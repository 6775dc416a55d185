/*
 * Shows brands in a RecyclerView. updateData swaps the list wholesale, and each row shows a
 * brand's logo, name and description. A tap starts the product list screen filtered by that
 * brand's ID. The click listener is installed once per holder and looks up the brand by the
 * holder's current position at click time, so it stays correct after rebinding.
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
import com.melrerel.mall.activity.shop.SPProductListActivity;
import com.melrerel.mall.model.shop.SPBrand;
import com.melrerel.mall.utils.SPUtils;

import java.util.List;

/**
 * 品牌街: 品牌标志, 名称, 简介; 点击打开该品牌的商品列表
 */
public class SPBrandListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Null until updateData is first called; getItemCount treats that as empty.
     */
    private List<SPBrand> brands;

    public SPBrandListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list by reference and redraws every row.
     */
    public void updateData(List<SPBrand> brands) {
        this.brands = brands;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, because RecyclerView attaches rows
        // itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder superHolder, int position) {
        ViewHolder holder = (ViewHolder) superHolder;
        SPBrand brand = brands.get(position);
        holder.nameTv.setText(brand.getName());
        holder.descTv.setText(brand.getDesc());
        // The logo path is made absolute with SPUtils.getTotalUrl, and the placeholder shows until
        // the bitmap loads.
        Glide.with(mContext).load(SPUtils.getTotalUrl(brand.getLogo())).asBitmap()
                .placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.logoImg);
    }

    @Override
    public int getItemCount() {
        return brands == null ? 0 : brands.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView logoImg;
        TextView nameTv;
        TextView descTv;

        ViewHolder(View itemView) {
            super(itemView);
            logoImg = itemView.findViewById(R.id.brand_logo_img);
            nameTv = itemView.findViewById(R.id.brand_name_tv);
            descTv = itemView.findViewById(R.id.brand_desc_tv);
            // Set in the constructor rather than in onBindViewHolder, so it is created once per
            // holder. getLayoutPosition at click time picks the brand the row currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SPProductListActivity.class);
                    // The brand's ID travels under the extra key "brand_id".
                    intent.putExtra("brand_id", brands.get(getLayoutPosition()).getId());
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
