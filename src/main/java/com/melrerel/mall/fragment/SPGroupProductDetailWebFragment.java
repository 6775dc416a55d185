/*
 * Detail tab shared by the ordinary and group-buy product pages. It builds a WebView in code with
 * JavaScript enabled and loads the server's goods content page for the host's product id. The init
 * hooks are empty because onCreateView never calls init.
 */
package com.melrerel.mall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melrerel.mall.activity.shop.SPGroupProductDetailActivity;
import com.melrerel.mall.activity.shop.SPProductDetailActivity;

/**
 * 商品详情页的 "详情" 标签: 网页形式的商品图文详情 (拼团商品和普通商品共用)
 */
public class SPGroupProductDetailWebFragment extends SPBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient makes link navigation load inside this WebView instead of being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        // Any host other than SPProductDetailActivity is cast to SPGroupProductDetailActivity.
        String goodsId = getActivity() instanceof SPProductDetailActivity
                ? ((SPProductDetailActivity) getActivity()).getProductId()
                : ((SPGroupProductDetailActivity) getActivity()).getProductId();
        // The goods id is inserted into the query as is, through %s.
        webView.loadUrl(String.format("https://mall.example/index.php?m=api&c=goods&a=goodsContent&id=%s", goodsId));
        return webView;
    }

    @Override
    public void initSubView(View view) {
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
    }
}
