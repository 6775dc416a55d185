/*
 * Shows product reviews in a RecyclerView: reviewer, a five-symbol star line, content, and time
 * plus spec. setData replaces both the list and the display cap. getItemCount applies the cap, so
 * only the first maxCount reviews are ever bound.
 */
package com.melrerel.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrerel.mall.R;
import com.melrerel.mall.model.shop.SPGoodsComment;
import com.melrerel.mall.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价列表: 评价人、星级、内容和规格. setData 的 maxCount 大于 0 时最多显示这么多条
 */
public class SPProductDetailCommentAdapter extends RecyclerView.Adapter<SPProductDetailCommentAdapter.CommentHolder> {

    private Context mContext;
    private List<SPGoodsComment> mComments = new ArrayList<>();
    private int mMaxCount;

    public SPProductDetailCommentAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Takes a raw List and casts it unchecked. Every element must be an SPGoodsComment or binding
     * throws ClassCastException. A non-null list is kept by reference.
     */
    public void setData(List comments, int maxCount) {
        mComments = comments == null ? new ArrayList<SPGoodsComment>() : (List<SPGoodsComment>) comments;
        mMaxCount = maxCount;
        notifyDataSetChanged();
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentHolder(LayoutInflater.from(mContext).inflate(R.layout.item_product_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(CommentHolder holder, int position) {
        SPGoodsComment comment = mComments.get(position);
        holder.nameTxtv.setText(comment.getUsername());
        StringBuilder stars = new StringBuilder();
        // One filled star for each index below the rank. Rank 3 gives ★★★☆☆, a rank above 5 still
        // gives five filled, and zero or below gives five hollow.
        for (int i = 0; i < 5; i++) {
            stars.append(i < comment.getGoodsRank() ? "★" : "☆");
        }
        holder.rankTxtv.setText(stars);
        holder.contentTxtv.setText(comment.getContent());
        // Converts the review's add time with SPUtils.getTimeFormPhpTime2.
        String time = SPUtils.getTimeFormPhpTime2(comment.getAddTime());
        // The spec follows the time after two spaces only when it is non-null; otherwise only the
        // time shows.
        holder.specTxtv.setText(comment.getSpecKeyName() == null ? time : time + "  " + comment.getSpecKeyName());
    }

    @Override
    public int getItemCount() {
        // A maxCount of 0 or below means no cap. A cap of 2 shows 2 of 5 reviews, and 1 of 1.
        return mMaxCount > 0 ? Math.min(mMaxCount, mComments.size()) : mComments.size();
    }

    static class CommentHolder extends RecyclerView.ViewHolder {
        TextView nameTxtv, rankTxtv, contentTxtv, specTxtv;

        CommentHolder(View view) {
            super(view);
            nameTxtv = view.findViewById(R.id.comment_name_txtv);
            rankTxtv = view.findViewById(R.id.comment_rank_txtv);
            contentTxtv = view.findViewById(R.id.comment_content_txtv);
            specTxtv = view.findViewById(R.id.comment_spec_txtv);
        }
    }
}
