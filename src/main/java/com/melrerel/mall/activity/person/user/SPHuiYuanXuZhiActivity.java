/*
 * Shows a scrolling list of member notices that it builds entirely in code. onCreate sets a fixed
 * title and builds a ScrollView that holds a vertical LinearLayout, then calls init. initData asks
 * SPHuiYuanXuZhi.getData for the notices, and on success it adds one clickable row per notice,
 * with a title, a formatted time and a divider. Tapping a row opens SPHuiYuanXuZhiDetailActivity
 * with the notice's article id. A failed request shows the server's message as a toast.
 */
package com.melrerel.mall.activity.person.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPHuiYuanXuZhi;
import com.melrerel.mall.model.person.HuiYuanXuZhi;
import com.melrerel.mall.utils.SPUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SPHuiYuanXuZhiActivity extends SPBaseActivity {
    /**
     * The vertical container inside the ScrollView; rows are appended to it in the order the
     * response lists them.
     */
    private LinearLayout sl;
    @Override
    public void initSubViews() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        // Captured as final so the anonymous listeners below can build views and start activities
        // with it.
        final Activity context=this;
        SPHuiYuanXuZhi.getData(new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object data) {
                // A null payload or an empty list leaves the screen blank and shows no message.
                if(data==null){
                    return;
                }
                // Relies on the success listener delivering a List of HuiYuanXuZhi for this
                // request.
                List<HuiYuanXuZhi> notices=(List<HuiYuanXuZhi>)data;
                if(notices==null || notices.size()<=0){
                    return;
                }
                // 20dp converted to pixels, for example 40px on a density-2 screen; it is used in
                // full for the side padding and halved for the top padding and for the gap under
                // the time.
                int pad=SPUtils.dipToPx(context, 20);
                for(int i=0;i<notices.size();i++) {
                    LinearLayout.LayoutParams linearParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Declared final so that each row's click listener opens its own notice and
                    // not the last one in the loop.
                    final HuiYuanXuZhi notice=notices.get(i);
                    LinearLayout ll=new LinearLayout(context);
                    ll.setOrientation(LinearLayout.VERTICAL);
                    ll.setBackgroundColor(getResources().getColor(R.color.white));
                    ll.setPadding(pad, pad/2, pad, 0);
                    ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Concatenating with "" turns the article id into a String, because
                            // the detail screen reads it with getStringExtra("id"); an id of 15
                            // becomes "15".
                            startActivity(new Intent(context, SPHuiYuanXuZhiDetailActivity.class).putExtra("id", "" + notice.getArticle_id()));
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    TextView titleView=new TextView(context);
                    titleView.setTextSize(14);
                    titleView.setText(notice.getTitle());
                    ll.addView(titleView);
                    TextView timeView=new TextView(context);
                    timeView.setTextSize(12);
                    // add_time is in seconds
                    timeView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(((long)notice.getAdd_time())*1000)));
                    LinearLayout.LayoutParams timeParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    timeParams.setMargins(0, 0, 0, pad/2);
                    ll.addView(timeView, timeParams);
                    View v=new View(context);
                    v.setBackgroundColor(getResources().getColor(R.color.line_gray));
                    // A full-width divider 1dp tall, added last so that it sits under the time
                    // text.
                    v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SPUtils.dipToPx(context,1)));
                    ll.addView(v);
                    // Each row spans the container's width and grows to fit its content.
                    sl.addView(ll, linearParams);
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int code) {
                showFailedToast(msg);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title bar is configured before super.onCreate; setContentView applies it.
        super.setCustomerTitle(true, true, "会员须知");
        super.onCreate(savedInstanceState);
        ScrollView s = new ScrollView(this);
        sl=new LinearLayout(this);
        sl.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams scrollParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        s.addView(sl, scrollParams);
        // The ScrollView built above is the whole content view; no XML layout is inflated.
        setContentView(s);
        // Runs last, so sl already exists by the time init starts.
        super.init();
    }
}
