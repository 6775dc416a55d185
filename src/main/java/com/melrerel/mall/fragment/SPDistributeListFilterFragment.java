/*
 * Category filter drawer for the distribution goods list. It loads categories from the server and
 * shows them below a leading "不限" row. A tap posts message what=12 to the Handler given by
 * getInstance. Rows map to categories with an offset of one.
 */
package com.melrerel.mall.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melrerel.mall.R;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.shop.SPShopRequest;
import com.melrerel.mall.model.SPCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * 分销商品列表右侧的筛选抽屉: 分类列表. 选中后向列表页的 Handler 发 what=12, obj "全部分类,分类id"(不限为 -1).
 * 它在列表页布局里声明; getInstance 交给它列表页的 Handler.
 */
public class SPDistributeListFilterFragment extends SPBaseFragment {

    /**
     * Being static, this is shared by every instance and replaced by each getInstance call. It
     * stays set for instances the framework creates itself for as long as the process lives.
     */
    private static Handler mHandler;

    private ListView categoryLstv;
    private final List<SPCategory> mCategories = new ArrayList<>();
    /**
     * Labels shown in the list: index 0 is the "不限" row and index i+1 is mCategories.get(i).
     */
    private final List<String> mNames = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    public static SPDistributeListFilterFragment getInstance(Handler handler) {
        mHandler = handler;
        return new SPDistributeListFilterFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_distribute_filter, container, false);
        super.init(view);
        return view;
    }

    @Override
    public void initSubView(View view) {
        categoryLstv = view.findViewById(R.id.filter_category_lstv);
        // The adapter is backed directly by mNames, so refilling that list and calling
        // notifyDataSetChanged updates the view.
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, mNames);
        categoryLstv.setAdapter(mAdapter);
    }

    @Override
    public void initEvent() {
        categoryLstv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored until a Handler has been given.
                if (mHandler == null) return;
                // Tapping row 0 sends "全部分类,-1", and tapping row 2 sends the id of
                // mCategories.get(1). Before the data arrives the list is empty, so no tap reaches
                // this lookup.
                int categoryId = position == 0 ? -1 : mCategories.get(position - 1).getId();
                Message msg = mHandler.obtainMessage(12, "全部分类," + categoryId);
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void initData() {
        SPShopRequest.getDistributeCategory(new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                // Both lists are rebuilt from scratch, so loading again does not duplicate rows.
                mCategories.clear();
                mCategories.addAll((List<SPCategory>) response);
                mNames.clear();
                mNames.add("不限");
                for (SPCategory category : mCategories) {
                    mNames.add(category.getName());
                }
                mAdapter.notifyDataSetChanged();
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }
}
