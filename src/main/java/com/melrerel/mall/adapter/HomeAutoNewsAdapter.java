/*
 * Fills a RecyclerView with news rows, each showing a thumbnail, title, description, category and
 * add time from an SPNews item. The list is held by reference from construction and is not
 * replaced by any method here. onCreateViewHolder inflates one row layout, and onBindViewHolder
 * fills it from the item at that position. A click on a row opens SPCommonWebActivity with the
 * item's own link, or with a detail URL built from its article id when the link is empty.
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
import com.melrerel.mall.activity.common.SPCommonWebActivity;
import com.melrerel.mall.model.SPNews;
import com.melrerel.mall.utils.SPUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.soubao.tpshop.utils.SPStringUtils;

import java.util.List;

public class HomeAutoNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context mContext;
    /**
     * Held by reference, so outside changes to it show up only after the caller notifies the
     * adapter. A null list counts as zero rows.
     */
    private List<SPNews> newses;

    public HomeAutoNewsAdapter(Context context, List<SPNews> newses) {
        this.mContext = context;
        this.newses = newses;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder superHolder, int position) {
        final SPNews news = this.newses.get(position);
        ViewHolder holder = (ViewHolder) superHolder;
        // The thumb path goes through SPUtils.getTotalUrl before loading. The placeholder shows
        // until the bitmap arrives, and the source image is cached on disk.
        Glide.with(mContext).load(SPUtils.getTotalUrl(news.getThumb())).asBitmap().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.newImg);
        holder.newTitleTv.setText(news.getTitle());
        holder.newContentTv.setText(news.getDescription());
        holder.newCatTv.setText(news.getCatName());
        holder.addTimeTv.setText(news.getAddTime());

        // The listener is set again on every bind, so a recycled row always opens the news item it
        // now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SPCommonWebActivity.class);
                intent.putExtra("web_title", "新闻详情");
                // With no link, the article id fills the %s of the detail URL, so an id of 12
                // gives news_id=12.
                if (SPStringUtils.isEmpty(news.getLink())) {
                    intent.putExtra("web_url", String.format("https://news.example/index.php?m=api&c=news&a=news_detail&news_id=%s", news.getArticleId()));
                } else {
                    intent.putExtra("web_url", news.getLink());
                }
                mContext.startActivity(intent);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    @Override
    public int getItemCount() {
        // Guards the null list given to the constructor, so the view shows no rows instead of
        // throwing.
        if (newses == null) {
            return 0;
        }
        return newses.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView newImg;
        TextView newTitleTv;
        TextView newContentTv;
        TextView newCatTv;
        TextView addTimeTv;

        ViewHolder(View itemView) {
            super(itemView);
            newImg = itemView.findViewById(R.id.new_img);
            newTitleTv = itemView.findViewById(R.id.new_title_tv);
            newContentTv = itemView.findViewById(R.id.new_content_tv);
            newCatTv = itemView.findViewById(R.id.new_cat_tv);
            addTimeTv = itemView.findViewById(R.id.add_time_tv);
        }
    }

}
