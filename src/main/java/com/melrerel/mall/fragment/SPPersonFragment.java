/*
 * Builds the personal-center screen of the mall app. It binds header, order-status, account and
 * shortcut views, and sends taps to native activities, web pages or Flutter routes. On every
 * resume, refreshData requests the shortcut menu and, for a logged-in user, fresh user info and
 * the unread-message count. The user-info callbacks store the user in SPMobileApplication and call
 * refreshView, which paints the screen from that stored user. The menu response replaces the
 * shared menus list, and mHandler rebuilds the shortcut grid from it. The error field keeps a
 * token-expiry state from a failed user-info call so that refreshView and checkLogin treat the
 * session as ended.
 */
package com.melrerel.mall.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.BadgeView;
import com.melrerel.mall.activity.common.SPCommonWebActivity;
import com.melrerel.mall.activity.person.SPBrowsingHistoryActivity;
import com.melrerel.mall.activity.person.SPCollectListActivity;
import com.melrerel.mall.activity.person.SPCouponCenterActivity;
import com.melrerel.mall.activity.person.SPCouponListActivity;
import com.melrerel.mall.activity.person.SPMerchantsSettledActivity;
import com.melrerel.mall.activity.person.SPSettingListActivity;
import com.melrerel.mall.activity.person.address.SPConsigneeAddressListActivity;
import com.melrerel.mall.activity.person.catipal.SPCapitalManageActivity;
import com.melrerel.mall.activity.person.distribution.SPDistributionCenterActivity;
import com.melrerel.mall.activity.person.order.SPCommentCenterActivity;
import com.melrerel.mall.activity.person.order.SPGroupOrderActivity;
import com.melrerel.mall.activity.person.order.SPOrderListActivity;
import com.melrerel.mall.activity.person.order.SPSelfLiftOrderListActivity;
import com.melrerel.mall.activity.person.order.SPVirtualOrderActivity;
import com.melrerel.mall.activity.person.trademarket.MyTradeMarketListActivity;
import com.melrerel.mall.activity.person.trademarket.TradeMarketListActivity;
import com.melrerel.mall.activity.person.user.SPHuiYuanXuZhiActivity;
import com.melrerel.mall.activity.person.user.SPJiKeDouActivity;
import com.melrerel.mall.activity.person.user.SPLoginActivity;
import com.melrerel.mall.activity.person.user.SPMessageCenterActivityNew;
import com.melrerel.mall.activity.person.user.SPUserDetailsActivity;
import com.melrerel.mall.activity.person.user.SPUserSignActivity;
import com.melrerel.mall.activity.person.user.UserPosterActivity;
import com.melrerel.mall.activity.shop.SPIntegralMallActivity;
import com.melrerel.mall.common.SPMobileConstants;
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.global.SPShopCartManager;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.home.SPHomeRequest;
import com.melrerel.mall.http.person.SPUserRequest;
import com.melrerel.mall.model.person.BiBeiMune;
import com.melrerel.mall.model.person.SPUser;
import com.melrerel.mall.utils.SPOrderUtils;
import com.melrerel.mall.utils.SPUtils;
import com.melrerel.mall.utils.SharedPreferencesUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.soubao.tpshop.utils.SPStringUtils;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心模块
 */
public class SPPersonFragment extends SPBaseFragment implements View.OnClickListener {

	/**
	 * Shared instance handed out by newInstance; while it is non-null, newInstance returns it
	 * instead of building a new fragment.
	 */
	public static SPPersonFragment mFragment;

	/**
	 * Message-center icon; msgTv below it shows the unread count from requestMsgNum.
	 */
	private ImageView msgIv;
	private TextView msgTv;
	private SimpleDraweeView nickImage;       // 头像
	private TextView nicknameTxtv;            // 昵称
	private TextView balanceTxtv;             // 用户余额
	private TextView pointTxtv;               // 用户积分
	private TextView couponCountTxtv;         // 优惠券
	private TextView gradle;                  // 等级
	private TextView starsGrade;                  // 星级
	private TextView favTxt;
	private TextView hisTxt;
	private TextView likeTxt;

	private Button levelTv;
	private Button settingBtn;
	private Button messageBtn;

	private View collectLayout;                // 我的收藏
	private View settingsView;                 // 系统设置
	private View orderAview;                   // 全部订单
	private View integrateView;
	private LinearLayout tv_hyxz;
	private TextView tv_tgb;

	private View waitPayLayout;               // 待付款
	private View waitSendLayout;              // 待发货
	private View waitReceiveLayout;           // 待收货
	private View waitCommentLayout;           // 待评论
	private View waitReturnLayout;            // 退货

	private View accountView;
	private View pointView;
	private View couponView;

	private View myBalance,myPoints,myCoupon;
	private GridLayout mGridView;

	private View couponCenterView;
	private View liftingView;
	private View groupOrderView;
	private View receiveAddressView;
	private View distributionCenterView;
	private View virtualOrderView;
	private View personUseHelp;
	private View feedBackView;
	private View xxtmCenterView;

	private View createStoreView;              // 创建店铺
	private ImageView sign_in_iv;
	private View levelView;
	/**
	 * State code from the last getUserInfo failure that SPUtils.isTokenExpire accepted, or 0 after
	 * a successful call; it starts at 0. checkLogin and refreshView both test it, so an expired
	 * token counts as logged out even before the session is cleared elsewhere.
	 */
	private int error;

