/*
 * Drives the information page of a product-detail screen and must be hosted by
 * SPProductDetailActivity, which supplies the product, store, image URLs, recommendations and the
 * two spec maps. onCreateView builds a square banner (paged photos that auto-advance every 3
 * seconds, or a video with a downloaded cover), the price, promotion, stock, shipping, coupon,
 * store and comment sections, and two alternative bottom buy bars. Spec choices arrive by
 * broadcast and replace selectSpecMap. Each resolved choice triggers getGoodsActivity, whose
 * response re-renders price and stock through refreshActivityView. A separate shipping query sets
 * isDispatch, which together with stock decides whether the buy-now button is enabled. The bottom
 * sheet dialog is kept in step with every price, stock, presale and group-buy change.
 */
package com.melrerel.mall.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melrerel.mall.R;
import com.melrerel.mall.SPMainActivity;
import com.melrerel.mall.activity.common.BadgeView;
import com.melrerel.mall.activity.common.SPCommonWebActivity;
import com.melrerel.mall.activity.person.SPCouponCenterActivity;
import com.melrerel.mall.activity.person.address.SPConsigneeAddressListActivity;
import com.melrerel.mall.activity.shop.SPConfirmOrderActivity;
import com.melrerel.mall.activity.shop.SPGroupProductDetailActivity;
import com.melrerel.mall.activity.shop.SPProductDetailActivity;
import com.melrerel.mall.activity.shop.SPStoreHomeActivity;
import com.melrerel.mall.adapter.ItemRecommendAdapter;
import com.melrerel.mall.adapter.SPBannerAdapter;
import com.melrerel.mall.adapter.SPProductDetailCommentAdapter;
import com.melrerel.mall.entity.SPActivityItem;
import com.melrerel.mall.entity.SerializableMap;
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.global.SPSaveData;
import com.melrerel.mall.global.SPShopCartManager;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPPersonRequest;
import com.melrerel.mall.http.shop.SPShopRequest;
import com.melrerel.mall.http.shop.SPStoreRequest;
import com.melrerel.mall.model.SPProduct;
import com.melrerel.mall.model.SPSpecPriceModel;
import com.melrerel.mall.model.person.SPConsigneeAddress;
import com.melrerel.mall.model.person.SPUser;
import com.melrerel.mall.model.shop.SPCoupon;
import com.melrerel.mall.model.shop.SPPriceLadder;
import com.melrerel.mall.model.shop.SPStore;
import com.melrerel.mall.model.shop.SPView;
import com.melrerel.mall.utils.SPServerUtils;
import com.melrerel.mall.utils.SPShopUtils;
import com.melrerel.mall.utils.SPUtils;
import com.melrerel.mall.widget.BottomPopUpDialog;
import com.melrerel.mall.widget.CountdownView;
import com.melrerel.mall.widget.SPDrawableHorizontalButton;
import com.melrerel.mall.widget.SimpleVideoView;
import com.melrerel.mall.widget.SlideDetailsLayout;
import com.loopj.android.http.RequestParams;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.soubao.tpshop.utils.SPCommonUtils;
import com.soubao.tpshop.utils.SPStringUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SPProductInfoFragment extends SPBaseFragment implements View.OnClickListener, SlideDetailsLayout.OnSlideDetailsListener {

	/**
	 * Message code that mHandler matches to apply the video cover image fetched by setBanner's
	 * background thread.
	 */
	private static final int VIDEO_INIT = 1;

    // 拼团、秒杀、预售
    private LinearLayout rlGroupInfo;
	private CountdownView groupCoutdownv;
	private TextView tvGroupNum, tvGroupOldPrice,tvGroupPrice;
	private ImageView promote;
	public LinearLayout llCurrentSpec;
	public LinearLayout llSendAddr;

    private TextView  activityNameTv;
    public RelativeLayout rlGoodsPrice;
    public TextView tvGoodsTitle;
	public TextView tvGoodsPrice;
	private TextView tvStoreCount;
	private TextView tvSaleCount;
    public TextView tvMarketPrice,tvIntegralPrice,tvSendIntegral;
	private LinearLayout joinLl;
	private TextView joinTxt;

	public  LinearLayout llEnterStore, llAttention,llEnterStore2, llAttention2;
	private  LinearLayout llSaller,llSallerInfo;


	public TextView tvCurrentSpec;
	public LinearLayout dispatchFeeLl;
	private TextView dispatchFeeTv;
	/**
	 * Outcome of the latest refreshDispatch check: false after the server reports a negative fee.
	 * refreshActivityView keeps buy-now disabled while it is false, even with stock.
	 */
	private boolean isDispatch = true;

	private View nomalProductLayout;
	private View virtualProductLayout;

	// top
	private TextView tvServiceStore;
	private TextView tvSendAddr;
	private SPDrawableHorizontalButton certifiedBtn, qitianBtn;

	public TextView tvCommentCount, tvCommentPercent;
	public LinearLayout llComment;

	public ConvenientBanner vpRecommend;

	// buttom
	private ImageView ivBrand;
	private Button btnCustomer, btnEnterStore;
	public TextView tvStoreName, tvSellerName, tvDescScore, tvServiceScore, tvExpresScore;
	private TextView shopSortTv, serviceSortTv, logisticsSortTv;
	
	
	// bottom
	private ImageView ivAttention, ivAttention2;
	private Button btnPromptlyBuy, btnAddCart;
	public RelativeLayout rlCartCount,rlCartCount2;
	public RelativeLayout rlBottomCart,rlBottomCart2;
	private RelativeLayout couponRal;
	private Button btnBuyCart;

	private LinearLayout couponInfoLl;

	private RecyclerView hightCommentRv, recommendRv;

	// 阶梯价格
	private LinearLayout priceLadderLl;
	private LinearLayout priceLadderLayout;

	/**
	 * Shared product model taken from the host activity; refresh paths overwrite its shop price
	 * and exchange integral in place, so later reads see those server values.
	 */
	private SPProduct mProduct;
	private WebView mWebView;

	private ImageView ivCollect;
	public LinearLayout llCollect;

	private BadgeView badge;
	private BadgeView badge2;

	/**
	 * Chosen spec values from the host at start, replaced wholesale by SpecChangeReceiver; its
	 * values form the key looked up in specPriceMap.
	 */
	private Map<String, String> selectSpecMap;
	/**
	 * Spec-combination key to price model map from the host; SPShopUtils reads item ID, price,
	 * stock, spec text and promotion ID from it.
	 */
	private Map<String, SPSpecPriceModel> specPriceMap;

	/**
	 * Base shop price captured once in initDatas before any spec is chosen; every spec miss falls
	 * back to it.
	 */
	private String shopPrice;

	private SpecChangeReceiver mSpecChangeReceiver;
	private ShopCartChangeReceiver mShopCartChangeReceiver;

	public SPProductDetailActivity activity;

	private RelativeLayout bannerLayaout;
	private FloatingActionButton fabUpSlide;

	private BottomPopUpDialog dialog;

	private SPDrawableHorizontalButton serviceDateBtn;

	private SlideDetailsLayout svSwitch;
	private ScrollView svGoodsInfo;

	public FrameLayout flContent;

	public LinearLayout llRecommend, llPullUp;
	private TextView tvGoodsDetail,tvGoodsConfig;

	public TextView tvPullUp;
	private ImageView ivPullUp;

	/**
	 * Delivery region used for shipping queries; loaded in initDatas and replaced when the address
	 * list returns under request code 100.
	 */
	private SPConsigneeAddress selectRegionConsignee;

	private UMShareAPI shareAPI;

	public SimpleVideoView videoview;

	/**
	 * The currently scheduled auto-advance task. Each reschedule stops the previous instance
	 * first, so only the newest one can move the pager.
	 */
	private ViewPageRunnable runnable;
	/**
	 * Zero-based index of the shown banner image; the indicator text is currentItem + 1 over the
	 * image count.
	 */
	private int currentItem;
	private ViewPager viewPager;
	/**
	 * One SPView per image URL, pairing a PhotoView with its URL, handed to SPBannerAdapter in
	 * setBanner.
	 */
	private List<SPView> viewList = new ArrayList<>();
	private TextView indicator,titleVideo,titlePic;
	/**
	 * Set by setBanner when the product has a video URL; the video and picture tab clicks do
	 * nothing while it is false.
	 */
	public boolean hasVideo;

	/**
	 * Empty here; views are built by onCreateView through initView, initListener and initDatas
	 * rather than through these hooks.
	 */
	@Override
	public void initSubView(View view) {

	}

	@Override
	public void lazyInit(View view, Bundle savedInstanceState) {


	}

	@Override
	public void initData() {

	}

	@Override
	public void initEvent() {

	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast throws ClassCastException if another activity hosts this fragment; nearly every
		// method below dereferences activity, so it must be set before onCreate runs.
		activity = (SPProductDetailActivity)context;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both receivers are registered on the activity, not the fragment, and are non-exported so
		// only this app's broadcasts reach them. onDestroy unregisters them on the same context.
		IntentFilter intentFilter = new IntentFilter("com.melrerel.mall.spec_change");
		mSpecChangeReceiver = new SpecChangeReceiver();
		ContextCompat.registerReceiver(activity, mSpecChangeReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

		IntentFilter shopFilter = new IntentFilter("com.melrerel.mall.shoprcart_change");
		mShopCartChangeReceiver = new ShopCartChangeReceiver();
		ContextCompat.registerReceiver(activity, mShopCartChangeReceiver, shopFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
		// Kept so onDestroy can release it; onActivityResult forwards results for other request
		// codes to the share API.
		shareAPI = UMShareAPI.get(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restarts banner auto-advance 3 seconds after resuming, but only when there are images.
		// Stopping the old task first prevents two tasks from advancing the pager on every tick.
		if (activity.getImgUrls().size()>0){
			if (runnable!=null){
				runnable.stop();
			}
			runnable = new ViewPageRunnable();
			Handler handler = new  Handler();
			// A new Handler on the calling (main) thread; ViewPageRunnable then runs setCountTime
			// on that thread, which schedules the next tick itself.
			handler.postDelayed(runnable,3000);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stopping the task only sets its flag; the already posted callback still fires but does
		// nothing, which halts the chain.
		if (runnable!=null)
			runnable.stop();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_goods_info, null);
		// The order matters: initView creates the dialog, the badges and every view that initDatas
		// fills; initDatas sets selectRegionConsignee before refreshPriceView reads it;
		// loadCartCount needs the badges.
		initView(rootView);
		initListener();
		initDatas();
		loadCartCount();
		return rootView;
	}
	
	private void initView(View rootView) {
        mWebView = (WebView) rootView.findViewById(R.id.common_webview);
        // JavaScript, automatic window opening and multiple windows are enabled for the goods
        // description page that loadWeb opens; zoom is turned off and the page is fitted to the
        // screen width.
        mWebView.getSettings().setJavaScriptEnabled(true);
      //设置js可以通过window.open直接打开新窗口
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
      //支持多窗口
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
		//隐藏缩放控件
		mWebView.getSettings().setBuiltInZoomControls(false);
		//隐藏原生的缩放控件
		mWebView.getSettings().setDisplayZoomControls(false);
		//不支持缩放
		mWebView.getSettings().setSupportZoom(false);
		//自适应屏幕大小显示
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);

		bannerLayaout = (RelativeLayout) rootView.findViewById(R.id.banner_layaout);
		// Width and height are both the window width, so the banner is square in portrait;
		// onConfigurationChanged switches to full window size in landscape.
		LinearLayout.LayoutParams params  = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(activity),SPUtils.getWindowWidth(activity));
		bannerLayaout.setLayoutParams(params);

		videoview = (SimpleVideoView)rootView.findViewById(R.id.videoview);
		viewPager = (ViewPager)rootView.findViewById(R.id.viewPager);
		indicator = (TextView)rootView.findViewById(R.id.indicator);
		titleVideo = (TextView)rootView.findViewById(R.id.title_video);
		titlePic = (TextView)rootView.findViewById(R.id.title_pic);
		// With no video the pager shows and the picture tab is highlighted, visible only when
		// images exist. With a video the player shows first and the video tab is highlighted.
		if (SPStringUtils.isEmpty(activity.getProduct().getVideo())){
			if (activity.getImgUrls().size()>0){
				titlePic.setVisibility(View.VISIBLE);
				indicator.setVisibility(View.VISIBLE);
			}else {
				titlePic.setVisibility(View.GONE);
				indicator.setVisibility(View.GONE);
			}
			videoview.setVisibility(View.GONE);
			viewPager.setVisibility(View.VISIBLE);
			titleVideo.setVisibility(View.GONE);
			titlePic.setBackgroundResource(R.drawable.button_shape);
			titleVideo.setBackgroundResource(R.drawable.light_gary_button_shape);
		}else {
			// A video product with no images hides the picture tab, leaving the video as the only
			// tab.
			if (activity.getImgUrls().size()<=0){
				titlePic.setVisibility(View.GONE);
			}
			indicator.setVisibility(View.GONE);
			videoview.setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.GONE);
			titleVideo.setVisibility(View.VISIBLE);
			titleVideo.setBackgroundResource(R.drawable.button_shape);
			titlePic.setBackgroundResource(R.drawable.light_gary_button_shape);
		}

		activityNameTv = (TextView) rootView.findViewById(R.id.activity_name_tv);
		groupCoutdownv = (CountdownView) rootView.findViewById(R.id.group_coutdownv);
		tvGroupOldPrice = (TextView) rootView.findViewById(R.id.tv_group_old_price);
		promote = (ImageView) rootView.findViewById(R.id.promote);
		tvGroupNum = (TextView) rootView.findViewById(R.id.tv_group_num);
		tvGroupPrice =  (TextView) rootView.findViewById(R.id.tv_group_price);
		rlGroupInfo = (LinearLayout) rootView.findViewById(R.id.rl_group_info);
		rlGoodsPrice =  (RelativeLayout) rootView.findViewById(R.id.rl_goods_price);
		tvGoodsTitle = (TextView) rootView.findViewById(R.id.tv_goods_title);
		tvGoodsPrice = (TextView) rootView.findViewById(R.id.tv_goods_price);
		tvMarketPrice = (TextView) rootView.findViewById(R.id.tv_market_price);
		tvIntegralPrice = (TextView) rootView.findViewById(R.id.tv_integral_price);
		tvSendIntegral = (TextView) rootView.findViewById(R.id.tv_send_integral);
		tvSaleCount = (TextView) rootView.findViewById(R.id.tv_sale_count);
		tvStoreCount = (TextView) rootView.findViewById(R.id.tv_store_count);
		joinLl = (LinearLayout) rootView.findViewById(R.id.join_ll);
		joinTxt = (TextView) rootView.findViewById(R.id.join_txt);

        llCurrentSpec =  (LinearLayout) rootView.findViewById(R.id.ll_current_spec);
		tvCurrentSpec = (TextView) rootView.findViewById(R.id.tv_current_spec);
		tvServiceStore =  (TextView) rootView.findViewById(R.id.tv_service_store);
		llSendAddr = (LinearLayout) rootView.findViewById(R.id.ll_send_addr);
		tvSendAddr = (TextView) rootView.findViewById(R.id.tv_send_addr);
		dispatchFeeLl = (LinearLayout) rootView.findViewById(R.id.dispatch_fee_ll);
		dispatchFeeTv = (TextView) rootView.findViewById(R.id.dispatch_fee_tv);
		certifiedBtn = (SPDrawableHorizontalButton) rootView.findViewById(R.id.certified_btn);
		qitianBtn = (SPDrawableHorizontalButton) rootView.findViewById(R.id.qitian_btn);

		llComment = (LinearLayout)rootView.findViewById(R.id.ll_comment);
		tvCommentCount =  (TextView) rootView.findViewById(R.id.tv_comment_count);
		tvCommentPercent =  (TextView) rootView.findViewById(R.id.tv_comment_percent);

		vpRecommend = (ConvenientBanner) rootView.findViewById(R.id.vp_recommend);

		ivBrand =  (ImageView) rootView.findViewById(R.id.iv_brand);
		btnCustomer =  (Button) rootView.findViewById(R.id.btn_contact_customer);
		btnEnterStore =  (Button) rootView.findViewById(R.id.btn_enter_store);
		tvStoreName =  (TextView) rootView.findViewById(R.id.tv_store_name);
		tvSellerName =  (TextView)  rootView.findViewById(R.id.tv_seller_name);
		tvDescScore =  (TextView) rootView.findViewById(R.id.tv_desc_score);
		tvServiceScore =  (TextView) rootView.findViewById(R.id.tv_service_score);
		tvExpresScore =  (TextView) rootView.findViewById(R.id.tv_express_score);
		llSaller =  (LinearLayout) rootView.findViewById(R.id.ll_saller);
		llSallerInfo =  (LinearLayout) rootView.findViewById(R.id.ll_saller_info);

		llCollect =  (LinearLayout) rootView.findViewById(R.id.ll_collect);

		nomalProductLayout = rootView.findViewById(R.id.nomal_product_layout);
		virtualProductLayout = rootView.findViewById(R.id.virtual_product_layout);

		llAttention =  (LinearLayout) rootView.findViewById(R.id.ll_attention);
		llAttention2 =  (LinearLayout) rootView.findViewById(R.id.ll_attention2);
		ivAttention =  (ImageView) rootView.findViewById(R.id.iv_attention);
		ivAttention2 =  (ImageView) rootView.findViewById(R.id.iv_attention2);
		llEnterStore =  (LinearLayout) rootView.findViewById(R.id.ll_enter_store);
		llEnterStore2 =  (LinearLayout) rootView.findViewById(R.id.ll_enter_store2);

		rlBottomCart =  (RelativeLayout) rootView.findViewById(R.id.rl_bottom_cart);
		rlBottomCart2 =  (RelativeLayout) rootView.findViewById(R.id.rl_bottom_cart2);
		btnBuyCart =  (Button) rootView.findViewById(R.id.btn_buy_cart);
		ivCollect =  (ImageView) rootView.findViewById(R.id.iv_collect);
		rlCartCount =  (RelativeLayout) rootView.findViewById(R.id.rl_cart_count);
		rlCartCount2 =  (RelativeLayout) rootView.findViewById(R.id.rl_cart_count2);
		btnPromptlyBuy =  (Button) rootView.findViewById(R.id.btn_promptly_buy);
		btnAddCart =  (Button) rootView.findViewById(R.id.btn_add_cart);
		couponRal =  (RelativeLayout) rootView.findViewById(R.id.coupon_ral);
		couponInfoLl = (LinearLayout)rootView.findViewById(R.id.coupon_info_ll);
		shopSortTv = (TextView) rootView.findViewById(R.id.shop_sort_tv);
		serviceSortTv =  (TextView) rootView.findViewById(R.id.service_sort_tv);
		logisticsSortTv =  (TextView) rootView.findViewById(R.id.logistics_sort_tv);
		hightCommentRv = (RecyclerView) rootView.findViewById(R.id.hight_comment_rv);
		recommendRv = (RecyclerView) rootView.findViewById(R.id.recommend_rv);

		priceLadderLayout = (LinearLayout)rootView.findViewById(R.id.price_ladder_layout);
		priceLadderLl = (LinearLayout)rootView.findViewById(R.id.price_ladder_ll);
		fabUpSlide =  (FloatingActionButton) rootView.findViewById(R.id.fab_up_slide);
		serviceDateBtn =  (SPDrawableHorizontalButton) rootView.findViewById(R.id.service_date_btn);
		svSwitch = (SlideDetailsLayout) rootView.findViewById(R.id.sv_switch);
		svGoodsInfo =  (ScrollView) rootView.findViewById(R.id.sv_goods_info);
		flContent =  (FrameLayout) rootView.findViewById(R.id.fl_content);
		llRecommend =  (LinearLayout) rootView.findViewById(R.id.ll_recommend);
		llPullUp =  (LinearLayout) rootView.findViewById(R.id.ll_pull_up);
		tvGoodsDetail =  (TextView) rootView.findViewById(R.id.tv_goods_detail);
		tvGoodsConfig =  (TextView) rootView.findViewById(R.id.tv_goods_config);
		tvPullUp =  (TextView) rootView.findViewById(R.id.tv_pull_up);
		ivPullUp =  (ImageView) rootView.findViewById(R.id.iv_pull_up);

		// Two badges for the two bottom bars (the regular one and the one for virtual or
		// integral-exchange goods); loadCartCount always updates both.
		badge = new BadgeView(activity, rlCartCount);
		badge2 = new BadgeView(activity, rlCartCount2);

		setRecommendGoods();
		// Strike-through flags mark the market price and the pre-promotion price as crossed out.
		tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		tvGroupOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		// The scroll-to-top button stays hidden until onStatucChanged reports the details pane as
		// open.
		fabUpSlide.hide();

		vpRecommend.setPageIndicator(new int[]{R.drawable.shape_item_index_white,R.drawable.shape_item_index_red});
		vpRecommend.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
		BottomPopUpDialog.Builder builder = new BottomPopUpDialog.Builder();
		// The bottom sheet shared by every buy, add-to-cart and spec click; refresh methods later
		// push price, stock, presale, group-buy and shipping state into it.
		dialog = builder.setDialogData(activity,activity.getProduct()).create();
	}
	
	private void initListener() {


		fabUpSlide.setOnClickListener(this);
		llCurrentSpec.setOnClickListener(this);

		llPullUp.setOnClickListener(this);


		// This fragment receives open and close events of the two-pane slide layout through
		// onStatucChanged.
		svSwitch.setOnSlideDetailsListener(this);

		llCollect.setOnClickListener(this);
		llAttention.setOnClickListener(this);
		llAttention2.setOnClickListener(this);
		llSendAddr.setOnClickListener(this);
		joinTxt.setOnClickListener(this);
		llComment.setOnClickListener(this);
		llEnterStore.setOnClickListener(this);
		llEnterStore2.setOnClickListener(this);
		btnEnterStore.setOnClickListener(this);
		btnCustomer.setOnClickListener(this);
		rlBottomCart.setOnClickListener(this);
		rlBottomCart2.setOnClickListener(this);
		btnPromptlyBuy.setOnClickListener(this);
		btnBuyCart.setOnClickListener(this);
		btnAddCart.setOnClickListener(this);
		couponRal.setOnClickListener(this);
		//推荐商品点击事件
		vpRecommend.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// The clicked position is used directly as an index into mProduct.getRecommends()
				// to find the goods ID to open.
				Intent intent = new Intent(getActivity(),SPProductDetailActivity.class);
				intent.putExtra("goodsID",mProduct.getRecommends().get(position).getGoodsID());
				getActivity().startActivity(intent);
			}
		});


		titleVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only acts when a video exists; stopping the auto-advance task keeps the hidden
				// pager from moving while the video is shown.
				if (hasVideo==true){
					if(!videoview.isPlaying()){
						videoview.pause();
					}
					indicator.setVisibility(View.GONE);
					videoview.setVisibility(View.VISIBLE);
					viewPager.setVisibility(View.GONE);
					titleVideo.setBackgroundResource(R.drawable.button_shape);
					titlePic.setBackgroundResource(R.drawable.light_gary_button_shape);
					if (runnable!=null){
						runnable.stop();
					}
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});


		titlePic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(hasVideo==true){
					// Switching back to pictures always restarts from the first image and
					// schedules a fresh 3-second auto-advance chain.
					currentItem = 0;
					if(videoview.isPlaying()){
						videoview.pause();
					}
					indicator.setVisibility(View.VISIBLE);
					videoview.setVisibility(View.GONE);
					viewPager.setVisibility(View.VISIBLE);
					titleVideo.setBackgroundResource(R.drawable.light_gary_button_shape);
					titlePic.setBackgroundResource(R.drawable.button_shape);
					viewPager.setCurrentItem(currentItem);
					if (runnable!=null){
						runnable.stop();
					}
					runnable = new ViewPageRunnable();
					Handler handler = new  Handler();
					handler.postDelayed(runnable,3000);

				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int postion) {
				// A manual swipe also lands here, so the timer restarts and the next auto-advance
				// comes a full 3 seconds after the page change.
				currentItem = postion;
				indicator.setText((currentItem + 1) + "/" + activity.getImgUrls().size());

				if (runnable!=null){
					runnable.stop();
				}
				runnable = new ViewPageRunnable();
				Handler handler = new  Handler();
				handler.postDelayed(runnable,3000);
			}

			// Rewrites the indicator while dragging, using currentItem, which only changes on page
			// selection; for example "3/5" holds until the next page is selected.
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				indicator.setText((currentItem + 1) + "/" + activity.getImgUrls().size());
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Rotation 90 or 270 counts as landscape and rotation 0 as portrait; rotation 180 matches
		// neither branch, so the layout is left as it was.
		int screenOrientation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
		if(screenOrientation== Surface.ROTATION_90||screenOrientation== Surface.ROTATION_270 ){
			//横屏时
			LinearLayout.LayoutParams params  = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(activity),SPUtils.getWindowheight(activity));
			// Landscape fills the whole window with the banner, hides the title, stops the host
			// pager from swiping and hides the product bars and banner tabs.
			bannerLayaout.setLayoutParams(params);
			activity.vpContent.setNoScroll(true);
			activity.hideTitle();

			nomalProductLayout.setVisibility(View.GONE);
			virtualProductLayout.setVisibility(View.GONE);
			indicator.setVisibility(View.GONE);
			titleVideo.setVisibility(View.GONE);
			titlePic.setVisibility(View.GONE);

			// Returning true consumes every touch, so the goods scroll view cannot scroll while in
			// landscape.
			svGoodsInfo.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
		}else if(screenOrientation==Surface.ROTATION_0){
			//竖屏时
			LinearLayout.LayoutParams params  = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(activity),SPUtils.getWindowWidth(activity));
			// Portrait restores the square banner and the title, and re-chooses the bottom bar
			// with the same rule as initDatas.
			bannerLayaout.setLayoutParams(params);
			activity.vpContent.setNoScroll(false);
			activity.showTitle();

			mProduct = activity.getProduct();

			// The second bar is used for virtual goods and for goods exchangeable with integral;
			// only the integral case relabels its button, the virtual case keeps the default
			// label.
			if(mProduct.getIsVirtual()==1 || mProduct.getExchangeIntegral()>0){

				if (mProduct.getIsVirtual() != 1){
					btnBuyCart.setText("立即兑换");
				}
				virtualProductLayout.setVisibility(View.VISIBLE);
				nomalProductLayout.setVisibility(View.GONE);
			}else {
				virtualProductLayout.setVisibility(View.GONE);
				nomalProductLayout.setVisibility(View.VISIBLE);
			}

			titleVideo.setVisibility(View.VISIBLE);
			if (activity.getImgUrls().size()>0){
				titlePic.setVisibility(View.VISIBLE);
			}else {
				titlePic.setVisibility(View.GONE);
			}
			// Returning false hands touches back to the scroll view, undoing the landscape lock.
			svGoodsInfo.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});
		}
	}

	/**
	 * Advances the banner one page with wrap-around, then schedules the next tick, making a
	 * self-repeating 3-second loop. Example: 5 images at index 4 gives (4 + 1) % 5 = 0. With no
	 * images the index stays put and the indicator is hidden.
	 */
	private void setCountTime(){
		if (activity.getImgUrls().size()>0) {
			currentItem = currentItem + 1;
			currentItem %= activity.getImgUrls().size();
		}else {
			indicator.setVisibility(View.GONE);
		}
		viewPager.setCurrentItem(currentItem);
		if (runnable!=null){
			runnable.stop();
		}
		runnable = new ViewPageRunnable();
		Handler handler = new  Handler();
		handler.postDelayed(runnable,3000);
	}
	
	/**
	 * Fills every section from the host's data. It ends with refreshPriceView, which triggers the
	 * first server fetch of activity and coupon data, and with the comment request.
	 */
	private void initDatas() {
		setBanner();
		List<TextView> tabViews = new ArrayList<TextView>();
		tabViews.add(tvGoodsDetail);
		tabViews.add(tvGoodsConfig);

		// The references come from the host activity; SpecChangeReceiver later replaces
		// selectSpecMap in this fragment only.
		selectSpecMap = activity.getSelectSpecMap();
		specPriceMap = activity.getSpecPriceMap();
		String title = activity.getProduct().getGoodsName();
		String remark = activity.getProduct().getGoodsRemark();
		if (!SPStringUtils.isEmpty(title)) {
			tvGoodsTitle.setText(title);
		}
		tvMarketPrice.setText("市场价 ¥" + activity.getProduct().getMarketPrice());

		SPStore store = activity.getStore();

		mProduct = activity.getProduct();
		// Ladder prices are drawn before the bar choice below; setPriceLadder reads mProduct, so
		// mProduct must be assigned first.
		setPriceLadder();
		if(mProduct.getIsVirtual()==1 || mProduct.getExchangeIntegral()>0){

			if (mProduct.getIsVirtual() != 1){
				btnBuyCart.setText("立即兑换");
			}
			virtualProductLayout.setVisibility(View.VISIBLE);
			nomalProductLayout.setVisibility(View.GONE);
		}else {
			virtualProductLayout.setVisibility(View.GONE);
			nomalProductLayout.setVisibility(View.VISIBLE);
		}

		// Captured before any refresh writes to mProduct.setShopPrice, so this stays the
		// unselected base price.
		shopPrice = mProduct.getShopPrice();

		loadWeb();

		// Shows the integral reward; refreshActivityView later reuses the same view for a
		// commission text when the server reports a share commission.
		if(mProduct.getGiveIntegral()>0){
            tvSendIntegral.setVisibility(View.VISIBLE);
            tvSendIntegral.setText("赠送" + mProduct.getGiveIntegral()+"积分");
        }else {
            tvSendIntegral.setVisibility(View.GONE);
        }
        // With no store the method stops here, so the store, comment, sales, address and price
        // sections keep their layout defaults and no activity fetch is made.
        if (store == null) {
        	return;
		}

		if(store.getQiTian() == 0){
			qitianBtn.setVisibility(View.GONE);
		}else {
			qitianBtn.setVisibility(View.VISIBLE);
		}
		if (store.getCertified() == 0){
			certifiedBtn.setVisibility(View.GONE);
		}else {
			certifiedBtn.setVisibility(View.VISIBLE);
		}
		// The store logo path is appended to the site base; Glide loads it as a bitmap, fitted to
		// the center, with a placeholder, caching the original source on disk.
		String url =  "https://mall.example" + store.getStoreLogo();
		Glide.with(activity)
				.load(url)
				.asBitmap()
				.fitCenter()
				.placeholder(R.drawable.category_default)
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.into(ivBrand);
		tvStoreName.setText(store.getStoreName());
		tvSellerName.setText("关注人数：" + store.getStoreCollect()
				+ "      商品数量：" + store.getGoodsCount());

		// Store ID 1 or the own-shop flag marks a self-run store, which gets a leading icon;
		// otherwise any icon is cleared.
		if(store.getStoreId() == 1 || store.getIsOwnShop() == 1){ // 确定为自营店
			Drawable dr = getResources().getDrawable(R.drawable.icon_own_shop);
			dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
			tvStoreName.setCompoundDrawables(dr, null, null, null);
		} else {
			tvStoreName.setCompoundDrawables(null, null, null, null);
		}

		serviceDateBtn.setText(store.getServiceDate() + "天保修");
		setStoreCommentSort(store);

		// Shows the total in parentheses, for example " (12)", and an empty string when there are
		// no comments.
		if (mProduct != null && mProduct.getCommentTitleModel().getTotalSum() > 0) {
			tvCommentCount.setText(" (" + mProduct.getCommentTitleModel().getTotalSum() + ")");
		}else{
			tvCommentCount.setText("");
		}

		tvSaleCount.setText("销量：" + mProduct.getSalesSum());
		// The text is a fixed 4-character prefix, the store name and a fixed 8-character suffix,
		// so characters 4 to length-8 are the name. Example: a name of 3 characters gives length
		// 15 and span [4, 7), covering just the name.
		String development="本商品由"+store.getStoreName()+"为您提供售后服务";
		int num=development.length() - 8;
		SpannableString spanString = new SpannableString(development);

		// 店铺名显示为黑色
		ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.black));

		spanString.setSpan(redSpan, 4, num, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvServiceStore.setText(spanString);

		tvCommentPercent.setText(Html.fromHtml("好评 <font color=#fc3f3f>"+mProduct.getCommentTitleModel().getHighRate()+"%</font>"));

		
		// The saved address wins unless its address ID is empty, in which case the host's
		// consignee address is used.
		selectRegionConsignee = SPSaveData.getAddress(activity);
		
		if (SPStringUtils.isEmpty(selectRegionConsignee.getAddressID())) {
			selectRegionConsignee = activity.getConsigneeAddress();
		}
        tvSendAddr.setText(selectRegionConsignee.getAddress());
        
        // Must run after selectRegionConsignee is set, because its shipping steps read the
        // district.
        refreshPriceView();
		refreshCollectButton();

        getShopCommentHighPraise();
	}


	/**
	 * The video URL gets the site base prepended unless it already starts with "https:". The first
	 * image is downloaded off the main thread and sent to mHandler as the video cover.
	 */
	private void setBanner(){
		List<String > imgUrls  = activity.getImgUrls();
		String videoUrl = activity.getProduct().getVideo();
		if (SPStringUtils.isEmpty(videoUrl)==false){
			hasVideo = true;
			if(videoUrl.startsWith("https:")==false){
				videoUrl = "https://mall.example"+videoUrl;
			}
			videoview.setVideoUri(Uri.parse(videoUrl));
			// 取第一张图片作为视频封面
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						if (imgUrls.size()>0){
							// Network access happens on this worker thread; the result goes
							// through mHandler because the view may only be touched on the main
							// thread. An IOException is printed and the video keeps no cover.
							InputStream in = new URL(imgUrls.get(0)).openStream();
							Drawable drawable = Drawable.createFromStream(in, "video.jpg");
							in.close();
							Message msg = new Message();
							msg.what = VIDEO_INIT;
							msg.obj = drawable;
							mHandler.sendMessage(msg);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
			}).start();
		}
		// The indicator starts at "1/N" for N images and is hidden when there are none.
		if (imgUrls.size()>0){
			indicator.setText("1/" + imgUrls.size());
		}else {
			indicator.setVisibility(View.GONE);
		}

		// One zoomable PhotoView per image URL; the adapter receives both the views and the URL
		// list.
		for (int i=0;i<imgUrls.size();i++){

			PhotoView imageView = new PhotoView(activity);
			SPView myView = new SPView();
			myView.setView(imageView);
			myView.setUrlPath(imgUrls.get(i));
			viewList.add(myView);
		}

		SPBannerAdapter adapter = new SPBannerAdapter(getActivity(),viewList,imgUrls);
		viewPager.setAdapter(adapter);

	}



	/**
	 * With specs chosen, a known item fetches activity data from the server, while an unknown
	 * combination falls back to the base price and blocks purchase. With nothing chosen the host's
	 * activity data is drawn locally, then getGoodsActivity(0) asks the server for the goods-level
	 * data.
	 */
	public void refreshPriceView() {

		if (selectSpecMap != null && selectSpecMap.size() > 0) {
			String key = SPShopUtils.getPriceModelkey(selectSpecMap.values());
			// An item ID of 0 means the chosen combination is not in specPriceMap.
			int itemId = SPShopUtils.getItemId(key, specPriceMap); // 根据key判断spec对象是否存在
			if (itemId != 0) { // 存在
				getGoodsActivity(itemId);
				String spec = SPShopUtils.getGoodsSpec(key, specPriceMap);
				int shopStoreCount = SPShopUtils.getShopStoreCount(key, specPriceMap);
				// Only the button follows the spec stock here; the price and stock text wait for
				// the getGoodsActivity response.
				if (shopStoreCount <= 0) {
					btnPromptlyBuy.setEnabled(false);
					btnPromptlyBuy.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
				} else {
					btnPromptlyBuy.setEnabled(true);
					btnPromptlyBuy.setBackgroundResource(R.drawable.button_selector);
				}
				tvCurrentSpec.setText(spec);
			} else { // 不存在
				// For a missing combination the price is reset to the base price, the stock shows
				// 0, the spec text reads as no such spec, and purchase is blocked.
				String showPrice = "¥" +shopPrice;

				tvGoodsPrice.setText(setMoneySize(shopPrice));
				mProduct.setShopPrice(shopPrice);
				dialog.setPrice(showPrice);
				tvIntegralPrice.setVisibility(View.GONE);
				btnPromptlyBuy.setEnabled(false);
				btnPromptlyBuy.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
				llSaller.setVisibility(View.GONE);
				tvCurrentSpec.setText("无该种规格");
				tvStoreCount.setText("库存：0");
				dialog.setCount(0);
				 // Shipping is queried only when the region has a district; virtual goods instead
				 // hide the address and fee rows.
				 if(!SPStringUtils.isEmpty(selectRegionConsignee.getDistrict())){
					 String district = selectRegionConsignee.getDistrict();
					 if (mProduct.getIsVirtual() == 1){
						 llSendAddr.setVisibility(View.GONE);
						 dispatchFeeLl.setVisibility(View.GONE);
					 }else {
						 refreshDispatch(district);
					 }
				 }
			}
		} else {
			// Prom types 1, 2 and 3 show the promotion block with a countdown and the promotion
			// price; type 2 also hides the sales count.
			if(mProduct.getActivity().getPromType() == 1|| mProduct.getActivity().getPromType() == 2 || mProduct.getActivity().getPromType() == 3){
				rlGroupInfo.setVisibility(View.VISIBLE);
				rlGoodsPrice.setVisibility(View.VISIBLE);
				// The times are in seconds, so both are scaled to milliseconds before subtracting.
				// Example: end 1000, current 940 gives a countdown of 60,000 ms.
				long endTimevalue = mProduct.getActivity().getEndTime()*1000L;
				long curTimevalue = mProduct.getActivity().getCurTime()*1000L;
				long totalValue = endTimevalue - curTimevalue;
				groupCoutdownv.start(totalValue);
				tvGoodsPrice.setText(setMoneySize(""+mProduct.getActivity().getPromPrice()));
				tvGroupOldPrice.setText("原价" + mProduct.getMarketPrice());
				if (mProduct.getActivity().getPromType()==2){
					tvSaleCount.setVisibility(View.GONE);
				}else {
					tvSaleCount.setVisibility(View.VISIBLE);
				}
			}else{
				rlGroupInfo.setVisibility(View.GONE);
				rlGoodsPrice.setVisibility(View.VISIBLE);
				tvSaleCount.setVisibility(View.VISIBLE);
				String showPrice = "¥" + shopPrice;
				SPUtils.getFirstCharScale(activity,showPrice);
				tvGoodsPrice.setText(setMoneySize(shopPrice));
				// Integral pricing: the integral divided by the point rate is taken off the price.
				// Example: price 100, integral 500, rate 100 gives 100 - 5 = 95, shown as "可用:
				// ¥95+500积分". Price 3 gives 3 - 5 = -2, which is at or below 0, so ceil(3 * 100) =
				// 300 and the text is "可用: 300积分".
				if (mProduct.getExchangeIntegral() >0){
					String   exchangeIntegralText = String.valueOf(mProduct.getExchangeIntegral());
					BigDecimal productPrice = new BigDecimal(shopPrice);
					BigDecimal curIntegral = new BigDecimal(exchangeIntegralText);
					BigDecimal pointRate = new BigDecimal(mProduct.getPointRate());

					String price;
					// BigDecimal.divide without a scale needs an exact quotient, so the integral
					// divided by the rate must end in a finite decimal.
					BigDecimal surplusPrice = productPrice.subtract(curIntegral.divide(pointRate));
					if (surplusPrice.doubleValue() <= 0){
						int integral = (int)Math.ceil(productPrice.multiply(pointRate).doubleValue());
						price = "可用: " + integral + "积分";
					}else {
						 price = "可用: ¥"+ surplusPrice+ "+" + exchangeIntegralText + "积分";
					}
					tvIntegralPrice.setText(price);
					tvIntegralPrice.setVisibility(View.VISIBLE);
					// The dialog gets the same text without its leading label, for example
					// "¥95+500积分".
					dialog.setPrice(price.replace("可用: ",""));
				}else {
					tvIntegralPrice.setVisibility(View.GONE);
				}

			}
			// Prom type 6 shows the join row, whose click opens the group-buy page.
			if (mProduct.getActivity().getPromType() ==6){
				joinLl.setVisibility(View.VISIBLE);
			}else {
				joinLl.setVisibility(View.GONE);
			}

				// The promotion list shows only for physical goods that give no integral and have
				// at least one activity item; the rows are rebuilt each time so repeated refreshes
				// do not stack.
				if (mProduct.getIsVirtual() == 1){
					llSaller.setVisibility(View.GONE);
				}else {
					List<SPActivityItem> activityItemList = mProduct.getActivity().getDatas();
					if (mProduct.getGiveIntegral() <= 0 && activityItemList != null && activityItemList.size() > 0) {
						llSaller.setVisibility(View.VISIBLE);
						llSallerInfo.removeAllViews();
						for (SPActivityItem item : activityItemList) {
							View convertView = LayoutInflater.from(activity).inflate(R.layout.saller_info_item, null);
							TextView saleTypeTv = (TextView) convertView.findViewById(R.id.tv_saller_type);
							TextView saleTv = (TextView) convertView.findViewById(R.id.tv_saller_info);
							saleTypeTv.setText(item.getTitle());
							saleTv.setText(item.getContent());
							llSallerInfo.addView(convertView);
						}
					} else {
						llSaller.setVisibility(View.GONE);
					}
				}
			
			int shopStoreCount;
			
			// Prom types 1 and 2 use the promotion's own stock; all others use the product stock.
			if (mProduct.getActivity().getPromType() == 1 || mProduct.getActivity().getPromType() == 2){  // 抢购、团购
				shopStoreCount = mProduct.getActivity().getPromStoreCount();
			} else {
				shopStoreCount = mProduct.getStoreCount();
			}
			tvStoreCount.setText("库存：" + shopStoreCount);
			dialog.setCount(shopStoreCount);
			if (shopStoreCount <= 0) {
				btnPromptlyBuy.setEnabled(false);
				btnPromptlyBuy.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
			} else {
				btnPromptlyBuy.setEnabled(true);
				btnPromptlyBuy.setBackgroundResource(R.drawable.button_selector);
			}
			tvCurrentSpec.setText("1" + "件");
			if(!SPStringUtils.isEmpty(selectRegionConsignee.getDistrict())){
				String district = selectRegionConsignee.getDistrict();
				if (mProduct.getIsVirtual() == 1) {
					llSendAddr.setVisibility(View.GONE);
					dispatchFeeLl.setVisibility(View.GONE);
				}else {
					refreshDispatch(district);
				}
			}

			// Item 0 asks for goods-level activity data when no spec is chosen; the response
			// re-renders through refreshActivityView.
			getGoodsActivity(0);

		}
	}
	
	
	/**
	 * Every branch ends in the shared analytics call at the bottom, except the logged-out coupon
	 * path, which tracks and returns early.
	 */
	@Override
	public void onClick(View v) {
		int i = v.getId();
		// Opening the details pane also flips the pull hint text and arrow icon; the scroll-to-top
		// button below does the reverse and scrolls the info view back to the top.
		if (i == R.id.ll_pull_up) {
			svSwitch.smoothOpen(true);
			tvPullUp.setText(getString(R.string.pull_up_goodsweb));
			ivPullUp.setImageResource(R.drawable.icon_top_new);

		} else if (i == R.id.fab_up_slide) {
			svGoodsInfo.smoothScrollTo(0, 0);
			svSwitch.smoothClose(true);
			tvPullUp.setText(getString(R.string.pull_down_goodsweb));
			ivPullUp.setImageResource(R.drawable.icon_down_new);

		} else if (i == R.id.btn_buy_cart) {
			// Buy-from-cart, add-to-cart, buy-now and the spec row all open the same bottom sheet.
			showBottom();

		} else if (i == R.id.btn_add_cart) {
			showBottom();

		} else if (i == R.id.btn_promptly_buy) {
			showBottom();

		} else if (i == R.id.rl_bottom_cart2 || i == R.id.rl_bottom_cart) {
			gotoShopcart();
		} else if (i == R.id.ll_collect) {
			// The ll_collect row triggers share(), not a collect request.
			share();
		} else if(i == R.id.coupon_ral) {   // 领取优惠券入口
			// Logged-out users are sent to login with the "productDetail" tag instead of the
			// coupon center.
			if (!SPMobileApplication.getInstance().isLogined()) {
				showToastUnLogin();
				toLoginPage("productDetail");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			Intent intent = new Intent(activity, SPCouponCenterActivity.class);
			startActivity(intent);

		} else if (i == R.id.join_txt) {  //去拼团
			// With specs chosen, both IDs come from the matching spec model. Otherwise the
			// product's prom ID is used and the item ID stays 0. Both are sent as strings.
			int promId = 0;
			int itemId = 0;
			if (selectSpecMap != null && selectSpecMap.size() > 0) {
				String key = SPShopUtils.getPriceModelkey(selectSpecMap.values());
				 promId = SPShopUtils.getPromId(key, specPriceMap);
				 itemId = SPShopUtils.getItemId(key, specPriceMap);
			} else {
				promId = mProduct.getPromId();
			}
			Intent intent = new Intent(activity,SPGroupProductDetailActivity.class);
			intent.putExtra("team_id", ""+promId);
			intent.putExtra("item_id", ""+itemId);
			startActivity(intent);

		} else if (i == R.id.ll_enter_store || i == R.id.ll_enter_store2) {
			// The IM choice "0" opens the store's chat number in an external chat app; "1" opens a
			// web contact page with store, goods and user details, which are empty strings when
			// logged out. Any other value does nothing.
			if (SPServerUtils.getImChoose().equals("0")) {   // 客服方式：0为QQ，1为网页客服
				connectCustomer(activity.getStore().getStoreQQ());
			} else if (SPServerUtils.getImChoose().equals("1")) {
				Intent intent = new Intent(activity, SPCommonWebActivity.class);
				String userId = "";
				String userName = "";
				String headPic = "";
				if (SPMobileApplication.getInstance().isLogined()) {
					SPUser user = SPMobileApplication.getInstance().getLoginUser();
					userId = user.getUserID();
					userName = user.getNickName();
					headPic = user.getHeadPic();
				}
				String url = "https://mall.example/index.php?m=Mobile&c=supplier&a=appServiceContact&store_id=" + activity.getStore().getStoreId() + "&goods_id=" + activity.getProduct().getGoodsID() +"&user_id=" + userId + "&nickname=" + userName + "&head_pic="+headPic;
				intent.putExtra("web_url", url);
				startActivity(intent);
			}

		} else if (i == R.id.btn_enter_store) {
			// Opens the store's home page by store ID.
			Intent intent = new Intent(getActivity(), SPStoreHomeActivity.class);
			intent.putExtra("storeId", activity.getStore().getStoreId());
			startActivity(intent);

		} else if (i == R.id.ll_attention || i == R.id.ll_attention2) {
			// The attention rows collect or uncollect the goods, not the store.
			collectGoods(); // 收藏商品

		} else if (i == R.id.ll_comment) {
			// Asks the host to scroll its pager to index 2.
			activity.scrollPosition(2);
		} else if(i == R.id.ll_current_spec){
			showBottom();

		} else if(i == R.id.ll_send_addr){
			// Request code 100 is matched in onActivityResult, which stores the chosen address and
			// re-queries shipping.
			Intent intent = new Intent(activity,SPConsigneeAddressListActivity.class);
			intent.putExtra("getAddress","1");
			startActivityForResult(intent, 100);
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Shows the shared dialog under the tag "tag" through the child fragment manager.
	 */
	public void showBottom(){
		dialog.show(getChildFragmentManager(), "tag");
	}

	public void setRecommendGoods() {
		// The recommended products are grouped into pages. With exactly one page the banner
		// neither swipes nor loops; with 0 or 2+ pages both are enabled.
		List<List<SPProduct>> mDatas = SPShopUtils.handleRecommendGoods(activity.getRecommenProducts());

		vpRecommend.setManualPageable(mDatas.size() != 1);
		vpRecommend.setCanLoop(mDatas.size() != 1);
		vpRecommend.setPages(new CBViewHolderCreator() {
			@Override
			public Object createHolder() {
				return new ItemRecommendAdapter();
			}
		}, mDatas);
	}

	@Override
	public void onStatucChanged(SlideDetailsLayout.Status status) {
		// Opening the details pane shows the title and hides the tabs, and stops the outer pager
		// from swiping; closing it undoes both.
		if(status == SlideDetailsLayout.Status.OPEN){
			//设置 Fab 按钮显示
			fabUpSlide.show();
			activity.vpContent.setNoScroll(true);
			activity.tvTitle.setVisibility(View.VISIBLE);
			activity.pstsTabs.setVisibility(View.GONE);

		}else {
			//设置 Fab 按钮隐藏
			fabUpSlide.hide();
			activity.vpContent.setNoScroll(false);
			activity.tvTitle.setVisibility(View.GONE);
			activity.pstsTabs.setVisibility(View.VISIBLE);

		}
	}
	

	/**
	 * The goods collect flag 1 checks both attention icons, since only one of the two bars is
	 * visible at a time.
	 */
	public void refreshCollectButton() {
		boolean isCollect = false;
		if (activity.getProduct().getIsCollect() == 1) {
			isCollect = true;
		}
		if (isCollect) {
			ivAttention2.setImageResource(R.drawable.icon_attention_checked);
			ivAttention.setImageResource(R.drawable.icon_attention_checked);
		} else {
			ivAttention2.setImageResource(R.drawable.icon_attention_normal);
			ivAttention.setImageResource(R.drawable.icon_attention_normal);
		}
	}

	/**
	 * Reflects the store follow flag on the icon of whichever bar is in use: the second bar for
	 * virtual or integral goods, the first otherwise.
	 */
	public void refreshAttentionButton() {
		if (activity.getStore().getIsCollect() == 1) {
			if ( activity.getProduct().getIsVirtual() == 1 || mProduct.getExchangeIntegral() > 0) {
				ivAttention2.setImageResource(R.drawable.icon_attention_checked);
			}else {
				ivAttention.setImageResource(R.drawable.icon_attention_checked);
			}

		} else {
			if ( activity.getProduct().getIsVirtual() == 1 || mProduct.getExchangeIntegral() > 0) {
				ivAttention2.setImageResource(R.drawable.icon_attention_normal);
			}else {
				ivAttention.setImageResource(R.drawable.icon_attention_normal);
			}
		}
	}

	
	/**
	 * Opens the main activity with selectIndex 2.
	 */
	public void gotoShopcart() {
		Intent intent = new Intent(activity, SPMainActivity.class);
		intent.putExtra("selectIndex", 2);
		startActivity(intent);
	}
	
	
	
	/**
	 * Sends the goods ID and item ID (0 for goods-level) to the server. On success it copies the
	 * exchange integral into mProduct before refreshActivityView, because that method branches on
	 * it.
	 */
	private void getGoodsActivity(int item_id) {
		String goodsId = mProduct.getGoodsID();
		RequestParams params = new RequestParams();
		params.put("goods_id", goodsId);
		params.put("item_id", item_id);
		SPShopRequest.getGoodActivity(params, new SPSuccessListener() {
			@Override
			public void onRespone(String successMsg, Object r) {
				hideLoadingSmallToast();
				SPProduct product = (SPProduct) r;
				mProduct.setExchangeIntegral(product.getExchangeIntegral());
				refreshActivityView(product);
				// An open dialog is refreshed so it shows the new price and stock immediately.
				if (dialog != null && dialog.isVisible()){
					dialog.refresh();
				}
				// Shipping is re-queried after every activity response for physical goods, since
				// the item may have changed.
				if(!SPStringUtils.isEmpty(selectRegionConsignee.getDistrict())){
					if (mProduct.getIsVirtual() != 1){
						String district = selectRegionConsignee.getDistrict();
						refreshDispatch(district);
					}
				}
			}
		}, new SPFailuredListener() {
			@Override
			public void onRespone(String errMsg, int errCode) {
				showFailedToast(errMsg);
			}
		});

		// Runs on every call without waiting for the activity response, so the coupon row
		// refreshes alongside it.
		getGoodsCouponList();   //获取优惠券列表
	}

	/**
	 * Re-renders price, bar choice, promotion block, stock and the dialog from a server response.
	 * Shop price and stock are assigned twice: once inside the promotion-type branches and again
	 * after them, and the later assignments replace the earlier ones.
	 */
	private void refreshActivityView(SPProduct product) {
		int shopStoreCount = 0;
		
		
		
		// The key is built before any null check below, so selectSpecMap must be non-null on
		// entry.
		String key = SPShopUtils.getPriceModelkey(selectSpecMap.values());

		// A positive share commission replaces the integral reward text, but only when the host
		// has distribution shown.
		if (product.getShareCommission() > 0 && activity.showFenxiao){   //开启分销
			tvSendIntegral.setVisibility(View.VISIBLE);
			tvSendIntegral.setText("分销佣金预计" + product.getShareCommission()+"元");
		}else {
			tvSendIntegral.setVisibility(View.GONE);
		}
		// A null or "0" activity flag means no running activity and takes the plain branch at the
		// bottom.
		if(product.getActivityIsOn() != null &&  !product.getActivityIsOn().equals("0")){

			if (product.getIsVirtual() == 1 || mProduct.getExchangeIntegral() > 0) {
				if (mProduct.getIsVirtual() == 1){
					llSaller.setVisibility(View.GONE);
					qitianBtn.setVisibility(View.GONE);
					llSendAddr.setVisibility(View.GONE);
					dispatchFeeLl.setVisibility(View.GONE);
				}else {
					btnBuyCart.setText("立即兑换");
				}
				nomalProductLayout.setVisibility(View.GONE);
				virtualProductLayout.setVisibility(View.VISIBLE);
			}else {
				dispatchFeeLl.setVisibility(View.GONE);
				nomalProductLayout.setVisibility(View.VISIBLE);
				virtualProductLayout.setVisibility(View.GONE);
			}
			// Presale is reset here and set again only in the type 4 branch, so a change away from
			// presale clears it on both the host and the dialog.
			activity.setIsPreSell(false);
			dialog.setPreSell(false);
			// Types 1, 2 and 3 share one layout and differ only in the activity name; type 2 also
			// shows the participant count.
			if(product.getPromType() == 1 || product.getPromType() == 2 || product.getPromType() == 3){   // 抢购 // 团购 // 促销

				if(product.getPromType() == 1) {  // 抢购
					activityNameTv.setText("商城抢购活动");
				}else if(product.getPromType() == 2) {  // 团购
					activityNameTv.setText("商城团购活动");
				}else if(product.getPromType() == 3) {  // 促销
					activityNameTv.setText("商城促销活动");
				}

				rlGroupInfo.setVisibility(View.VISIBLE);
				rlGoodsPrice.setVisibility(View.VISIBLE);

				// The end time is in seconds and is measured against the device clock, unlike
				// refreshPriceView, which uses the server's current time.
				long totalvalue = product.getEndTime() * 1000L - System.currentTimeMillis();
				groupCoutdownv.start(totalvalue);
				tvGoodsPrice.setText(setMoneySize(product.getShopPrice()));
				tvGroupOldPrice.setText("原价" + mProduct.getMarketPrice());

				if(product.getPromType() == 2) {  // 团购
                    tvSaleCount.setVisibility(View.VISIBLE);
					tvGroupNum.setVisibility(View.VISIBLE);
					tvGroupNum.setText("已有" + product.getVirtualNum() + "人参与");
				}
			}  else if (product.getPromType() == 4) { //预售
				activityNameTv.setText("商城预售活动");

				rlGroupInfo.setVisibility(View.VISIBLE);
				rlGoodsPrice.setVisibility(View.VISIBLE);


				long totalvalue = product.getEndTime() * 1000L - System.currentTimeMillis();

				groupCoutdownv.start(totalvalue);
				tvGoodsPrice.setText(setMoneySize(product.getShopPrice()));
				tvGroupOldPrice.setText("原价 ¥" + product.getMarketPrice());
				tvMarketPrice.setVisibility(View.VISIBLE);
				llSaller.setVisibility(View.GONE);
				dispatchFeeLl.setVisibility(View.GONE);
				tvSaleCount.setVisibility(View.VISIBLE);
				// Presale uses the second bar in every case; physical goods without integral get a
				// reserve label, integral goods the exchange label.
				dialog.setPreSell(true);
				//预售按钮变为立即预订
				if (mProduct.getIsVirtual() == 1 || mProduct.getExchangeIntegral() > 0){
					if (mProduct.getIsVirtual() != 1){
						btnBuyCart.setText("立即兑换");
					}
					virtualProductLayout.setVisibility(View.VISIBLE);
					nomalProductLayout.setVisibility(View.GONE);
				}else {
					btnBuyCart.setText("立即预订");
					virtualProductLayout.setVisibility(View.VISIBLE);
					nomalProductLayout.setVisibility(View.GONE);
				}
				activity.setIsPreSell(true);


			}else{

				// Any other active type uses the spec's own price, falling back to the base price
				// when the spec price is an empty string, or the response price when nothing is
				// chosen.
				rlGroupInfo.setVisibility(View.GONE);
				rlGoodsPrice.setVisibility(View.VISIBLE);
				
				String price = "";
				
				if (selectSpecMap != null && selectSpecMap.size() > 0) {
					price = SPShopUtils.getShopprice(key, specPriceMap); // 规格的价格
					if(price.equals("")){
						price = shopPrice; // 商品的价格
					}
				}else{
					price = product.getShopPrice(); // 商品的价格
				}
				String showPrice = "¥" + price;
				tvGoodsPrice.setText(setMoneySize(price));
				// Stores the displayed price into mProduct so later dialogs and orders read it.
				mProduct.setShopPrice(price);
				if (mProduct.getExchangeIntegral() >0){
					String exchangeIntegralText = String.valueOf(mProduct.getExchangeIntegral());
					BigDecimal productPrice = new BigDecimal(price);
					BigDecimal curIntegral = new BigDecimal(exchangeIntegralText);
					BigDecimal pointRate = new BigDecimal(mProduct.getPointRate());

					String priceText;
					BigDecimal surplusPrice = productPrice.subtract(curIntegral.divide(pointRate));
					if (surplusPrice.doubleValue() <= 0){
						int integral = (int)Math.ceil(productPrice.multiply(pointRate).doubleValue());
						priceText = "可用: " + integral + "积分";
					}else {
						priceText = "可用: ¥"+ surplusPrice+ "+" + exchangeIntegralText + "积分";
					}
					tvIntegralPrice.setText(priceText);
					tvIntegralPrice.setVisibility(View.VISIBLE);
					dialog.setPrice(priceText.replace("可用: ",""));
				}else {
					tvIntegralPrice.setVisibility(View.GONE);
					dialog.setPrice(showPrice);
				}

				joinLl.setVisibility(View.GONE);
				dialog.isGroupTeam(false);
				// Spec stock when specs are chosen, product stock otherwise; the stock block after
				// the branches replaces this value.
				if (selectSpecMap != null && selectSpecMap.size() >= 1) {
					shopStoreCount = SPShopUtils.getShopStoreCount(key, specPriceMap);
				}else{
					shopStoreCount = mProduct.getStoreCount();
				}
				tvSaleCount.setVisibility(View.VISIBLE);

			}
			// Type 6 marks the dialog as group-buy and shows the join row; all other types clear
			// both.
			if(product.getPromType() ==6){
				joinLl.setVisibility(View.VISIBLE);
				dialog.isGroupTeam(true);
			}else {
				joinLl.setVisibility(View.GONE);
				dialog.isGroupTeam(false);
			}
			// Overwrites the price stored by the branch above with the response price, so after
			// this point mProduct holds the server value.
			mProduct.setShopPrice("" + product.getShopPrice());
			// Same integral formula as above, using the response price; its text replaces whatever
			// text the branch set.
			if (mProduct.getExchangeIntegral() >0){
				String exchangeIntegralText = String.valueOf(mProduct.getExchangeIntegral());
				BigDecimal productPrice = new BigDecimal(String.valueOf(product.getShopPrice()));
				BigDecimal curIntegral = new BigDecimal(exchangeIntegralText);
				BigDecimal pointRate = new BigDecimal(mProduct.getPointRate());

				String price;
				BigDecimal surplusPrice = productPrice.subtract(curIntegral.divide(pointRate));
				if (surplusPrice.doubleValue() <= 0){
					int integral = (int)Math.ceil(productPrice.multiply(pointRate).doubleValue());
					price = "可用: " + integral + "积分";
				}else {
					price = "可用: ¥"+ surplusPrice+ "+" + exchangeIntegralText + "积分";
				}
				tvIntegralPrice.setText(price);
				dialog.setPrice(price.replace("可用: ",""));
			}else {
				tvIntegralPrice.setVisibility(View.GONE);
				dialog.setPrice("¥" + product.getShopPrice());
			}

			// Promotion and presale types (1 to 4) take stock from the response; other types take
			// it from the spec model for the current key.
			if(product.getPromType() == 1 || product.getPromType() == 2 || product.getPromType() ==3 || product.getPromType() ==4){   // 抢购，团购，促销，预售
				shopStoreCount = product.getStoreCount();
			}else{
				shopStoreCount = SPShopUtils.getShopStoreCount(key, specPriceMap);
			}


			
		}else{
			// 无活动
			rlGroupInfo.setVisibility(View.GONE);
			// No activity: price comes from the spec model, the base price or the response price,
			// and presale and group-buy are cleared.
			rlGoodsPrice.setVisibility(View.VISIBLE);
			
			String price = "";
			
			if (selectSpecMap != null && selectSpecMap.size() > 0) {
				price = SPShopUtils.getShopprice(key, specPriceMap); // 规格的价格
				if(price.equals("")){
					price = shopPrice; // 商品的价格
				}
			}else{
				price = product.getShopPrice(); // 商品的价格
			}
			activity.setIsPreSell(false);
			String showPrice = "¥" + price;
			tvGoodsPrice.setText(setMoneySize(price));
			mProduct.setShopPrice(price);
			if (mProduct.getExchangeIntegral() > 0){
				String exchangeIntegralText = String.valueOf(mProduct.getExchangeIntegral());
				BigDecimal productPrice = new BigDecimal(price);
				BigDecimal curIntegral = new BigDecimal(exchangeIntegralText);
				BigDecimal pointRate = new BigDecimal(mProduct.getPointRate());

				String priceText;
				BigDecimal surplusPrice = productPrice.subtract(curIntegral.divide(pointRate));
				if (surplusPrice.doubleValue() <= 0){
					int integral = (int)Math.ceil(productPrice.multiply(pointRate).doubleValue());
					priceText = "可用: " + integral + "积分";
				}else {
					priceText = "可用: ¥"+ surplusPrice+ "+" + exchangeIntegralText + "积分";
				}
				tvIntegralPrice.setText(priceText);
				tvIntegralPrice.setVisibility(View.VISIBLE);
				dialog.setPrice(priceText.replace("可用: ",""));
			}else {
				tvIntegralPrice.setVisibility(View.GONE);
				dialog.setPrice(showPrice);
			}

            joinLl.setVisibility(View.GONE);
            dialog.isGroupTeam(false);
            // Virtual goods hide the seller, seven-day, address and fee rows; integral goods keep
            // them but relabel the buy button. Either uses the second bar.
            if(product.getIsVirtual()==1 || mProduct.getExchangeIntegral()> 0){

				if (mProduct.getIsVirtual() == 1){
					llSaller.setVisibility(View.GONE);
					qitianBtn.setVisibility(View.GONE);
					llSendAddr.setVisibility(View.GONE);
					dispatchFeeLl.setVisibility(View.GONE);
				}else {
					btnBuyCart.setText("立即兑换");
				}
    			nomalProductLayout.setVisibility(View.GONE);
    			virtualProductLayout.setVisibility(View.VISIBLE);
    		}else {
				dispatchFeeLl.setVisibility(View.GONE);
    			nomalProductLayout.setVisibility(View.VISIBLE);
    			virtualProductLayout.setVisibility(View.GONE);
    		}
			if (selectSpecMap != null && selectSpecMap.size() >= 1) {
				shopStoreCount = SPShopUtils.getShopStoreCount(key, specPriceMap);
			}else{
				shopStoreCount = mProduct.getStoreCount();
			}
			tvSaleCount.setVisibility(View.VISIBLE);
			dialog.setPreSell(false);
		}

		// The seller promotion list follows the same rule as refreshPriceView, and is also hidden
		// for presale (type 4).
		if (mProduct.getIsVirtual() == 1){
			llSaller.setVisibility(View.GONE);
		}else {
			List<SPActivityItem> activityItemList = mProduct.getActivity().getDatas();
			if (mProduct.getGiveIntegral() <= 0 && activityItemList != null && activityItemList.size() > 0 && product.getPromType()!=4) {
				llSaller.setVisibility(View.VISIBLE);
				llSallerInfo.removeAllViews();
				for (SPActivityItem item : activityItemList) {
					View convertView = LayoutInflater.from(activity).inflate(R.layout.saller_info_item, null);
					TextView saleTypeTv = (TextView) convertView.findViewById(R.id.tv_saller_type);
					TextView saleTv = (TextView) convertView.findViewById(R.id.tv_saller_info);
					saleTypeTv.setText(item.getTitle());
					saleTv.setText(item.getContent());
					llSallerInfo.addView(convertView);
				}
			} else {
				llSaller.setVisibility(View.GONE);
			}
		}

		// The dialog gets the raw count; the label clamps negatives to 0, so a stock of -2 shows
		// "库存：0".
		dialog.setCount(shopStoreCount);

		// 判断库存 显示
		if(shopStoreCount > 0){
			tvStoreCount.setText("库存：" + shopStoreCount);
		}else {
			tvStoreCount.setText("库存：" + 0);
		}

		// Buy-now stays disabled when stock is 0 or less, or when the last shipping check failed.
		if (shopStoreCount <= 0 || !isDispatch) {
			btnPromptlyBuy.setEnabled(false);
			btnPromptlyBuy.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
		} else {
			btnPromptlyBuy.setEnabled(true);
			btnPromptlyBuy.setBackgroundResource(R.drawable.button_selector);
		}
		
	}

	/**
	 * A count of 0 or less triggers a cart reload and hides both badges; ShopCartChangeReceiver
	 * calls this again when the cart changes, which redraws the badges.
	 */
	public void loadCartCount() {
		int shopCount = SPShopCartManager.getInstance(activity).getShopCount();
		if (shopCount <= 0) {
			SPShopCartManager.getInstance(activity).reloadCart();
			badge.setText("0");
			badge.hide();
			badge2.setText("0");
			badge2.hide();
		} else {
			badge.setText(String.valueOf(shopCount));
			badge.show();
			badge2.setText(String.valueOf(shopCount));
			badge2.show();
		}
	}
	
	/**
	 * Requires login. Toggles following the store, and the exact success text "关注成功" decides the
	 * checked icon; any other success text shows the unchecked one.
	 */
	public void attentionStore() {
		if (!SPMobileApplication.getInstance().isLogined()) {
			showToastUnLogin();
			toLoginPage("ProductDetail");
			return;
		}

		// showLoadingSmallToast is matched by hideLoadingSmallToast in both callbacks.
		int storeId = activity.getStore().getStoreId();
		showLoadingSmallToast();
		
		SPStoreRequest.collectOrCancelStoreWithID(storeId, new SPSuccessListener() {
			@Override
			public void onRespone(String successMsg, Object r) {
				hideLoadingSmallToast();
				showToast(successMsg);

				if (successMsg.equals("关注成功")) {
					if (mProduct.getIsVirtual()==1 || mProduct.getExchangeIntegral()>0){
						ivAttention2.setImageResource(R.drawable.icon_attention_checked);
					}else {
						ivAttention.setImageResource(R.drawable.icon_attention_checked);
					}

				} else {
					if (mProduct.getIsVirtual()==1 || mProduct.getExchangeIntegral()>0){
						ivAttention2.setImageResource(R.drawable.icon_attention_normal);
					}else {
						ivAttention.setImageResource(R.drawable.icon_attention_normal);
					}

				}
			}
		}, new SPFailuredListener() {
			@Override
			public void onRespone(String errMsg, int errCode) {
				hideLoadingSmallToast();
				// An expired or empty token sends the user to login instead of showing the error
				// text.
				if (SPUtils.isTokenExpire(errCode)) {
					toLoginPage("ProductDetail");
				} else {
					showToast(errMsg);
				}
			}
		});
	}
	
	
	/**
	 * Requires login. Toggles the goods collect state on the server; the exact success text "收藏成功"
	 * checks both icons, any other success text unchecks them.
	 */
	public void collectGoods() {

		if (!SPMobileApplication.getInstance().isLogined()) {
			showToastUnLogin();
			toLoginPage("ProductDetail");
			return;
		}
		String goodsId = activity.getProduct().getGoodsID();
		showLoadingSmallToast();
		SPPersonRequest.collectOrCancelGoodsWithID(goodsId, new SPSuccessListener() {
			@Override
			public void onRespone(String successMsg, Object r) {
				hideLoadingSmallToast();
				showToast(successMsg);
				if (successMsg.equals("收藏成功")) {
					ivAttention2.setImageResource(R.drawable.icon_attention_checked);
					ivAttention.setImageResource(R.drawable.icon_attention_checked);
				} else {
					ivAttention2.setImageResource(R.drawable.icon_attention_normal);
					ivAttention.setImageResource(R.drawable.icon_attention_normal);
				}
			}
		}, new SPFailuredListener(activity) {
			@Override
			public void onRespone(String errMsg, int errCode) {
				hideLoadingSmallToast();
				if (SPUtils.isTokenExpire(errCode)) { // token为空或过期登陆
					toLoginPage("ProductDetail");
				} else {
					showToast(errMsg);
				}
			}
		});

	}

	/**
	 * Opens a chat with the given number through the chat app's URL scheme. If no app handles it,
	 * startActivity throws and the catch shows the not-installed message.
	 */
	public void connectCustomer(String QQ) {
		try {
			String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + QQ +"&version=1";
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			showToast(getString(R.string.no_install_qq));
		}
	}


	/**
	 * Requires login. Starts a buy-now order for the chosen spec's item with a fixed quantity of
	 * 1.
	 */
	public void buyNowClick() {

		if (!SPMobileApplication.getInstance().isLogined()) {
			showToastUnLogin();
			toLoginPage("ProductDetail");
			return;
		}
		
		// selectSpecMap must be non-null here; an unmatched key yields item ID 0.
		String key = SPShopUtils.getPriceModelkey(selectSpecMap.values());
		int itemId = SPShopUtils.getItemId(key, specPriceMap);

		Intent intent = new Intent(getActivity(), SPConfirmOrderActivity.class);
		intent.putExtra("isBuyNow", true);
		intent.putExtra("goodId", activity.getProduct().getGoodsID());
		intent.putExtra("itemId", "" + itemId);
		intent.putExtra("num", "1");
		activity.startActivity(intent);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 100 comes from the send-address row. Data without a consignee extra, such
		// as a cancelled pick, leaves the address unchanged.
		if (requestCode == 100) {
			if(data==null || data.getSerializableExtra("consignee") == null) return;
			selectRegionConsignee = (SPConsigneeAddress) data.getSerializableExtra("consignee");
			// The display address is rebuilt from the province, city and district names and saved,
			// so initDatas picks it up next time.
			String address = selectRegionConsignee.getProvinceName()+ selectRegionConsignee.getCityName()+ selectRegionConsignee.getDistrictName();
			selectRegionConsignee.setAddress(address);
			SPSaveData.saveAddress(activity, selectRegionConsignee);
			tvSendAddr.setText(address);
			refreshDispatch(selectRegionConsignee.getDistrict());
		} else {
			// Any other request code belongs to the share flow and is passed to the share API.
			UMShareAPI.get(getActivity()).onActivityResult(requestCode,
					resultCode, data);
		}
	}


	/**
	 * Queries the shipping fee for the goods, region and current item. A negative fee means
	 * delivery is not possible: the server message is shown, isDispatch is cleared and the dialog
	 * is told.
	 */
	private void refreshDispatch(String district) {
		RequestParams params = new RequestParams();
		params.put("goods_id", activity.getProductId());
		params.put("region_id", district);
		String key = SPShopUtils.getPriceModelkey(selectSpecMap.values());
		int item_id = SPShopUtils.getItemId(key, specPriceMap);
		params.put("item_id", item_id);
		SPShopRequest.getDispatch(params, new SPSuccessListener() {
			@Override
			public void onRespone(String successMsg, Object r) {
				// Reads the stock back from its own label by stripping the "库存：" prefix; every
				// writer in this class uses that prefix and an integer, so the parse depends on
				// that format.
				int storeCount = Integer.valueOf(tvStoreCount.getText().toString().replace("库存：",""));
				// The response object is a Double: above 0 shows the fee in yuan, exactly 0 shows
				// free shipping, and below 0 shows the server message.
				if((double) r>0){
					dispatchFeeTv.setText(r+"元");
					isDispatch = true;
					dialog.canDispatch(true);
				}else if ((double) r == 0){
					dispatchFeeTv.setText("包邮");
					isDispatch = true;
					dialog.canDispatch(true);
				}else {
					dispatchFeeTv.setText(successMsg);
					isDispatch = false;
					dialog.canDispatch(false);

				}
				// The button is disabled for an undeliverable region or no stock; otherwise it is
				// re-enabled even if an earlier step had disabled it.
				if ((double) r<0 || storeCount <= 0)  {
					btnPromptlyBuy.setEnabled(false);
					btnPromptlyBuy.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
				}else {
					btnPromptlyBuy.setEnabled(true);
					btnPromptlyBuy.setBackgroundResource(R.drawable.button_selector);
				}

			}
		}, new SPFailuredListener() {
			@Override
			public void onRespone(String errMsg, int errCode) {
				dispatchFeeTv.setText("运费信息错误");
				showToast(errMsg);
			}
		});
	}


	/**
	 * Loads the goods description page by goods ID and hands the same URL to the analytics helper.
	 */
	public void loadWeb() {
        String url = String.format("https://mall.example/index.php?m=api&c=goods&a=goodsContent&id=%s", mProduct.getGoodsID());
        mWebView.loadUrl(url);
		SensorsDataAutoTrackHelper.loadUrl2(mWebView,url);
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the share API and unregisters both receivers registered in onCreate, sets the
		// stored cart_count to 1, and stops the banner task so no tick runs after destruction.
		shareAPI.release();
		activity.unregisterReceiver(mSpecChangeReceiver);
		activity.unregisterReceiver(mShopCartChangeReceiver);
		SPSaveData.putValue(activity,"cart_count",1);
		if (runnable!= null){
			runnable.stop();
		}
	}

	/**
	 * Shows up to three coupon chips, each "满" condition "-" amount. Example: 5 coupons shows the
	 * first 3. An empty list hides the row, and a failure leaves it as it was.
	 */
	private void getGoodsCouponList(){
		SPShopRequest.getGooodCouponList(mProduct.getGoodsID(), new SPSuccessListener() {
			@Override
			public void onRespone(String successMsg, Object r) {
				List<SPCoupon> list = (List<SPCoupon>) r;
				if (list.size() > 0) {
					final int len;
					if (list.size() > 3) {
						len = 3;
					} else {
						len = list.size();
					}
					couponRal.setVisibility(View.VISIBLE);
					couponInfoLl.removeAllViews();
					View convertView;
					SPCoupon couponModel;
					for (int i = 0; i < len; i++) {
						couponModel = list.get(i);
						convertView = LayoutInflater.from(activity).inflate(R.layout.item_coupon_show, null);
						TextView couponTv = (TextView) convertView.findViewById(R.id.coupon_tv);
						couponTv.setText("满" + couponModel.getCondition() + "-" + couponModel.getMoney());
						couponInfoLl.addView(convertView);
					}
				} else {
					couponRal.setVisibility(View.GONE);
				}
			}
		}, new SPFailuredListener() {
			@Override
			public void onRespone(String errMsg, int errCode) {
			}
		});
	}

	/**
	 * Each store score maps to a grade and color: 4.8 or more is high in red, 4.5 up to 4.8 is
	 * medium in orange, and below 4.5 is low in gray. Example: 4.6 gives medium.
	 */
	private void setStoreCommentSort(SPStore mStore) {
		if (mStore != null) {
			shopSortTv.setText(mStore.getDesccredit() >= 4.8 ? "高" : (mStore.getDesccredit() >= 4.5 ? "中" : "低"));
			serviceSortTv.setText(mStore.getServicecredit() >= 4.8 ? "高" : (mStore.getServicecredit() >= 4.5 ? "中" : "低"));
			logisticsSortTv.setText(mStore.getDeliverycredit() >= 4.8 ? "高" : (mStore.getDeliverycredit() >= 4.5 ? "中" : "低"));
			shopSortTv.setTextColor(mStore.getDesccredit() >= 4.8 ? Color.parseColor("#ff3c3c") : (mStore.getDesccredit() >= 4.5 ? Color.parseColor("#ff8b03") : Color.parseColor("#999999")));
			serviceSortTv.setTextColor(mStore.getServicecredit() >= 4.8 ? Color.parseColor("#ff3c3c") : (mStore.getServicecredit() >= 4.5 ? Color.parseColor("#ff8b03") : Color.parseColor("#999999")));
			logisticsSortTv.setTextColor(mStore.getDeliverycredit() >= 4.8 ? Color.parseColor("#ff3c3c") : (mStore.getDeliverycredit() >= 4.5 ? Color.parseColor("#ff8b03") : Color.parseColor("#999999")));
			tvDescScore.setText(Html.fromHtml("商品评价  <font color=#fc3f3f>" + mStore.getDesccredit()+"</font>"));
			tvServiceScore.setText(Html.fromHtml("服务评价  <font color=#fc3f3f>"+ mStore.getServicecredit()+"</font>"));
			tvExpresScore.setText(Html.fromHtml("物流评价  <font color=#fc3f3f>"+mStore.getDeliverycredit()+"</font>"));
		}
	}

	/**
	 * Passes 1 and 2 with the goods ID. The adapter is only attached when the response is a
	 * non-empty ArrayList; otherwise the list is left untouched.
	 */
	private void getShopCommentHighPraise() {
		SPShopRequest.getGoodsCommentWithGoodsID(activity.getProduct().getGoodsID(), 1, 2, new SPSuccessListener() {
			@Override
			public void onRespone(String successMsg, Object r) {
				hideLoadingSmallToast();
				if (r != null && r instanceof ArrayList){
					if (((ArrayList) r).size() > 0) {
						List commentList = (List) r;
						if (commentList != null && commentList.size() > 0) {
							LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
							hightCommentRv.setLayoutManager(layoutManager);
							SPProductDetailCommentAdapter productCommentListViewAdapter = new SPProductDetailCommentAdapter(activity);
							hightCommentRv.setAdapter(productCommentListViewAdapter);
							productCommentListViewAdapter.setData(commentList,2);
						}
					}
				}
			}
		}, new SPFailuredListener() {
			@Override
			public void onRespone(String errMsg, int errCode) {
				hideLoadingSmallToast();
				showFailedToast(errMsg);
			}
		});
	}

	/**
	 * Parses the price and formats it to two decimals with a "¥ " prefix. Example: "12.5" becomes
	 * "¥ 12.50", then it is styled by SPUtils.getFirstEndThreeCharScale with the dp_15 dimension.
	 * The price must be a numeric string.
	 */
	private SpannableString setMoneySize(String price) {
		Double money = Double.parseDouble(price);
		DecimalFormat df = new DecimalFormat("0.00");
		price = df.format(money);
		price = "¥ "+ price;
		return SPUtils.getFirstEndThreeCharScale(price, getActivity().getResources().getDimension(R.dimen.dp_15));
	}

	/**
	 * Applies a new spec choice sent by broadcast: the serialized map replaces selectSpecMap and
	 * the count sets the quantity text.
	 */
	class SpecChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.melrerel.mall.spec_change")) {
				SerializableMap tmpMap = (SerializableMap) intent.getSerializableExtra("spec");
				Integer count = intent.getIntExtra("count", 0);
				selectSpecMap = tmpMap.getMap();

				String key = SPShopUtils.getPriceModelkey(selectSpecMap.values());
				int itemId = SPShopUtils.getItemId(key, specPriceMap);
				// A known item behaves as in refreshPriceView and defers price and stock to the
				// server response.
				if (itemId != 0) {
					getGoodsActivity(itemId);
					String spec = SPShopUtils.getGoodsSpec(key, specPriceMap);
					tvCurrentSpec.setText(spec);
				} else {
					// An unknown combination resets to the base price only when the goods are not
					// integral-exchange goods. Stock shows the product total, and buy-now is
					// disabled only if some spec is selected.
					String price = "¥" + shopPrice;
					int storeCount = mProduct.getStoreCount();
					if (mProduct.getExchangeIntegral() <= 0 ){
						tvGoodsPrice.setText(setMoneySize(shopPrice));
						mProduct.setShopPrice(shopPrice);
						dialog.setPrice(price);
						tvIntegralPrice.setVisibility(View.GONE);
					}
					if (selectSpecMap != null && selectSpecMap.size() > 0) {
						btnPromptlyBuy.setEnabled(false);
						btnPromptlyBuy.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
					}
					tvCurrentSpec.setText(count + "件");
					tvStoreCount.setText("库存：" + storeCount);
					dialog.setCount(storeCount);
				}
			}
		}
	}
	
	
	

    /**
     * Redraws the cart badges whenever the cart-change broadcast arrives.
     */
    class ShopCartChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.melrerel.mall.shoprcart_change")) {
                loadCartCount();
            }
        }
    }

	/**
	 * One tick of the banner loop; setCountTime schedules the next instance.
	 */
	private   class ViewPageRunnable implements Runnable{
		/**
		 * Set through stop() so a tick that is already posted does nothing when it fires, which
		 * ends that chain.
		 */
		private boolean isStop = false;

		private void stop(){
			isStop = true;
		}

		@Override
		public void run() {
			if (!isStop){
				setCountTime();
			}
		}
	}


	/**
	 * Created with the fragment and bound to that thread's looper; it receives the cover drawable
	 * from setBanner's worker thread and applies it to the video view.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what==VIDEO_INIT){
				Drawable drawable = (Drawable)msg.obj;
				videoview.setInitPicture(drawable);
			}
		}
	};

	/**
	 * Builds one fixed-width 100 dp tile per price ladder entry. Only the first tile also gets a
	 * 10 dp left margin, and every tile gets a 10 dp right margin. An empty or null list hides the
	 * section.
	 */
	private void setPriceLadder() {
        List<SPPriceLadder> priceLadderList = mProduct.getPriceLadderList();
        if (priceLadderList != null && priceLadderList.size() > 0){
            priceLadderLayout.setVisibility(View.VISIBLE);
            priceLadderLl.removeAllViews();

            View priceLadderView;
            SPPriceLadder priceLadder;
            RelativeLayout priceLadderRl;
            TextView priceLadderTv;
            TextView amountTv;
            for (int i = 0; i < priceLadderList.size(); i++){
                priceLadderView = LayoutInflater.from(activity).inflate(R.layout.price_ladder_layout, null);
                priceLadderRl = (RelativeLayout) priceLadderView.findViewById(R.id.ladder_price_rl);
               priceLadderTv = (TextView) priceLadderView.findViewById(R.id.ladder_price_tv);
                amountTv = (TextView) priceLadderView.findViewById(R.id.ladder_amount_tv);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(SPCommonUtils.dip2px(activity, 100), ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i == 0){
                   layoutParams.setMargins(SPCommonUtils.dip2px(activity, 10), 0, SPCommonUtils.dip2px(activity, 10), 0);
                }else {
                    layoutParams.setMargins(0, 0, SPCommonUtils.dip2px(activity, 10), 0);
                }
				priceLadderRl.setLayoutParams(layoutParams);
                priceLadder = priceLadderList.get(i);
               priceLadderTv.setText(priceLadder.getPrice());
                // The tile text is the ladder amount wrapped in two fixed characters.
                amountTv.setText("\u2265" + priceLadder.getAmount() + "\u4EF6");
                priceLadderLl.addView(priceLadderView);
            }
        } else {
            priceLadderLayout.setVisibility(View.GONE);
        }
    }


	/**
	 * Shares a web link with the goods ID and the logged-in user's ID as first_leader (empty when
	 * logged out). The thumbnail is the first image or a placeholder, the title is the app name
	 * and the description is the goods name.
	 */
	private void share() {
		ShareAction shareAction = new ShareAction(activity);
		String userId = "";
		if (SPMobileApplication.getInstance().isLogined()) {
			userId=SPMobileApplication.getInstance().getLoginUser().getUserID();
		}
		String shopUrl = "https://mall.example/index.php?m=Mobile&c=Goods&a=goodsInfo&id=" + activity.getProduct().getGoodsID()
				+ "&first_leader=" + userId;
		UMWeb web = new UMWeb(shopUrl);
		web.setTitle(getString(R.string.app_name));//标题
		if (activity.getImgUrls().size()<1) {
			web.setThumb(new UMImage(activity,  R.drawable.icon_product_null));  //缩略图
		} else {
			web.setThumb(new UMImage(activity,  SPUtils.getImageUrl(activity.getImgUrls().get(0))));
		}
		web.setDescription(mProduct.getGoodsName());//描述
		shareAction.withMedia(web);//分享内容
		// Only the two listed share targets are offered in the share panel.
		shareAction.setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE);//微信好友\朋友圈
		shareAction.setCallback(umShareListener);//回调监听器
		shareAction.open();
	}

	/**
	 * Only errors are reported to the user, using the throwable's message; start, result and
	 * cancel do nothing.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}

		@Override
		public void onResult(SHARE_MEDIA share_media) {

		}

		@Override
		public void onError(SHARE_MEDIA share_media, Throwable throwable) {
			showToast(throwable.getMessage());
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media) {

		}
	};
}
