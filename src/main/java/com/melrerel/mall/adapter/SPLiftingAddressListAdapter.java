/*
 * Lists pickup points for single selection; each row shows a check mark, shop name, address, phone
 * and opening hours. Tapping a row only reports the address to the listener, and the adapter marks
 * nothing itself. The check mark therefore changes only after the caller updates the select flags
 * and passes the list back through updateData. The map link opens the map screen for that address.
 */
package com.melrerel.mall.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.shop.SPSelfMentionMapActivity;
import com.melrerel.mall.model.shop.SPLiftingAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * 自提点列表(单选): 点击行选中, "查看地图" 打开自提点地图
 */
public class SPLiftingAddressListAdapter extends RecyclerView.Adapter<SPLiftingAddressListAdapter.Holder> {

    public interface LiftingAddressListener {
        void checkAddress(SPLiftingAddress address);
    }

    private final Activity mActivity;
    private final LiftingAddressListener mListener;
    /**
     * Never null: it starts empty, and updateData replaces null with an empty list.
     */
    private List<SPLiftingAddress> mAddresses = new ArrayList<>();

    public SPLiftingAddressListAdapter(Activity activity, LiftingAddressListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void updateData(List<SPLiftingAddress> addresses) {
        mAddresses = addresses == null ? new ArrayList<>() : addresses;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mActivity).inflate(R.layout.item_lifting_address, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final SPLiftingAddress address = mAddresses.get(position);
        // Only select equal to 1 is drawn as checked. Single selection holds only if the caller
        // keeps at most one entry in that state.
        holder.checkIv.setImageResource(address.getSelect() == 1 ? R.drawable.icon_checked : R.drawable.icon_checkno);
        holder.nameTv.setText(address.getShopName());
        holder.addressTv.setText(address.getFullAddress());
        // Phone and opening hours share one line.
        holder.phoneTv.setText("电话：" + address.getPhone() + "   营业时间：" + address.getWorkTime());
        holder.itemView.setOnClickListener(v -> mListener.checkAddress(address));
        holder.mapTv.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, SPSelfMentionMapActivity.class);
            // The whole address object goes in as the "address" extra, which putExtra accepts only
            // for Parcelable or Serializable types.
            intent.putExtra("address", address);
            mActivity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return mAddresses.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView checkIv;
        final TextView nameTv, addressTv, phoneTv, mapTv;

        Holder(View view) {
            super(view);
            checkIv = view.findViewById(R.id.lifting_check_iv);
            nameTv = view.findViewById(R.id.lifting_name_tv);
            addressTv = view.findViewById(R.id.lifting_address_tv);
            phoneTv = view.findViewById(R.id.lifting_phone_tv);
            mapTv = view.findViewById(R.id.lifting_map_tv);
        }
    }
}
