/*
 * Shows discount promotions in a RecyclerView as cards, each with an image, a title and a
 * start–end time, and tapping a card opens the promoted-goods screen for that discount. A caller
 * passes the list to updateData, which stores it and redraws. Every item uses the same inflated
 * layout, whose views are looked up once in ActivityViewHolder and then filled in
 * onBindViewHolder.
 */
package com.melrerel.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melrerel.mall.R;
import com.melrerel.mall.activity.shop.SPGoodsPromoteActivity;
import com.melrerel.mall.model.SPDiscount;
import com.melrerel.mall.utils.SPUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SPDiscountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Null until updateData is first called, which is why getItemCount checks for null.
     */
    private List<SPDiscount> discounts;
    private Context mContext;
    private int type;
    public SPDiscountAdapter(Context mContext) {
        this.mContext = mContext;
        this.type = type;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so changes the caller makes later show up
     * at the next redraw; null becomes an empty list.
     */
    public void updateData(List<SPDiscount> discounts){
        if (discounts == null) {
            this.discounts = new ArrayList<>();
        } else {
            this.discounts = discounts;
        }
        notifyDataSetChanged();

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_discount_view, null);
        return new ActivityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
          final SPDiscount discount = discounts.get(position);
          final ActivityViewHolder holder = (ActivityViewHolder)viewHolder;
          // Sizes the card from the window width: on a 375-pixel-wide window it is 340 wide and
          // 375*140/340 = 154 tall after integer division; note that the height also uses the
          // window width, not the card width.
          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(mContext)*340/375, SPUtils.getWindowWidth(mContext)*140/340);
         if (holder.cardView != null) {
            holder.cardView.setLayoutParams(params);
         }
         // Absolute image URLs load directly; relative paths get the image host prefixed
         if (discount.getPromImg().contains("http")) {
             Glide.with(mContext)
                     .load(SPUtils.getTotalUrl(discount.getPromImg()))
                     .asBitmap()
                     .fitCenter()
                     .placeholder(R.drawable.icon_product_null)
                     .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                     .into(holder.discountImg);
         } else {
             Glide.with(mContext)
                     .load(SPUtils.getTotalUrl("https://mall.example"+discount.getPromImg()))
                     .asBitmap()
                     .fitCenter()
                     .placeholder(R.drawable.icon_product_null)
                     .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                     .into(holder.discountImg);
         }
         // Both times must be numeric strings, because Long.parseLong throws NumberFormatException
         // otherwise; they are shown as "yyyy.MM.dd HH:mm--yyyy.MM.dd HH:mm".
         holder.discountTime.setText("时间： "+SPUtils.getTimeFormPhpTime3(Long.parseLong(discount.getStartTime()), "yyyy.MM.dd HH:mm")+"--"+SPUtils.getTimeFormPhpTime3(Long.parseLong(discount.getEndTime()), "yyyy.MM.dd HH:mm"));
         holder.discountTitle.setText(discount.getTitle());
         // The listener is replaced on each bind, so a recycled holder always opens the discount
         // it currently shows.
         holder.allView.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 Intent toGoodsListInt = new Intent(mContext, SPGoodsPromoteActivity.class);
                 // SPGoodsPromoteActivity reads the discount's id from the "id" extra.
                 toGoodsListInt.putExtra("id", discount.getId());
                 mContext.startActivity(toGoodsListInt);
                 SensorsDataAutoTrackHelper.trackViewOnClick(v);
             }
         });
    }

    @Override
    public int getItemCount() {
        // Returns 0 before any data is set, so nothing is bound while the list is null.
        return discounts == null ? 0 : discounts.size();
    }

    /**
     * Holds the item's views so that findViewById runs once per inflated view rather than on every
     * bind.
     */
    private class ActivityViewHolder extends RecyclerView.ViewHolder {
        TextView discountTime;
        TextView discountTitle;
        ImageView discountImg;
        CardView cardView;
        LinearLayout allView;
        ActivityViewHolder(View view) {
            super(view);
            discountTime = view.findViewById(R.id.discount_time);
            discountTitle = view.findViewById(R.id.discount_title);
            discountImg = view.findViewById(R.id.discount_iv);
            cardView = view.findViewById(R.id.card_view);
            allView = (LinearLayout)view.findViewById(R.id.all_view);
        }
    }
}