	/**
	 * Badges over the five order-status layouts, created in initSubView and shown or hidden by
	 * refreshView from the stored user's counts.
	 */
	private BadgeView badWaitPay;
	private BadgeView badWaitSend;
	private BadgeView badWaitReceive;
	private BadgeView badUnComment;
	private BadgeView badReturnGoods;
	private static boolean nextShowAli;
	public boolean showAliDialog = false;

	/**
	 * Set from the host activity in onAttach; mHandler uses it to inflate grid items and as the
	 * Glide context.
	 */
	public Context mContext;
	/**
	 * Entries for the shortcut grid. refreshData empties the list, the getuserMenu callback
	 * replaces it with the server list, and mHandler renders whatever it holds when a message
	 * arrives.
	 */
	private List<BiBeiMune> menus;

	/**
	 * Lazily creates the shared instance on the first call and returns that same object on each
	 * later call.
	 */
	public static SPPersonFragment newInstance() {
		if (mFragment == null) {
			mFragment = new SPPersonFragment();
		}
		return mFragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mContext = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A null parent with attachToRoot false returns the inflated tree unattached, so the
		// fragment framework can add it to the container itself; super.init(view) then hands it to
		// the base class setup.
		View view = inflater.inflate(R.layout.person_fragment, null, false);
		super.init(view);
		return view;
	}

	/**
	 * Left empty; loading happens in onResume through refreshData.
	 */
	@Override
	public void lazyInit(View rootView, Bundle savedInstanceState) {

	}

	/**
	 * Looks up each view by id and wraps the five order-status layouts in BadgeView instances.
	 * refreshView calls show and hide on these badges, so this lookup has to run before the first
	 * refresh.
	 */
	@Override
    public void initSubView(View view) {
		msgIv = (ImageView)view.findViewById(R.id.person_msg_iv);
		gradle=(TextView)view.findViewById(R.id.grade_txtv);
		starsGrade=(TextView)view.findViewById(R.id.stars_grade_txtv);
		msgTv = (TextView)view.findViewById(R.id.person_msg_num_tv);

		waitPayLayout = view.findViewById(R.id.personal_order_waitpay_layout);
		waitSendLayout = view.findViewById(R.id.personal_order_waitsend_layout);
		waitReceiveLayout = view.findViewById(R.id.personal_order_waitreceive_layout);
		waitCommentLayout = view.findViewById(R.id.personal_order_waitcomment_layout);
		waitReturnLayout = view.findViewById(R.id.personal_order_returned);

		orderAview = view.findViewById(R.id.person_order_aview);
		collectLayout = view.findViewById(R.id.person_collect_aview);
		integrateView = view.findViewById(R.id.person_integrate_rlayout);
		tv_hyxz=(LinearLayout)view.findViewById(R.id.tv_hyxz);
		settingsView = view.findViewById(R.id.person_system_setting);

		balanceTxtv = (TextView)view.findViewById(R.id.person_balance_txtv);
		pointTxtv = (TextView)view.findViewById(R.id.person_point_txtv);
		tv_tgb=(TextView)view.findViewById(R.id.tv_tgb);
		couponCountTxtv = (TextView)view.findViewById(R.id.person_coupon_txtv);

		nicknameTxtv = (TextView)view.findViewById(R.id.nickname_txtv);
		nickImage = (SimpleDraweeView)view.findViewById(R.id.head_mimgv);
		settingBtn = (Button)view.findViewById(R.id.setting_btn);
		accountView = view.findViewById(R.id.balance_ral);
		pointView = view.findViewById(R.id.point_ral);
		couponView = view.findViewById(R.id.coupon_ral);
		myBalance = view.findViewById(R.id.my_balance);
		myPoints = view.findViewById(R.id.my_points);
		myCoupon = view.findViewById(R.id.my_coupon);
		mGridView = (GridLayout) view.findViewById(R.id.m_grid);
		levelTv = (Button)view.findViewById(R.id.level_name_txtv);
		levelView = view.findViewById(R.id.level_cardview);

		badWaitPay = new BadgeView(getActivity(), waitPayLayout);
		badWaitSend = new BadgeView(getActivity(), waitSendLayout);
		badWaitReceive = new BadgeView(getActivity(), waitReceiveLayout);
		badUnComment = new BadgeView(getActivity(), waitCommentLayout);
		badReturnGoods = new BadgeView(getActivity(), waitReturnLayout);

	  sign_in_iv = (ImageView)view.findViewById(R.id.sign_in_iv);

	}

	/**
	 * Sends taps on the header, order row, account tiles, settings, sign-in and tv_hyxz views to
	 * onClick; shortcut items in the grid get their own listeners in mHandler.
	 */
	@Override
    public void initEvent() {
		msgIv.setOnClickListener(this);
		waitPayLayout.setOnClickListener(this);
		waitSendLayout.setOnClickListener(this);
		waitReceiveLayout.setOnClickListener(this);
		waitCommentLayout.setOnClickListener(this);
		waitReturnLayout.setOnClickListener(this);
		collectLayout.setOnClickListener(this);
		integrateView.setOnClickListener(this);
		orderAview.setOnClickListener(this);
		nickImage.setOnClickListener(this);
		nicknameTxtv.setOnClickListener(this);
		settingBtn.setOnClickListener(this);
		settingsView.setOnClickListener(this);
		accountView.setOnClickListener(this);
		myCoupon.setOnClickListener(this);
		myPoints.setOnClickListener(this);
		myBalance.setOnClickListener(this);
		pointView.setOnClickListener(this);
		couponView.setOnClickListener(this);
		sign_in_iv.setOnClickListener(this);
		tv_hyxz.setOnClickListener(this);
	}

