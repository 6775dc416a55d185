/*
 * Base for screens that collect pictures into a grid. A subclass calls initImageGrid once to
 * attach the adapter and pick a request code, then calls pickImage to open the system content
 * picker. The picked image's Uri comes back through onActivityResult and is added to the grid's
 * adapter. initImageGrid must run before pickImage or before any result arrives, since both use
 * the adapter and the request code it stores.
 */
package com.melrerel.mall.activity.common;

import android.content.Intent;
import android.widget.GridView;

import com.melrerel.mall.adapter.SPImageGridAdapter;

/**
 * 可添加图片的页面: 图片格子 mImageAdapter, 用系统图片选择添加图片
 */
public abstract class SPImagePickActivity extends SPBaseActivity {

    protected SPImageGridAdapter mImageAdapter;
    /**
     * Stays 0 until initImageGrid sets it, and it is the only request code onActivityResult
     * answers.
     */
    private int mPickRequest;

    /** 配置图片格子; requestCode 为打开图片选择的请求码 */
    protected void initImageGrid(GridView grid, int requestCode) {
        mImageAdapter = new SPImageGridAdapter(this);
        grid.setAdapter(mImageAdapter);
        mPickRequest = requestCode;
    }

    /** 打开系统图片选择; 选中的图片加入格子 */
    protected void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Checks that some app can handle the image request before starting it, and shows a toast
        // instead when none can.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, mPickRequest);
        } else {
            showToast("没有可选择图片的应用");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this request code that carries a Uri adds an image. A
        // cancel or an empty result changes nothing.
        if (requestCode == mPickRequest && resultCode == RESULT_OK && data != null && data.getData() != null) {
            mImageAdapter.addImage(data.getData());
        }
    }
}
