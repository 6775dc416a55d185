/*
 * Static helpers that check for a connected active network, build goods thumbnail URLs on
 * BASE_HOST from a format template, and pass dp-to-px conversion on to SPUtils.
 */
package com.soubao.tpshop.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melrerel.mall.common.SPMobileConstants;
import com.melrerel.mall.utils.SPUtils;

/**
 * 通用工具: 网络状态, 缩略图地址, 尺寸换算
 */
public class SPCommonUtils {

    /** 默认缩略图尺寸 */
    private static final int THUMB_SIZE = 400;

    public static boolean isNetworkAvaiable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        // When there is no active network the call gives null, which counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * 商品缩略图地址: 用宽, 高, 商品ID 填充地址模板(%d %d %s), 并换成当前服务器地址
     */
    public static String getThumbnail(String urlFormat, int width, int height, String goodsId) {
        // The template must take two ints and then a string, in that order, or String.format
        // throws.
        String url = String.format(urlFormat, width, height, goodsId);
        // 模板里写死的主机换成 SPMobileConstants.BASE_HOST, 只保留路径和参数
        int hostEnd = url.indexOf("://");
        if (hostEnd >= 0) {
            int pathStart = url.indexOf('/', hostEnd + 3);
            url = pathStart < 0 ? "" : url.substring(pathStart);
        }
        // A template without a scheme is kept as a relative path, with a leading slash added when
        // it is missing.
        if (!url.startsWith("/")) url = "/" + url;
        return SPMobileConstants.BASE_HOST + url;
    }

    /** 默认尺寸的商品缩略图地址 */
    public static String getThumbnail(String urlFormat, String goodsId) {
        return getThumbnail(urlFormat, THUMB_SIZE, THUMB_SIZE, goodsId);
    }

    public static int dip2px(Context context, float dpValue) {
        return SPUtils.dipToPx(context, dpValue);
    }
}
