/*
 * Shows message records in a RecyclerView using one of three layouts, chosen once by the type
 * value given to the constructor: notices for 0, activity promotions for 1, and order logistics
 * for any other value. The host passes each new list through updateData, which replaces the held
 * list and redraws every row. onCreateViewHolder and onBindViewHolder both branch on the same type
 * field, so each holder that is created matches the branch that casts it. Tapping a row first
 * reports an unread message (is_see of 0) to the MessageReadListener. It then picks a screen to
 * open from the message's fields and records the click with the analytics auto-track helper.
 */
package com.melrerel.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPCommonWebActivity;
import com.melrerel.mall.activity.person.SPCouponListActivity;
import com.melrerel.mall.activity.person.order.SPOrderDetailActivity;
import com.melrerel.mall.activity.person.user.SPMessageDetailActivity;
import com.melrerel.mall.activity.person.user.SPMessageListActivity;
import com.melrerel.mall.activity.shop.SPFightGroupsActivity;
import com.melrerel.mall.activity.shop.SPFlashSaleActivity;
import com.melrerel.mall.activity.shop.SPGoodsPromoteActivity;
import com.melrerel.mall.activity.shop.SPGroupListActivity;
import com.melrerel.mall.activity.shop.SPGroupProductDetailActivity;
import com.melrerel.mall.activity.shop.SPProductDetailActivity;
import com.melrerel.mall.model.person.SPMessageForType;
import com.melrerel.mall.utils.SPUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.soubao.tpshop.utils.SPStringUtils;

import java.util.ArrayList;
import java.util.List;

