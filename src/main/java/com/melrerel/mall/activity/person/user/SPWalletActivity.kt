/*
 * Shows the logged-in user's profile header and wallet balances, and lets each balance tile open
 * SPJiKeDouActivity at a chosen tab. initSubViews binds every lateinit view and sizes three tiles,
 * initEvent wires clicks, and initData fills the header from the login user before requesting
 * balances through SPWalletRequest. initSubViews must run before the other two, since they touch
 * the lateinit views and Kotlin throws UninitializedPropertyAccessException on an unassigned one.
 * The balance response fills the text views and hides tiles whose value reads as zero.
 */
package com.melrerel.mall.activity.person.user

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.melrerel.mall.R
import com.melrerel.mall.activity.common.SPBaseActivity
import com.melrerel.mall.common.SPMobileConstants
import com.melrerel.mall.global.SPMobileApplication
import com.melrerel.mall.http.base.SPFailuredListener
import com.melrerel.mall.http.base.SPSuccessListener
import com.melrerel.mall.http.person.SPWalletRequest
import com.melrerel.mall.model.person.Wallet
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.soubao.tpshop.utils.SPStringUtils

import net.lucode.hackware.magicindicator.buildins.UIUtil

/**
 * The activity's views, bound once in initSubViews and later read by the click listeners and the
 * wallet callback.
 */
