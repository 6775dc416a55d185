/*
 * Lists members as rows showing mobile, name, a liveness value and registration time, with
 * updateData replacing the list and rebinding every row. Each bind colors the whole row from the
 * member's userSign.
 */
package com.melrerel.mall.adapter.person.user;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrerel.mall.R;
import com.melrerel.mall.model.person.ZhiTui;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SPZhiTuiAdapter extends RecyclerView.Adapter<SPZhiTuiAdapter.ViewHolder> {

    private List<ZhiTui> members;
    private Context mContext;

    public SPZhiTuiAdapter(Context context) { mContext = context; }

    public void updateData(List<ZhiTui> members) {
        // Stores the given list itself; null becomes an empty list so binding never reads null.
        this.members = members == null ? new ArrayList<>() : members;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zhitui_cell, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ZhiTui member = members.get(position);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // reg_time is in seconds and is scaled to milliseconds, e.g. 60 becomes 60000.
        String dateTime = format.format(new Date(member.getReg_time() * 1000L));
        holder.tv4.setText(dateTime);

        holder.tv2.setText(member.getName());

        holder.tv1.setText(member.getMobile());

        // Appending an empty string passes text; if getLiveness returns an int, setText would
        // otherwise read it as a string resource id.
        holder.tv3.setText(member.getLiveness() + "");

        // userSign 1 gives the darker gray #505050, any other value the lighter #909090; all four
        // views are set on every bind so recycled rows never keep the previous color.
        int color = Color.parseColor(member.getUserSign() == 1 ? "#505050" : "#909090");
        holder.tv1.setTextColor(color);
        holder.tv2.setTextColor(color);
        holder.tv3.setTextColor(color);
        holder.tv4.setTextColor(color);
    }

    @Override
    public int getItemCount() { return members == null ? 0 : members.size(); }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;

        public ViewHolder(View itemView) {
            super(itemView);
            tv1 = itemView.findViewById(R.id.tv_1);
            tv2 = itemView.findViewById(R.id.tv_2);
            tv3 = itemView.findViewById(R.id.tv_3);
            tv4 = itemView.findViewById(R.id.tv_4);
        }
    }
}