public class SPMessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until updateData first runs; getItemCount reports 0 for null, so the list shows empty
     * until then.
     */
    private List<SPMessageForType> messageLists;
    /**
     * Used for inflating, Glide and starting screens; the notice and activity click paths cast it
     * to SPMessageListActivity to show toasts, so those layouts need that activity as host.
     */
    private Context mContext;
    /**
     * Fixed at construction and applied to every row: 0 is notice, 1 is activity, and anything
     * else is logistics, so one adapter never mixes layouts.
     */
    private int type;
    /**
     * May be null; click handlers then skip the read callback but still navigate and track.
     */
    private MessageReadListener mListener;

    public SPMessageListAdapter(Context mContext, MessageReadListener mListener, int type) {
        this.mContext = mContext;
        this.mListener = mListener;
        this.type = type;
    }

    /**
     * Keeps the caller's list by reference, so later edits to that list appear after the next
     * notify; null becomes an empty list instead.
     */
    public void updateData(List<SPMessageForType> messageLists) {
        if (messageLists == null) {
            this.messageLists = new ArrayList<>();
        } else {
            this.messageLists = messageLists;
        }

        // Redraws all rows, because the whole list may have changed and no per-item diff is
        // computed.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not consulted; the constructor's type alone picks the layout and holder
        // class.
        if (type == 0) {
            // Inflated with a null parent, so the item root's layout_ attributes are not resolved
            // against the RecyclerView.
            View view = LayoutInflater.from(mContext).inflate(R.layout.message_notice_list_item, null);
            return new NoticeViewHolder(view);
        } else if (type == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.message_activity_list_item, null);
            return new ActivityViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.message_logistics_list_item, null);
            return new LogisticsViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so the click listeners below capture this row's record; position is below
        // getItemCount, so the list is non-null here.
        final SPMessageForType messageList = messageLists.get(position);
        if (type == 0) {
            NoticeViewHolder noticeViewHolder = (NoticeViewHolder) holder;

            // Each text field is set on every bind, so an empty value clears the text that this
            // recycled view showed for another message.
            noticeViewHolder.messageTime.setText(messageList.getSend_time_text());

            noticeViewHolder.messageTitle.setText(messageList.getMessage_title());

            // Any positive is_see counts as read in this layout, while the other two hide the dot
            // only when is_see equals exactly 1.
            if (messageList.getIs_see() > 0) {
                noticeViewHolder.messageSeeImg.setVisibility(View.GONE);
            } else {
                noticeViewHolder.messageSeeImg.setVisibility(View.VISIBLE);
            }

            noticeViewHolder.messageContent.setText(messageList.getMessage_content());

            // A new listener replaces the old one on each bind, so a recycled row opens the
            // message it now shows, not an earlier one.
            noticeViewHolder.messageDetailRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The inner if is the whole body, so the callback fires only when a listener
                    // exists and the message is unread; navigation below runs either way.
                    if (mListener != null)
                    if (messageList.getIs_see() == 0){
                        mListener.messageForRead(messageList);
                    }

                    // Stays null for types "1" and "5", which only show a toast, and for any type
                    // not listed, such as "3", where the tap just marks read and is tracked.
                    Intent intent = null;
                    switch (messageList.getType()) {
                        case "0":
                            intent = new Intent(mContext, SPMessageDetailActivity.class);
                            // Appending "" turns the record id into a string extra for the detail
                            // screen.
                            intent.putExtra("rec_id", messageList.getRec_id() + "");
                            break;
                        case "1":
                            ((SPMessageListActivity)mContext).showToast("暂无降价");
                            break;
                        case "2":
                            intent = new Intent(mContext, SPCouponListActivity.class);
                            break;
                        case "4":
                            intent = new Intent(mContext, SPCouponListActivity.class);
                            break;
                        case "5":
                            ((SPMessageListActivity)mContext).showToast("暂无预售");
                            break;
                        case "6":
                            intent = new Intent(mContext, SPCommonWebActivity.class);
                            // Type "6" opens the common web screen titled from the
                            // withdrawal-history string resource, pointing at a fixed server page.
                            intent.putExtra("web_title", mContext.getResources().getString(R.string.capital_withdraw_history));
                            intent.putExtra("web_url", "https://mall.example/index.php?m=Api&c=User&a=withdrawals_list");
                            break;
                    }
                    if (intent != null) {
                        mContext.startActivity(intent);
                    }
                    // Runs for every notice tap, including toast-only types and those that open
                    // nothing.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        } else if (type == 1) {
            ActivityViewHolder activityViewHolder = (ActivityViewHolder) holder;

            activityViewHolder.messageTime.setText(messageList.getSend_time_text());

            activityViewHolder.messageTitle.setText(messageList.getMessage_title());

            // Only is_see of exactly 1 hides the unread dot; 0, 2 or any other value leaves it
            // shown.
            if (messageList.getIs_see() == 1) {
                activityViewHolder.messageSeeImg.setVisibility(View.GONE);
            } else {
                activityViewHolder.messageSeeImg.setVisibility(View.VISIBLE);
            }

            // The image path goes through SPUtils.getTotalUrl before loading; asBitmap decodes a
            // still image, the placeholder shows meanwhile, and SOURCE caches the original
            // download rather than resized results.
            Glide.with(mContext).load(SPUtils.getTotalUrl(messageList.getImg_uri())).asBitmap()
                    .placeholder(R.drawable.icon_product_null)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(activityViewHolder.messageImg);

            // A not-started state ("0") takes priority over finished ("1"), so an item flagged
            // as both shows "not started"; a null is_start is neither.
            if (messageList.getIs_start() != null && messageList.getIs_start().equals("0")) {
                activityViewHolder.messageFinishTv.setText("活动未开始");
                activityViewHolder.messageFinishTv.setVisibility(View.VISIBLE);
            } else if (messageList.getIs_finish() != null && messageList.getIs_finish().equals("1")) {
                activityViewHolder.messageFinishTv.setText("活动已结束");
                activityViewHolder.messageFinishTv.setVisibility(View.VISIBLE);
            } else {
                // Hidden explicitly, so a recycled row that showed a status label earlier does not
                // keep it.
                activityViewHolder.messageFinishTv.setVisibility(View.GONE);
            }

            activityViewHolder.messageContent.setText(messageList.getMessage_content());


            activityViewHolder.messageDetailRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null)
                    if (messageList.getIs_see() == 0){
                        mListener.messageForRead(messageList);
                    }

                    // Uses the same precedence as the label: a not-started activity toasts its
                    // start time, taken from send_time_text. A finished one toasts that it ended.
                    // Each path tracks before returning, because the shared tracking call at the
                    // end is skipped.
                    if (messageList.getIs_start() != null && messageList.getIs_start().equals("0")) {
                        ((SPMessageListActivity)mContext).showToast("活动开始时间：" + messageList.getSend_time_text());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    } else if (messageList.getIs_finish() != null && messageList.getIs_finish().equals("1")) {
                        ((SPMessageListActivity)mContext).showToast("活动已结束");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    Intent intent = null;
                    // Routes by promotion type: for "1", "2", "3" and "6", a goods_id of "0" opens
                    // that promotion's list screen and any other id opens the product; "4" and "5"
                    // go straight to product detail.
                    switch (messageList.getProm_type()) {
                        case "1"://秒杀
                            // equals is called directly on goods_id, so for these branches the
                            // record must carry a non-null goods_id.
                            if (messageList.getGoods_id().equals("0")) {
                                intent = new Intent(mContext, SPFlashSaleActivity.class);
                            } else {
                                intent = new Intent(mContext, SPProductDetailActivity.class);
                                // Product detail reads the goodsID/itemID pair; item_id selects
                                // the variant when present.
                                intent.putExtra("goodsID", messageList.getGoods_id());
                                intent.putExtra("itemID", messageList.getItem_id());
                            }
                            break;
                        case "2": //团购
                            if (messageList.getGoods_id().equals("0")) {
                                intent = new Intent(mContext, SPGroupListActivity.class);
                            } else {
                                intent = new Intent(mContext, SPProductDetailActivity.class);
                                intent.putExtra("goodsID", messageList.getGoods_id());
                                intent.putExtra("itemID", messageList.getItem_id());
                            }
                            break;
                        case "3":
                            if (messageList.getGoods_id().equals("0")) {
                                intent = new Intent(mContext, SPGoodsPromoteActivity.class);
                            } else {
                                intent = new Intent(mContext, SPProductDetailActivity.class);
                                intent.putExtra("goodsID", messageList.getGoods_id());
                                intent.putExtra("itemID", messageList.getItem_id());
                            }
                            break;
                        case "4":
                            intent = new Intent(mContext, SPProductDetailActivity.class);
                            intent.putExtra("goodsID", messageList.getGoods_id());
                            intent.putExtra("itemID", messageList.getItem_id());
                            break;
                        case "5":
                            intent = new Intent(mContext, SPProductDetailActivity.class);
                            intent.putExtra("goodsID", messageList.getGoods_id());
                            intent.putExtra("itemID", messageList.getItem_id());
                            break;
                        case "6": //拼团
                            if (messageList.getGoods_id().equals("0")) {
                                intent = new Intent(mContext, SPFightGroupsActivity.class);
                            } else {
                                // Group-buy products open their own detail screen, keyed by
                                // prom_id as team_id and with underscore extra names instead of
                                // the goodsID/itemID pair.
                                intent = new Intent(mContext, SPGroupProductDetailActivity.class);
                                intent.putExtra("team_id", messageList.getProm_id());
                                intent.putExtra("goods_id", messageList.getGoods_id());
                                intent.putExtra("item_id", messageList.getItem_id());
                            }
                            break;
                        case "7":
                            // For "7", goods_id "0" leaves intent null so nothing opens; for
                            // example, goods_id "" passes this check, is empty, and shows the
                            // unavailable toast, then returns after tracking.
                            if (!messageList.getGoods_id().equals("0")) {
                                if (SPStringUtils.isEmpty(messageList.getGoods_id())) {
                                    ((SPMessageListActivity)mContext).showToast("该商品已下架");
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }
                                intent = new Intent(mContext, SPProductDetailActivity.class);
                                intent.putExtra("goodsID", messageList.getGoods_id());
                                intent.putExtra("itemID", messageList.getItem_id());
                            }
                            break;
                        case "9":
                            // Type "9" opens the message detail the same way as notice type "0",
                            // by rec_id as text.
                            intent = new Intent(mContext, SPMessageDetailActivity.class);
                            intent.putExtra("rec_id", messageList.getRec_id() + "");
                            break;
                        // Unlisted promotion types leave intent null; the tap only marks read and
                        // is tracked.
                        default:
                            break;
                    }
                    if (intent != null) {
                        mContext.startActivity(intent);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        } else {//物流
            LogisticsViewHolder logisticsViewHolder = (LogisticsViewHolder) holder;
            logisticsViewHolder.messageTime.setText(messageList.getSend_time_text());

            logisticsViewHolder.messageTitle.setText(messageList.getMessage_title());

            if (messageList.getIs_see() == 1) {
                logisticsViewHolder.messageSeeImg.setVisibility(View.GONE);
            } else {
                logisticsViewHolder.messageSeeImg.setVisibility(View.VISIBLE);
            }

            logisticsViewHolder.messageContent.setText(messageList.getMessage_content());

            Glide.with(mContext).load(SPUtils.getTotalUrl(messageList.getImg_uri())).asBitmap()
                    .placeholder(R.drawable.icon_product_null)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(logisticsViewHolder.messageImg);

            // The order text is shown in the message_sn view, below the content and image.
            logisticsViewHolder.messageSn.setText(messageList.getOrder_text());

            logisticsViewHolder.messageDetailRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null)
                    if (messageList.getIs_see() == 0){
                        mListener.messageForRead(messageList);
                    }

                    // Assigned on both branches, so it is never null when started.
                    Intent intent;
                    // Both branches open order detail; order_type "5" only adds isVirtual=true,
                    // and order_type must be non-null because equals is called on it.
                    if (messageList.getOrder_type().equals("5")) {
                        intent = new Intent(mContext, SPOrderDetailActivity.class);
                        intent.putExtra("isVirtual", true);
                    } else {
                        intent = new Intent(mContext, SPOrderDetailActivity.class);
                    }
                    // The order id is passed as text, so the detail screen reads a string extra.
                    intent.putExtra("orderId", messageList.getOrder_id() + "");
                    mContext.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Guards the state before updateData, when no list has been set yet.
        return messageLists == null ? 0 : messageLists.size();
    }


    /**
     * Looks up the notice row's views once per holder, so binds only set values.
     */
    private class NoticeViewHolder extends RecyclerView.ViewHolder {

        TextView messageTime;
        TextView messageTitle;
        ImageView messageSeeImg;
        TextView messageContent;
        RelativeLayout messageDetailRl;

        NoticeViewHolder(View itemView) {
            super(itemView);
            messageTime = (TextView) itemView.findViewById(R.id.message_time);
            messageTitle = (TextView) itemView.findViewById(R.id.message_title);
            messageSeeImg = (ImageView) itemView.findViewById(R.id.message_see_img);
            messageContent = (TextView) itemView.findViewById(R.id.message_content);
            messageDetailRl = (RelativeLayout) itemView.findViewById(R.id.message_detail_rl);
        }
    }

    /**
     * Adds the promotion image and the status label to the notice fields.
     */
    private class ActivityViewHolder extends RecyclerView.ViewHolder {

        TextView messageTime;
        TextView messageTitle;
        ImageView messageSeeImg;
        ImageView messageImg;
        TextView messageFinishTv;
        TextView messageContent;
        RelativeLayout messageDetailRl;

        ActivityViewHolder(View itemView) {
            super(itemView);
            messageTime = (TextView) itemView.findViewById(R.id.message_time);
            messageTitle = (TextView) itemView.findViewById(R.id.message_title);
            messageSeeImg = (ImageView) itemView.findViewById(R.id.message_see_img);
            messageImg = (ImageView) itemView.findViewById(R.id.message_img);
            messageFinishTv = (TextView) itemView.findViewById(R.id.message_finish_tv);
            messageContent = (TextView) itemView.findViewById(R.id.message_content);
            messageDetailRl = (RelativeLayout) itemView.findViewById(R.id.message_detail_rl);
        }
    }

    /**
     * Adds the product image and the order text view to the notice fields.
     */
    private class LogisticsViewHolder extends RecyclerView.ViewHolder {

        TextView messageTime;
        TextView messageTitle;
        ImageView messageSeeImg;
        TextView messageContent;
        TextView messageSn;
        ImageView messageImg;
        RelativeLayout messageDetailRl;

        LogisticsViewHolder(View itemView) {
            super(itemView);
            messageTime = (TextView) itemView.findViewById(R.id.message_time);
            messageTitle = (TextView) itemView.findViewById(R.id.message_title);
            messageSeeImg = (ImageView) itemView.findViewById(R.id.message_see_img);
            messageContent = (TextView) itemView.findViewById(R.id.message_content);
            messageSn = (TextView) itemView.findViewById(R.id.message_sn);
            messageImg = (ImageView) itemView.findViewById(R.id.message_img);
            messageDetailRl = (RelativeLayout) itemView.findViewById(R.id.message_detail_rl);
        }
    }

    /**
     * Called only for messages whose is_see is 0; the adapter never changes is_see, so the unread
     * dot clears only after the host updates the record and the row is bound again.
     */
    public interface MessageReadListener{
        void messageForRead(SPMessageForType message);
    }


}