    @Override
    public void initData() {

    }

	@Override
	public void onResume() {
		super.onResume();
	    // Runs on every return to this screen, so counts and login state follow changes made in
	    // other activities.
	    refreshData();
	}

	/**
	 * Resets the menu list and requests the menu first, whatever the login state. Then it branches
	 * on login: a logged-in user triggers getUserInfo and requestMsgNum, and their callbacks
	 * update the views later; a logged-out user gets the message counter hidden and refreshView
	 * runs at once with no user.
	 */
	public void refreshData() {
		if (menus == null) {
			menus = new ArrayList<>();
		} else {
			menus.clear();
		}
		joinView();
		if (SPMobileApplication.getInstance().isLogined()) {

			SPUserRequest.getUserInfo(new SPSuccessListener() {
				@Override
				public void onRespone(String msg, Object obj) {
					if (obj != null) {
						// The success payload is used as an SPUser. It becomes the app-wide login
						// user and its cart count feeds SPShopCartManager before the view is
						// repainted.
						SPUser user = (SPUser)obj;
						SPMobileApplication.getInstance().setLoginUser(user);
						SPShopCartManager.getInstance(getActivity()).setShopCount(user.getCartCount());
						// Clearing error lets checkLogin and refreshView accept the session again
						// after an earlier expiry.
						error = 0;
						refreshView();
					}
				}
			}, new SPFailuredListener() {
				@Override
				public void onRespone(String msg, int state) {
					// Only a token-expiry state records the error and logs the user out. Other
					// failures leave error and the stored user as they were, and refreshView
					// repaints from whatever user is still stored.
					if (SPUtils.isTokenExpire(state)) {
						error = state;
						SPMobileApplication.getInstance().exitLogin();
					}
                    refreshView();
				}
			});
			// Sent alongside getUserInfo and not after it; its callbacks touch only msgTv.
			requestMsgNum();
		} else {
			msgTv.setVisibility(View.GONE);
			refreshView();
		}
	}

	/**
	 * Paints the header, account tiles and badges from the stored login user. With no session, or
	 * when error holds an expired-token state, it falls back to defaults: balance "0", all five
	 * badge counts 0 so every badge hides, the coupon field "0", points "0.00" with the label
	 * "积分", the default avatar, and the name "登录/注册".
	 */
	private void refreshView() {

		SPUser aUser = null;
		if (SPMobileApplication.getInstance().isLogined() && !SPUtils.isTokenExpire(error)) {
			aUser = SPMobileApplication.getInstance().getLoginUser();
		}
		String balance = "0";
		int waitPay = 0;
		int waitSend = 0;
		int waitReceive = 0;
		int waitComment = 0;
		int waitRefund = 0;
		String coupon = "";
		String showName = "登录/注册";
		if (aUser != null) {
			String headPic = aUser.getHeadPic();
			balance = String.valueOf(aUser.getUserMoney());
			waitRefund = aUser.getReturnCount();
			waitPay = aUser.getWaitPay();
			waitSend = aUser.getWaitSend();
			waitReceive = aUser.getWaitReceive();
			coupon = aUser.getJKbean();
			waitComment = aUser.getUnCommentCount();

			// The shown name prefers the nickname and falls back to the mobile number. If both are
			// empty, the login prompt text stays. For example, an empty nickname with a set mobile
			// shows the mobile.
			if (!SPStringUtils.isEmpty(aUser.getMobile()) || !SPStringUtils.isEmpty(aUser.getNickName())) {
				if (SPStringUtils.isEmpty(aUser.getNickName())) {
					showName = aUser.getMobile();
				} else {
					showName = aUser.getNickName();
				}
			}

			// An empty head picture clears the static KEY_HEAD_PIC and shows person_default_head
			// through a res: Uri built from the drawable's resource id, a scheme SimpleDraweeView
			// can load.
			if (SPStringUtils.isEmpty(headPic)) {
				SPMobileConstants.KEY_HEAD_PIC = "";
				Uri defaultUri = new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.person_default_head)).build();
				nickImage.setImageURI(defaultUri);

			} else {
				// The full image URL from SPUtils.getImageUrl is kept in the static KEY_HEAD_PIC
				// and then turned into a Uri for the avatar.
				SPMobileConstants.KEY_HEAD_PIC = SPUtils.getImageUrl(headPic);
				nickImage.setImageURI(SPUtils.getImageUri(getActivity(), SPMobileConstants.KEY_HEAD_PIC));
			}
			levelTv.setText(aUser.getLevelName());
			levelView.setVisibility(View.GONE);
			if(SPStringUtils.isEmpty(""+aUser.getGrade())){
				gradle.setVisibility(View.GONE);
			}else{
				gradle.setVisibility(View.VISIBLE);
				// Grade text is "等级：V" followed by the value; grade 3 gives "等级：V3".
				String st="等级：V"+aUser.getGrade();
				gradle.setText(st);
			}

