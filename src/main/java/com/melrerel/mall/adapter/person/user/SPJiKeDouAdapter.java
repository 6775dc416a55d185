/*
 * Lists log entries of a user's balances, one row each with time, description and an amount.
 * updateData sets both the list and a type code. onBindViewHolder uses that code to pick which
 * amount field of each entry goes in the count column, so one adapter serves several balance
 * kinds.
 */
package com.melrerel.mall.adapter.person.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrerel.mall.R;
import com.melrerel.mall.model.person.JiKeDou;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SPJiKeDouAdapter extends RecyclerView.Adapter<SPJiKeDouAdapter.ViewHolder> {

    private List<JiKeDou.LogBean> dous;
    private Context mContext;
    /**
     * Selects the amount field shown: 1 daily red envelope, 2 coupons, 3 pension points, 4 doc, 5
     * cns; 0 and every other value show JKbean.
     */
    private int type;

    public SPJiKeDouAdapter(Context context) { mContext = context; }

    /**
     * Type and list change together before the single full rebind, so no row is drawn with a new
     * type and an old list; null becomes an empty list.
     */
    public void updateData(List<JiKeDou.LogBean> dous, int type) {
        this.type = type;
        this.dous = dous == null ? new ArrayList<>() : dous;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jikedou_cell, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        JiKeDou.LogBean logBean = dous.get(position);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Seconds to milliseconds, e.g. add_time 60 becomes 60000, formatted in the device's
        // default time zone.
        String dateTime = format.format(new Date(logBean.getAdd_time() * 1000L));
        holder.time.setText(dateTime);
        holder.content.setText(logBean.getContent());
        String count = logBean.getJKbean();
        switch (type) {
            case 0:
            default:
                count = logBean.getJKbean();
                break;
            case 1:
                count = logBean.getDaily_red_envelope();
                break;
            case 2:
                count = logBean.getCoupons();
                break;
            case 3:
                count = logBean.getPension_points();
                break;
            case 4:
                count = logBean.getDoc();
                break;
            case 5:
                count = logBean.getCns();
                break;

        }
        holder.count.setText(count);
    }

    @Override
    public int getItemCount() { return dous == null ? 0 : dous.size(); }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView time;
        TextView content;
        TextView count;

        public ViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.tv_time);
            content = itemView.findViewById(R.id.tv_content);
            count = itemView.findViewById(R.id.tv_count);
        }
    }
}
