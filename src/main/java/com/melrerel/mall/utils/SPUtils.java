/*
 * Stateless helpers used across the mall screens: server URLs and image Uris, dp/px conversion,
 * styled price text, PHP-second timestamps turned into dates, routing a home-page component tap to
 * a screen, and contacting customer service. Several of them feed each other. homeToPage and
 * getImageUrl reuse getTotalUrl, and setMoneySize formats a price and hands it to
 * getFirstEndThreeCharScale. ContactCustomerService picks its route from SPServerUtils.getImChoose
 * and the service phone setting.
 */
package com.melrerel.mall.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.Toast;

import com.melrerel.common.NativeRouter;
import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPCommonWebActivity;
import com.melrerel.mall.activity.common.SPCustomActivity;
import com.melrerel.mall.activity.shop.SPProductDetailActivity;
import com.melrerel.mall.common.SPMobileConstants;
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.model.order.SPOrder;
import com.melrerel.mall.model.person.SPUser;
import com.soubao.tpshop.utils.SPStringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * 常用工具: 地址拼接, 尺寸换算, 时间格式化, 首页组件跳转, 联系客服等
 */
public class SPUtils {

    /** 服务器登录态失效(token 为空或过期)时返回的状态码 */
    private static final int TOKEN_EXPIRE_CODE = -100;

    /** 密码加密用的授权码(与服务器一致) */
    private static final String AUTH_CODE = "TPSHOP";

    /** 首页组件链接类型: 商品, 自定义页面, 网页, 应用内路由 */
    private static final String URL_TYPE_GOODS = "0";
    private static final String URL_TYPE_PAGE = "1";
    private static final String URL_TYPE_WEB = "2";
    private static final String URL_TYPE_ROUTE = "3";

