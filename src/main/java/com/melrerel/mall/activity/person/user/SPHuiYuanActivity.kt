/*
 * Shows a member profile screen with the logged-in user's avatar, nickname and phone, plus grade,
 * star grade, liveness and team statistics loaded by SPHuiYuanRequest. The user details come from
 * the application object, and the statistics fill text views when the request succeeds. A loading
 * toast goes up before the request and is hidden in both the success and the failure callback.
 * Tapping the direct-referral row opens SPZhiTuiActivity.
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
import com.melrerel.mall.http.person.SPHuiYuanRequest
import com.melrerel.mall.model.person.HuiYuan
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.soubao.tpshop.utils.SPStringUtils

class SPHuiYuanActivity : SPBaseActivity() {
    /**
     * Each lateinit view is assigned in initSubViews, and reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var btn_back: ImageView
    private lateinit var user_head_img: ImageView
    private lateinit var user_name_tv: TextView
    private lateinit var tv_phone: TextView

    private lateinit var tv_time: TextView
    private lateinit var ll_jkd: LinearLayout
    private lateinit var tv_jkd: TextView
    private lateinit var ll_wallet: LinearLayout
    private lateinit var tv_wallet: TextView
    private lateinit var ll_coup: LinearLayout
    private lateinit var tv_coup: TextView

    private lateinit var ll_yljf: LinearLayout
    private lateinit var tv_yljf: TextView
    private lateinit var ll_doc: LinearLayout
    private lateinit var tv_doc: TextView
    private lateinit var ll_cns: LinearLayout
    private lateinit var tv_cns: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        // Android requires window features to be requested before setContentView, or it throws
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_huiyuan)
        // The layout is inflated before super.init(), so any findViewById call made from there
        // finds these views; a null from an earlier lookup cannot be stored in a lateinit field.
        super.init()
    }

    override fun initSubViews() {
        btn_back = findViewById(R.id.btn_back)
        user_head_img = findViewById(R.id.user_head_img)
        user_name_tv = findViewById(R.id.user_name_tv)
        tv_phone = findViewById(R.id.tv_phone)
        tv_time = findViewById(R.id.tv_time)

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

    }

    /**
     * The public (View) signature is the form an android:onClick layout attribute needs.
     */
    fun onBackBtnClick(view: View) {
        finish()
    }

    override fun initEvent() {
        // 直推会员
        ll_cns.setOnClickListener { view ->
            startActivity(Intent(this, SPZhiTuiActivity::class.java))
            // The click is reported to the analytics SDK after the referral screen is started.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    override fun initData() {
        val application = SPMobileApplication.getInstance()
        val loginUser = application.getLoginUser()
        // With no logged-in user, the header keeps its layout defaults, but the statistics request
        // below still runs.
        if (loginUser != null) {
            // 加载头像
            Glide.with(this).load(SPMobileConstants.KEY_HEAD_PIC)
                .asBitmap().fitCenter()
                .placeholder(R.drawable.person_default_head)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(user_head_img)

            // An empty nickname or phone leaves that view's existing text unchanged rather than
            // clearing it.
            if (!SPStringUtils.isEmpty(loginUser.nickName)) {
                this.user_name_tv.setText(loginUser.nickName)
            }
            if (!SPStringUtils.isEmpty(loginUser.mobile)) {
                this.tv_phone.setText(loginUser.mobile)
            }
        }

        // The statistics request runs on every initData call, whether or not a user is logged in.
        refreshData()
    }

    private fun refreshData() {
        // The success and failure callbacks below both hide this toast, so it is dismissed however
        // the request ends.
        showLoadingSmallToast()
        SPHuiYuanRequest.getData(
            SPSuccessListener { msg: String?, data: Any? ->
                hideLoadingSmallToast()

                // The success payload must be a HuiYuan or empty; any other type throws
                // ClassCastException here.
                val model = data as HuiYuan?
                if (model != null) {
                    // Concatenating with "" turns each int field into text.
                    tv_jkd.text = "" + model.grade // 等级
                    tv_wallet.text = "" + model.stars_grade //星星等级
                    tv_coup.text = "" + model.liveness // 活跃度
                    tv_yljf.text = "" + model.team_count // 团队总人数
                    tv_doc.text = "" + model.team_liveness // 团队总活跃度
                    tv_cns.text = "" + model.recommend_count // 直推会员
                }
            },
            object : SPFailuredListener() { override fun onRespone(msg: String, errorCode: Int) {
                // The loading indicator is hidden first, then the message from the failure
                // callback is shown.
                hideLoadingSmallToast()
                showFailedToast(msg)
            }})
    }

}
