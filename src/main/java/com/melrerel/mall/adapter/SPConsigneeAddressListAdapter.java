/*
 * Lists delivery addresses and forwards every user action to one AddressListener. Tapping the row
 * selects the address, and the row's default, edit and delete controls each report their own
 * action. The adapter keeps no selection state itself; callers change the data and push a new list
 * through updateData, which redraws everything.
 */
package com.melrerel.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrerel.mall.R;
import com.melrerel.mall.model.person.SPConsigneeAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表: 点击整行选中, 行内可设为默认、编辑、删除
 */
public class SPConsigneeAddressListAdapter extends RecyclerView.Adapter<SPConsigneeAddressListAdapter.Holder> {

    /**
     * Each callback receives the bound address object itself.
     */
    public interface AddressListener {
        void onItemClick(SPConsigneeAddress address);

        void onSetDefault(SPConsigneeAddress address);

        void onEdit(SPConsigneeAddress address);

        void onDelete(SPConsigneeAddress address);
    }

    private final Context mContext;
    private final AddressListener mListener;
    /**
     * Starts empty and is never null, so getItemCount and binding need no null checks.
     */
    private List<SPConsigneeAddress> mAddresses = new ArrayList<>();

    public SPConsigneeAddressListAdapter(Context context, AddressListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void updateData(List<SPConsigneeAddress> addresses) {
        // A null list is replaced with an empty one; any other list is kept by reference.
        mAddresses = addresses == null ? new ArrayList<>() : addresses;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_consignee_address, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final SPConsigneeAddress address = mAddresses.get(position);
        // Name and phone share one line, separated by two spaces.
        holder.nameTv.setText(address.getConsignee() + "  " + address.getMobile());
        holder.addressTv.setText(address.getFullAddress());
        // Only the exact string "1" means default; null or any other value counts as not default.
        boolean isDefault = "1".equals(address.getIsDefault());
        holder.defaultIv.setImageResource(isDefault ? R.drawable.icon_checked : R.drawable.icon_checkno);
        holder.defaultTv.setText(isDefault ? "默认地址" : "设为默认");
        // Listeners are reassigned on every bind and close over this position's address, so a
        // recycled holder never reports the previous row's address.
        holder.itemView.setOnClickListener(v -> mListener.onItemClick(address));
        // Tapping the control on a row that is already default does nothing, so onSetDefault fires
        // only for rows that are not default.
        holder.defaultLl.setOnClickListener(v -> {
            if (!isDefault) mListener.onSetDefault(address);
        });
        holder.editTv.setOnClickListener(v -> mListener.onEdit(address));
        holder.deleteTv.setOnClickListener(v -> mListener.onDelete(address));
    }

    @Override
    public int getItemCount() {
        return mAddresses.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView nameTv, addressTv, defaultTv, editTv, deleteTv;
        final ImageView defaultIv;
        final View defaultLl;

        Holder(View view) {
            super(view);
            nameTv = view.findViewById(R.id.address_name_tv);
            addressTv = view.findViewById(R.id.address_detail_tv);
            defaultLl = view.findViewById(R.id.address_default_ll);
            defaultIv = view.findViewById(R.id.address_default_iv);
            defaultTv = view.findViewById(R.id.address_default_tv);
            editTv = view.findViewById(R.id.address_edit_tv);
            deleteTv = view.findViewById(R.id.address_delete_tv);
        }
    }
}