class SPWalletActivity : SPBaseActivity() {
    private lateinit var btn_back:ImageView
    private lateinit var user_head_img:ImageView
    private lateinit var user_name_tv:TextView
    private lateinit var tv_phone:TextView
    private lateinit var tv_time:TextView
    private lateinit var ll_gold:LinearLayout
    private lateinit var tv_gold:TextView
    private lateinit var ll_jkd:LinearLayout
    private lateinit var tv_jkd:TextView
    private lateinit var ll_wallet:LinearLayout
    private lateinit var tv_wallet:TextView
    private lateinit var ll_coup:LinearLayout
    private lateinit var tv_coup:TextView
    private lateinit var ll_yljf:LinearLayout
    private lateinit var tv_yljf:TextView
    private lateinit var ll_doc:LinearLayout
    private lateinit var tv_doc:TextView
    private lateinit var ll_cns:LinearLayout
    private lateinit var tv_cns:TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is added, so this precedes
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet)
        init()
    }

    override fun initSubViews() {
        // Screen width in pixels, used to give three tiles equal widths.
        var screenWidth = UIUtil.getScreenWidth(this)
        btn_back = findViewById(R.id.btn_back)
        user_head_img = findViewById(R.id.user_head_img)
        user_name_tv = findViewById(R.id.user_name_tv)
        tv_phone = findViewById(R.id.tv_phone)
        tv_time = findViewById(R.id.tv_time)
        ll_gold = findViewById(R.id.ll_gold)
        tv_gold = findViewById(R.id.tv_gold)
        ll_jkd = findViewById(R.id.ll_jkd)
        tv_jkd = findViewById(R.id.tv_jkd)
        ll_wallet = findViewById(R.id.ll_wallet)
        tv_wallet = findViewById(R.id.tv_wallet)
        ll_coup = findViewById(R.id.ll_coup)
        tv_coup = findViewById(R.id.tv_coup)
        ll_yljf = findViewById(R.id.ll_yljf)
        tv_yljf = findViewById(R.id.tv_yljf)
        ll_doc = findViewById(R.id.ll_doc)
        tv_doc = findViewById(R.id.tv_doc)
        ll_cns = findViewById(R.id.ll_cns)
        tv_cns = findViewById(R.id.tv_cns)


        // Each of the cns, yljf and doc tiles gets a third of the screen width by integer
        // division; on a 1080 px screen each is 360 px, and on 1081 px each is still 360.
        var params1 = LinearLayout.LayoutParams(ll_cns.layoutParams)
        params1.width = screenWidth / 3
        ll_cns.layoutParams = params1
        var params2 = LinearLayout.LayoutParams(ll_yljf.layoutParams)
        params2.width = screenWidth / 3
        ll_yljf.layoutParams = params2
        var params3 = LinearLayout.LayoutParams(ll_doc.layoutParams)
        params3.width = screenWidth / 3
        ll_doc.layoutParams = params3

    }
    /**
     * Finishes the activity, the same effect as the btn_back listener.
     */
    fun onBackBtnClick(view:View) {
        finish()
    }
    /**
     * Each listener performs its action first and then reports the click to the Sensors analytics
     * helper.
     */
    override fun initEvent() {
        btn_back.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }

        // The gold tile only records the click and opens nothing.
        ll_gold.setOnClickListener {

            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
        // The jkd, wallet, coup, yljf, doc and cns tiles all open SPJiKeDouActivity and pass
        // "index" 0 to 5 in that order, so the tile order here must match what that screen
        // expects.
        ll_jkd.setOnClickListener {
            startActivity(Intent(this@SPWalletActivity, SPJiKeDouActivity::class.java).putExtra("index",0))
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
        ll_wallet.setOnClickListener {
            startActivity(Intent(this@SPWalletActivity, SPJiKeDouActivity::class.java).putExtra("index", 1))
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
        ll_coup.setOnClickListener {
            startActivity(Intent(this@SPWalletActivity, SPJiKeDouActivity::class.java).putExtra("index", 2))
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
        ll_yljf.setOnClickListener {
            startActivity(Intent(this@SPWalletActivity, SPJiKeDouActivity::class.java).putExtra("index", 3))
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
        ll_doc.setOnClickListener {
            startActivity(Intent(this@SPWalletActivity, SPJiKeDouActivity::class.java).putExtra("index", 4))
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
        ll_cns.setOnClickListener {
            startActivity(Intent(this@SPWalletActivity, SPJiKeDouActivity::class.java).putExtra("index", 5))
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
    }

    override fun initData() {
        var mApplication = SPMobileApplication.getInstance()
        var user = mApplication.getLoginUser()
        // The header is filled only when a login user exists, but balances are requested either
        // way.
        if (user != null) {
            // Loads the head picture from SPMobileConstants.KEY_HEAD_PIC, showing the default head
            // until it loads. SOURCE disk caching stores the original downloaded data rather than
            // the resized result.
            var requestBuilder = Glide.with(this)
                    .load(SPMobileConstants.KEY_HEAD_PIC)
                    .asBitmap()
                    .fitCenter()
                    .placeholder(R.drawable.person_default_head)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)

            requestBuilder.into(user_head_img)

            // Empty nickname or mobile leaves the text from the layout unchanged.
            if (!SPStringUtils.isEmpty(user.getNickName())) {
                user_name_tv.setText(user.getNickName())
            }
            if (!SPStringUtils.isEmpty(user.getMobile())) {
                tv_phone.setText(user.getMobile())
            }
        }
        refreshData()
    }
    /**
     * 加载网络数据
     */
    private fun refreshData() {
        // The loading toast is hidden in both the success and the failure callback.
        showLoadingSmallToast()
        SPWalletRequest.getWallet(object: SPSuccessListener {
            override fun onRespone(msg: String?, response: Any?) {
                hideLoadingSmallToast()
                var wallet = response as Wallet
                if (wallet != null) {
                    tv_gold.setText(wallet.gold_coin)
                    tv_jkd.setText(wallet.jKbean)
                    tv_wallet.setText(wallet.daily_red_envelope)
                    tv_coup.setText(wallet.coupons)
                    tv_yljf.setText(wallet.pension_points)
                    tv_doc.setText(wallet.doc)
                    tv_cns.setText(wallet.cns)
                    // Counts how many of the three optional tiles get hidden.
                    var num = 0
                    // A tile is hidden only when its value is exactly "0.0000" or "0.00". A value
                    // such as "0" or "0.000" stays visible. No branch sets a tile back to VISIBLE,
                    // so a hidden tile stays hidden.
                    if ("0.0000" == wallet.doc || "0.00" == wallet.doc) {
                        ll_doc.visibility = View.GONE
                        num++
                    }
                    if ("0.0000" == wallet.cns || "0.00" == wallet.cns) {
                        ll_cns.visibility = View.GONE
                        num++
                    }
                    if ("0.0000" == wallet.pension_points || "0.00" == wallet.pension_points) {
                        ll_yljf.visibility = View.GONE
                        num++
                    }
                    // The row l2 is hidden only when all three tiles were hidden. For example, doc
                    // "0.00", cns "5.00" and pension "0.0000" give num 2, so l2 stays shown.
                    if (num == 3) {
                        findViewById<LinearLayout>(R.id.l2).visibility = View.GONE
                    }
                }
            }
        },object : SPFailuredListener() {
            // On failure the balance views keep their previous text and the server message is
            // shown.
            override fun onRespone(msg: String, errorCode: Int) {
                hideLoadingSmallToast()
                showFailedToast(msg)
            }
        })
    }
}
