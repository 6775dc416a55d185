/*
 * Real-name verification: getAuthDetail fetches the stored name, ID number and image, and
 * uploadPic sends them as a multipart POST.
 */
package com.melrerel.mall.http.person;

import com.loopj.android.http.RequestParams;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPMobileHttptRequest;
import com.melrerel.mall.http.base.SPSuccessListener;

import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

/**
 * 实名认证
 */
public class SPAuthRequest {

    /** 实名信息, 返回 HashMap{name, card, img} */
    public static void getAuthDetail(SPSuccessListener successListener, SPFailuredListener failuredListener) {
        SPMobileHttptRequest.post("User", "auth_detail", null, r -> {
            JSONObject json = (JSONObject) r;
            HashMap<String, String> map = new HashMap<>();
            // optString turns missing keys into "", so the map always has all three entries.
            for (String key : new String[]{"name", "card", "img"}) map.put(key, json.optString(key));
            return map;
        }, successListener, failuredListener);
    }

    /** 上传姓名, 身份证号和身份证照片 (multipart) */
    public static void uploadPic(String name, String card, File img, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("name", name);
        params.put("card", card);
        // The upload goes ahead without a photo when img is null.
        if (img != null) {
            try {
                params.put("img", img);
            } catch (FileNotFoundException e) {
                // Unlike the request layer, this path calls failuredListener without a null check,
                // so callers must pass one.
                failuredListener.onRespone("图片不存在", SPMobileHttptRequest.NETWORK_ERROR);
                return;
            }
        }
        // No parser, so the success listener gets the raw result.
        SPMobileHttptRequest.post("User", "upload_auth", params, null, successListener, failuredListener);
    }
}
