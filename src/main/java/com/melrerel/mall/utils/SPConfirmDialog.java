/*
 * Builds a two-button AlertDialog once in the constructor and shows it on demand. Both buttons
 * call the same callback type with the actionType given at construction, so one listener can tell
 * several dialogs apart.
 */
package com.melrerel.mall.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 确认对话框: 标题, 内容, 确定/取消; 点击时把 actionType 回传给对应的监听
 */
public class SPConfirmDialog {

    public interface ConfirmDialogListener {
        void clickOk(int actionType);
    }

    private final AlertDialog dialog;

    public SPConfirmDialog(Context context, String message, String title, String okText, String cancelText,
                           final ConfirmDialogListener okListener, final ConfirmDialogListener cancelListener,
                           final int actionType) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, (d, which) -> {
                    // Either listener may be null. In that case the button only closes the dialog.
                    if (okListener != null) okListener.clickOk(actionType);
                })
                .setNegativeButton(cancelText, (d, which) -> {
                    if (cancelListener != null) cancelListener.clickOk(actionType);
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
