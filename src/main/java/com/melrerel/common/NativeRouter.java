package com.melrerel.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.melrerel.flutter.NativePageActivity;
import com.melrerel.mall.SPMainActivity;
import com.melrerel.mall.activity.common.SPCommonWebActivity;
import com.melrerel.mall.activity.person.catipal.SPCapitalManageActivity;
import com.melrerel.mall.activity.person.order.SPGroupOrderActivity;
import com.melrerel.mall.activity.person.order.SPOrderDetailActivity;
import com.melrerel.mall.activity.person.order.SPOrderListActivity;
import com.melrerel.mall.activity.person.user.SPJiKeDouActivity;
import com.melrerel.mall.activity.person.user.SPLoginActivity;
import com.melrerel.mall.activity.person.user.SPUserDetailsActivity;
import com.melrerel.mall.activity.person.user.SPUserSignActivity;
import com.melrerel.mall.activity.person.user.SPZhiTuiActivity;
import com.melrerel.mall.activity.shop.SPBrandStreetActivity;
import com.melrerel.mall.activity.shop.SPFightGroupsActivity;
import com.melrerel.mall.activity.shop.SPFlashSaleActivity;
import com.melrerel.mall.activity.shop.SPGoodsPromoteActivity;
import com.melrerel.mall.activity.shop.SPGroupListActivity;
import com.melrerel.mall.activity.shop.SPIntegralMallActivity;
import com.melrerel.mall.activity.shop.SPProductDetailActivity;
import com.melrerel.mall.activity.shop.SPProductListActivity;
import com.melrerel.mall.activity.shop.SPStoreHomeActivity;
import com.melrerel.mall.activity.shop.SPStoreStreetActivity;
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.utils.SPDialogUtils;
import com.soubao.tpshop.utils.SPStringUtils;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeRouter {

    public final static String FLUTTER_FRAGMENT_PAGE_URL = "jktcmall://flutterFragmentPage";//flutterfragment页面
    public final static String NATIVE_PAGE_URL = "jktcmall://nativePage";//原生页面
    public final static Map<String, String> pageName = new HashMap<String, String>() {{
        put("first", "first");
        put("second", "second");
        put("tab", "tab");
        put("f2f_first", "f2f_first");
        put("f2f_second", "f2f_second");
        put("jktcmall://flutterPage","flutterPage");
    }};

    /**
     * Delegates to the three-argument form with resultCode 0.
     */
    public static boolean openPageByUrl(Context supContext, String url) {
        return openPageByUrl(supContext, url, 0);
    }

    public static boolean openPageByUrl(Context supContext, String url, int resultCode) {
        String decodedUrl = URLDecoder.decode(url);
        // Uri.parse would treat '#' as the start of a fragment and cut it from the query; escaping
        // it keeps it in the value, so ?title=a#b still yields title "a#b" from getQueryParameter.
        decodedUrl = decodedUrl.replaceAll("#", "%23");//对#号进行转义
        try {
            // Any other URL skips the whole block and reaches the final return false.
            if (!SPStringUtils.isEmpty(decodedUrl) && decodedUrl.startsWith("jktcmall://")) {
                Uri uri = Uri.parse(decodedUrl);
                String host = uri.getHost();
                Intent intent = new Intent();
                // Starting an activity from a non-Activity context needs a new task; the common and
                // fair branches build a fresh intent, so each sets the flag again.
                if(!(supContext instanceof Activity)){
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // A URL with no host gives null here, and switching on a null String throws
                // NullPointerException, which the outer catch turns into false.
                switch (host) {
                    case "home":
                        // 首页 ： jktcmall://home?index=1&title=zhengchang
                        intent.setClass(supContext, SPMainActivity.class);
                        // index is optional; when present it must be an integer, e.g. index=1
                        // gives selectIndex 1, while index=abc throws NumberFormatException and
                        // the outer catch returns false.
                        String index = getParamarValue(uri, "index");
                        if (!SPStringUtils.isEmpty(index))
                            intent.putExtra("selectIndex", Integer.parseInt(index));

                        // CLEAR_TOP brings an existing main activity in the task back to the top
                        // by finishing every activity stacked above it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        break;
                    case "common":
                        // 通用的flutter页面打开的方法 ：  jktcmall://common?modulename=first&title=zhengchang
                        FlutterBoostActivity.CachedEngineIntentBuilder cachedEngineIntentBuilder = new FlutterBoostActivity
                                .CachedEngineIntentBuilder(FlutterBoostActivity.class)
                                .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.opaque)
                                .destroyEngineWithActivity(false)
                                .url(getParamarValue(uri,"modulename"))
                                .urlParams(getParams(uri));
                        intent = cachedEngineIntentBuilder.build(supContext);
                        if(!(supContext instanceof Activity)){
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        break;
                    case "fair":
                        // 通用的flutter页面打开的方法 ：  jktcmall://fair?modulename=first&title=zhengchang
                     String modulename = getParamarValue(uri, "modulename");
                     // Only module names in pageName get a Flutter intent; any other name leaves
                     // the empty intent, whose start fails and returns false below.
                     if(pageName.containsKey(modulename)){
                         intent = FlutterActivity.withNewEngine().initialRoute(pageName.get(modulename)).build(supContext);
                         if(supContext instanceof Activity) {
                             Activity activity = (Activity) supContext;
                         } else {
                             intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                         }
                     }
                        break;

                    case "nativePage"://原生页面
                        intent.setClass(supContext, NativePageActivity.class);
                        break;

                    case "product_detail":
                        // 商品详情
                        intent.setClass(supContext, SPProductDetailActivity.class);
                        // The query key is goodsid but the extra key is goodsID; a missing goodsid
                        // or from puts a null extra.
                        intent.putExtra("goodsID", uri.getQueryParameter("goodsid"));
                        intent.putExtra("from", uri.getQueryParameter("from"));
                        break;

                    case "flashsale":
                        // 限时抢购列表
                        intent.setClass(supContext, SPFlashSaleActivity.class);
                        break;

                    case "storestreet":
                        // 店铺街
                        intent.setClass(supContext, SPStoreStreetActivity.class);
                        break;

                    case "storehome":
                        // 店铺首页
                        intent.setClass(supContext, SPStoreHomeActivity.class);
                        // storeId is required: a missing or non-numeric value makes
                        // Integer.parseInt throw, and the outer catch returns false without
                        // opening anything.
                        intent.putExtra("storeId", Integer.parseInt(uri.getQueryParameter("storeId")));
                        break;

                    case "brandstreet":
                        // 品牌街
                        intent.setClass(supContext, SPBrandStreetActivity.class);
                        break;

                    case "orderlist":
                        // 订单列表
                        intent.setClass(supContext, SPOrderListActivity.class);
                        break;

                    case "todaytuan":
                        // 今日团购列表
                        intent.setClass(supContext, SPGroupListActivity.class);
                        break;

                    case "huodonglist":
                        // 商家促销活动
                        intent.setClass(supContext, SPGoodsPromoteActivity.class);
                        break;

                    case "pintaunhuodong":
                        // 拼团列表
                        intent.setClass(supContext, SPFightGroupsActivity.class);
                        break;

                    case "userdetail":
                        // 用户详情
                        intent.setClass(supContext, SPUserDetailsActivity.class);
                        break;

                    case "sign":
                        intent.setClass(supContext, SPUserSignActivity.class);
                        break;

                    case "jfmall":
                        // 积分商城
                        intent.setClass(supContext, SPIntegralMallActivity.class);
                        break;

                    case "productlist":
                        // 商品列表
                        intent.setClass(supContext, SPProductListActivity.class);
                        // Both filters are optional and added only when non-empty, so productlist
                        // with neither opens the unfiltered list; a non-numeric value still throws
                        // into the outer catch.
                        if (!SPStringUtils.isEmpty(uri.getQueryParameter("brand_id"))) {
                            intent.putExtra("brand_id", Integer.parseInt(uri.getQueryParameter("brand_id")));
                        }
                        if (!SPStringUtils.isEmpty(uri.getQueryParameter("category_id"))) {
                            intent.putExtra("category_id", Integer.parseInt(uri.getQueryParameter("category_id")));
                        }
                        break;

                    case "pintuanorder":
                        // 拼团订单
                        intent.setClass(supContext, SPGroupOrderActivity.class);
                        break;

                    case "orderdetail":
                        // 订单详情
                        intent.setClass(supContext, SPOrderDetailActivity.class);
                        intent.putExtra("orderId", uri.getQueryParameter("orderId"));
                        break;

                    case "zhituirenshu":
                        // 我的直推
                        intent.setClass(supContext, SPZhiTuiActivity.class);
                        break;

                    case "yue":
                        // 资金管理
                        if (!checkLogin(supContext)) {
                            // checkLogin has already shown a toast and started the login page, so
                            // true is returned without opening the capital page.
                            return true;
                        }
                        intent.setClass(supContext, SPCapitalManageActivity.class);
                        break;

                    case "jifen":
                        // 积分
                        intent.setClass(supContext, SPCommonWebActivity.class);
                        intent.putExtra("web_title", "积分明细");
                        // Fixed title and address; none of the link's query parameters are passed
                        // on.
                        intent.putExtra("web_url", "https://shop.example/index.php?m=Api&c=User&a=points_list");
                        break;

                    case "jikedoudetail":
                        // 机客豆详情
                        intent.setClass(supContext, SPJiKeDouActivity.class);
                        intent.putExtra("title", uri.getQueryParameter("title"));
                        intent.putExtra("id", uri.getQueryParameter("id"));
                        intent.putExtra("value", uri.getQueryParameter("value"));
                        break;

                    // Unknown hosts still fall through to startActivity with an intent that has no
                    // target; when that start fails, false is returned.
                    default:
                        break;
                }

                try {
                    supContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }

                return true;
            }
        } catch (Exception e) {
            // Reached by parse errors in numeric parameters or a null host; the log records the
            // original, undecoded url.
            e.printStackTrace();
            Log.e("跳转失败", url);
            return false;
        }
        return false;
    }

    /****
     * 获取Uri中的全部查询参数
     */
    public static Map<String, Object> getParams(Uri uri) {
        // Each query parameter name maps to its decoded value; for a repeated name only the first
        // value is kept, so ?a=1&a=2 gives {a="1"}.
        Map<String, Object> p = new HashMap<>();
        for (final String name : uri.getQueryParameterNames()) {
            p.put(name, uri.getQueryParameter(name));
        }
        return p;
    }

    public static String getParamarValue(Uri uri, String key) {
        // Returns the already decoded value, or null when the key is absent.
        return uri.getQueryParameter(key);
    }

    public static String getParamarValueDecode(Uri uri, String key) {
        try {
            // getQueryParameter already decodes once, so this decodes a second time: a raw value
            // of %2541 becomes %41 and then A. The empty string is returned only when the UTF-8
            // charset is rejected.
            return URLDecoder.decode(uri.getQueryParameter(key), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static boolean checkLogin(Context context) {
        // Login state comes from the application singleton; when logged out, the login page is
        // started and false tells the caller to stop.
        if (!SPMobileApplication.getInstance().isLogined()) {
            SPDialogUtils.showToast(context, "请先登录");
            // NEW_TASK is added only for a non-Activity context; for an Activity the flag value 0
            // leaves the intent unchanged.
            context.startActivity(new Intent(context, SPLoginActivity.class)
                    .addFlags(context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
            return false;
        }
        return true;
    }
    /**
     * 获取并判断是否是mainActivity的task是否存活
     *
     * @param mainActivityCls mainActivity对象
     * @return 应用是否存活
     */
    public static boolean isExistMainActivity(Context context, Class<?> mainActivityCls) {

        Context supContext = SPMobileApplication.getInstance();
        // context only addresses the intent; the package manager and activity service come from
        // the application instance. A class that resolves to no component gives false.
        Intent intent = new Intent(context, mainActivityCls);
        ComponentName cmpName = intent.resolveActivity(supContext.getPackageManager());
        if (cmpName != null) { // 说明系统中存在这个activity
            ActivityManager am = (ActivityManager) supContext.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the first 10 running tasks are examined, and a task counts only if its base
            // activity is that component, not merely one somewhere in its stack.
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) { // 说明它已经启动了
                    return true;
                }
            }
        }
        return false;
    }
}
