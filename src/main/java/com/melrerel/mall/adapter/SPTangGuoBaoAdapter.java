/*
 * Lists TangGuoBao packs with order number, amounts, released and remaining values, days left, add
 * time, and one button per row. The button is active only when the adapter type is 0 and the pack
 * is not complete. An active tap passes the pack to OnItemClickListener. The type is fixed at
 * construction, so every row of one adapter follows the same rule.
 */
package com.melrerel.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerel.mall.R;
import com.melrerel.mall.model.person.TangGuoBao;
import com.melrerel.mall.utils.SPUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 糖果包: 订单号, 总量, 已释放/剩余, 时间; type 0 (释放中) 的可点"兑换"释放一次, 其他显示"已完成"
 */
public class SPTangGuoBaoAdapter extends RecyclerView.Adapter<SPTangGuoBaoAdapter.ViewHolder> {

    private final Context mContext;
    private final OnItemClickListener mListener;
    /**
     * Compared only with 0. With any other value, every row shows 已完成.
     */
    private final int mType;
    /**
     * Never null: it starts empty and updateData replaces null with an empty list.
     */
    private List<TangGuoBao> mPacks = new ArrayList<>();

    public SPTangGuoBaoAdapter(Context context, OnItemClickListener onItemClickListener, int type) {
        mContext = context;
        mListener = onItemClickListener;
        mType = type;
    }

    public void updateData(List<TangGuoBao> packs) {
        mPacks = packs == null ? new ArrayList<TangGuoBao>() : packs;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.tangguobao_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder vh, int position) {
        final TangGuoBao pack = mPacks.get(position);
        vh.tv1.setText("订单号：" + pack.getOrder_sn());
        vh.tv2.setText("极客豆：" + pack.getJKbean() + "  每次释放：" + pack.getSingle_release_coin());
        vh.tv3.setText("已释放：" + pack.getRelease_JKbean() + "  剩余：" + pack.getSurplus_release_JKbean() + "  剩余天数：" + pack.getSurplus_days());
        // The pack's add_time is formatted by SPUtils.convertFullTimeFromPhpTime.
        vh.tv4.setText(SPUtils.convertFullTimeFromPhpTime(pack.getAdd_time()));
        // For example, type 0 with is_complete 0 gives a red 兑换 button that responds. Type 0 with
        // is_complete 1, or any other type, gives a gray 已完成.
        boolean clickable = mType == 0 && pack.getIs_complete() == 0;
        vh.btnDuihuan.setText(clickable ? "兑换" : "已完成");
        vh.btnDuihuan.setBackgroundResource(clickable ? R.drawable.shape_solid_red_corners_6dp : R.drawable.shape_solid_gray_corners_6dp);
        // Setting null on inactive rows clears a listener the recycled holder may carry from an
        // active row, so a completed pack cannot trigger the callback.
        vh.btnDuihuan.setOnClickListener(!clickable ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the tap is only recorded by the analytics call.
                if (mListener != null) {
                    mListener.onItemClick(pack);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPacks.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tv1, tv2, tv3, tv4;
        final Button btnDuihuan;

        ViewHolder(View view) {
            super(view);
            tv1 = view.findViewById(R.id.tv_1);
            tv2 = view.findViewById(R.id.tv_2);
            tv3 = view.findViewById(R.id.tv_3);
            tv4 = view.findViewById(R.id.tv_4);
            btnDuihuan = view.findViewById(R.id.btn_duihuan);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(TangGuoBao pack);
    }
}
