/*
 * Wraps the account calls as static POST or GET requests with no shared mutable state: login,
 * registration, SMS codes, third-party binding, passwords, profile, avatar, messages and daily
 * sign-in. Calls that return the account all use the one USER_PARSER, so login, registration, both
 * binding calls, profile reload and update, and avatar upload hand an SPUser to the success
 * listener. Password arguments are sent exactly as given, so callers must hash them first. Message
 * and sign-in calls map their replies to their own model classes, and calls that only report an
 * outcome pass a null parser.
 */
package com.melrerel.mall.http.person;

import com.loopj.android.http.RequestParams;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPJsonUtil;
import com.melrerel.mall.http.base.SPMobileHttptRequest;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.model.person.SPUser;

import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 用户相关请求: 登录, 注册, 验证码, 密码, 个人资料, 第三方账号绑定
 */
public class SPUserRequest {

    /** 返回结果转换成 SPUser */
    private static final SPMobileHttptRequest.SPResponseParser USER_PARSER =
            result -> result instanceof JSONObject ? SPJsonUtil.fromJson((JSONObject) result, SPUser.class) : null;

    /** 登录: password 为 SPUtils.md5WithAuthCode 加密后的密码 */
    public static void doLogin(String mobile, String password, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        // The mobile number is sent under the key username, not mobile. That differs from the SMS
        // and binding calls below.
        params.put("username", mobile);
        params.put("password", password);
        // USER_PARSER returns null instead of throwing when the body is not a JSONObject, so the
        // success listener may receive null and must check for it.
        SPMobileHttptRequest.post("User", "login", params, USER_PARSER, successListener, failuredListener);
    }

    /** 注册: username, password, code, invite(推荐人) */
    public static void doRegister(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // The caller's params go through unchanged. A successful registration is mapped to SPUser,
        // just like login.
        SPMobileHttptRequest.post("User", "reg", params, USER_PARSER, successListener, failuredListener);
    }

    public static void getUserInfo(SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // Sends no fields of its own and maps the profile with USER_PARSER.
        SPMobileHttptRequest.post("User", "userinfo", null, USER_PARSER, successListener, failuredListener);
    }

    /** token 是否有效, 失效时 errorCode 为 SPUtils.isTokenExpire 认可的状态码 */
    public static void getTokenStatus(SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // Carries neither params nor a parser, so only the success or failure path carries
        // meaning.
        SPMobileHttptRequest.post("User", "token_status", null, null, successListener, failuredListener);
    }

    /** 发送短信验证码 */
    public static void sendCode(String mobile, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        // Sends only mobile. The code is checked later, by the calls that post code.
        SPMobileHttptRequest.post("User", "send_validate_code", params, null, successListener, failuredListener);
    }

    /** 绑定已有账号: 手机号须已注册 */
    public static void checkBindMobile(String mobile, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        // Same request shape as checkRegMobile. Only the action differs, and the two expect
        // opposite registration states for the number.
        SPMobileHttptRequest.post("User", "check_bind_mobile", params, null, successListener, failuredListener);
    }

    /** 注册新账号: 手机号须未注册 */
    public static void checkRegMobile(String mobile, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        SPMobileHttptRequest.post("User", "check_reg_mobile", params, null, successListener, failuredListener);
    }

    /** 校验短信验证码(不使用掉) */
    public static void checkSmsCode(String mobile, String code, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("code", code);
        // Posts mobile and code together. Because the code is not used up, the same code can still
        // be submitted in a later call.
        SPMobileHttptRequest.post("User", "check_sms_code", params, null, successListener, failuredListener);
    }

    /** 绑定已有账号: mobile, verify_code */
    public static void bindAccount(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // Returns the logged-in account through USER_PARSER, like bindReg.
        SPMobileHttptRequest.post("User", "bind_account", params, USER_PARSER, successListener, failuredListener);
    }

    /** 绑定并注册新账号: mobile, verify_code, password, nickname */
    public static void bindReg(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // Unlike bindAccount, the caller must also supply a hashed password and a nickname,
        // because a new account is created.
        SPMobileHttptRequest.post("User", "bind_reg", params, USER_PARSER, successListener, failuredListener);
    }

    /** 找回密码: 短信验证码和加密后的新密码 */
    public static void forgetPassword(String mobile, String code, String password, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("password", password);
        // All three fields are posted with no parser, and the password must already be hashed in
        // the same way as for doLogin.
        SPMobileHttptRequest.post("User", "forget_password", params, null, successListener, failuredListener);
    }

    /** 修改登录密码(都已加密) */
    public static void modifyPassword(String oldPassword, String newPassword, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("old_password", oldPassword);
        params.put("new_password", newPassword);
        // Both passwords must be hashed by the caller before sending. No user object comes back.
        SPMobileHttptRequest.post("User", "password", params, null, successListener, failuredListener);
    }

