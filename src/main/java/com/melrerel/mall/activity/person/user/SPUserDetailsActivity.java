/*
 * Shows the logged-in user's profile and routes each row to its editing page. Every onResume
 * paints the cached user, then fetches the user from the server, stores it back on the application
 * and repaints, so edits show when the user returns. The head picture is picked from the gallery,
 * copied to a cache file and uploaded, and the response replaces the stored user. Request failures
 * share one listener; on an expired token it logs out and opens the login page.
 */
package com.melrerel.mall.activity.person.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPUserRequest;
import com.melrerel.mall.model.person.SPUser;
import com.melrerel.mall.utils.SPUtils;
import com.soubao.tpshop.utils.SPStringUtils;
import com.melrerel.mall.widget.SPArrowRowView;

import java.io.File;

/**
 * 个人资料: 头像, 昵称, 性别, 手机号, 登录密码, 支付密码; 每次回到本页都从服务器刷新
 */
public class SPUserDetailsActivity extends SPBaseActivity implements View.OnClickListener {

    /**
     * Request code that ties the gallery result back to onActivityResult.
     */
    private static final int REQUEST_CODE_HEAD_PIC = 260;

    private SimpleDraweeView headImgv;
    private SPArrowRowView nicknameView;
    private SPArrowRowView genderView;
    private SPArrowRowView mobileView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, getString(R.string.user_details_title));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_details);
        super.init();
    }

    @Override
    public void initSubViews() {
        headImgv = findViewById(R.id.user_head_mimgv);
        nicknameView = findViewById(R.id.user_nickname_aview);
        genderView = findViewById(R.id.user_gender_aview);
        mobileView = findViewById(R.id.user_mobile_aview);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        findViewById(R.id.user_head_layout).setOnClickListener(this);
        nicknameView.setOnClickListener(this);
        genderView.setOnClickListener(this);
        mobileView.setOnClickListener(this);
        findViewById(R.id.user_password_aview).setOnClickListener(this);
        findViewById(R.id.user_paypwd_aview).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A page left open after logging out closes itself before any user data is read.
        if (!SPMobileApplication.getInstance().isLogined()) {
            finish();
            return;
        }
        // Cached data goes in first so the rows are filled while the request runs.
        refreshView(SPMobileApplication.getInstance().getLoginUser());
        SPUserRequest.getUserInfo(new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                // The fresh user replaces the stored one application-wide, not just on this page.
                SPMobileApplication.getInstance().setLoginUser((SPUser) response);
                refreshView((SPUser) response);
            }
        }, failure());
    }

    private void refreshView(SPUser user) {
        headImgv.setImageURI(SPUtils.getImageUri(this, user.getHeadPic()));
        nicknameView.setSubText(user.getNickName());
        // Sex 1 is male and 2 is female; any other value, such as 0, shows as undisclosed.
        genderView.setSubText(user.getSex() == 1 ? "男" : user.getSex() == 2 ? "女" : "保密");
        mobileView.setSubText(user.getMobile());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_head_layout:
                // Any app that handles ACTION_PICK for images may answer.
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_CODE_HEAD_PIC);
                break;
            case R.id.user_nickname_aview:
                startActivity(new Intent(this, SPChangeNickNameActivity.class));
                break;
            case R.id.user_gender_aview:
                startActivity(new Intent(this, SPUserGenderActivity.class));
                break;
            case R.id.user_mobile_aview:
                startActivity(new Intent(this, SPChangeMobileActivity.class));
                break;
            case R.id.user_password_aview:
                startActivity(new Intent(this, SPModifyPasswordActivity.class));
                break;
            case R.id.user_paypwd_aview:
                Intent intent = new Intent(this, SPPayPwdActivity.class);
                intent.putExtra("value", SPMobileApplication.getInstance().getLoginUser().getMobile());
                // An empty stored payment password marks first-time setup, sent as type 1.
                // Otherwise no type is sent and the next page treats the visit as a change.
                if (SPStringUtils.isEmpty(SPMobileApplication.getInstance().getLoginUser().getPaypwd())) intent.putExtra("type", 1);
                startActivity(intent);
                break;
        }
    }

    /** 选好的图片复制到缓存文件后上传为头像 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled picks and results without a content URI.
        if (requestCode != REQUEST_CODE_HEAD_PIC || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        File file;
        try {
            // The picked content URI is copied to head_pic.jpg in the cache so it can be uploaded
            // as a file. Any read error aborts with a toast before the loading indicator appears.
            file = SPUtils.copyToCache(this, data.getData(), "head_pic.jpg");
        } catch (Exception e) {
            showFailedToast("图片读取失败");
            return;
        }
        showLoadingSmallToast();
        SPUserRequest.uploadHeadPic(file, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                showSuccessToast(msg);
                SPMobileApplication.getInstance().setLoginUser((SPUser) response);
                refreshView((SPUser) response);
            }
        }, failure());
    }

    private SPFailuredListener failure() {
        return new SPFailuredListener(this) {
            @Override
            public void onRespone(String msg, int errorCode) {
                hideLoadingSmallToast();
                showFailedToast(msg);
                // On an expired token the session is cleared, the login page is opened with the
                // "UserDetails" tag and this page closes; other errors only show the message.
                if (SPUtils.isTokenExpire(errorCode)) {
                    SPMobileApplication.getInstance().exitLogin();
                    toLoginPage("UserDetails");
                    finish();
                }
            }
        };
    }
}
