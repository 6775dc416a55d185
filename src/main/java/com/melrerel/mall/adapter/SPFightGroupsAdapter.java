/*
 * Lists group-buy activities in a RecyclerView. Each row shows the activity name, group price,
 * solo price, required group size and the product picture. updateData replaces the list. Both the
 * row and its group-buy button open the group product detail screen for the activity at the row's
 * current position.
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
import com.melrerel.mall.activity.shop.SPGroupProductDetailActivity;
import com.melrerel.mall.model.shop.SPFightGroupsGood;
import com.melrerel.mall.utils.SPUtils;

import java.util.List;

/**
 * 拼团活动列表: 商品, 拼团价, 单买价, 成团人数; 点击打开拼团商品详情
 */
public class SPFightGroupsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Null until updateData runs; getItemCount reports 0 then.
     */
    private List<SPFightGroupsGood> fightGroupsGoods;

    public SPFightGroupsAdapter(Context context) {
        this.mContext = context;
    }

    public void updateData(List<SPFightGroupsGood> fightGroupsGoods) {
        this.fightGroupsGoods = fightGroupsGoods;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_fight_group_item2, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder superHolder, int position) {
        ViewHolder holder = (ViewHolder) superHolder;
        SPFightGroupsGood good = fightGroupsGoods.get(position);
        holder.goodsName.setText(good.getActName());
        holder.teamPrice.setText("¥" + good.getTeamPrice());
        // A shop price of 99 displays "单买:¥99".
        holder.shopPrice.setText("单买:" + "¥" + good.getShopPrice());
        // A needer value of 3 displays "3人团".
        holder.neederNum.setText(good.getNeeder() + "人团");
        // A missing product leaves the image path null instead of throwing while the path is read.
        String img = good.getProduct() == null ? null : good.getProduct().getGoodsImg();
        Glide.with(mContext).load(SPUtils.getTotalUrl(img)).asBitmap().fitCenter()
                .placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.goodsImg);
    }

    @Override
    public int getItemCount() {
        return fightGroupsGoods == null ? 0 : fightGroupsGoods.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView goodsImg;
        TextView goodsName;
        TextView teamPrice;
        TextView shopPrice;
        TextView neederNum;

        ViewHolder(View itemView) {
            super(itemView);
            goodsImg = itemView.findViewById(R.id.goods_img);
            goodsName = itemView.findViewById(R.id.goods_name);
            teamPrice = itemView.findViewById(R.id.team_price);
            shopPrice = itemView.findViewById(R.id.shop_price);
            neederNum = itemView.findViewById(R.id.needer_num);
            // One listener is shared by the row and its button and created once per holder. It
            // reads the activity by getLayoutPosition at click time, so it follows whatever the
            // holder currently shows.
            View.OnClickListener open = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SPFightGroupsGood good = fightGroupsGoods.get(getLayoutPosition());
                    Intent intent = new Intent(mContext, SPGroupProductDetailActivity.class);
                    // Both the team ID and the item ID go to the detail screen.
                    intent.putExtra("team_id", good.getTeamId());
                    intent.putExtra("item_id", good.getItemId());
                    mContext.startActivity(intent);
                }
            };
            itemView.setOnClickListener(open);
            itemView.findViewById(R.id.fight_groups_btn).setOnClickListener(open);
        }
    }
}