    /** 更换手机号 */
    public static void changeMobile(String mobile, String code, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("code", code);
        // The mobile and code keys match forgetPassword and checkSmsCode.
        SPMobileHttptRequest.post("User", "change_mobile", params, null, successListener, failuredListener);
    }

    /** 修改个人资料: nickname 或 sex, 返回新的 SPUser */
    public static void updateUserInfo(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // Only the fields the caller put into params are changed. The reply is the refreshed
        // account mapped through USER_PARSER.
        SPMobileHttptRequest.post("User", "update_user_info", params, USER_PARSER, successListener, failuredListener);
    }

    /** 上传头像, 返回新的 SPUser */
    public static void uploadHeadPic(File file, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        try {
            // RequestParams.put with a File throws FileNotFoundException when the file does not
            // exist, so the missing file is caught here before any request is made.
            params.put("head_pic", file);
        } catch (FileNotFoundException e) {
            // The listener is null-checked because callers may pass none. The failure is reported
            // with the NETWORK_ERROR code, and the return stops post from running.
            if (failuredListener != null) failuredListener.onRespone("图片不存在", SPMobileHttptRequest.NETWORK_ERROR);
            return;
        }
        // The File param makes RequestParams send the body as multipart. The reply is the updated
        // account as SPUser.
        SPMobileHttptRequest.post("User", "upload_head_pic", params, USER_PARSER, successListener, failuredListener);
    }

    /** 设置支付密码: 短信验证码和加密后的支付密码 */
    public static void setPayPwd(String code, String paypwd, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("code", code);
        params.put("paypwd", paypwd);
        // The code and the hashed pay password are posted together, with no parser.
        SPMobileHttptRequest.post("User", "paypwd", params, null, successListener, failuredListener);
    }

    /** 消息中心: 各类消息(通知, 活动, 物流)的未读数和最新一条, 返回 ArrayList<SPMessageNotice> */
    public static void getMessageNotice(SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // The message models are named by their full package paths because they are not imported.
        // Each array element becomes one SPMessageNotice.
        SPMobileHttptRequest.get("Message", "message_notice", null, r -> SPJsonUtil.fromJsonArray((org.json.JSONArray) r,
                com.melrerel.mall.model.SPMessageNotice.class), successListener, failuredListener);
    }

    /** 某类消息的第 page 页, 返回 ArrayList<SPMessageForType> */
    public static void getMessageNoticeForType(int type, int page, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("p", page);
        // type picks the category and p the page. Each row maps to SPMessageForType.
        SPMobileHttptRequest.get("Message", "message_list", params, r -> SPJsonUtil.fromJsonArray((org.json.JSONArray) r,
                com.melrerel.mall.model.person.SPMessageForType.class), successListener, failuredListener);
    }

    /** 清空某类消息 */
    public static void deletedMessage(int type, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        // Clears a whole category by type, not a single message, so there is no rec_id here.
        SPMobileHttptRequest.post("Message", "delete_message", params, null, successListener, failuredListener);
    }

    /** 设为已读 */
    public static void setMessageForRead(String recId, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("rec_id", recId);
        // Marks one message as read by its rec_id, with no parser.
        SPMobileHttptRequest.post("Message", "set_read", params, null, successListener, failuredListener);
    }

    /** 消息详情, 返回 SPMessageForType */
    public static void getMessageDetails(String recId, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("rec_id", recId);
        // Maps a single object to the same SPMessageForType model used for the list rows.
        SPMobileHttptRequest.get("Message", "message_detail", params, r -> SPJsonUtil.fromJson((JSONObject) r,
                com.melrerel.mall.model.person.SPMessageForType.class), successListener, failuredListener);
    }

    /** 签到信息(本月已签日期 str, 今天可签时 tab 非空), 返回 SPSignData */
    public static void getUserSignInfo(SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // No params are sent. The reply object maps to SPSignData.
        SPMobileHttptRequest.get("User", "sign_info", null, r -> SPJsonUtil.fromJson((JSONObject) r,
                com.melrerel.mall.model.SPSignData.class), successListener, failuredListener);
    }

    /** 签到前要看的激励视频个数, 返回 Integer */
    public static void getSignAdCount(SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // The count arrives as a JSON number and is narrowed with intValue. A string body would
        // throw ClassCastException in the parser.
        SPMobileHttptRequest.get("User", "sign_ad_count", null, r -> ((Number) r).intValue(), successListener, failuredListener);
    }

    /** 签到(date: yyyy-MM-dd), 返回获得的积分 Integer */
    public static void getUserSign(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // The caller's params must carry date as yyyy-MM-dd text. The points earned come back as a
        // Number narrowed to Integer.
        SPMobileHttptRequest.post("User", "sign", params, r -> ((Number) r).intValue(), successListener, failuredListener);
    }
}
