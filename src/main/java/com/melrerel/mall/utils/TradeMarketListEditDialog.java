/*
 * Builds an alert dialog with a numeric field for how many orders to accept, and keeps the entered
 * number at or below a limit. The Builder collects the limit, listeners and button texts, and
 * create wires them into a new dialog. The positive button first passes the trimmed text to the
 * ConfirmDialogListener and then runs the regular button listener.
 */
package com.melrerel.mall.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 交易市场接单数量输入框: 数量不超过单次上限和剩余数量; 点确定时先把输入的数量交给 ConfirmDialogListener
 */
public class TradeMarketListEditDialog extends AlertDialog {

    public interface ConfirmDialogListener {
        void clickOk(String num);
    }

    protected TradeMarketListEditDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private int limit = Integer.MAX_VALUE;
        private ConfirmDialogListener numListener;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private String negativeText;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        /** 单次上限和剩余数量, 取较小者为可接数量(不大于 0 的值不作限制) */
        public Builder setMax_num(int maxNum, int surplusNum) {
            // (50, 20) gives 20, (0, 20) gives 20, (50, 0) gives 50, and (0, 0) leaves the field
            // unlimited. Resetting first makes a repeated call replace the earlier limit rather
            // than narrow it.
            limit = Integer.MAX_VALUE;
            if (maxNum > 0) limit = maxNum;
            if (surplusNum > 0) limit = Math.min(limit, surplusNum);
            return this;
        }

        public Builder setGetOrdetIdListener(ConfirmDialogListener listener) {
            numListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public TradeMarketListEditDialog create() {
            final TradeMarketListEditDialog dialog = new TradeMarketListEditDialog(context);
            final EditText numEdit = new EditText(context);
            numEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The hint is fixed when create runs. The watcher below reads the builder's limit
            // field on every change, so a later setMax_num changes the clamping but not the hint.
            numEdit.setHint(limit == Integer.MAX_VALUE ? "请输入接单数量" : "最多可接" + limit + "个");
            numEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // 超出可接数量时改为可接数量
                    try {
                        // Typing 35 with a limit of 20 replaces the text with "20" and moves the
                        // cursor to the end. The setText call runs this method again, but 20 is
                        // not above the limit, so it stops there. An empty field throws
                        // NumberFormatException and is left as it is.
                        if (Long.parseLong(s.toString()) > limit) {
                            numEdit.setText(String.valueOf(limit));
                            numEdit.setSelection(numEdit.getText().length());
                        }
                    } catch (NumberFormatException ignored) {
                    }
                }
            });
            dialog.setTitle("接单数量");
            dialog.setView(numEdit);
            // A button is added only if its text was set before create. The listener fields are
            // read when the button is clicked.
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, (d, which) -> {
                    if (numListener != null) numListener.clickOk(numEdit.getText().toString().trim());
                    if (positiveListener != null) positiveListener.onClick(d, which);
                });
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            return dialog;
        }
    }
}