			if(SPStringUtils.isEmpty(""+aUser.getStarsGrade())){
				starsGrade.setVisibility(View.GONE);
			}else{
				starsGrade.setVisibility(View.VISIBLE);

				// Stars text joins getStarsGrade and getDay; stars 2 and day 15 give "星级：2星(15天)".
				String st="星级："+aUser.getStarsGrade()+"星"+"("+aUser.getDay()+"天"+")";
				starsGrade.setText(st);
			}

		} else {
			gradle.setVisibility(View.GONE);
			starsGrade.setVisibility(View.GONE);
			Uri defaultUri = new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.person_default_head)).build();
			if (nickImage != null && defaultUri != null) {
				nickImage.setImageURI(defaultUri);
			}
			levelView.setVisibility(View.GONE);
		}
		balanceTxtv.setText(balance);

		// With a user, the points tile shows getSurplus_release_JKbean as text and its label comes
		// from getTangguobao.
		if (aUser == null) {
			pointTxtv.setText("0.00");
			tv_tgb.setText("积分");
		}else {
			pointTxtv.setText(aUser.getSurplus_release_JKbean() + "");
			tv_tgb.setText(aUser.getTangguobao());
		}

		// coupon is this user's jkdou count
		if (waitPay != 0) {
			// The badge offset depends on the number's width. A count below 10 uses margin (40,
			// 25) and anything larger uses (30, 25). For example, waitPay 12 shows "12" at (30,
			// 25), while waitPay 3 shows "3" at (40, 25). A count of 0 hides the badge.
			if (waitPay < 10) {
				badWaitPay.setBadgeMargin(40, 25);
			} else {
				badWaitPay.setBadgeMargin(30, 25);
			}
			badWaitPay.setText(waitPay + "");
			badWaitPay.show();

		} else  {
			badWaitPay.hide();
		}

		// Same margin rule and hide-on-zero as the wait-pay badge.
		if(waitSend != 0){
			if (waitSend < 10) {
				badWaitSend.setBadgeMargin(40, 25);
			} else {
				badWaitSend.setBadgeMargin(30, 25);
			}
			badWaitSend.setText(waitSend + "");
			badWaitSend.show();

		} else  {
			badWaitSend.hide();
		}

		// Same margin rule and hide-on-zero as the wait-pay badge.
		if(waitReceive != 0){
			if (waitReceive < 10) {
				badWaitReceive.setBadgeMargin(40, 25);
			} else {
				badWaitReceive.setBadgeMargin(30, 25);
			}
			badWaitReceive.setText(waitReceive + "");
			badWaitReceive.show();

		} else  {
			badWaitReceive.hide();
		}

		// Same margin rule and hide-on-zero as the wait-pay badge.
		if (waitComment != 0) {
			if (waitComment < 10) {
				badUnComment.setBadgeMargin(40, 25);
			} else {
				badUnComment.setBadgeMargin(30, 25);
			}
			badUnComment.setText(waitComment + "");
			badUnComment.show();
		} else {
			badUnComment.hide();
		}

		// The return badge uses getReturnCount with the same margin rule.
		if (waitRefund != 0) {
			if (waitRefund < 10) {
				badReturnGoods.setBadgeMargin(40, 25);
			} else {
				badReturnGoods.setBadgeMargin(30, 25);
			}
			badReturnGoods.setText(waitRefund + "");
			badReturnGoods.show();
		} else {
			badReturnGoods.hide();
		}

		// An empty or null getJKbean value is shown as "0".
		if (SPStringUtils.isEmpty(coupon)) {
			couponCountTxtv.setText("0");
		} else {
			couponCountTxtv.setText(String.valueOf(coupon));
		}

		// The distribution role goes after the name. Value 1 appends "(推客)", value 2 appends
		// "(服务商)", and any other value appends nothing; nickname "Ann" with role 1 shows
		// "Ann(推客)".
		if (aUser != null) {
			if (aUser.getIs_distribution() == 1) {
				showName += "(推客)";
			} else if (aUser.getIs_distribution() == 2) {
				showName += "(服务商)";
			}
		}
		nicknameTxtv.setText(showName);

	}

	/**
	 * Dispatches by view id. Most branches first call checkLogin, which toasts and opens the login
	 * page when there is no valid session. Those branches record the click with
	 * SensorsDataAutoTrackHelper before returning, because the early return skips the tracking
	 * call at the end. tv_hyxz opens without a login check, and an id with no case only reaches
	 * the tracking call.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.head_mimgv:
			case R.id.nickname_txtv:
				if(!this.checkLogin()) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}

				// checkLogin has passed here, so loginOrDetail takes its logged-in branch and
				// opens the user details page.
				this.loginOrDetail();
				break;
			case R.id.setting_btn:
			case R.id.person_system_setting:
				if(!this.checkLogin()) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				startActivity(new Intent(getActivity(), SPSettingListActivity.class));
				break;
			case R.id.person_msg_iv:
				if(!this.checkLogin()) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}

				startActivity(new Intent(getActivity(), SPMessageCenterActivityNew.class));

				break;
			case R.id.personal_order_waitpay_layout:
				if(!this.checkLogin()) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				this.startupOrderList(SPOrderUtils.OrderStatus.waitPay.value());
				break;
			case R.id.personal_order_waitsend_layout:
				if(!this.checkLogin()) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				this.startupOrderList(SPOrderUtils.OrderStatus.waitSend.value());
				break;
			case R.id.personal_order_waitreceive_layout:
				if(!this.checkLogin()) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				this.startupOrderList(SPOrderUtils.OrderStatus.waitReceive.value());
				break;
			case R.id.personal_order_returned:
				if(!this.checkLogin()) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				// Returns go through a server token check first; the web page opens only when
				// getTokenStatus succeeds.
				checkTokenPastDue();
				break;
			case R.id.personal_order_waitcomment_layout:
				if(!this.checkLogin()) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				Intent mIntent = new Intent(getActivity(), SPCommentCenterActivity.class);
				// The comment center gets the stored user's comment, uncomment and service counts
				// as the extras "had", "no" and "serve".
				SPUser userNew = SPMobileApplication.getInstance().getLoginUser();
				mIntent.putExtra("had", userNew.getCommentCount());
				mIntent.putExtra("no", userNew.getUnCommentCount());
				mIntent.putExtra("serve", userNew.getServiceCount());
				startActivity(mIntent);
				break;
			case R.id.person_order_aview:
			{
				if(!this.checkLogin()) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				this.startupOrderList(SPOrderUtils.OrderStatus.all.value());
				break;
			}

			case R.id.balance_ral:
				if(!this.checkLogin()) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				Intent intent = new Intent(getActivity(), SPCapitalManageActivity.class);
				startActivity(intent);
				break;
			case R.id.coupon_ral:
				if(!this.checkLogin()) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				intent = new Intent(getActivity(), SPJiKeDouActivity.class);
				startActivity(intent);
				break;
			case R.id.point_ral:
				if(!this.checkLogin()) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				// The points tile opens the Flutter route "tangguobao" on a cached engine with an
				// opaque background. destroyEngineWithActivity(false) keeps that engine alive
				// after the Flutter activity closes.
				Intent	flutterIntent = new FlutterBoostActivity.CachedEngineIntentBuilder(FlutterBoostActivity.class)
						.backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.opaque)
						.destroyEngineWithActivity(false)
						.url("tangguobao")
						.build(getActivity());
				startActivity(flutterIntent);
				break;
			case R.id.tv_hyxz:
				startActivity(new Intent(getActivity(), SPHuiYuanXuZhiActivity.class));
				break;
			case R.id.my_coupon:
				if(!this.checkLogin()) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				// Opens the same capital-management page as the balance tile.
				intent = new Intent(getActivity(), SPCapitalManageActivity.class);
				startActivity(intent);
				break;
			case R.id.sign_in_iv:
				if(!this.checkLogin()) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				startActivity(new Intent(getActivity(), SPUserSignActivity.class));
				break;
			case R.id.person_collect_aview:
				if(!this.checkLogin()) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				startActivity(new Intent(getActivity(), SPCollectListActivity.class));
				break;
		}
		// Reached only by branches that did not return early, so each click is tracked once.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Opens user details with a session and the login screen without one; it checks only
	 * isLogined, not error.
	 */
	private void loginOrDetail() {
		if(SPMobileApplication.getInstance().isLogined()){
			startActivity(new Intent(getActivity(), SPUserDetailsActivity.class));
		}else{
			startActivity(new Intent(getActivity(), SPLoginActivity.class));
		}
	}

	/**
     * Check token status is expired
     */
    public void checkTokenPastDue() {
        // On success it opens the exchange web page. On failure it opens login only for a
        // token-expiry state; any other failure leaves the screen as it is.
        SPUserRequest.getTokenStatus(
				new SPSuccessListener() {
					@Override
					public void onRespone(String msg, Object obj) {
						toExchange();
					}
				},
				new SPFailuredListener() {
					@Override
					public void onRespone(String msg, int state) {
						if (SPUtils.isTokenExpire(state)) {
							toLoginPage();
						}
					}
				});
    }

    /**
     * Opens the returns list in SPCommonWebActivity, with the page title from resources under
     * "web_title" and the server page under "web_url".
     */
    public void toExchange() {
		Intent intent = new Intent(getActivity(), SPCommonWebActivity.class);
		intent.putExtra("web_title", getResources().getString(R.string.title_exchange_list));
		intent.putExtra("web_url", "https://mall.example/index.php?m=api&c=order&a=return_goods_index");
		startActivity(intent);
	}

	/**
	 * A session counts as invalid when the app has no login or when error holds a token-expiry
	 * state from the last user-info call. In that case it shows the not-logged-in toast, opens the
	 * login page and returns false, and callers stop their navigation.
	 */
	private boolean checkLogin(){
		if(!SPMobileApplication.getInstance().isLogined() || SPUtils.isTokenExpire(error)){
			showToastUnLogin();
			toLoginPage();
			return false;
		}

		return true;
	}


	/**
	 * orderStatus is the value of an SPOrderUtils.OrderStatus entry and is passed under the
	 * "orderStatus" extra, for example OrderStatus.all from the whole-order row.
	 */
	public void startupOrderList(int orderStatus){
		Intent intent = new Intent(getActivity(), SPOrderListActivity.class);
		intent.putExtra("orderStatus", orderStatus);
		this.startActivity(intent);
	}

	private void requestMsgNum(){

		// Without a session no count request is sent, and the counter keeps the visibility
		// refreshData gave it.
		if(!SPMobileApplication.getInstance().isLogined())
			return;

		SPHomeRequest.getUserMessageNoReadCount(new SPSuccessListener() {
			@Override
			public void onRespone(String msg, Object obj) {
				// The success payload is unboxed as an int count.
				int msgCount = (int)obj;

				// Counts above 9 show "9+", counts 1 to 9 show the digit, and 0 or less hides the
				// counter. For example, 14 shows "9+" and 4 shows "4".
				if(msgCount > 0){
					if(msgCount > 9){
						msgTv.setText("9+");
					}else{
						msgTv.setText(String.valueOf(msgCount));
					}

					msgTv.setVisibility(View.VISIBLE);
				}else{
					msgTv.setVisibility(View.GONE);
				}
			}
		},
		new SPFailuredListener() {
			@Override
			public void onRespone(String msg, int state) {
				// A failed request hides the counter instead of leaving an old number visible.
				msgTv.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Requests the shortcut menu whether or not a user is logged in. On success the response
	 * replaces menus and a message is posted to mHandler, which rebuilds the grid on the handler's
	 * thread. On failure the server message is toasted and the grid keeps its earlier items.
	 */
	private void joinView() {
		SPHomeRequest.getuserMenu(new SPSuccessListener() {
			@Override
			public void onRespone(String msg, Object obj) {
				if (menus == null) {
					menus = new ArrayList<>();
				} else {
					menus.clear();
				}
				// The response object itself becomes menus, replacing the list created or cleared
				// just above.
				menus = (List<BiBeiMune>) obj;
				Message message = new Message();
				message.what = 1;
				message.obj = obj;
				mHandler.sendEmptyMessage(1);
			}
		}, new SPFailuredListener() {
			@Override
			public void onRespone(String msg, int status) {
				showToast(msg);
			}
		});
	}

	/**
	 * Handler created with the fragment on its thread. Any message leads to a full rebuild of the
	 * shortcut grid from menus: old items are removed, and each entry becomes a person_arrow_view
	 * with its label, a Glide-loaded icon and a click listener chosen by its menu name.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mGridView.removeAllViews();
			for (int i = 0; i < menus.size(); i++) {
				View view = LayoutInflater.from(mContext).inflate(R.layout.person_arrow_view, null);
				ImageView shortcut_iv = (ImageView) view.findViewById(R.id.shortcut_iv);
				TextView shortcut_tv = (TextView) view.findViewById(R.id.shortcut_tv);
				LinearLayout sortcutLay = (LinearLayout) view.findViewById(R.id.shortcut_lay);
				String menu_name = menus.get(i).getMenu_name();
				shortcut_tv.setText(menu_name);
				// The server icon path is appended to a fixed host prefix. icon_product_null shows
				// while the bitmap loads, fitCenter scales it into the view, and
				// DiskCacheStrategy.SOURCE keeps the original download on disk.
				String icon = "https://mall.example" + menus.get(i).getImg_src();
				Glide.with(mContext).load(icon).asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(shortcut_iv);

				// Listeners are chosen by the exact menu-name text. A name with no case gets no
				// listener, so its item shows but does nothing on tap. Every case except "关于我们"
				// and "幸运红包雨" checks login before acting.
				switch (menu_name) {
					case "拼团订单":
						sortcutLay.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if(!checkLogin()) {
									SensorsDataAutoTrackHelper.trackViewOnClick(view);
									return;
								}
								Intent intent = new Intent(getActivity(), SPGroupOrderActivity.class);
								startActivity(intent);
								SensorsDataAutoTrackHelper.trackViewOnClick(view);
							}
						});
						break;
					case "虚拟订单":
						sortcutLay.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if(!checkLogin()) {
									SensorsDataAutoTrackHelper.trackViewOnClick(view);
									return;
								}
								Intent intent = new Intent(getActivity(), SPVirtualOrderActivity.class);
								startActivity(intent);
								SensorsDataAutoTrackHelper.trackViewOnClick(view);
							}
						});
						break;
					case "自提订单":
						sortcutLay.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if(!checkLogin()) {
									SensorsDataAutoTrackHelper.trackViewOnClick(view);
									return;
								}
								Intent intent = new Intent(getActivity(), SPSelfLiftOrderListActivity.class);
								// The 自提订单 list opens with orderStatus 0 and isLifting set to
								// true.
								intent.putExtra("orderStatus", 0);
								intent.putExtra("isLifting", true);
								startActivity(intent);
								SensorsDataAutoTrackHelper.trackViewOnClick(view);
							}
						});
						break;
					case "领券中心":
						sortcutLay.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if(!checkLogin()) {
									SensorsDataAutoTrackHelper.trackViewOnClick(view);
									return;
								}
								Intent intent = new Intent(getActivity(), SPCouponCenterActivity.class);
								startActivity(intent);
								SensorsDataAutoTrackHelper.trackViewOnClick(view);
							}
						});
						break;
					case "我的交易":
						sortcutLay.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {

								if(!checkLogin()) {
									SensorsDataAutoTrackHelper.trackViewOnClick(view);
									return;
								}
								Intent intent = new Intent(getActivity(), MyTradeMarketListActivity.class);
								startActivity(intent);
								SensorsDataAutoTrackHelper.trackViewOnClick(view);
							}
						});
						break;
					case "会员数据":
						sortcutLay.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if(!checkLogin()) {
									SensorsDataAutoTrackHelper.trackViewOnClick(view);
									return;
								}
								// Flutter-backed shortcuts build the same cached-engine intent as
								// the points tile and differ only in the route string, here
								// "memberdata".
								Intent intent = new FlutterBoostActivity.CachedEngineIntentBuilder(FlutterBoostActivity.class)
										.backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.opaque)
										.destroyEngineWithActivity(false)
										.url("memberdata")
										.build(getActivity());
								startActivity(intent);
								SensorsDataAutoTrackHelper.trackViewOnClick(view);
							}
						});
						break;
					case  "交易市场":
						sortcutLay.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {

								if(!checkLogin()) {
									SensorsDataAutoTrackHelper.trackViewOnClick(view);
									return;
								}

								Intent intent = new Intent(getActivity(), TradeMarketListActivity.class);
								startActivity(intent);
								SensorsDataAutoTrackHelper.trackViewOnClick(view);
							}
						});
						break;
					case "免费送":
						sortcutLay.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if(!checkLogin()) {
									SensorsDataAutoTrackHelper.trackViewOnClick(view);
									return;
								}
								// This entry opens the Flutter route "data_statistics" with the
								// same cached-engine settings.
								Intent intent = new FlutterBoostActivity.CachedEngineIntentBuilder(FlutterBoostActivity.class)
										.backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.opaque)
										.destroyEngineWithActivity(false)
										.url("data_statistics")
										.build(getActivity());
								startActivity(intent);
								SensorsDataAutoTrackHelper.trackViewOnClick(view);
							}
						});
						break;

					case "积分商城":
							sortcutLay.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									if(!checkLogin()) {
										SensorsDataAutoTrackHelper.trackViewOnClick(view);
										return;
									}
									Intent intent = new Intent(getActivity(),SPIntegralMallActivity.class);
									startActivity(intent);
									SensorsDataAutoTrackHelper.trackViewOnClick(view);
								}
							});
							break;
					case "钱包":
						sortcutLay.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {

								if(!checkLogin()) {
									SensorsDataAutoTrackHelper.trackViewOnClick(view);
									return;
								}
								Intent intent = new FlutterBoostActivity.CachedEngineIntentBuilder(FlutterBoostActivity.class)
										.backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.opaque)
										.destroyEngineWithActivity(false)
										.url("wallet")
										.build(getActivity());
								startActivity(intent);
								SensorsDataAutoTrackHelper.trackViewOnClick(view);
							}
						});
						break;
					case "招商专员":
						sortcutLay.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if(!checkLogin()) {
									SensorsDataAutoTrackHelper.trackViewOnClick(view);
									return;
								}
								Intent intent = new FlutterBoostActivity.CachedEngineIntentBuilder(FlutterBoostActivity.class)
										.backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.opaque)
										.destroyEngineWithActivity(false)
										.url("zhaoshangzhuanyuan")
										.build(getActivity());
								startActivity(intent);
								SensorsDataAutoTrackHelper.trackViewOnClick(view);
							}
						});
						break;
					case "糖果包":
						sortcutLay.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {

								if(!checkLogin()) {
									SensorsDataAutoTrackHelper.trackViewOnClick(view);
									return;
								}
								// Same route as the points tile in onClick, so both open one
								// Flutter page.
								Intent intent = new FlutterBoostActivity.CachedEngineIntentBuilder(FlutterBoostActivity.class)
										.backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.opaque)
										.destroyEngineWithActivity(false)
										.url("tangguobao")
										.build(getActivity());
								startActivity(intent);
								SensorsDataAutoTrackHelper.trackViewOnClick(view);
							}
						});
						break;
					case "推客中心":
						sortcutLay.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if(!checkLogin()) {
									SensorsDataAutoTrackHelper.trackViewOnClick(view);
									return;
								}
								Intent intent = new FlutterBoostActivity.CachedEngineIntentBuilder(FlutterBoostActivity.class)
										.backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.opaque)
										.destroyEngineWithActivity(false)
										.url("tuike")
										.build(getActivity());
								startActivity(intent);
								SensorsDataAutoTrackHelper.trackViewOnClick(view);
							}
						});
						break;
					case "关于我们":
						sortcutLay.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// Opens without a login check; the title comes from resources and
								// the URL is fixed.
								Intent intent = new Intent(getActivity(), SPCommonWebActivity.class);
								intent.putExtra("web_title", getResources().getString(R.string.person_about_us));
								intent.putExtra("web_url", "https://mall.example/index.php?m=api&c=user&a=about_us");
								startActivity(intent);
								SensorsDataAutoTrackHelper.trackViewOnClick(view);
							}
						});
						break;
					case "推荐码":
						sortcutLay.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if(!checkLogin()) {
									SensorsDataAutoTrackHelper.trackViewOnClick(view);
									return;
								}
								Intent intent = new Intent(getActivity(), UserPosterActivity.class);
								startActivity(intent);
								SensorsDataAutoTrackHelper.trackViewOnClick(view);
							}
						});
						break;
					case "砍价订单":
						sortcutLay.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (!checkLogin()) {
									SensorsDataAutoTrackHelper.trackViewOnClick(view);
									return;
								}
								// Even after login, this entry only shows the toast "暂未开放" and
								// stays on this screen.
								showToast("暂未开放");
								SensorsDataAutoTrackHelper.trackViewOnClick(view);
							}
						});
						break;
					case "幸运红包雨":
						sortcutLay.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// Shows the toast "暂未开放" without checking login.
								showToast("暂未开放");
								SensorsDataAutoTrackHelper.trackViewOnClick(view);
							}
						});
						break;
					case "我的优惠券":
						sortcutLay.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (!checkLogin()) {
									SensorsDataAutoTrackHelper.trackViewOnClick(view);
									return;
								}
								// Uses mContext rather than getActivity(); both refer to the host
								// activity while the fragment is attached.
								Intent intent = new Intent(mContext, SPCouponListActivity.class);
								startActivity(intent);
								SensorsDataAutoTrackHelper.trackViewOnClick(view);
							}

						});
						break;
					case "优惠券":
						sortcutLay.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (!checkLogin()) {
									SensorsDataAutoTrackHelper.trackViewOnClick(view);
									return;
								}
								Intent intent = new Intent(getActivity(), SPCouponListActivity.class);
								startActivity(intent);
								SensorsDataAutoTrackHelper.trackViewOnClick(view);
							}

						});
						break;
					case "浏览记录":
						sortcutLay.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (!checkLogin()) {
									SensorsDataAutoTrackHelper.trackViewOnClick(view);
									return;
								}
								Intent intent = new Intent(getActivity(), SPBrowsingHistoryActivity.class);
								startActivity(intent);
								SensorsDataAutoTrackHelper.trackViewOnClick(view);
							}

						});
						break;
					case "分销中心":
						sortcutLay.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (!checkLogin()) {
									SensorsDataAutoTrackHelper.trackViewOnClick(view);
									return;
								}
								Intent intent = new Intent(getActivity(), SPDistributionCenterActivity.class);
								startActivity(intent);
								SensorsDataAutoTrackHelper.trackViewOnClick(view);
							}
						});
						break;
					case "地址管理":
						sortcutLay.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (!checkLogin()) {
									SensorsDataAutoTrackHelper.trackViewOnClick(view);
									return;
								}
								Intent intent = new Intent(getActivity(), SPConsigneeAddressListActivity.class);
								startActivity(intent);
								SensorsDataAutoTrackHelper.trackViewOnClick(view);
							}
						});
						break;
					case "我要开店":
						sortcutLay.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (!checkLogin()) {
									SensorsDataAutoTrackHelper.trackViewOnClick(view);
									return;
								}

								// Reads the is_store flag from shared preferences with a default
								// of 0. A stored 1 shows "已开店" and stops; any other value opens
								// the merchant settlement page.
								int is_store = SharedPreferencesUtil.getInteger(SPMobileApplication.getInstance(), "is_store", 0);
								if(is_store == 1) {
									showToast("已开店") ;
									SensorsDataAutoTrackHelper.trackViewOnClick(view);
									return;
								}
								Intent intent = new Intent(getActivity(), SPMerchantsSettledActivity.class);
								startActivity(intent);
								SensorsDataAutoTrackHelper.trackViewOnClick(view);
							}

						});
						break;
					case "我的签到":
						sortcutLay.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (!checkLogin()) {
									SensorsDataAutoTrackHelper.trackViewOnClick(view);
									return;
								}
								Intent intent = new Intent(getActivity(), SPUserSignActivity.class);
								startActivity(intent);
								SensorsDataAutoTrackHelper.trackViewOnClick(view);
							}
						});
						break;
					case "我的海报":
						sortcutLay.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (!checkLogin()) {
									SensorsDataAutoTrackHelper.trackViewOnClick(view);
									return;
								}
								Intent intent = new Intent(getActivity(), UserPosterActivity.class);
								startActivity(intent);
								SensorsDataAutoTrackHelper.trackViewOnClick(view);
							}

						});
						break;
					case "使用帮助":
						sortcutLay.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (!checkLogin()) {
									SensorsDataAutoTrackHelper.trackViewOnClick(view);
									return;
								}
								Intent intent = new Intent(getActivity(), SPCommonWebActivity.class);
								intent.putExtra("web_title", "帮助手册");
								// String.format puts 1 into the app query parameter of the help
								// URL.
								intent.putExtra("web_url", String.format("https://mall.example/index.php?m=Mobile&c=article&a=userHelpList&app=%s", 1));
								startActivity(intent);
								SensorsDataAutoTrackHelper.trackViewOnClick(view);
							}

						});
						break;
					case "我的评价":
						sortcutLay.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (!checkLogin()) {
									SensorsDataAutoTrackHelper.trackViewOnClick(view);
									return;
								}

								Intent shopIntent = new Intent(getActivity(),SPCommentCenterActivity.class);
								// Same extras as the wait-comment row in onClick: "had", "no" and
								// "serve" from the stored user.
								SPUser user = SPMobileApplication.getInstance().getLoginUser();

								shopIntent.putExtra("had", user.getCommentCount());
								shopIntent.putExtra("no", user.getUnCommentCount());
								shopIntent.putExtra("serve", user.getServiceCount());
								startActivity(shopIntent);
								SensorsDataAutoTrackHelper.trackViewOnClick(view);
							}
						});
						break;
					default:
						break;
				}


				// four shortcuts per row
				GridLayout.LayoutParams params = new GridLayout.LayoutParams();
				// Each item gets a quarter of the window width minus a 50 dp total margin, using
				// integer division. Example: with a 1080 px window and dipToPx giving 150 px,
				// (1080 - 150) / 4 = 232 px per item, and the remainder of 2 px is dropped.
				params.width = (SPUtils.getWindowWidth(mContext) - SPUtils.dipToPx(mContext, 50.0f)) / 4;
				view.setLayoutParams(params);
				// Items are added in menus order, so the server's list order becomes the grid
				// order.
				mGridView.addView(view);

			}
		}
	};


}
