/*
 * Renders a page whose layout comes from the server. The page id arrives in the launching Intent,
 * initData fetches that page's list of blocks, and refreshAutoView sorts them and inflates one
 * view per block type into parentLayout. Images are sized from the window width, and taps go to
 * SPUtils.homeToPage with the block's or entry's url type and app url. A fixed header holds the
 * search fields, a back button and a message badge, and block type "8" only changes which search
 * field shows there. The rotating notice keeps its state in shared fields driven by handler and
 * switcherRunnable, so only the most recently built notice block rotates.
 */
package com.melrerel.mall.activity.common;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melrerel.mall.R;
import com.melrerel.mall.activity.person.user.SPMessageCenterActivityNew;
import com.melrerel.mall.activity.shop.SPFlashSaleActivity;
import com.melrerel.mall.adapter.DividerGridItemDecoration;
import com.melrerel.mall.adapter.HomeActivityProductAdapter;
import com.melrerel.mall.adapter.HomeAutoCouponAdapter;
import com.melrerel.mall.adapter.HomeAutoNewsAdapter;
import com.melrerel.mall.adapter.HomeAutoProductAdapter;
import com.melrerel.mall.adapter.HomeAutoStoreAdapter;
import com.melrerel.mall.adapter.HomeRecommendAdapter;
import com.melrerel.mall.adapter.ListDividerItemDecoration;
import com.melrerel.mall.adapter.NetworkImageHolderView;
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.global.SPSaveData;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.home.SPHomeRequest;
import com.melrerel.mall.model.SPAutoBlock;
import com.melrerel.mall.model.SPAutoNav;
import com.melrerel.mall.model.SPProduct;
import com.melrerel.mall.model.shop.SPFlashSale;
import com.melrerel.mall.utils.SPShopUtils;
import com.melrerel.mall.utils.SPUtils;
import com.melrerel.mall.widget.CountdownView;
import com.melrerel.mall.widget.ObservableScrollView;
import com.melrerel.mall.widget.SPProductScrollView;
import com.melrerel.mall.widget.SimpleVideoView;
import com.loopj.android.http.RequestParams;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.soubao.tpshop.utils.SPStringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 自定义页面
 */
public class SPCustomActivity extends SPBaseActivity implements View.OnClickListener{
    /**
     * Back-to-top button. The scroll listener in initEvent shows or hides it, and onClick hides it
     * again after jumping to the top.
     */
    @BindView(R.id.to_top_img)
    ImageView toTopImg;
    /**
     * Container that receives every block view built by refreshAutoView. initData empties it
     * before each rebuild, so a refetch does not stack a second copy of the page.
     */
    @BindView(R.id.parent_layout)
    LinearLayout parentLayout;

    /**
     * Anchor view for badMessage; the badge is attached to it in initSubViews.
     */
    @BindView(R.id.message_rl)
    View messageRl;
    /**
     * Message icon in the header. Its id image_right routes taps in onClick through the login
     * check to the message center.
     */
    @BindView(R.id.image_right)
    ImageView msgImg;
    /**
     * First of three alternative search fields. Block type "8" makes exactly one of the three
     * visible according to its search style, and all three open the same search screen when
     * tapped.
     */
    @BindView(R.id.search_key_et1)
    EditText searchKeyEt1;
    @BindView(R.id.search_key_et2)
    EditText searchKeyEt2;
    @BindView(R.id.search_key_et3)
    EditText searchKeyEt3;
    /**
     * Left header image. Its id image_left makes onClick close this screen.
     */
    @BindView(R.id.image_left)
    ImageView scanImg;
    /**
     * Header search bar. Only a block of type "8" makes it visible, and nothing in this class
     * hides it again.
     */
    @BindView(R.id.home_search_view)
    RelativeLayout homeSearchView;
    /**
     * Scroll container for the whole page. Its scroll callback drives toTopImg, and onClick
     * scrolls it back to the origin.
     */
    @BindView(R.id.home_auto_scroll_view)
    ObservableScrollView homeAutoScrollView;

    /**
     * Unread-message badge, created in initSubViews and updated by requestMsgNum. It is created
     * before the first onResume runs, because the request callbacks call hide, show and setText on
     * it.
     */
    private BadgeView badMessage;
    /**
     * Page id read from the Intent extra "id" and sent by initData as the request parameter "id".
     * It stays null when the extra is missing or empty.
     */
    private String pageId;

    /**
     * Order matters here. The layout is set first, then ButterKnife binds the annotated fields by
     * looking them up in that inflated layout, and super.init() comes only after binding, so
     * anything it reaches sees bound views rather than nulls.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for a window pixel format that supports transparency, before any content view is
        // attached.
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        setContentView(R.layout.activity_custom);

        ButterKnife.bind(this);

        super.init();
    }

    /**
     * Reads the page id and creates the badge. If the Intent is null or its "id" extra is empty,
     * finish() only schedules the activity to close. The method still goes on to create
     * badMessage, and pageId remains null.
     */
    @Override
    public void initSubViews() {
        if(getIntent()!=null&&!SPStringUtils.isEmpty(getIntent().getStringExtra("id"))){
            pageId = getIntent().getStringExtra("id");
        }else{
            finish();
        }
        badMessage = new BadgeView(this,messageRl);
    }

