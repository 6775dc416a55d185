/*
 * Shows group-buy goods in a RecyclerView using one of two layouts picked once at construction:
 * type 1 uses the list layout and any other value the grid layout. Both holders show the same
 * fields: activity name, team price, single-buy price, group size, and a 400 by 400 thumbnail
 * fetched by goods id. Each holder wires its button and its outer layout to gotoDetail in its
 * constructor. gotoDetail reads the clicked item at the holder's current layout position and opens
 * the group product detail screen with that item's team, goods and item ids.
 */
package com.melrerel.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melrerel.mall.R;
import com.melrerel.mall.activity.shop.SPGroupProductDetailActivity;
import com.melrerel.mall.model.shop.SPFightGroupsGood;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.soubao.tpshop.utils.SPCommonUtils;

import java.util.List;

public class HomeActivityProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    /**
     * Fixed for the adapter's lifetime. onCreateViewHolder ignores viewType, so every row in one
     * adapter shares the same layout and holder class.
     */
    private int type; // 0 ： Grid 1 ： List

    /**
     * Stored by reference, not copied; a null list is reported as zero rows by getItemCount.
     */
    private List<SPFightGroupsGood> spFightGroupsGoods;

    public HomeActivityProductAdapter(Context mContext, int type, List<SPFightGroupsGood> spFightGroupsGoods) {
        this.mContext = mContext;
        this.type = type;
        this.spFightGroupsGoods = spFightGroupsGoods;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // The holder class created here must match the cast in onBindViewHolder, which branches on
        // the same type value.
        if (type == 1) {
            View view = layoutInflater.inflate(R.layout.home_fight_group_item2, parent, false);
            return new ListViewHolder(view);
        } else {
            View view = layoutInflater.inflate(R.layout.home_fight_group_item1, parent, false);
            return new GridViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (type == 1) {
            ListViewHolder listViewHolder = (ListViewHolder) holder;
            SPFightGroupsGood fightGroupsGood = spFightGroupsGoods.get(position);
            listViewHolder.goodsName.setText(fightGroupsGood.getActName());
            // Prices are shown as a yen sign followed by the raw value, and the single-buy line
            // adds a fixed label. For example, shop price 59 gives 单买:¥59, and needer 3 gives 3人团.
            listViewHolder.teamPrice.setText("¥" + fightGroupsGood.getTeamPrice());
            listViewHolder.shopPrice.setText("单买:" + "¥" + fightGroupsGood.getShopPrice());
            listViewHolder.neederNum.setText(fightGroupsGood.getNeeder() + "人团");

            /**
             * Glide 加载缩略图
             */

            String thumnImage = SPCommonUtils.getThumbnail(
                    "https://mall.example/index.php?m=Api&c=Goods&a=goodsThumImages&width=%d&height=%d&goods_id=%s",
                    400,
                    400,
                    fightGroupsGood.getGoodsId());

            // The thumbnail URL is built by filling a server template with width 400, height 400
            // and the goods id. Glide decodes it as a bitmap, fits it centred, shows
            // icon_product_null until it arrives, and caches the source image on disk.
            Glide.with(mContext)
                    .load(thumnImage)
                    .asBitmap()
                    .fitCenter()
                    .placeholder(R.drawable.icon_product_null)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(listViewHolder.goodsImg);

        } else {
            // The grid branch binds exactly the same fields and thumbnail as the list branch; only
            // the holder class and layout differ, so an edit to one branch needs the same edit in
            // the other.
            GridViewHolder gridViewHolder = (GridViewHolder) holder;
            SPFightGroupsGood fightGroupsGood = spFightGroupsGoods.get(position);
            gridViewHolder.goodsName.setText(fightGroupsGood.getActName());
            gridViewHolder.teamPrice.setText("¥" + fightGroupsGood.getTeamPrice());
            gridViewHolder.shopPrice.setText("单买:" + "¥" + fightGroupsGood.getShopPrice());
            gridViewHolder.neederNum.setText(fightGroupsGood.getNeeder() + "人团");

            /**
             * Glide 加载缩略图
             */

            String thumnImage = SPCommonUtils.getThumbnail(
                    "https://mall.example/index.php?m=Api&c=Goods&a=goodsThumImages&width=%d&height=%d&goods_id=%s",
                    400,
                    400,
                    fightGroupsGood.getGoodsId());

            Glide.with(mContext)
                    .load(thumnImage)
                    .asBitmap()
                    .fitCenter()
                    .placeholder(R.drawable.icon_product_null)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(gridViewHolder.goodsImg);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows, so onBindViewHolder is never called for it.
        if (spFightGroupsGoods == null) {
            return 0;
        }
        return spFightGroupsGoods.size();
    }

    private class ListViewHolder extends RecyclerView.ViewHolder {
        ImageView goodsImg;
        TextView goodsName;
        TextView teamPrice;
        TextView shopPrice;
        Button fightBtn;
        TextView neederNum;
        LinearLayout groupListLl;

        ListViewHolder(View itemView) {
            super(itemView);
            goodsImg = itemView.findViewById(R.id.goods_img);
            goodsName = itemView.findViewById(R.id.goods_name);
            teamPrice = itemView.findViewById(R.id.team_price);
            shopPrice = itemView.findViewById(R.id.shop_price);
            fightBtn = itemView.findViewById(R.id.fight_groups_btn);
            neederNum = itemView.findViewById(R.id.needer_num);
            groupListLl = itemView.findViewById(R.id.group_list_ll);
            // Listeners are set once per holder, and getLayoutPosition is read at click time. A
            // recycled holder therefore opens the item it currently shows rather than the one it
            // was created for.
            fightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoDetail(getLayoutPosition());
                    // The analytics click event is recorded after the detail screen has been
                    // started.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            groupListLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoDetail(getLayoutPosition());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    private class GridViewHolder extends RecyclerView.ViewHolder {
        ImageView goodsImg;
        TextView goodsName;
        TextView teamPrice;
        TextView shopPrice;
        Button fightBtn;
        TextView neederNum;
        LinearLayout groupGoodsLll;

        GridViewHolder(View itemView) {
            super(itemView);
            goodsImg = itemView.findViewById(R.id.goods_img);
            goodsName = itemView.findViewById(R.id.goods_name);
            teamPrice = itemView.findViewById(R.id.team_price);
            shopPrice = itemView.findViewById(R.id.shop_price);
            fightBtn = itemView.findViewById(R.id.fight_groups_btn);
            neederNum = itemView.findViewById(R.id.needer_num);
            groupGoodsLll = itemView.findViewById(R.id.group_good_ll);
            // Same wiring as the list holder: both the whole card and the button open the detail
            // screen for the current position.
            groupGoodsLll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoDetail(getLayoutPosition());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            fightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoDetail(getLayoutPosition());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    /**
     * The detail screen receives only the item's ids, under the keys team_id, goods_id and
     * item_id, not the object itself.
     */
    private void gotoDetail(int position) {
        Intent intent = new Intent(mContext, SPGroupProductDetailActivity.class);
        intent.putExtra("team_id", spFightGroupsGoods.get(position).getTeamId());
        intent.putExtra("goods_id", spFightGroupsGoods.get(position).getGoodsId());
        intent.putExtra("item_id", spFightGroupsGoods.get(position).getItemId());
        mContext.startActivity(intent);
    }
}
