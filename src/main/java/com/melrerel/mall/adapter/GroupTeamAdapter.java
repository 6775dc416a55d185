/*
 * Fills a fixed number of avatar slots for a group-buy team, because getCount returns needer
 * rather than the follower count. Slots with a matching SPTeamFollow load that user's head picture
 * with Glide. The remaining slots show a local placeholder drawable through a res-scheme URI.
 */
package com.melrerel.mall.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melrerel.mall.R;
import com.melrerel.mall.model.SPTeamFollow;
import com.melrerel.mall.utils.SPUtils;

import java.util.List;

public class GroupTeamAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Slot count. It can exceed teamFollows.size(), and if it is smaller, the extra followers are
     * never drawn.
     */
    private int needer;
    private List<SPTeamFollow> teamFollows;

    public GroupTeamAdapter(Context mContext, int needer, List<SPTeamFollow> teamFollows) {
        super();
        this.mContext = mContext;
        this.needer = needer;
        this.teamFollows = teamFollows;
    }

    @Override
    public int getCount() {
        return needer;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, since slots past the end of the list have no backing
        // object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.group_team_item, null);
            holder.teamImg = (SimpleDraweeView) convertView.findViewById(R.id.team_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Example: needer 3 with one follower gives one head picture followed by two placeholder
        // slots.
        if (position < teamFollows.size()) {
            SPTeamFollow teamFollow = teamFollows.get(position);
            Glide.with(mContext)
                    .load(SPUtils.getImageUrl(teamFollow.getFollowUserHeadPic()))
                    .asBitmap()
                    .fitCenter()
                    .placeholder(R.drawable.person_default_head_new)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(holder.teamImg);
        } else {
            // Builds a URI with the res scheme whose path is the placeholder drawable's resource
            // id, which the SimpleDraweeView then loads through setImageURI.
            Uri uri = new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.drawable.pic_member))
                    .build();

            holder.teamImg.setImageURI(uri);
        }


        return convertView;
    }

    class ViewHolder {
        SimpleDraweeView teamImg;
    }
}
