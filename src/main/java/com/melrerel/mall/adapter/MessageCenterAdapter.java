/*
 * Lists message categories with an icon, a title, an unread badge, a time and a content preview
 * from SPMessageNotice items. updateData swaps in a new list, turning null into an empty list, and
 * then refreshes the whole view. A row click opens SPMessageListActivity and passes the notice
 * object as an extra.
 */
package com.melrerel.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.person.user.SPMessageListActivity;
import com.melrerel.mall.model.SPMessageNotice;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This stays null until the first updateData call, and getItemCount reports zero until then.
     */
    private List<SPMessageNotice> mMessageNotice;
    private Context mContext;

    public MessageCenterAdapter(Context context) {
        mContext = context;
    }

    public void updateData(List<SPMessageNotice> messageNotice) {
        if (messageNotice == null) {
            this.mMessageNotice = new ArrayList<>();
        } else {
            this.mMessageNotice = messageNotice;
        }

        // Without this refresh the RecyclerView would keep showing rows from the old list size.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_ params of the row's root are dropped, and RecyclerView
        // applies its own defaults.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_msg_type, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        final SPMessageNotice messageNotice = mMessageNotice.get(position);
        // Types 0, 1 and 2 each set an icon and a title. Any other type sets neither, so the row
        // keeps whatever its view showed before.
        if (messageNotice.getType() == 0) {
            holder.messageImg.setImageResource(R.drawable.mesg_notes);
            holder.messageTitle.setText("通知");
        } else if (messageNotice.getType() == 1) {
            holder.messageImg.setImageResource(R.drawable.mesg_activity);
            holder.messageTitle.setText("活动");
        } else if (messageNotice.getType() == 2) {
            holder.messageImg.setImageResource(R.drawable.mesg_logistics);
            holder.messageTitle.setText("物流");
        }

        // An unread count of 0 or less hides the badge, and 4 shows "4". Any count of 9 or more,
        // including 9 itself, shows "9+".
        if (messageNotice.getNoRead() <= 0) {
            holder.messageNum.setVisibility(View.GONE);
        } else if (messageNotice.getNoRead() >= 9) {
            holder.messageNum.setVisibility(View.VISIBLE);
            holder.messageNum.setText("9+");
        } else {
            holder.messageNum.setVisibility(View.VISIBLE);
            holder.messageNum.setText("" + messageNotice.getNoRead());
        }

        // Empty time or content clears the view, so a recycled row keeps no earlier message's
        // text.
        holder.messageTime.setText(messageNotice.getSendTimeText());

        holder.messageContent.setText(messageNotice.getMessageContent());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SPMessageListActivity.class);
                // The notice is placed into the Intent whole, so SPMessageNotice has to be a type
                // that putExtra accepts.
                intent.putExtra("message", messageNotice);
                mContext.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return null == mMessageNotice ? 0 : mMessageNotice.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView messageImg;
        TextView messageNum;
        TextView messageTitle;
        TextView messageTime;
        TextView messageContent;

        public ViewHolder(View itemView) {
            super(itemView);
            messageImg = itemView.findViewById(R.id.message_img);
            messageNum = itemView.findViewById(R.id.message_num);
            messageTitle = itemView.findViewById(R.id.message_title);
            messageTime = itemView.findViewById(R.id.message_time);
            messageContent = itemView.findViewById(R.id.message_content);
        }
    }

}
