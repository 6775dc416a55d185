/*
 * Shows one member notice in full, fetched by the "id" extra that the list screen passes in.
 * onCreate sets an empty title and uses a single padded TextView as the whole content view, then
 * calls init. initData requests the detail, puts the notice's title in the title bar, decodes the
 * entity-escaped content and renders it as HTML in the TextView. A failed request shows the
 * message as a toast.
 */
package com.melrerel.mall.activity.person.user;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPHuiYuanXuZhi;
import com.melrerel.mall.model.person.HuiYuanXuZhiDetail;
import com.melrerel.mall.utils.SPUtils;
import com.soubao.tpshop.utils.SPStringUtils;

public class SPHuiYuanXuZhiDetailActivity extends SPBaseActivity {
    private WebView mWebView;
    /**
     * Holds the rendered content; it fills the screen with 20dp padding on every side.
     */
    private TextView tv;

    @Override
    public void initSubViews() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        // getStringExtra returns null if the screen was started without an "id" extra, and that
        // null is passed on unchanged.
        SPHuiYuanXuZhi.getDetail(getIntent().getStringExtra("id"), new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object data) {
                if(data==null){
                    return;
                }
                HuiYuanXuZhiDetail detail=(HuiYuanXuZhiDetail)data;
                if(detail!=null){
                    // Replaces the empty title set in onCreate with the notice's own title.
                    setTitle(detail.getTitle());
                    // Empty content leaves the text view blank, but the title is still shown.
                    if(SPStringUtils.isEmpty(detail.getContent())==false){
                        // content arrives entity-escaped; unescape it before rendering as HTML
                        String html = detail.getContent().replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&amp;nbsp;", "&nbsp;");

                        Spanned s;

                        // API 24 and later need the overload that takes a flag, and LEGACY mode
                        // keeps the spacing that the older single-argument call produces on
                        // earlier versions.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            s = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
                        } else {
                            s = Html.fromHtml(html);
                        }

                        tv.setText(s);
                    }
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
        // The title starts blank and is filled in once the response arrives.
        super.setCustomerTitle(true, true, "");
        super.onCreate(savedInstanceState);
        tv=new TextView(this);
        ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tv.setLayoutParams(params);
        int pad=SPUtils.dipToPx(this, 20);
        tv.setPadding(pad,pad,pad,pad);
        setContentView(tv);
        super.init();
    }
}