    @Override
    public void initEvent() {
        // The listener receives the new vertical offset in y. Only that value decides the button's
        // visibility; x and the old offsets are unused.
        homeAutoScrollView.setOnScrollChangedListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The back-to-top button shows once the scroll offset reaches 550 px and hides
                // below that.
                if(y>=550){
                    toTopImg.setVisibility(View.VISIBLE);
                }else{
                    toTopImg.setVisibility(View.GONE);
                }
            }
        });

        // All six clickable header views share this activity's onClick, which tells them apart by
        // view id.
        searchKeyEt1.setOnClickListener(this);
        searchKeyEt2.setOnClickListener(this);
        searchKeyEt3.setOnClickListener(this);
        scanImg.setOnClickListener(this);
        msgImg.setOnClickListener(this);
        toTopImg.setOnClickListener(this);
    }

    /**
     * Refreshes the unread badge each time the screen returns to the foreground, so messages read
     * on another screen are reflected on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestMsgNum();
    }

    /**
     * Fetches the unread-message count and maps it onto the badge. A guest user sends no request,
     * so the badge keeps its current state, which is hidden unless an earlier logged-in call
     * showed it.
     */
    private void requestMsgNum() {
        if(!SPMobileApplication.getInstance().isLogined()) return;
        SPHomeRequest.getUserMessageNoReadCount(new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object entity) {
                // The success entity is cast straight to Integer. Zero or below hides the badge,
                // any value above nine shows the capped label (12 becomes "9+"), and 1 to 9 show
                // the digit itself (3 becomes "3").
                int num = (Integer)entity;
                if(num<=0){
                    badMessage.hide();
                }else if(num>9){
                    badMessage.setText("9+");
                    badMessage.show();
                }else{
                    badMessage.setText(num + "");
                    badMessage.show();
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String error, int errorCode) {
                // Any request failure hides the badge rather than leaving a possibly stale count
                // on screen.
                badMessage.hide();
            }
        });
    }

    /**
     * Loads the block list for pageId behind a small loading toast, and both callbacks dismiss
     * that toast. The flash-sale countdown calls this method again when time runs out, so it has
     * to be repeatable without side effects piling up.
     */
    @Override
    public void initData() {
        showLoadingSmallToast();
        RequestParams params = new RequestParams();
        params.put("id",pageId);
        SPHomeRequest.getBlockPageData(params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object entity) {
                hideLoadingSmallToast();
                // The success entity is cast to a list of SPAutoBlock without a check. A null list
                // passes through, and refreshAutoView returns on null.
                List<SPAutoBlock> autoBlocks = (List<SPAutoBlock>)entity;
                // Clearing before rebuilding keeps repeated calls from adding a second copy of
                // every block. Views outside parentLayout, such as the header search bar, are not
                // reset here.
                parentLayout.removeAllViews();
                refreshAutoView(autoBlocks);
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String error, int errorCode) {
                hideLoadingSmallToast();
                // On failure the current content of parentLayout stays as it was, and only the
                // error text is shown.
                showFailedToast(error);
            }
        });
    }

    /**
     * 刷新自定义页面组件
     * @param autoBlocks
     */
    private void refreshAutoView(List<SPAutoBlock> autoBlocks) {
        // A null list leaves the already cleared parentLayout empty. Everything below runs inside
        // one try block. Any exception from one block, such as an index past the end of a nav list
        // or an unparsable number or colour, stops every later block from being built and shows
        // the message in a toast. Blocks added before the failure stay on screen.
        if(autoBlocks==null) return;
        try {

            // Sorts the list in place using SPAutoBlock's own compareTo. That ordering decides the
            // top-to-bottom order of the views added below.
            Collections.sort(autoBlocks);

            // Each block is dispatched on its type string. Cases that build a view inflate it with
            // a null parent, which drops the root's XML layout params, so each case sets new
            // params itself. The block's getSpacing value becomes the bottom margin.
            for (final SPAutoBlock autoBlock : autoBlocks) {
                View childView = null;
                switch (autoBlock.getBlockType()){
                    case "0":
                        //图片
                        final int marginBottom1 = autoBlock.getSpacing();

                        // Poster block. The outer params give the block full width and the spacing
                        // margin, while the image gets its own size below.
                        childView = LayoutInflater.from(this).inflate(R.layout.home_poster_view, null);
                        LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params0.setMargins(0,0,0,marginBottom1);
                        childView.setLayoutParams(params0);
                        ImageView posterImg = (ImageView)childView.findViewById(R.id.home_poster_img);
                        // Height style 0 forces a box 200/375 of the width tall; a 1080-pixel
                        // window gives 1080*200/375 = 576 pixels. Any other style keeps the window
                        // width and lets the height wrap the bitmap scaled by fitCenter.
                        if(autoBlock.getHeightStyle()==0){
                            //指定图片高宽
                            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(this), SPUtils.getWindowWidth(this)*200/375);
                            posterImg.setLayoutParams(params2);
                            // SOURCE disk caching keeps the downloaded original, so later loads of
                            // the same URL can come from disk rather than the network. The
                            // placeholder shows until the bitmap arrives.
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(autoBlock.getPic()))
                                    .asBitmap()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(posterImg);
                        }else{
                            //自适应高度
                            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(this), LinearLayout.LayoutParams.WRAP_CONTENT);
                            posterImg.setLayoutParams(params2);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(autoBlock.getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(posterImg);
                        }

                        // The listener captures the final autoBlock, so each poster navigates with
                        // its own block's url type and app url.
                        posterImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SPUtils.homeToPage(SPCustomActivity.this, autoBlock.getUrlType(), autoBlock.getAppUrl());
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        // The poster view is attached only when the block carries a width string
                        // whose parsed value is greater than 375. A null width, or a value of 375
                        // or less, leaves the inflated view off the page. A non-numeric width
                        // throws NumberFormatException into the outer catch.
                        if(autoBlock.getWidth()!=null){
                            if(Double.parseDouble(autoBlock.getWidth())>375){
                                parentLayout.addView(childView);
                            }
                        }

                        break;
                    case "1":
                        //轮播图
                        final int marginBottom2 = autoBlock.getSpacing();

                        // Rotating banner block. Its outer params match the poster's, and the
                        // banner itself gets a fixed aspect box.
                        childView = LayoutInflater.from(this).inflate(R.layout.home_banner_view,null);
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params1.setMargins(0,0,0,marginBottom2);
                        childView.setLayoutParams(params1);

                        ConvenientBanner mainCBanner = (ConvenientBanner) childView.findViewById(R.id.home_banner_cbanner);
                        // Banner height is the window width times 180/375. A 1080-pixel window
                        // gives 1080*180 = 194400, divided by 375 = 518 after integer truncation
                        // of 518.4.
                        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(this), SPUtils.getWindowWidth(this)*180/375);
                        mainCBanner.setLayoutParams(params3);
                        mainCBanner.setPageIndicator(new int[]{R.drawable.indicator_gray_shape, R.drawable.indicator_red_shape});
                        mainCBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                        // The roll time string loses its final character, and the remainder is
                        // parsed as whole seconds and scaled to milliseconds; a remainder of 4
                        // yields 4000 ms. A null, empty or non-numeric value throws into the outer
                        // catch.
                        mainCBanner.startTurning(Long.valueOf(autoBlock.getRollTime().substring(0,autoBlock.getRollTime().length()-1))*1000);

                        final List<SPAutoNav> bannerNavList = autoBlock.getAutoNavList();
                        List<String> bannerUrlList = new ArrayList<>();
                        // Entries with an empty picture still add "" so that banner page positions
                        // stay aligned with bannerNavList, which the click handler indexes by
                        // position. A null nav list throws here.
                        for (SPAutoNav banner : bannerNavList) {
                            if(SPStringUtils.isEmpty(banner.getPic())){
                                bannerUrlList.add("");
                            }else{
                                bannerUrlList.add(SPUtils.getTotalUrl(banner.getPic()));
                            }
                        }
                        // The factory hands the banner a new NetworkImageHolderView whenever it
                        // needs a page holder. Each holder renders one URL string from
                        // bannerUrlList.
                        mainCBanner.setPages(new CBViewHolderCreator() {
                            @Override
                            public Object createHolder() {
                                return new NetworkImageHolderView();
                            }
                        }, bannerUrlList);

                        //Banner的点击事件
                        mainCBanner.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // The position reported by the banner indexes the nav entry in the
                                // same slot. The placeholder entries added above keep the two
                                // lists in step.
                                if(bannerNavList!=null){
                                    //点击轮播图的动作
                                    SPUtils.homeToPage(SPCustomActivity.this,bannerNavList.get(position).getUrlType(),bannerNavList.get(position).getAppUrl());
                                }
                            }
                        });

                        parentLayout.addView(childView);
                        break;
                    case "2":
                        //快捷菜单
                        final int marginBottom3 = autoBlock.getSpacing();
                        if(autoBlock.getShapeType()==0){
                            childView = LayoutInflater.from(this).inflate(R.layout.home_shortcut_view, null);
                            LinearLayout routeLayout1 = (LinearLayout)childView.findViewById(R.id.home_menu_categroy_layout1);
                            ImageView routeImgv1 = (ImageView)childView.findViewById(R.id.home_menu_categroy_imgv1);
                            TextView routeTxtv1 = (TextView) childView.findViewById(R.id.home_menu_categroy_txtv1);

                            LinearLayout routeLayout2 = (LinearLayout)childView.findViewById(R.id.home_menu_categroy_layout2);
                            ImageView routeImgv2 = (ImageView)childView.findViewById(R.id.home_menu_categroy_imgv2);
                            TextView routeTxtv2 = (TextView) childView.findViewById(R.id.home_menu_categroy_txtv2);
                            LinearLayout routeLayout3 = (LinearLayout)childView.findViewById(R.id.home_menu_categroy_layout3);
                            ImageView routeImgv3 = (ImageView)childView.findViewById(R.id.home_menu_categroy_imgv3);
                            TextView routeTxtv3 = (TextView) childView.findViewById(R.id.home_menu_categroy_txtv3);
                            LinearLayout routeLayout4 = (LinearLayout)childView.findViewById(R.id.home_menu_categroy_layout4);
                            ImageView routeImgv4 = (ImageView)childView.findViewById(R.id.home_menu_categroy_imgv4);
                            TextView routeTxtv4 = (TextView) childView.findViewById(R.id.home_menu_categroy_txtv4);
                            LinearLayout routeLayout5 = (LinearLayout)childView.findViewById(R.id.home_menu_categroy_layout5);
                            ImageView routeImgv5 = (ImageView)childView.findViewById(R.id.home_menu_categroy_imgv5);
                            TextView routeTxtv5 = (TextView) childView.findViewById(R.id.home_menu_categroy_txtv5);

                            // The tap listeners read from this captured list when tapped, so slot
                            // n routes to entry n-1 of the list held by this block.
                            final List<SPAutoNav> shortcutNavList = autoBlock.getAutoNavList();
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(shortcutNavList.get(0).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.category_default)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(routeImgv1);
                            routeTxtv1.setText(shortcutNavList.get(0).getTitleName());
                            routeLayout1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this,shortcutNavList.get(0).getUrlType(),shortcutNavList.get(0).getAppUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(shortcutNavList.get(1).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.category_default)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(routeImgv2);
                            routeTxtv2.setText(shortcutNavList.get(1).getTitleName());
                            routeLayout2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this,shortcutNavList.get(1).getUrlType(),shortcutNavList.get(1).getAppUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(shortcutNavList.get(2).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.category_default)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(routeImgv3);
                            routeTxtv3.setText(shortcutNavList.get(2).getTitleName());
                            routeLayout3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this,shortcutNavList.get(2).getUrlType(),shortcutNavList.get(2).getAppUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            // Slots four and five are touched only when the list has that many
                            // entries. Otherwise their layouts keep the visibility set in the XML,
                            // and entries after the fifth are ignored.
                            if(shortcutNavList.size()>=4){
                                Glide.with(this)
                                        .load(SPUtils.getTotalUrl(shortcutNavList.get(3).getPic()))
                                        .asBitmap()
                                        .fitCenter()
                                        .placeholder(R.drawable.category_default)
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .into(routeImgv4);
                                routeTxtv4.setText(shortcutNavList.get(3).getTitleName());
                                routeLayout4.setVisibility(View.VISIBLE);
                                routeLayout4.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        SPUtils.homeToPage(SPCustomActivity.this,shortcutNavList.get(3).getUrlType(),shortcutNavList.get(3).getAppUrl());
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                            }
                            if(shortcutNavList.size()>=5){
                                Glide.with(this)
                                        .load(SPUtils.getTotalUrl(shortcutNavList.get(4).getPic()))
                                        .asBitmap()
                                        .fitCenter()
                                        .placeholder(R.drawable.category_default)
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .into(routeImgv5);
                                routeTxtv5.setText(shortcutNavList.get(4).getTitleName());
                                routeLayout5.setVisibility(View.VISIBLE);
                                routeLayout5.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        SPUtils.homeToPage(SPCustomActivity.this,shortcutNavList.get(4).getUrlType(),shortcutNavList.get(4).getAppUrl());
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                            }
                        }else{
                            // Circular variant with the same filling rules: three required
                            // entries, with the fourth and fifth optional and revealed only when
                            // present.
                            childView = LayoutInflater.from(this).inflate(R.layout.home_shortcut_circle_view, null);
                            LinearLayout routeLayout1 = (LinearLayout)childView.findViewById(R.id.home_menu_categroy_layout1);
                            ImageView routeImgv1 = (ImageView)childView.findViewById(R.id.home_menu_categroy_imgv1);
                            TextView routeTxtv1 = (TextView) childView.findViewById(R.id.home_menu_categroy_txtv1);

                            LinearLayout routeLayout2 = (LinearLayout)childView.findViewById(R.id.home_menu_categroy_layout2);
                            ImageView routeImgv2 = (ImageView)childView.findViewById(R.id.home_menu_categroy_imgv2);
                            TextView routeTxtv2 = (TextView) childView.findViewById(R.id.home_menu_categroy_txtv2);
                            LinearLayout routeLayout3 = (LinearLayout)childView.findViewById(R.id.home_menu_categroy_layout3);
                            ImageView routeImgv3 = (ImageView)childView.findViewById(R.id.home_menu_categroy_imgv3);
                            TextView routeTxtv3 = (TextView) childView.findViewById(R.id.home_menu_categroy_txtv3);
                            LinearLayout routeLayout4 = (LinearLayout)childView.findViewById(R.id.home_menu_categroy_layout4);
                            ImageView routeImgv4 = (ImageView)childView.findViewById(R.id.home_menu_categroy_imgv4);
                            TextView routeTxtv4 = (TextView) childView.findViewById(R.id.home_menu_categroy_txtv4);
                            LinearLayout routeLayout5 = (LinearLayout)childView.findViewById(R.id.home_menu_categroy_layout5);
                            ImageView routeImgv5 = (ImageView)childView.findViewById(R.id.home_menu_categroy_imgv5);
                            TextView routeTxtv5 = (TextView) childView.findViewById(R.id.home_menu_categroy_txtv5);

                            // Same captured-list approach as the square branch, so each listener
                            // resolves its entry by fixed index when tapped.
                            final List<SPAutoNav> shortcutNavList = autoBlock.getAutoNavList();
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(shortcutNavList.get(0).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.category_default)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(routeImgv1);
                            routeTxtv1.setText(shortcutNavList.get(0).getTitleName());
                            routeLayout1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this,shortcutNavList.get(0).getUrlType(),shortcutNavList.get(0).getAppUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(shortcutNavList.get(1).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.category_default)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(routeImgv2);
                            routeTxtv2.setText(shortcutNavList.get(1).getTitleName());
                            routeLayout2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this,shortcutNavList.get(1).getUrlType(),shortcutNavList.get(1).getAppUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(shortcutNavList.get(2).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.category_default)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(routeImgv3);
                            routeTxtv3.setText(shortcutNavList.get(2).getTitleName());
                            routeLayout3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this,shortcutNavList.get(2).getUrlType(),shortcutNavList.get(2).getAppUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            if(shortcutNavList.size()>=4){
                                Glide.with(this)
                                        .load(SPUtils.getTotalUrl(shortcutNavList.get(3).getPic()))
                                        .asBitmap()
                                        .fitCenter()
                                        .placeholder(R.drawable.category_default)
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .into(routeImgv4);
                                routeTxtv4.setText(shortcutNavList.get(3).getTitleName());
                                routeLayout4.setVisibility(View.VISIBLE);
                                routeLayout4.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        SPUtils.homeToPage(SPCustomActivity.this,shortcutNavList.get(3).getUrlType(),shortcutNavList.get(3).getAppUrl());
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                            }
                            if(shortcutNavList.size()>=5){
                                Glide.with(this)
                                        .load(SPUtils.getTotalUrl(shortcutNavList.get(4).getPic()))
                                        .asBitmap()
                                        .fitCenter()
                                        .placeholder(R.drawable.category_default)
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .into(routeImgv5);
                                routeTxtv5.setText(shortcutNavList.get(4).getTitleName());
                                routeLayout5.setVisibility(View.VISIBLE);
                                routeLayout5.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        SPUtils.homeToPage(SPCustomActivity.this,shortcutNavList.get(4).getUrlType(),shortcutNavList.get(4).getAppUrl());
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                            }
                        }
                        // The outer params are set after the shape branch because both shapes
                        // share the same full-width params and spacing margin.
                        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params2.setMargins(0,0,0,marginBottom3);
                        childView.setLayoutParams(params2);
                        parentLayout.addView(childView);
                        break;
                    case "3":
                        //商品
                        final int marginBottom4 = autoBlock.getSpacing();

                        // Product block with up to three tabs over one RecyclerView. Tab taps swap
                        // the adapter's data rather than creating new lists.
                        childView = LayoutInflater.from(this).inflate(R.layout.home_product_view, null);
                        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params4.setMargins(0,0,0,marginBottom4);
                        childView.setLayoutParams(params4);

                        LinearLayout titleLayout = (LinearLayout)childView.findViewById(R.id.product_title_ll);
                        // A nameShow of 1 reveals the tab strip, and any other value hides it. The
                        // tab titles and the first tab's products are filled in either way.
                        if(autoBlock.getNameShow()==1){
                            titleLayout.setVisibility(View.VISIBLE);
                        }else{
                            titleLayout.setVisibility(View.GONE);
                        }

                        RelativeLayout titleRl1 = (RelativeLayout) childView.findViewById(R.id.title_rl1);
                        RelativeLayout titleRl2 = (RelativeLayout)childView.findViewById(R.id.title_rl2);
                        RelativeLayout titleRl3 = (RelativeLayout)childView.findViewById(R.id.title_rl3);
                        TextView titleTv1 = (TextView)childView.findViewById(R.id.title_tv1);
                        TextView titleTv2 = (TextView)childView.findViewById(R.id.title_tv2);
                        TextView titleTv3 = (TextView)childView.findViewById(R.id.title_tv3);
                        // The three indicator views are final because the tab listeners toggle
                        // them. The tapped tab's indicator becomes visible and the other two are
                        // set to GONE.
                        final View titleView1 = childView.findViewById(R.id.title_view1);
                        final View titleView2 = childView.findViewById(R.id.title_view2);
                        final View titleView3 = childView.findViewById(R.id.title_view3);
                        RecyclerView productRclv = (RecyclerView) childView.findViewById(R.id.product_recycler_view);
                        // Show type 0 lays products out in a two-column grid with grid dividers,
                        // and any other value uses a vertical list with line dividers. The same
                        // show type goes to the adapter, so item layouts match the layout manager.
                        if(autoBlock.getShowType()==0){
                            //设置LayoutManager为Gridlayout
                            productRclv.setLayoutManager(new GridLayoutManager(this, 2));
                            //添加item为间隔线
                            Drawable dividerDrawable = getResources().getDrawable(R.drawable.divider_grid_normal_shape);
                            productRclv.addItemDecoration(new DividerGridItemDecoration(dividerDrawable));
                        }else{
                            //ListLayout
                            productRclv.setLayoutManager(new LinearLayoutManager(this));
                            //添加item为横线
                            Drawable dividerDrawable = getResources().getDrawable(R.drawable.divider_list_shape);
                            productRclv.addItemDecoration(new ListDividerItemDecoration(dividerDrawable));
                        }
                        //配置RecyclerView
                        productRclv.setHasFixedSize(true);
                        productRclv.setNestedScrollingEnabled(false);
                        //配置Adapter
                        final HomeAutoProductAdapter autoProductAdapter = new HomeAutoProductAdapter(this, autoBlock.getShowType());
                        productRclv.setAdapter(autoProductAdapter);
                        //填充数据
                        List<SPAutoNav> listNav = autoBlock.getAutoNavList();
                        // Up to three nav entries become tabs. The first tab's products fill the
                        // list on build, and tapping a tab swaps in that tab's products. An empty
                        // nav list leaves the adapter empty, and any entries after the third are
                        // ignored.
                        if(listNav.size()>=1){
                            final List<SPProduct> productList1 = listNav.get(0).getProducts();
                            titleTv1.setText(listNav.get(0).getTabTitle());
                            autoProductAdapter.updateData(productList1);
                            titleRl1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    titleView1.setVisibility(View.VISIBLE);
                                    titleView2.setVisibility(View.GONE);
                                    titleView3.setVisibility(View.GONE);
                                    autoProductAdapter.updateData(productList1);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }
                        // Tabs two and three are made visible only when their entry exists, so a
                        // single-entry block shows only the first tab.
                        if(listNav.size()>=2){
                            final List<SPProduct> productList2 = listNav.get(1).getProducts();
                            titleTv2.setText(listNav.get(1).getTabTitle());
                            titleRl2.setVisibility(View.VISIBLE);
                            titleRl2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    titleView1.setVisibility(View.GONE);
                                    titleView2.setVisibility(View.VISIBLE);
                                    titleView3.setVisibility(View.GONE);
                                    autoProductAdapter.updateData(productList2);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }
                        if(listNav.size()>=3){
                            final List<SPProduct> productList3 = listNav.get(2).getProducts();
                            titleTv3.setText(listNav.get(2).getTabTitle());
                            titleRl3.setVisibility(View.VISIBLE);
                            titleRl3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    titleView1.setVisibility(View.GONE);
                                    titleView2.setVisibility(View.GONE);
                                    titleView3.setVisibility(View.VISIBLE);
                                    autoProductAdapter.updateData(productList3);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }
                        parentLayout.addView(childView);
                        break;
                    case "4":
                        //图片广告
                        final int marginBottom5 = autoBlock.getSpacing();
                        final int windowStyle = autoBlock.getWindowStyle();

                        // Each layout needs a fixed number of nav entries: style 0 one, style 1
                        // two, styles 2 to 4 three, and styles 5 to 8 four. A shorter list throws
                        // into the outer catch, and extra entries are ignored.
                        final List<SPAutoNav> adNavList = autoBlock.getAutoNavList();
                        if(windowStyle==0){
                            childView = LayoutInflater.from(this).inflate(R.layout.home_ad_layout1, null);
                            ImageView img11 = (ImageView)childView.findViewById(R.id.home_ad_layout1_img);
                            // A full-width image 312/750 of the width tall; 1080 pixels give
                            // 1080*312/750 = 449 after truncation.
                            LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(this), SPUtils.getWindowWidth(this)*312/750);
                            img11.setLayoutParams(params5);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adNavList.get(0).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(img11);
                            img11.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this,adNavList.get(0).getUrlType(),adNavList.get(0).getAppUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }else if(windowStyle==1){
                            childView = LayoutInflater.from(this).inflate(R.layout.home_ad_layout2, null);
                            ImageView img21 = (ImageView)childView.findViewById(R.id.home_ad_layout2_img1);
                            ImageView img22 = (ImageView)childView.findViewById(R.id.home_ad_layout2_img2);
                            // Two half-width images at 216/372. Integer arithmetic runs left to
                            // right, so 1080/2 = 540 comes first, then 540*216/372 = 313 after
                            // truncation.
                            LinearLayout.LayoutParams params21 = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(this)/2, SPUtils.getWindowWidth(this)/2*216/372);
                            img21.setLayoutParams(params21);
                            img22.setLayoutParams(params21);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adNavList.get(0).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(img21);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adNavList.get(1).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(img22);
                            img21.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this,adNavList.get(0).getUrlType(),adNavList.get(0).getAppUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            img22.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this,adNavList.get(1).getUrlType(),adNavList.get(1).getAppUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }else if(windowStyle==2){
                            childView = LayoutInflater.from(this).inflate(R.layout.home_ad_layout3, null);
                            ImageView img31 = (ImageView)childView.findViewById(R.id.home_ad_layout3_img1);
                            ImageView img32 = (ImageView)childView.findViewById(R.id.home_ad_layout3_img2);
                            ImageView img33 = (ImageView)childView.findViewById(R.id.home_ad_layout3_img3);
                            // Three equal thirds at 210/246: 1080/3 = 360 wide and 360*210/246 =
                            // 307 tall.
                            LinearLayout.LayoutParams params31 = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(this)/3, SPUtils.getWindowWidth(this)/3*210/246);
                            img31.setLayoutParams(params31);
                            img32.setLayoutParams(params31);
                            img33.setLayoutParams(params31);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adNavList.get(0).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(img31);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adNavList.get(1).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(img32);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adNavList.get(2).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(img33);
                            img31.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this,adNavList.get(0).getUrlType(),adNavList.get(0).getAppUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            img32.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this,adNavList.get(1).getUrlType(),adNavList.get(1).getAppUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            img33.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this,adNavList.get(2).getUrlType(),adNavList.get(2).getAppUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }else if(windowStyle==3){
                            childView = LayoutInflater.from(this).inflate(R.layout.home_ad_layout4, null);
                            ImageView img41 = (ImageView)childView.findViewById(R.id.home_ad_layout4_img1);
                            ImageView img42 = (ImageView)childView.findViewById(R.id.home_ad_layout4_img2);
                            ImageView img43 = (ImageView)childView.findViewById(R.id.home_ad_layout4_img3);
                            // One half-width image at 234/372 and two half-width images at
                            // 114/372. A 1080-pixel window gives heights of 339 and 165.
                            LinearLayout.LayoutParams params41 = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(this)/2, SPUtils.getWindowWidth(this)/2*234/372);
                            LinearLayout.LayoutParams params42 = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(this)/2, SPUtils.getWindowWidth(this)/2*114/372);
                            img41.setLayoutParams(params41);
                            img42.setLayoutParams(params42);
                            img43.setLayoutParams(params42);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adNavList.get(0).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(img41);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adNavList.get(1).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(img42);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adNavList.get(2).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(img43);
                            img41.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this,adNavList.get(0).getUrlType(),adNavList.get(0).getAppUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            img42.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this,adNavList.get(1).getUrlType(),adNavList.get(1).getAppUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            img43.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this,adNavList.get(2).getUrlType(),adNavList.get(2).getAppUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }else if(windowStyle==4){
                            childView = LayoutInflater.from(this).inflate(R.layout.home_ad_layout5, null);
                            ImageView img51 = (ImageView)childView.findViewById(R.id.home_ad_layout5_img1);
                            ImageView img52 = (ImageView)childView.findViewById(R.id.home_ad_layout5_img2);
                            ImageView img53 = (ImageView)childView.findViewById(R.id.home_ad_layout5_img3);
                            // A full-width strip at 180/750 (259 tall on 1080 pixels) plus two
                            // half-width images at 180/372 (261 tall).
                            LinearLayout.LayoutParams params51 = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(this), SPUtils.getWindowWidth(this)*180/750);
                            LinearLayout.LayoutParams params52 = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(this)/2, SPUtils.getWindowWidth(this)/2*180/372);
                            img51.setLayoutParams(params51);
                            img52.setLayoutParams(params52);
                            img53.setLayoutParams(params52);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adNavList.get(0).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(img51);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adNavList.get(1).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(img52);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adNavList.get(2).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(img53);
                            img51.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this,adNavList.get(0).getUrlType(),adNavList.get(0).getAppUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            img52.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this,adNavList.get(1).getUrlType(),adNavList.get(1).getAppUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            img53.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this,adNavList.get(2).getUrlType(),adNavList.get(2).getAppUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }else if(windowStyle==5){
                            childView = LayoutInflater.from(this).inflate(R.layout.home_ad_layout6, null);
                            ImageView img61 = (ImageView)childView.findViewById(R.id.home_ad_layout6_img1);
                            ImageView img62 = (ImageView)childView.findViewById(R.id.home_ad_layout6_img2);
                            ImageView img63 = (ImageView)childView.findViewById(R.id.home_ad_layout6_img3);
                            ImageView img64 = (ImageView)childView.findViewById(R.id.home_ad_layout6_img4);
                            // Four square quarter-width images; a 1080-pixel window makes each 270
                            // by 270.
                            LinearLayout.LayoutParams params61 = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(this)/4, SPUtils.getWindowWidth(this)/4);
                            img61.setLayoutParams(params61);
                            img62.setLayoutParams(params61);
                            img63.setLayoutParams(params61);
                            img64.setLayoutParams(params61);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adNavList.get(0).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(img61);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adNavList.get(1).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(img62);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adNavList.get(2).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(img63);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adNavList.get(3).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(img64);
                            img61.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this,adNavList.get(0).getUrlType(),adNavList.get(0).getAppUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            img62.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this,adNavList.get(1).getUrlType(),adNavList.get(1).getAppUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            img63.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this,adNavList.get(2).getUrlType(),adNavList.get(2).getAppUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            img64.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this,adNavList.get(3).getUrlType(),adNavList.get(3).getAppUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }else if(windowStyle==6){
                            childView = LayoutInflater.from(this).inflate(R.layout.home_ad_layout7, null);
                            ImageView img71 = (ImageView)childView.findViewById(R.id.home_ad_layout7_img1);
                            ImageView img72 = (ImageView)childView.findViewById(R.id.home_ad_layout7_img2);
                            ImageView img73 = (ImageView)childView.findViewById(R.id.home_ad_layout7_img3);
                            ImageView img74 = (ImageView)childView.findViewById(R.id.home_ad_layout7_img4);
                            // Three sizes on a 1080-pixel window: a half-width image at 360/372
                            // (522 tall), a half-width image at 204/372 (296 tall), and two
                            // quarter-width images at 150/183 (270 wide, 221 tall).
                            LinearLayout.LayoutParams params71 = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(this)/2, SPUtils.getWindowWidth(this)/2*360/372);
                            LinearLayout.LayoutParams params72 = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(this)/2, SPUtils.getWindowWidth(this)/2*204/372);
                            LinearLayout.LayoutParams params73 = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(this)/4, SPUtils.getWindowWidth(this)/4*150/183);
                            img71.setLayoutParams(params71);
                            img72.setLayoutParams(params72);
                            img73.setLayoutParams(params73);
                            img74.setLayoutParams(params73);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adNavList.get(0).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(img71);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adNavList.get(1).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(img72);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adNavList.get(2).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(img73);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adNavList.get(3).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(img74);
                            img71.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this,adNavList.get(0).getUrlType(),adNavList.get(0).getAppUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            img72.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this,adNavList.get(1).getUrlType(),adNavList.get(1).getAppUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            img73.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this,adNavList.get(2).getUrlType(),adNavList.get(2).getAppUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            img74.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this,adNavList.get(3).getUrlType(),adNavList.get(3).getAppUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }else if(windowStyle==7){
                            childView = LayoutInflater.from(this).inflate(R.layout.home_ad_layout8, null);
                            ImageView img81 = (ImageView)childView.findViewById(R.id.home_ad_layout8_img1);
                            ImageView img82 = (ImageView)childView.findViewById(R.id.home_ad_layout8_img2);
                            ImageView img83 = (ImageView)childView.findViewById(R.id.home_ad_layout8_img3);
                            ImageView img84 = (ImageView)childView.findViewById(R.id.home_ad_layout8_img4);
                            // Half-width at 360/372 (522 tall), a full-width strip at 180/750 (259
                            // tall), and two half-width images at 177/372 (256 tall), all for a
                            // 1080-pixel window.
                            LinearLayout.LayoutParams params81 = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(this)/2, SPUtils.getWindowWidth(this)/2*360/372);
                            LinearLayout.LayoutParams params82 = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(this), SPUtils.getWindowWidth(this)*180/750);
                            LinearLayout.LayoutParams params83 = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(this)/2, SPUtils.getWindowWidth(this)/2*177/372);
                            img81.setLayoutParams(params81);
                            img82.setLayoutParams(params82);
                            img83.setLayoutParams(params83);
                            img84.setLayoutParams(params83);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adNavList.get(0).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(img81);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adNavList.get(1).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(img82);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adNavList.get(2).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(img83);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adNavList.get(3).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(img84);
                            img81.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this,adNavList.get(0).getUrlType(),adNavList.get(0).getAppUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            img82.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this,adNavList.get(1).getUrlType(),adNavList.get(1).getAppUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            img83.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this,adNavList.get(2).getUrlType(),adNavList.get(2).getAppUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            img84.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this,adNavList.get(3).getUrlType(),adNavList.get(3).getAppUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }else if(windowStyle==8){
                            childView = LayoutInflater.from(this).inflate(R.layout.home_ad_layout9, null);
                            ImageView img91 = (ImageView)childView.findViewById(R.id.home_ad_layout9_img1);
                            ImageView img92 = (ImageView)childView.findViewById(R.id.home_ad_layout9_img2);
                            ImageView img93 = (ImageView)childView.findViewById(R.id.home_ad_layout9_img3);
                            ImageView img94 = (ImageView)childView.findViewById(R.id.home_ad_layout9_img4);
                            // Four identical half-width images at 216/372, each 540 by 313 on a
                            // 1080-pixel window.
                            LinearLayout.LayoutParams params91= new LinearLayout.LayoutParams(SPUtils.getWindowWidth(this)/2, SPUtils.getWindowWidth(this)/2*216/372);
                            img91.setLayoutParams(params91);
                            img92.setLayoutParams(params91);
                            img93.setLayoutParams(params91);
                            img94.setLayoutParams(params91);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adNavList.get(0).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(img91);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adNavList.get(1).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(img92);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adNavList.get(2).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(img93);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adNavList.get(3).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(img94);
                            img91.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this,adNavList.get(0).getUrlType(),adNavList.get(0).getAppUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            img92.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this,adNavList.get(1).getUrlType(),adNavList.get(1).getAppUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            img93.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this,adNavList.get(2).getUrlType(),adNavList.get(2).getAppUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            img94.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this,adNavList.get(3).getUrlType(),adNavList.get(3).getAppUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }
                        // A windowStyle outside 0 to 8 leaves childView null, so nothing is added
                        // for that block.
                        if(childView!=null){
                            LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params6.setMargins(0,0,0,marginBottom5);
                            childView.setLayoutParams(params6);
                            parentLayout.addView(childView);
                        }

                        break;
                    case "5":
                        //文字导航
                        final int marginBottom6 = autoBlock.getSpacing();
                        // Text navigation block. Each styling attribute is applied only when
                        // present, so a null colour, alignment, size or title keeps the layout's
                        // default.
                        childView = LayoutInflater.from(this).inflate(R.layout.home_text_navigation_view, null);
                        RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params6.setMargins(0,0,0,marginBottom6);
                        childView.setLayoutParams(params6);

                        RelativeLayout navRl = (RelativeLayout) childView.findViewById(R.id.navRl);
                        TextView navTxtv = (TextView)childView.findViewById(R.id.nav_txtv);
                        if(autoBlock.getTextBgColor()!=null){
                            // Color.parseColor accepts forms such as #RRGGBB. A malformed string
                            // throws IllegalArgumentException into the outer catch, which stops
                            // the remaining blocks.
                            navRl.setBackgroundColor(Color.parseColor(autoBlock.getTextBgColor()));
                        }
                        if(autoBlock.getTextAlign()!=null){
                            // Alignment strings other than the three listed fall through to
                            // default and keep the existing gravity.
                            switch (autoBlock.getTextAlign()){
                                case "left":
                                    navTxtv.setGravity(Gravity.LEFT);
                                    break;
                                case "center":
                                    navTxtv.setGravity(Gravity.CENTER);
                                    break;
                                case "right":
                                    navTxtv.setGravity(Gravity.RIGHT);
                                    break;
                                default:
                                    break;
                            }
                        }
                        if(autoBlock.getTextFontColor()!=null){
                            navTxtv.setTextColor(Color.parseColor(autoBlock.getTextFontColor()));
                        }
                        if(autoBlock.getTextFont()!=null){
                            // The font value must parse as an integer. setTextSize(float) applies
                            // it in scaled pixels, and a non-numeric value throws
                            // NumberFormatException into the outer catch.
                            navTxtv.setTextSize(Integer.valueOf(autoBlock.getTextFont()));
                        }
                        if(autoBlock.getTxtTitle()!=null){
                            navTxtv.setText(autoBlock.getTxtTitle());
                        }
                        // The whole row is the tap target and navigates with the block's own url
                        // type and app url.
                        navRl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SPUtils.homeToPage(SPCustomActivity.this,autoBlock.getUrlType(),autoBlock.getAppUrl());
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        parentLayout.addView(childView);
                        break;
                    case "6":
                        //活动
                        if(autoBlock.getActivityType()==0){
                            //拼团
                            childView = LayoutInflater.from(this).inflate(R.layout.home_product_view, null);
                            // Activity type 0 reuses the product view layout, showing only its
                            // first tab header and filling the list from the team goods list. Any
                            // other type builds the flash-sale strip.
                            RelativeLayout activityTitleRl1 = (RelativeLayout) childView.findViewById(R.id.title_rl1);
                            TextView activityTitleTv1 = (TextView)childView.findViewById(R.id.title_tv1);
                            activityTitleTv1.setText(autoBlock.getTabTitle());
                            // A tabType of 1 shows the first tab header with the block's title,
                            // and other values hide it. Tabs two and three keep their XML
                            // visibility because nothing here touches them.
                            if(autoBlock.getTabType()==1){
                                activityTitleRl1.setVisibility(View.VISIBLE);
                            }else{
                                activityTitleRl1.setVisibility(View.GONE);
                            }

                            RecyclerView activityProductRclv = (RecyclerView) childView.findViewById(R.id.product_recycler_view);
                            // Show type 0 gives a two-column grid and any other value a list. Both
                            // branches decorate with the list divider shape.
                            if(autoBlock.getShowType()==0){
                                //设置LayoutManager为Gridlayout
                                activityProductRclv.setLayoutManager(new GridLayoutManager(this, 2));
                                //添加item为间隔线
                                Drawable dividerDrawable = getResources().getDrawable(R.drawable.divider_list_shape);
                                activityProductRclv.addItemDecoration(new DividerGridItemDecoration(dividerDrawable));
                            }else{
                                //ListLayout
                                activityProductRclv.setLayoutManager(new LinearLayoutManager(this));
                                //添加item为横线
                                Drawable dividerDrawable = getResources().getDrawable(R.drawable.divider_list_shape);
                                activityProductRclv.addItemDecoration(new ListDividerItemDecoration(dividerDrawable));
                            }
                            //配置RecyclerView
                            activityProductRclv.setHasFixedSize(true);
                            activityProductRclv.setNestedScrollingEnabled(false);
                            // The adapter receives the team goods list once at creation. No tab
                            // switching happens for this variant.
                            activityProductRclv.setAdapter(new HomeActivityProductAdapter(this, autoBlock.getShowType(), autoBlock.getTeamGoodList()));
                        }else{
                            //秒杀
                            childView = LayoutInflater.from(this).inflate(R.layout.home_auto_flash_sale,null);
                            // Flash-sale strip: a start-time label, a countdown, a link to the
                            // full sale screen and a scrolling strip of sale items.
                            TextView seckillTimeTv = (TextView)childView.findViewById(R.id.flash_time_tv);
                            final CountdownView seckillCountView = (CountdownView)childView.findViewById(R.id.flash_countdown_view);
                            RelativeLayout seckillMoreRl = (RelativeLayout) childView.findViewById(R.id.flash_more_rl);
                            SPProductScrollView seckillPscvScroll =(SPProductScrollView)childView.findViewById(R.id.flash_sale_scroll_view);

                            seckillTimeTv.setText(autoBlock.getStartTimeFormat()+"点专场");
                            long start=0,end=0;
                            List<SPFlashSale> productList = autoBlock.getFlashSales();
                            if(productList!=null&&productList.size()>0){
                                // Times come in seconds and are scaled to milliseconds with a long
                                // literal, so the product cannot overflow int. When there are sale
                                // items, the countdown runs from the server time to the first item's end.
                                start = autoBlock.getServerTime()*1000L;
                                end = productList.get(0).getEndTime()*1000L;
                                //轮播秒杀商品
                                seckillPscvScroll.setDataSource(productList);
                                seckillPscvScroll.setVisibility(View.VISIBLE);
                            }else{
                                //服务器时间
                                start = autoBlock.getServerTime()*1000L;
                                //当前秒杀结束时间
                                end = autoBlock.getEndTime()*1000L;
                                // Without sale items, the countdown target is the block's own end
                                // time and the scrolling strip is hidden.
                                seckillPscvScroll.setVisibility(View.GONE);
                            }
                            // The countdown runs for end minus start milliseconds. With a server
                            // time of 1000 s and an end of 4600 s, that is 3,600,000 ms, one hour.
                            // An end at or before the server time passes zero or a negative
                            // duration.
                            seckillCountView.start(end-start);

                            // childView is reassigned on every loop pass, so this final copy lets
                            // the end listener hide this particular flash-sale view.
                            final View seckillView = childView;
                            // When time runs out, the view is hidden and initData refetches the
                            // page. That clears parentLayout and rebuilds every block from the new
                            // response.
                            seckillCountView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                                @Override
                                public void onEnd(CountdownView cv) {
                                    //结束后隐藏
                                    seckillView.setVisibility(View.GONE);
                                    //重新获取页面
                                    initData();
                                }
                            });
                            //更多秒杀
                            seckillMoreRl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //秒杀专场页
                                    startActivity(new Intent(SPCustomActivity.this, SPFlashSaleActivity.class));
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }
                        // This margin code runs for both activity variants and dereferences
                        // childView. Both branches assign it, so it is never null here.
                        int marginBottom7 = autoBlock.getSpacing();
                        LinearLayout.LayoutParams paramsAc = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        paramsAc.setMargins(0,0,0,marginBottom7);
                        childView.setLayoutParams(paramsAc);
                        parentLayout.addView(childView);
                        break;
                    case "7":
                        //优惠券
                        final int marginBottom8 = autoBlock.getSpacing();
                        // Coupon block. Its list is a grid whose column count follows the coupon
                        // style.
                        childView = LayoutInflater.from(this).inflate(R.layout.home_coupon_view, null);
                        LinearLayout.LayoutParams paramsCoupn = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        paramsCoupn.setMargins(0,0,0,marginBottom8);
                        childView.setLayoutParams(paramsCoupn);
                        RecyclerView couponRecyclerView = (RecyclerView) childView.findViewById(R.id.coupon_recycler_view);
                        // Coupon style "0" gives three columns and any other string two. The style
                        // string also goes to the adapter. A null style throws
                        // NullPointerException into the outer catch.
                        if(autoBlock.getCouponStyle().equals("0")){
                            //设置LayoutManager为三列Gridlayout
                            couponRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                            //添加item为间隔线
                            Drawable dividerDrawable = getResources().getDrawable(R.drawable.divider_list_shape);
                            couponRecyclerView.addItemDecoration(new DividerGridItemDecoration(dividerDrawable));
                        }else{
                            //设置LayoutManager为两列Gridlayout
                            couponRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                            //添加item为间隔线
                            Drawable dividerDrawable = getResources().getDrawable(R.drawable.divider_list_shape);
                            couponRecyclerView.addItemDecoration(new DividerGridItemDecoration(dividerDrawable));
                        }
                        //配置RecyclerView
                        couponRecyclerView.setHasFixedSize(true);
                        couponRecyclerView.setNestedScrollingEnabled(false);
                        //配置adapter
                        couponRecyclerView.setAdapter(new HomeAutoCouponAdapter(this,autoBlock.getCouponStyle(),autoBlock.getAutoNavList()));
                        parentLayout.addView(childView);
                       break;
                    case "8":
                        // The search block adds no view of its own. It reveals the header search
                        // bar and picks one field style: 0 and 1 choose the first and second
                        // fields, and every other value the third.
                        homeSearchView.setVisibility(View.VISIBLE);
                        if(autoBlock.getSearchStyle()==0){
                            searchKeyEt1.setVisibility(View.VISIBLE);
                            searchKeyEt2.setVisibility(View.GONE);
                            searchKeyEt3.setVisibility(View.GONE);
                        }else if(autoBlock.getSearchStyle()==1){
                            searchKeyEt1.setVisibility(View.GONE);
                            searchKeyEt2.setVisibility(View.VISIBLE);
                            searchKeyEt3.setVisibility(View.GONE);
                        }else{
                            searchKeyEt1.setVisibility(View.GONE);
                            searchKeyEt2.setVisibility(View.GONE);
                            searchKeyEt3.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "10":
                        final int marginBottom10 = autoBlock.getSpacing();
                       // Notice block. The bar's colour, icon and a text switcher come from the
                       // block.
                       childView = LayoutInflater.from(this).inflate(R.layout.home_notice_view, null);
                        LinearLayout.LayoutParams paramsNotice = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        paramsNotice.setMargins(0,0,0,marginBottom10);
                        childView.setLayoutParams(paramsNotice);

                        RelativeLayout noticeRl = (RelativeLayout) childView.findViewById(R.id.notice_rl);
                        ImageView noticeImg = (ImageView)childView.findViewById(R.id.notice_img);
                        // Stored in a field so switcherRunnable and the delayed first-text
                        // runnable can update it. A later notice block on the same page overwrites
                        // it.
                        navSwitcher = (TextSwitcher) childView.findViewById(R.id.nav_switcher);

                        // The background colour is parsed without a null check. A null or
                        // malformed value throws into the outer catch before the switcher is set
                        // up.
                        noticeRl.setBackgroundColor(Color.parseColor(autoBlock.getMsgBgColor()));
                        // The switcher calls this factory to build its text children. Each child
                        // is a single ellipsized line in the block's font size and colour, centred
                        // with 25-pixel side padding. A bad font or colour value throws during
                        // setFactory and lands in the outer catch.
                        navSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                            @Override
                            public View makeView() {
                                TextView textView = new TextView(SPCustomActivity.this);
                                textView.setSingleLine();
                                textView.setTextSize(Integer.valueOf(autoBlock.getTextFont()));
                                textView.setTextColor(Color.parseColor(autoBlock.getMsgFontColor()));
                                textView.setEllipsize(TextUtils.TruncateAt.END);
                                textView.setSingleLine();//强制单行
                                FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.FILL_PARENT, android.widget.FrameLayout.LayoutParams.FILL_PARENT);
                                textParams.gravity = Gravity.CENTER;
                                textView.setLayoutParams(textParams);
                                textView.setPadding(25, 0, 25, 0);
                                return textView;
                            }
                        });
                        // Stored in a field because switcherRunnable and startFlipping read it
                        // later. With one notice, the text is shown at once and no rotation
                        // starts. An empty list shows no text and installs no tap handling.
                        noticeNavList = autoBlock.getAutoNavList();
                        //单条公告直接显示，多条公告轮播
                        if(noticeNavList.size()==1){
                            navSwitcher.setText(noticeNavList.get(0).getNoticeInfo());
                            index = 0;
                        }
                        if(noticeNavList.size()>1){
                            // With several notices, the first one appears after a one-second
                            // delay. Slide animations are installed, and startFlipping schedules
                            // the next change three seconds after it is called.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    navSwitcher.setText(noticeNavList.get(0).getNoticeInfo());
                                    index = 0;
                                }
                            },1000);
                            navSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom));
                            navSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_top));
                            navSwitcher.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Taps open the notice currently on screen, because index
                                    // always tracks the entry last set on the switcher. The modulo
                                    // keeps the lookup inside the list.
                                    SPUtils.homeToPage(SPCustomActivity.this,noticeNavList.get(index%noticeNavList.size()).getUrlType(),noticeNavList.get(index%noticeNavList.size()).getAppUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            startFlipping();
                        }
                        // The notice icon uses the category placeholder while loading.
                        Glide.with(this)
                                .load(SPUtils.getTotalUrl(autoBlock.getNoticePic()))
                                .asBitmap()
                                .fitCenter()
                                .placeholder(R.drawable.category_default)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(noticeImg);
                        parentLayout.addView(childView);

                        break;
                    case "12":
                        // News block. The "more" link opens the news list screen, and the rows
                        // come from the block's own news list.
                        childView = LayoutInflater.from(this).inflate(R.layout.home_news_view_new, null);
                        TextView newsTitleTv = (TextView)childView.findViewById(R.id.news_title_tv);
                        TextView newsMoreTv = (TextView)childView.findViewById(R.id.news_more_tv);
                        newsMoreTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(SPCustomActivity.this,SPNewListActivity.class);
                                startActivity(intent);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        RecyclerView newsRecyclerView = (RecyclerView) childView.findViewById(R.id.news_recycler_view);
                        newsTitleTv.setText(autoBlock.getNewTitle());
                        newsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                        //添加item为间隔线
                        Drawable dividerDrawable = getResources().getDrawable(R.drawable.divider_list_shape);
                        newsRecyclerView.addItemDecoration(new ListDividerItemDecoration(dividerDrawable));
                        //配置RecyclerView
                        newsRecyclerView.setHasFixedSize(true);
                        newsRecyclerView.setNestedScrollingEnabled(false);
                        //配置adapter
                        List newsList = autoBlock.getNewsList();
                        Collections.sort(newsList);
                        newsRecyclerView.setAdapter(new HomeAutoNewsAdapter(this,newsList));
                        int marginTopBot = autoBlock.getSpacing();
                        LinearLayout.LayoutParams newsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        newsParams.setMargins(0,0,0,marginTopBot);
                        childView.setLayoutParams(newsParams);
                        parentLayout.addView(childView);
                        break;
                    case "13":
                        //多途推荐
                        final int marginBottom11 = autoBlock.getSpacing();
                        // Recommendation block: an optional title over a paged banner of product
                        // groups.
                        childView = LayoutInflater.from(this).inflate(R.layout.home_multicast_view, null);
                        LinearLayout.LayoutParams paramsMultcast = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        paramsMultcast.setMargins(0,0,0,marginBottom11);
                        childView.setLayoutParams(paramsMultcast);

                        TextView titleTv = (TextView) childView.findViewById(R.id.multi_title_tv);
                        ConvenientBanner recommendCBanner = (ConvenientBanner) childView.findViewById(R.id.multi_convenient_banner);
                        recommendCBanner.setPageIndicator(new int[]{R.drawable.indicator_gray_shape, R.drawable.indicator_red_shape});
                        recommendCBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

                        // A nameShow of 1 shows the block's tab title above the banner, and other
                        // values hide the title view.
                        if(autoBlock.getNameShow()==1){
                            titleTv.setText(autoBlock.getTabTitle());
                            titleTv.setVisibility(View.VISIBLE);
                        }else{
                            titleTv.setVisibility(View.GONE);
                        }

                        List<SPProduct> products = autoBlock.getProducts();
                        // With no products the banner is hidden, although its pages are still set
                        // below from whatever the grouping call returns.
                        if(products!=null&&products.size()>0){
                            recommendCBanner.setVisibility(View.VISIBLE);
                        }else{
                            recommendCBanner.setVisibility(View.GONE);
                        }
                        // handleRecommendGoods turns the flat product list into pages, and each
                        // inner list feeds one banner page. With exactly one page, swiping and
                        // looping are switched off; any other page count leaves them on.
                        final List<List<SPProduct>> productLists = SPShopUtils.handleRecommendGoods(products);
                        recommendCBanner.setManualPageable(productLists.size() != 1);
                        recommendCBanner.setCanLoop(productLists.size() != 1);
                        recommendCBanner.setPages(new CBViewHolderCreator() {
                            @Override
                            public Object createHolder() {
                                return new HomeRecommendAdapter();
                            }
                        }, productLists);
                        parentLayout.addView(childView);
                        break;
                    case "14":
                        final int marginBottom12 = autoBlock.getSpacing();
                        // Video block inside a fixed aspect box.
                        childView = LayoutInflater.from(this).inflate(R.layout.home_video_view, null);
                        LinearLayout.LayoutParams paramsVideo = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        paramsVideo.setMargins(0,0,0,marginBottom12);
                        childView.setLayoutParams(paramsVideo);

                        LinearLayout videoLL = (LinearLayout)childView.findViewById(R.id.video_view_ll);
                        SimpleVideoView videoView = (SimpleVideoView)childView.findViewById(R.id.simple_video_view);
                        // The video box is 287/411 of the width tall; 1080 pixels give 754. The
                        // video address is resolved to a full URL, and the still image is passed
                        // as given.
                        LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(this), SPUtils.getWindowWidth(this)*287/411);
                        videoLL.setLayoutParams(params7);
                        videoView.setVideoUri(Uri.parse(SPUtils.getTotalUrl(autoBlock.getVideoUrl())));
                        videoView.setInitPicture(autoBlock.getVideoImg());
                        parentLayout.addView(childView);
                        break;
                    case "15":
                        final int marginBottom13 = autoBlock.getSpacing();
                        // Article type picks one of five layouts. Types 0 to 2 need one nav entry,
                        // type 3 two and type 4 three. Title and content come from the block
                        // itself, not from the entries. Any other type leaves childView null, and
                        // nothing is added.
                        final int articleType = autoBlock.getArticleType();
                        final List<SPAutoNav> articleNavList = autoBlock.getAutoNavList();

                        //根据类型展示不同布局
                        if(articleType==0){
                            childView = LayoutInflater.from(this).inflate(R.layout.home_chart_list_view1, null);
                            ImageView listImg1 = (ImageView)childView.findViewById(R.id.chart_list_img);
                            TextView listTitleTv1 = (TextView)childView.findViewById(R.id.chart_list_title_tv);
                            TextView listContentTv1 = (TextView)childView.findViewById(R.id.chart_list_content_tv);

                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(articleNavList.get(0).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(listImg1);
                            listTitleTv1.setText(autoBlock.getTitle());
                            listContentTv1.setText(autoBlock.getContent());
                            LinearLayout.LayoutParams params13 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params13.setMargins(0,0,0,marginBottom13);
                            childView.setLayoutParams(params13);
                        }else if(articleType==1){
                            childView = LayoutInflater.from(this).inflate(R.layout.home_chart_list_view2, null);
                            ImageView listImg2 = (ImageView)childView.findViewById(R.id.chart_list_img);
                            TextView listTitleTv2 = (TextView)childView.findViewById(R.id.chart_list_title_tv);
                            TextView listContentTv2 = (TextView)childView.findViewById(R.id.chart_list_content_tv);

                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(articleNavList.get(0).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(listImg2);
                            listTitleTv2.setText(autoBlock.getTitle());
                            listContentTv2.setText(autoBlock.getContent());
                            LinearLayout.LayoutParams params13 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params13.setMargins(0,0,0,marginBottom13);
                            childView.setLayoutParams(params13);
                        }else if(articleType==2){
                            childView = LayoutInflater.from(this).inflate(R.layout.home_chart_list_view3, null);
                            ImageView listImg3 = (ImageView)childView.findViewById(R.id.chart_list_img);
                            TextView listTitleTv3 = (TextView)childView.findViewById(R.id.chart_list_title_tv);
                            TextView listContentTv3 = (TextView)childView.findViewById(R.id.chart_list_content_tv);

                            // A full-width picture at 19/27 of the width; 1080 pixels give 760.
                            LinearLayout.LayoutParams params131 = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(this), SPUtils.getWindowWidth(this)*19/27);
                            listImg3.setLayoutParams(params131);

                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(articleNavList.get(0).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(listImg3);
                            listTitleTv3.setText(autoBlock.getTitle());
                            listContentTv3.setText(autoBlock.getContent());
                            LinearLayout.LayoutParams params13 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params13.setMargins(0,0,0,marginBottom13);
                            childView.setLayoutParams(params13);
                        }else if(articleType==3){
                            childView = LayoutInflater.from(this).inflate(R.layout.home_chart_list_view4, null);
                            ImageView listImg4 = (ImageView)childView.findViewById(R.id.chart_list_img1);
                            ImageView listImg5 = (ImageView)childView.findViewById(R.id.chart_list_img2);
                            TextView listTitleTv4 = (TextView)childView.findViewById(R.id.chart_list_title_tv);
                            TextView listContentTv4 = (TextView)childView.findViewById(R.id.chart_list_content_tv);

                            // Two half-width pictures 1080*19/54 = 380 tall. That is the type 2
                            // height halved, which keeps the same 27:19 width-to-height shape.
                            LinearLayout.LayoutParams params14 = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(this)/2, SPUtils.getWindowWidth(this)*19/54);
                            listImg4.setLayoutParams(params14);
                            listImg5.setLayoutParams(params14);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(articleNavList.get(0).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(listImg4);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(articleNavList.get(1).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(listImg5);
                            listTitleTv4.setText(autoBlock.getTitle());
                            listContentTv4.setText(autoBlock.getContent());
                            LinearLayout.LayoutParams params13 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params13.setMargins(0,0,0,marginBottom13);
                            childView.setLayoutParams(params13);
                        }else if(articleType==4){
                            childView = LayoutInflater.from(this).inflate(R.layout.home_chart_list_view5, null);
                            ImageView listImg6 = (ImageView) childView.findViewById(R.id.chart_list_img1);
                            ImageView listImg7 = (ImageView) childView.findViewById(R.id.chart_list_img2);
                            ImageView listImg8 = (ImageView) childView.findViewById(R.id.chart_list_img3);
                            TextView listTitleTv5 = (TextView)childView.findViewById(R.id.chart_list_title_tv);
                            TextView listContentTv5 = (TextView)childView.findViewById(R.id.chart_list_content_tv);

                            // Three third-width pictures 1080*19/81 = 253 tall, the same 27:19
                            // shape at one third of the width.
                            LinearLayout.LayoutParams params15 = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(this)/3, SPUtils.getWindowWidth(this)*19/81);
                            listImg6.setLayoutParams(params15);
                            listImg7.setLayoutParams(params15);
                            listImg8.setLayoutParams(params15);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(articleNavList.get(0).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(listImg6);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(articleNavList.get(1).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(listImg7);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(articleNavList.get(2).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(listImg8);
                            listTitleTv5.setText(autoBlock.getTitle());
                            listContentTv5.setText(autoBlock.getContent());
                            LinearLayout.LayoutParams params13 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params13.setMargins(0,0,0,marginBottom13);
                            childView.setLayoutParams(params13);
                        }

                        if(childView!=null){
                            // The whole article view is one tap target and uses the block's own
                            // url type and app url, whatever pictures it shows.
                            childView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //点击后的动作
                                    SPUtils.homeToPage(SPCustomActivity.this,autoBlock.getUrlType(),autoBlock.getAppUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            parentLayout.addView(childView);
                        }
                        break;
                    case "16":
                        //富文本
                        final int marginBottom14 = autoBlock.getSpacing();
                        // Rich text block that renders the block's content as HTML in a WebView.
                        childView = LayoutInflater.from(this).inflate(R.layout.home_rich_text_view, null);
                        LinearLayout.LayoutParams params14 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params14.setMargins(0,0,0,marginBottom14);
                        childView.setLayoutParams(params14);

                        WebView richTextWebView = (WebView) childView.findViewById(R.id.rich_web_view);

                        // The background colour is applied only when non-empty. A malformed string
                        // still throws into the outer catch.
                        if(!SPStringUtils.isEmpty(autoBlock.getBgColor())){
                            //如果背景颜色不为空
                            richTextWebView.setBackgroundColor(Color.parseColor(autoBlock.getBgColor()));
                        }
                        String html = autoBlock.getContent();
                        // The HTML is loaded with a null base URL, so relative links and images
                        // inside it have no page address to resolve against. The SensorsData
                        // helper is then handed the same arguments.
                        richTextWebView.loadDataWithBaseURL(null,html,"text/html", "utf-8",null);
                        SensorsDataAutoTrackHelper.loadDataWithBaseURL2(richTextWebView, null,html,"text/html", "utf-8",null);
                        // Navigation fires on every finger lift over the web view, including the
                        // end of a scroll. Returning false leaves each event to the WebView, so
                        // its own scrolling and link handling still run.
                        richTextWebView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                    //抬起时跳转
                                    SPUtils.homeToPage(SPCustomActivity.this,autoBlock.getUrlType(),autoBlock.getAppUrl());
                                }
                                return false;
                            }
                        });
                        parentLayout.addView(childView);
                        break;
                    case "17":
                        //单文本
                        final int marginBottom15 = autoBlock.getSpacing();
                        // Single text block. Unlike block "5", alignment, colours and size are
                        // used without null checks. A missing alignment, colour or size ends the
                        // page build through the outer catch.
                        childView = LayoutInflater.from(this).inflate(R.layout.home_single_text_view, null);
                        LinearLayout.LayoutParams params15 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params15.setMargins(0,0,0,marginBottom15);
                        childView.setLayoutParams(params15);

                        TextView singleTv = (TextView)childView.findViewById(R.id.single_tv);
                        // Left and right alignment also centre the text vertically. An alignment
                        // string other than the three listed keeps the layout's gravity.
                        switch (autoBlock.getTextAlign()){
                            case "left":
                                singleTv.setGravity(Gravity.LEFT|Gravity.CENTER);
                                break;
                            case "center":
                                singleTv.setGravity(Gravity.CENTER);
                                break;
                            case "right":
                                singleTv.setGravity(Gravity.RIGHT|Gravity.CENTER);
                                break;
                        }
                        singleTv.setBackgroundColor(Color.parseColor(autoBlock.getTextBgColor()));
                        singleTv.setTextColor(Color.parseColor(autoBlock.getTextFontColor()));
                        singleTv.setTextSize(Integer.valueOf(autoBlock.getTextFont()));
                        singleTv.setText(autoBlock.getTxtTitle());
                        singleTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //点击后的动作
                                SPUtils.homeToPage(SPCustomActivity.this,autoBlock.getUrlType(),autoBlock.getAppUrl());
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        parentLayout.addView(childView);
                        break;
                    case "18":
                        //门店栏位
                        final int marginBottom16 = autoBlock.getSpacing();
                        // Store block: a title, the saved location label and a list of nearby
                        // stores filled by a separate request.
                        childView = LayoutInflater.from(this).inflate(R.layout.home_store_view, null);
                        LinearLayout.LayoutParams params16 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params16.setMargins(0,0,0,marginBottom16);
                        childView.setLayoutParams(params16);

                        TextView storeTitleTv = (TextView)childView.findViewById(R.id.store_title_tv);
                        TextView locationAddressTv = (TextView)childView.findViewById(R.id.location_address_tv);
                        final RecyclerView storeRecyclerView = (RecyclerView) childView.findViewById(R.id.store_recycler_view);

                        //设置LayoutManager为ListLayout
                        storeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                        //添加item为横线
                        Drawable dividerDraw = getResources().getDrawable(R.drawable.divider_list_shape);
                        storeRecyclerView.addItemDecoration(new ListDividerItemDecoration(dividerDraw));

                        //配置RecyclerView
                        storeRecyclerView.setHasFixedSize(true);
                        storeRecyclerView.setNestedScrollingEnabled(false);

                        //开始填充数据
                        storeTitleTv.setText(autoBlock.getTopTitle());
                        // The address label shows the value saved under "location_key".
                        locationAddressTv.setText(SPSaveData.getString(this, "location_key"));
                        // Nearby stores are requested only when longitude, latitude and province
                        // are all saved. Otherwise the list gets no adapter and stays empty.
                        if(!SPStringUtils.isEmpty(SPSaveData.getString(this, "longitude"))
                                &&!SPStringUtils.isEmpty(SPSaveData.getString(this, "latitude"))
                                &&!SPStringUtils.isEmpty(SPSaveData.getString(this, "province"))){
                            //有定位时请求附近门店
                            RequestParams shopParams = new RequestParams();
                            shopParams.put("lng", SPSaveData.getString(this, "longitude"));
                            shopParams.put("lat", SPSaveData.getString(this, "latitude"));
                            shopParams.put("province", SPSaveData.getString(this, "province"));
                            // The search radius comes from the block's configuration and goes to
                            // the server unchanged.
                            shopParams.put("search_radius", autoBlock.getSearchRadius());

                            SPHomeRequest.getShopList(shopParams, new SPSuccessListener() {
                                @Override
                                public void onRespone(String msg, Object entity) {
                                    // Each response builds a fresh adapter from the returned list
                                    // and replaces any adapter already set.
                                    List shopList = (List)entity;

                                    HomeAutoStoreAdapter storeAdapter = new HomeAutoStoreAdapter(SPCustomActivity.this, shopList);
                                    storeRecyclerView.setAdapter(storeAdapter);
                                }
                            }, new SPFailuredListener() {
                                @Override
                                public void onRespone(String error, int errorCode) {
                                    // A failed store request shows the error text but leaves the
                                    // block on the page.
                                    showFailedToast(error);
                                }
                            });
                        }

                        parentLayout.addView(childView);
                        break;
                    // Types without a case, such as "9" and "11", add nothing.
                    default:
                        break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            // The toast shows the exception's message, which some exceptions leave null.
            showToast(e.getMessage());
        }
    }

    /**
     * Switcher of the most recently built notice block. It stays null until a notice block is
     * built, and switcherRunnable checks for that.
     */
    private TextSwitcher navSwitcher;
    /**
     * Position of the notice currently shown. switcherRunnable resets it to 0 after wrapping, so
     * it stays between 0 and the list size.
     */
    private int index = 0;
    /**
     * Set by startFlipping. switcherRunnable does nothing while it is false.
     */
    private boolean isFlipping = false;

    /**
     * Created during construction on the main thread, so the runnables posted to it run on the UI
     * thread, where the switcher can be updated.
     */
    private Handler handler = new Handler();
    /**
     * Notices of the most recent notice block. startFlipping and switcherRunnable read it and
     * assume a notice block has set it.
     */
    private List<SPAutoNav> noticeNavList;
    /**
     * Shows the next notice and reschedules itself through startFlipping. With three notices,
     * index 1 shows entry 1 and index 2 shows entry 2. Index 3 shows entry 3 % 3 = 0 and is reset
     * to 0, so the cycle repeats every three ticks.
     */
    private Runnable switcherRunnable = new Runnable() {
        @Override
        public void run() {
            if (navSwitcher == null) {
                return;
            }
            if (!isFlipping) {
                return;
            }

            index++;
            navSwitcher.setText(noticeNavList.get(index%noticeNavList.size()).getNoticeInfo());
            if (index == noticeNavList.size()) {
                //快速回到首位
                index = 0;
            }
            startFlipping();
        }
    };

    /**
     * Removes any pending rotation tick, so the runnable stops reposting itself once the activity
     * is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(switcherRunnable);
    }

    /**
     * Cancels any pending tick before posting a new one three seconds out, so repeated calls never
     * leave two rotations running. Lists of one notice or none schedule nothing.
     */
    public void startFlipping(){
        if(noticeNavList.size()>1){
            handler.removeCallbacks(switcherRunnable);
            isFlipping = true;
            handler.postDelayed(switcherRunnable, 3000);
        }

    }

    /**
     * Dispatches header taps by view id. Every branch reaches the final tracking call except the
     * guest message tap, which tracks before returning, so each tap is tracked once.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.search_key_et1:
            case R.id.search_key_et2:
            case R.id.search_key_et3:
                //搜索框
                startActivity(new Intent(SPCustomActivity.this,SPSearchCommonActivity.class));
                break;
            case R.id.image_right:
                //消息
                if(!SPMobileApplication.getInstance().isLogined()){
                    showToastUnLogin();
                    toLoginPage("Home");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                startActivity(new Intent(SPCustomActivity.this, SPMessageCenterActivityNew.class));
                break;
            case R.id.image_left:
                finish();
                break;
            case R.id.to_top_img:
                // The button is hidden right away rather than left to the scroll listener.
                homeAutoScrollView.scrollTo(0,0);
                toTopImg.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
