/*
 * Lists sort options, marking one selected row with red text and a visible hook image and showing
 * every other row in grey with the hook hidden. The selected index starts at 0 and is changed only
 * through setSelectIndex. The list passed in is used directly and must not be null, because
 * getCount reads its size.
 */
package com.melrerel.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrerel.mall.R;
import com.melrerel.mall.model.shop.SPSort;

import java.util.List;

/**
 * 商品排序
 */
public class SPSortAdapter extends BaseAdapter {

	private Context mContext;
	private List<SPSort> spSorts;
	private int curSelectRow = 0;

	public SPSortAdapter(Context context, List<SPSort> spSorts) {
		this.spSorts = spSorts;
		this.mContext = context;
	}

	/**
	 * This does not call notifyDataSetChanged, so rows already on screen keep their old highlight
	 * until the caller refreshes the list.
	 */
	public void setSelectIndex(int selectIndex) {
		curSelectRow = selectIndex;
	}

	@Override
	public int getCount() {
		return spSorts.size();
	}

	@Override
	public Object getItem(int position) {
		return spSorts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View sv = convertView;
		if (null == sv) {
			// Inflated without a parent, and the two child views are looked up again on every bind
			// because no holder is kept.
			sv = LayoutInflater.from(mContext).inflate(R.layout.item_sort, null);
		}

		SPSort spSort = spSorts.get(position);
		TextView sortNameTv = (TextView) sv.findViewById(R.id.sort_name);
		ImageView hookIv = (ImageView) sv.findViewById(R.id.hook);
		sortNameTv.setText(spSort.text);
		// Both branches set the colour and the visibility because recycled views carry the
		// previous row's highlight.
		if (curSelectRow == position) {
			sortNameTv.setTextColor(mContext.getResources().getColor(R.color.red_text_30));
			hookIv.setVisibility(View.VISIBLE);
		} else {
			sortNameTv.setTextColor(Color.parseColor("#666666"));
			hookIv.setVisibility(View.GONE);
		}
		return sv;
	}

}
