/*
 * Works the same way as the home recommend holder: createView inflates a grid page and stores the
 * grid, then UpdateUI sets a new ItemRecommendGoodsAdapter over that page's products. UpdateUI
 * depends on createView having run first on the same instance.
 */
package com.melrerel.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.melrerel.mall.R;
import com.melrerel.mall.model.SPProduct;

import java.util.List;

public class ItemRecommendAdapter implements Holder<List<SPProduct>> {

    /**
     * Written only by createView, so UpdateUI needs createView to have run on this instance first.
     */
    private GridView recommendGoodsGrid;

    @Override
    public View createView(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommend, null);
        recommendGoodsGrid = (GridView) view.findViewById(R.id.gv_recommend_goods);
        return view;
    }


    @Override
    public void UpdateUI(Context context, int position, List<SPProduct> data) {
        recommendGoodsGrid.setAdapter(new ItemRecommendGoodsAdapter(context, data));
    }
}
