/*
 * Shows group-buy goods in a RecyclerView; each cell shows a picture, name, group price and group
 * size. Tapping a cell opens the group product detail for that entry's team. updateData replaces
 * the list, which is never null. Each bind resets the texts, the image and the listener.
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
import com.melrerel.mall.model.shop.SPGroupGoods;
import com.soubao.tpshop.utils.SPCommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 开团页下方的拼团商品(两列): 图片、名称、拼团价和几人团; 点击打开拼团商品详情
 */
public class SPGroupGoodsAdapter extends RecyclerView.Adapter<SPGroupGoodsAdapter.GoodsHolder> {

    private Context mContext;
    /**
     * Never null: it starts empty, and updateData turns null into an empty list.
     */
    private List<SPGroupGoods> mGoods = new ArrayList<>();

    public SPGroupGoodsAdapter(Context context) {
        this.mContext = context;
    }

    public void updateData(List<SPGroupGoods> goods) {
        mGoods = goods == null ? new ArrayList<SPGroupGoods>() : goods;
        notifyDataSetChanged();
    }

    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_group_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsHolder holder, int position) {
        final SPGroupGoods goods = mGoods.get(position);
        holder.nameTxtv.setText(goods.getGoodsName());
        // Price and group size share one line; for example, team price 59 and needer 2 give "¥59
        // 2人团".
        holder.priceTxtv.setText("¥" + goods.getTeamPrice() + "  " + goods.getNeeder() + "人团");
        // The picture is requested by goods ID through SPCommonUtils.getThumbnail and a format
        // template, not from a stored image path.
        String url = SPCommonUtils.getThumbnail("https://mall.example/index.php?m=Api&c=Goods&a=goodsThumImages&width=%d&height=%d&goods_id=%s", goods.getGoodsId());
        Glide.with(mContext).load(url).asBitmap().fitCenter().placeholder(R.drawable.icon_product_null)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.goodsImg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SPGroupProductDetailActivity.class);
                // Only the team ID is passed to the detail screen.
                intent.putExtra("team_id", goods.getTeamId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mGoods.size();
    }

    static class GoodsHolder extends RecyclerView.ViewHolder {
        ImageView goodsImg;
        TextView nameTxtv, priceTxtv;

        GoodsHolder(View view) {
            super(view);
            goodsImg = view.findViewById(R.id.group_goods_img);
            nameTxtv = view.findViewById(R.id.group_goods_name_txtv);
            priceTxtv = view.findViewById(R.id.group_goods_price_txtv);
        }
    }
}
