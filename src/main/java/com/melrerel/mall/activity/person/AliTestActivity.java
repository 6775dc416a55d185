/*
 * Runs an identity-certification flow through the Alipay verify SDK from a screen with a certifyId
 * field, a URL field and two buttons. The first button asks the SDK for a bizCode. The second
 * packs url, certifyId and bizCode into a JSON request and starts the SDK service. The service
 * callback, onResume and the incoming-intent handler share the waitForResult flag and certifyId,
 * so that the point at which the business side should query the result is announced once.
 */
package com.melrerel.mall.activity.person;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Map;

public class AliTestActivity extends SPBaseActivity {
    /**
     * Set only by the gen_bizcode button and required to be non-empty before the service can
     * start.
     */
    private String bizCode;
    /**
     * Captured from the text field on each start click and then echoed in the result toasts.
     */
    private String certifyId;

    /**
     * Set by the service callback, then cleared either by onResume or by a return link whose
     * queryResult is true.
     */
    private boolean waitForResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ali_test);
        initButtons();
        // The activity can be opened by a link that already carries a result, so the launch intent
        // is checked as well.
        queryCertifyResult(getIntent());
    }

    public void initButtons() {
        final EditText certifyIdText = findViewById(R.id.certifyId);
        final EditText urlText = findViewById(R.id.url);
        findViewById(R.id.gen_bizcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bizCode = ServiceFactory.build().getBizCode(AliTestActivity.this);
                Toast.makeText(AliTestActivity.this, "成功拿到bizcode：" + bizCode, Toast.LENGTH_SHORT).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findViewById(R.id.biz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = urlText.getText().toString();
                certifyId = certifyIdText.getText().toString();
                // The request is built before validation, so bizCode may still be null here, but
                // the checks below return before the request is sent.
                JSONObject toBeSign = new JSONObject();
                // 认证请求信息串
                toBeSign.put("url", url);
                toBeSign.put("certifyId", certifyId);
                toBeSign.put("bizCode", bizCode);

                if (TextUtils.isEmpty(url)) {
                    Toast.makeText(AliTestActivity.this, "请填写url", Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (TextUtils.isEmpty(bizCode)) {
                    Toast.makeText(AliTestActivity.this, "请先生成bizCode", Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                ServiceFactory.build().startService(AliTestActivity.this, toBeSign, new ICallback() {
                    @Override
                    public void onResponse(Map<String, String> response) {
                        // Only status "9001" arms the result query; any other response is just
                        // shown.
                        if ("9001".equals(response.get("resultStatus"))) {
                            waitForResult = true;
                        }
                        Toast.makeText(AliTestActivity.this, "调用者获得的数据: " + JSON.toJSONString(response), Toast.LENGTH_SHORT).show();
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is passed in directly because getIntent() keeps returning the launch
        // intent unless setIntent is called.
        queryCertifyResult(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is checked and cleared together, so returning to the screen again does not
        // repeat the toast.
        if (waitForResult) {
            waitForResult = false;
            Toast.makeText(this, "业务查询认证结果, certifyId : " + certifyId, Toast.LENGTH_SHORT).show();
        }
    }

    protected void queryCertifyResult(Intent intent) {
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        // getQueryParameter returns null when the parameter is absent, and "true".equals(null) is
        // false, so such links are ignored.
        String queryResult = uri.getQueryParameter("queryResult");
        if ("true".equals(queryResult)) {
            // Clearing the flag here stops the following onResume from announcing the same result
            // a second time.
            waitForResult = false;
            Toast.makeText(this, "结果页调期，业务查询认证结果, certifyId : " + certifyId, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * These base-class hooks are left empty because all setup happens in onCreate and initButtons.
     */
    @Override
    public void initSubViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }
}
