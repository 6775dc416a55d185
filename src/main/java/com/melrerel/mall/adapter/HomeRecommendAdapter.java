/*
 * Acts as a page holder for a ConvenientBanner. createView inflates a page holding a grid, and
 * UpdateUI gives that grid a fresh HomeRecommendGoodsAdapter over one page's product list.
 * createView must run before UpdateUI, because only createView sets the grid field.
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

public class HomeRecommendAdapter implements Holder<List<SPProduct>> {

    private GridView recommendGoodsGrid;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommend, null);

        recommendGoodsGrid = (GridView) view.findViewById(R.id.gv_recommend_goods);

        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, List<SPProduct> products) {
        // A new adapter is built on every update rather than the old one being refilled.
        recommendGoodsGrid.setAdapter(new HomeRecommendGoodsAdapter(context, products));
    }
}
