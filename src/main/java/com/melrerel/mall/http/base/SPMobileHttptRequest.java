/*
 * Sends every API call and turns the server's reply into a single callback. get and post build the
 * URL from the controller and action names. withUser adds the logged-in user's credentials to the
 * parameters. handler reads the {status, msg, result} envelope. A positive status runs the
 * optional parser and calls the success listener. A zero or negative status, a parse exception or
 * a transport failure each reach the failure listener instead.
 */
package com.melrerel.mall.http.base;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;
import com.melrerel.mall.common.SPMobileConstants;
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.model.person.SPUser;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * 网络请求: 拼接接口地址, 附带登录用户的 user_id 和 token, 解析返回的 {status, msg, result}
 */
public class SPMobileHttptRequest {

    /** 网络错误时回调的状态码 */
    public static final int NETWORK_ERROR = -1;

    /**
     * Requests share one static client, so connection settings are the same for every call.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient() {
        /** 每个请求用自己的 context(共享的 context 会让同时进行的请求拿到别的请求已释放的连接) */
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
                                                       String contentType, ResponseHandlerInterface responseHandler, Context context) {
            // BasicHttpContext(parent) reads unset attributes from the shared context but keeps
            // this request's own attributes apart from it.
            return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
        }
    };

    /** 把服务器返回的 result 转换成界面需要的对象 */
    public interface SPResponseParser {
        Object parse(Object result) throws Exception;
    }

    public static String getRequestUrl(String c, String a) {
        // For example, c "Index" and a "getConfig" give BASE_HOST +
        // "/index.php?m=Api&c=Index&a=getConfig".
        return SPMobileConstants.BASE_HOST + "/index.php?m=Api&c=" + c + "&a=" + a;
    }

    public static void get(String c, String a, RequestParams params, SPResponseParser parser,
                           SPSuccessListener successListener, SPFailuredListener failuredListener) {
        client.get(getRequestUrl(c, a), withUser(params), handler(parser, successListener, failuredListener));
    }

    public static void post(String c, String a, RequestParams params, SPResponseParser parser,
                            SPSuccessListener successListener, SPFailuredListener failuredListener) {
        client.post(getRequestUrl(c, a), withUser(params), handler(parser, successListener, failuredListener));
    }

    private static RequestParams withUser(RequestParams params) {
        // Callers may pass null params. A non-null params object is changed in place, gaining
        // user_id and token.
        if (params == null) params = new RequestParams();
        SPMobileApplication app = SPMobileApplication.getInstance();
        // The app null check covers requests made before the Application's onCreate has run.
        if (app != null && app.isLogined()) {
            SPUser user = app.getLoginUser();
            params.put("user_id", user.getUserID());
            params.put("token", user.getToken());
        }
        return params;
    }

    private static TextHttpResponseHandler handler(final SPResponseParser parser,
                                                   final SPSuccessListener successListener,
                                                   final SPFailuredListener failuredListener) {
        return new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String body) {
                String msg = "";
                Object parsed;
                try {
                    JSONObject json = new JSONObject(body);
                    // msg is read before status so the failure listener also gets the server's
                    // message.
                    msg = json.optString("msg");
                    // A missing status reads as 0 and is treated as failure.
                    int status = json.optInt("status");
                    if (status <= 0) {
                        if (failuredListener != null) failuredListener.onRespone(msg, status);
                        return;
                    }
                    // An absent or JSON-null result reaches the parser as null.
                    Object result = json.isNull("result") ? null : json.get("result");
                    // With no parser, listeners receive the raw JSONObject, JSONArray or scalar.
                    parsed = parser == null ? result : parser.parse(result);
                } catch (Exception e) {
                    // Bad JSON and exceptions thrown by a parser both end up here with
                    // NETWORK_ERROR.
                    if (failuredListener != null) failuredListener.onRespone("数据解析错误", NETWORK_ERROR);
                    return;
                }
                // Called outside the try, so an exception thrown by the success listener is not
                // reported as a parse error.
                if (successListener != null) successListener.onRespone(msg, parsed);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
                // HTTP error statuses and connection failures are not told apart; both report
                // NETWORK_ERROR with a fixed message.
                if (failuredListener != null) failuredListener.onRespone("网络连接失败", NETWORK_ERROR);
            }
        };
    }
}
