/*
 * Shows a user-notice screen whose two click handlers each open the shared web activity, passing a
 * page title and address as intent extras under "web_title" and "web_url".
 */
package com.melrerel.mall.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melrerel.mall.R;

public class SPAgreementListActivity extends SPBaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set first: the base activity's setContentView reads the title to add the title bar.
        super.setCustomerTitle(true,true,"用户须知");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spagreement_list);
        // Comes after setContentView, so any view lookups during base setup find this layout's
        // views.
        super.init();
    }

    @Override
    public void initSubViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    /**
     * Public with a single View parameter, the form a layout onClick attribute needs; opens the
     * registration agreement page.
     */
    public void onAgreementClick(View v){
        Intent  intent=new Intent(this,SPCommonWebActivity.class);
        intent.putExtra("web_title","用户注册协议");
        intent.putExtra("web_url","https://mall.example/Api/Article/service_agreement/doc_code/agreement.html");
        startActivity(intent);
    }


    /**
     * Same pattern, for the privacy agreement page.
     */
    public void onPolicyClick(View v){
        Intent  intent=new Intent(this,SPCommonWebActivity.class);
        intent.putExtra("web_title","用户服务隐私协议");
        intent.putExtra("web_url","https://mall.example/Mobile/Article/agreement/doc_code/privacy");
        startActivity(intent);
    }

}