    /** 指定位数的随机数字串 */
    public static String genRandomNum(int length) {
        // A length of 0 or less gives "". For length 4 a result looks like "3072"; only the first
        // digit is drawn from 1-9, so the number keeps its full length.
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // 首位不为 0
            sb.append(i == 0 ? 1 + random.nextInt(9) : random.nextInt(10));
        }
        return sb.toString();
    }

    /** 相对路径拼上服务器地址, 完整地址原样返回 */
    public static String getTotalUrl(String path) {
        // The prefix check is case-sensitive and needs the full scheme. Input that SPStringUtils
        // treats as empty is returned unchanged. "img/a.png" and "/img/a.png" both become
        // BASE_HOST + "/img/a.png".
        if (SPStringUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return SPMobileConstants.BASE_HOST + (path.startsWith("/") ? path : "/" + path);
    }

    /** 图片地址: 相对路径拼上服务器地址 */
    public static String getImageUrl(String path) {
        return getTotalUrl(path);
    }

    /** 图片 Uri: 本地文件用 file Uri, 否则用完整网络地址; 空地址返回 null */
    public static Uri getImageUri(Context context, String path) {
        if (SPStringUtils.isEmpty(path)) return null;
        // Order matters. Anything with a scheme is parsed as it is; then an existing local path
        // becomes a file Uri; only otherwise is the path taken as relative to the server.
        if (path.contains("://")) return Uri.parse(path);
        File file = new File(path);
        if (file.exists()) return Uri.fromFile(file);
        return Uri.parse(getImageUrl(path));
    }

    /** 选好的图片复制成缓存目录里的文件 name, 用于上传 */
    public static File copyToCache(Context context, Uri uri, String name) throws IOException {
        // A file with the same name in the cache directory is overwritten. Try-with-resources
        // closes both streams even when copying fails, and the IOException propagates to the
        // caller.
        File file = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return file;
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowheight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 首页组件点击跳转, urlType 决定 appUrl 的含义:
     * "0" 商品(appUrl 为商品ID), "1" 自定义页面(页面ID), "2" 网页(地址), "3" 应用内路由(jktcmall://...)
     */
    public static void homeToPage(Context context, String urlType, String appUrl) {
        if (SPStringUtils.isEmpty(urlType) || SPStringUtils.isEmpty(appUrl)) return;
        Intent intent;
        switch (urlType) {
            case URL_TYPE_GOODS:
                intent = new Intent(context, SPProductDetailActivity.class);
                intent.putExtra("goodsID", appUrl);
                break;
            case URL_TYPE_PAGE:
                intent = new Intent(context, SPCustomActivity.class);
                intent.putExtra("id", appUrl);
                break;
            case URL_TYPE_WEB:
                intent = new Intent(context, SPCommonWebActivity.class);
                intent.putExtra("web_title", context.getString(R.string.app_name));
                intent.putExtra("web_url", getTotalUrl(appUrl));
                break;
            // The route case hands off to NativeRouter and returns before the shared startActivity
            // below, as does any unknown urlType.
            case URL_TYPE_ROUTE:
                NativeRouter.openPageByUrl(context, appUrl);
                return;
            default:
                return;
        }
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** 登录态失效(需重新登录) */
    public static boolean isTokenExpire(int code) {
        return code == TOKEN_EXPIRE_CODE;
    }

    public static int dipToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28,
        // where plain truncation would give 27.
        return (int) (dp * scale + 0.5f);
    }

    public static float px2dip(Context context, float px) {
        float scale = context.getResources().getDisplayMetrics().density;
        return px / scale;
    }

    /** 11 位手机号 */
    public static boolean isPhoneLegal(String phone) {
        // Surrounding spaces are trimmed first. The number must start with 1, then a digit from 3
        // to 9, then nine more digits, 11 in total.
        return phone != null && Pattern.matches("^1[3-9]\\d{9}$", phone.trim());
    }

    /** 授权码加盐后的 MD5(32 位小写), 用于密码 */
    public static String md5WithAuthCode(String text) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // The auth code is put in front as a salt before the UTF-8 bytes are hashed. The
            // 16-byte digest becomes 32 hex characters, two per byte, and & 0xff keeps negative
            // bytes from being sign-extended.
            byte[] digest = md5.digest((AUTH_CODE + text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Checked exceptions from the digest or encoding lookup are rethrown unchecked, so a
            // caller never gets a partial hash.
            throw new IllegalStateException(e);
        }
    }

    /** 价格文字: 首字符(¥)和末三位(.00)用 textSize(px) 的小字号 */
    public static SpannableString getFirstEndThreeCharScale(String text, float textSize) {
        SpannableString ss = new SpannableString(text);
        int length = text.length();
        if (length > 0) {
            ss.setSpan(new AbsoluteSizeSpan((int) textSize), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // For "¥12.50" (length 6) the spans cover index 0 and indices 3 to 6, that is "¥" and
        // ".50". With three characters or fewer, only the first character is shrunk.
        if (length > 3) {
            ss.setSpan(new AbsoluteSizeSpan((int) textSize), length - 3, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /** 价格文字: 首字符(¥)用 12dp 的小字号 */
    public static SpannableString getFirstCharScale(Context context, String text) {
        SpannableString ss = new SpannableString(text);
        if (text.length() > 0) {
            ss.setSpan(new AbsoluteSizeSpan(dipToPx(context, 12)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * 联系客服: 按服务器设置的客服方式, "0" 打开店铺 QQ, "1" 打开网页客服, 其它拨打客服电话
     */
    public static void ContactCustomerService(SPOrder order, Activity activity) {
        String imChoose = SPServerUtils.getImChoose();
        if ("0".equals(imChoose)) {
            // A null store is treated like an empty account, which shows a toast and stops.
            String qq = order.getStore() == null ? null : order.getStore().getStoreQQ();
            if (SPStringUtils.isEmpty(qq)) {
                Toast.makeText(activity, "暂无客服QQ", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1";
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                Toast.makeText(activity, "请先安装QQ", Toast.LENGTH_SHORT).show();
            }
        } else if ("1".equals(imChoose)) {
            String userId = "";
            String nickName = "";
            String headPic = "";
            // Guests are sent with empty user fields. All three user values are URL-encoded, while
            // storeId is a plain String.valueOf of the store's id.
            if (SPMobileApplication.getInstance().isLogined()) {
                SPUser user = SPMobileApplication.getInstance().getLoginUser();
                userId = user.getUserID();
                nickName = user.getNickName();
                headPic = user.getHeadPic();
            }
            String storeId = order.getStore() == null ? "" : String.valueOf(order.getStore().getStoreId());
            String url = SPMobileConstants.BASE_HOST + "/index.php?m=Mobile&c=supplier&a=appServiceContact&store_id=" + storeId
                    + "&user_id=" + encode(userId) + "&nickname=" + encode(nickName) + "&head_pic=" + encode(headPic);
            Intent intent = new Intent(activity, SPCommonWebActivity.class);
            intent.putExtra("web_title", "在线客服");
            intent.putExtra("web_url", url);
            activity.startActivity(intent);
        } else {
            String phone = SPServerUtils.getServicePhone();
            if (SPStringUtils.isEmpty(phone)) {
                Toast.makeText(activity, "暂无客服电话", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            // The dial intent is started only when some app can handle it; otherwise nothing
            // happens and no message is shown.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        }
    }

    private static String encode(String value) {
        try {
            // Null becomes "", and an encoding failure also returns "", so the URL is still built.
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** 四舍五入保留 scale 位小数 */
    public static double roundDouble(double value, int scale) {
        // Going through Double.toString keeps the decimal the user sees. With scale 2, 2.675
        // becomes new BigDecimal("2.675") and rounds to 2.68. The exact binary value of 2.675 lies
        // slightly below it and would round to 2.67.
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** PHP 时间戳(秒) 转 yyyy-MM-dd */
    public static String getTimeFormPhpTime2(long phpTime) {
        return getTimeFormPhpTime3(phpTime, "yyyy-MM-dd");
    }

    /** PHP 时间戳(秒) 按指定格式输出 */
    public static String getTimeFormPhpTime3(long phpTime, String format) {
        // Seconds are multiplied by 1000 for Date, and formatting uses the device's default locale
        // and time zone. A new SimpleDateFormat is made on each call, so no instance is shared
        // between threads.
        return new SimpleDateFormat(format).format(new Date(phpTime * 1000));
    }

    /** PHP 时间戳(秒) 转 yyyy-MM-dd HH:mm:ss */
    public static String convertFullTimeFromPhpTime(long phpTime) {
        return getTimeFormPhpTime3(phpTime, "yyyy-MM-dd HH:mm:ss");
    }

    /** 价格文字 "¥ 12.50", ¥ 和末三位用 textSize(px) 的小字号; 非数字原样显示 */
    public static CharSequence setMoneySize(String price, int textSize) {
        String text;
        try {
            // "12.5" becomes "¥ 12.50"; its first character "¥" and its last three characters
            // ".50" get the small size.
            text = "¥ " + new DecimalFormat("0.00").format(Double.parseDouble(price));
        } catch (Exception e) {
            return "¥ " + (price == null ? "" : price);
        }
        return getFirstEndThreeCharScale(text, textSize);
    }

    /**
     * 从 startTime 到 endTime(秒) 的剩余时间, 拆成 {天, 时, 分, 秒}; 已过期时全为 0
     */
    public static Long[] getTimeCut(long startTime, long endTime) {
        // A negative span is clamped to 0. For 90061 seconds: 90061 / 86400 = 1 day; 90061 % 86400
        // = 3661 gives 1 hour; 90061 % 3600 = 61 gives 1 minute and 1 second.
        long left = Math.max(0, endTime - startTime);
        return new Long[]{left / 86400, left % 86400 / 3600, left % 3600 / 60, left % 60};
    }
}
