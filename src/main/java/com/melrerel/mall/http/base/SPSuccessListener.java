package com.melrerel.mall.http.base;

/**
 * 请求成功的回调: msg 为服务器返回的提示信息, response 为解析后的结果
 */
public interface SPSuccessListener {
    /**
     * response is the parser's output, or the raw result (possibly null) when no parser is given.
     */
    void onRespone(String msg, Object response);
}
