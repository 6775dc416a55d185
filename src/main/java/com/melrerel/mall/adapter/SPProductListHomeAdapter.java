/*
 * Shows the home page's product grid as a RecyclerView adapter: updateData stores the list and
 * triggers a full rebind, and onBindViewHolder fills each cell from one product. Each cell shows
 * the name, a formatted price, a Glide-loaded picture sized from the window width, and a sold
 * count. ViewHolder wires taps on the picture and the sold-count text to the two
 * OnItemClickListener callbacks, then reports each tap to the analytics helper. The adapter and
 * its holders share the products list.
 */
package com.melrerel.mall.adapter;

import android.content.Context;
import android.text.SpannableString;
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
import com.melrerel.mall.model.SPProduct;
import com.melrerel.mall.utils.SPUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 主页商品列表RecyclerView适配器
 */
public class SPProductListHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Stays null until the first non-null updateData call, and getItemCount reports zero while it
     * is null.
     */
    private List<SPProduct> products;
    private SPProductListHomeAdapter.OnItemClickListener mListener;

    public SPProductListHomeAdapter(Context context, SPProductListHomeAdapter.OnItemClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * A null list is ignored, so the previous list stays on screen; otherwise the reference is
     * kept as passed and every row is rebound.
     */
    public void updateData(List<SPProduct> products) {
        if(products == null) {
            return;
        }

        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_recy_home_item, parent, false);
        return new SPProductListHomeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        SPProduct product = products.get(position);
        viewHolder.nameTv.setText(product.getGoodsName());

        // A shop price that cannot be parsed makes parseDouble throw; for "12.5", DecimalFormat
        // gives "¥ 12.50", which goes with the 11dp size to the SPUtils span helper.
        Double price = Double.parseDouble(product.getShopPrice());
        SpannableString spanStr = SPUtils.getFirstEndThreeCharScale("¥ " + new DecimalFormat("0.00").format(price), mContext.getResources().getDimension(R.dimen.dp_11));
        viewHolder.priceTv.setText(spanStr);

        // Shows the placeholder icon until the bitmap arrives; the SOURCE strategy caches the
        // downloaded data rather than resized results.
        Glide.with(mContext).load(SPUtils.getTotalUrl(product.getGoodsImg())).asBitmap().fitCenter().
                placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewHolder.picImg);

        // Makes the picture a square of 170/375 of the window width using integer division, so a
        // 750 px wide window gives 750*170/375 = 340 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                SPUtils.getWindowWidth(mContext)*170/375,
                SPUtils.getWindowWidth(mContext)*170/375);
        if(null != viewHolder.picImg) {
            viewHolder.picImg.setLayoutParams(params);
        }
        // Builds the sold-count text from the product's getSalesSum value.
        viewHolder.similarTv.setText("已售出 " + product.getSalesSum() + "件");

    }

    @Override
    public int getItemCount() {
        if(products == null) {
            return 0;
        } else {
            return products.size();
        }
    }

    /**
     * The picture tap calls onItemClick, and the sold-count tap calls onSimilarClick.
     */
    public interface OnItemClickListener {
        void onItemClick(SPProduct product);
        void onSimilarClick(SPProduct product);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView picImg;
        TextView nameTv;
        TextView priceTv;
        TextView similarTv;

        public ViewHolder(View itemView) {
            super(itemView);
            picImg = itemView.findViewById(R.id.product_pic_img);
            nameTv = itemView.findViewById(R.id.product_name_tv);
            priceTv = itemView.findViewById(R.id.product_price_tv);
            similarTv = itemView.findViewById(R.id.similar_product_tv);
            picImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The product is looked up at the layout position minus one, and only when
                        // a listener was passed.
                        int adapterPosition = getLayoutPosition() - 1;
                        mListener.onItemClick(products.get(adapterPosition));
                    }
                    // Analytics tracking runs even when no listener was given.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            similarTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        int adapterPosition = getLayoutPosition() - 1;
                        mListener.onSimilarClick(products.get(adapterPosition));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }
}
