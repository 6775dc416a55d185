/*
 * Shows a user's own trade-market orders in a RecyclerView, one inflated row per
 * TradeMarketMyModel. A caller builds it with a row mode and a click callback, then feeds rows
 * through updateData, which triggers a full rebind. onBindViewHolder fills the row texts from the
 * model. It also decides, from the mode and the order's cancel and complete flags, whether the
 * action button is live; only a live button forwards the row's model to the callback.
 */
package com.melrerel.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerel.mall.R;
import com.melrerel.mall.model.person.TradeMarketMyModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * list   条数，状态 ,添加时间（年月日时分秒），手续费，价格
 */
public class TradeMarketMyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied; null until the first updateData, which getItemCount treats as
     * zero rows.
     */
    private List<TradeMarketMyModel> mOrders;
    private Context mContext;

    private OnItemClickListener mListener;

    /**
     * Row mode: 0 shows remaining/total quantity and a cancel button for open orders; 1 shows
     * order number and fee with a fixed completed label. Other values leave a recycled row's
     * visibility and button text untouched but keep the button clickable.
     */
    private int mType;

    public TradeMarketMyAdapter(Context context, OnItemClickListener onItemClickListener, int type){
        this.mContext = context;
        this.mListener=onItemClickListener;
        this.mType=type;
    }

    /**
     * A null list becomes an empty one, so onBindViewHolder and getItemCount never see null after
     * this call; notifyDataSetChanged rebinds every visible row.
     */
    public void updateData(List<TradeMarketMyModel> orders){
        if (orders != null) {
            mOrders = orders;
        } else {
            mOrders = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 获取填充布局;
        View view = LayoutInflater.from(mContext).inflate(R.layout.trademarket_my_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder vh = (ViewHolder)holder;
        TradeMarketMyModel tradeMarketMyModel = mOrders.get(position);
       // Starts clickable; only a completed or cancelled order in mode 0, or any row in mode 1,
       // clears it.
       boolean isClick=true;
       if(mType==0){
           vh.tv_1.setVisibility(View.GONE);
           vh.tv_4.setVisibility(View.GONE);
           // Shows remaining over total, e.g. surplus 3 of num 10 gives 数量：3/10.
           vh.tv_2.setText("数量："+tradeMarketMyModel.getSurplus_num()+"/"+tradeMarketMyModel.getNum());
           // Cancellation is checked first, so a cancelled order reads 已撤单 whatever its complete
           // flag.
           if(tradeMarketMyModel.getIs_cancel()==0){
               if(tradeMarketMyModel.getIs_complete()==0){
                   vh.btn_duihuan.setText("撤单");
               }else{
                   vh.btn_duihuan.setText("已完成");
                   vh.btn_duihuan.setBackground(null);
                   isClick=false;
               }

           }else{
               vh.btn_duihuan.setText("已撤单");
               vh.btn_duihuan.setBackground(null);
               isClick=false;
           }



       }else  if(mType==1){
           vh.tv_1.setVisibility(View.VISIBLE);
           vh.tv_4.setVisibility(View.VISIBLE);
           vh.tv_1.setText("订单号："+tradeMarketMyModel.getOrder_sn());
           vh.tv_2.setText("数量："+tradeMarketMyModel.getNum());
           vh.tv_4.setText("手续费："+tradeMarketMyModel.getBrokerage());
           vh.btn_duihuan.setText("已完成");
           isClick=false;
       }
        // Both branches set listener, background and text color, because a recycled holder keeps
        // whatever the previous row left.
        if(isClick){
            vh.btn_duihuan.setBackground(mContext.getResources().getDrawable(R.drawable.shape_solid_red_corners_6dp));
            vh.btn_duihuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener!=null){
                        mListener.onItemClick(mOrders.get(position));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            vh.btn_duihuan.setTextColor(mContext.getResources().getColor(R.color.white));
        }else{
            // recycled holders may still carry a listener from a clickable row
            vh.btn_duihuan.setOnClickListener(null);
            // Replaces the null background set above with a transparent fill.
            vh.btn_duihuan.setBackgroundColor(Color.parseColor("#00000000"));
            vh.btn_duihuan.setTextColor(mContext.getResources().getColor(R.color.light_gray));
        }
        // Total and unit price, e.g. money 50 and price 5 give 价格：50(5/个).
        vh.tv_3.setText("价格："+tradeMarketMyModel.getMoney()+"("+tradeMarketMyModel.getPrice()+"/个)");

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // add_time is in seconds; multiplying by 1000L converts to milliseconds in long
        // arithmetic, e.g. 60 becomes 60000, formatted in the device's default time zone.
        String dateTime = format.format(new Date(tradeMarketMyModel.getAdd_time() * 1000L));
        vh.tv_5.setText(dateTime);


    }

    @Override
    public int getItemCount() {
        return mOrders == null ? 0 : mOrders.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_1;//订单号
        TextView tv_2;//数量
        TextView tv_3;//价格
        TextView tv_4;//手续费
        TextView tv_5;
        Button btn_duihuan;
        public ViewHolder(View view) {
            super(view);
            tv_1=view.findViewById(R.id.tv_1);
            tv_2=view.findViewById(R.id.tv_2);
            tv_3=view.findViewById(R.id.tv_3);
            tv_4=view.findViewById(R.id.tv_4);
            tv_5=view.findViewById(R.id.tv_5);
            btn_duihuan=view.findViewById(R.id.btn_duihuan);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(TradeMarketMyModel model);
    }
}
