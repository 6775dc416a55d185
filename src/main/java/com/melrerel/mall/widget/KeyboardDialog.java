/*
 * Lays out six digit boxes and a 4×3 key grid in code, then anchors the dialog to the bottom of
 * the screen. The typed digits are kept in one StringBuilder. Every key tap goes through onKey,
 * which edits the buffer and redraws the dots in the boxes. Once the sixth digit arrives, onKey
 * closes the pad and calls the listener. The close label only dismisses the pad.
 */
package com.melrerel.mall.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrerel.mall.R;
import com.melrerel.mall.utils.SPUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Bottom number pad for a six-digit pay password. Digits show as dots in six boxes; when the
 * sixth digit is typed the pad closes and SureClickListener.getPwd() is called, after which
 * getPsw() returns the digits.
 */
public class KeyboardDialog extends Dialog {

    private static final int PWD_LENGTH = 6;
    /**
     * Keys in row-major order for the 4×3 grid, at index row*3+col, so the bottom row is a blank
     * key, 0 and the delete key.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};

    private final TextView[] boxes = new TextView[PWD_LENGTH];
    /**
     * Holds the typed digits, at most PWD_LENGTH of them. Nothing here clears it, so it still
     * holds the digits after the pad closes.
     */
    private final StringBuilder password = new StringBuilder();
    private SureClickListener sureClickListener;

    public KeyboardDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_keyboard, null);
        int boxSize = SPUtils.dipToPx(context, 44);

        LinearLayout pwdLl = (LinearLayout) view.findViewById(R.id.keyboard_pwd_ll);
        for (int i = 0; i < PWD_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            box.setTextColor(Color.parseColor("#333333"));
            box.setBackgroundResource(R.drawable.widget_code_box_bg);
            pwdLl.addView(box, new LinearLayout.LayoutParams(boxSize, boxSize));
            boxes[i] = box;
        }

        LinearLayout keysLl = (LinearLayout) view.findViewById(R.id.keyboard_keys_ll);
        int keyHeight = SPUtils.dipToPx(context, 52);
        // Grid line width is half a dip, but at least one pixel, so the lines still show on
        // low-density screens.
        int line = Math.max(1, SPUtils.dipToPx(context, 0.5f));
        for (int row = 0; row < 4; row++) {
            LinearLayout rowLl = new LinearLayout(context);
            rowLl.setOrientation(LinearLayout.HORIZONTAL);
            for (int col = 0; col < 3; col++) {
                final String key = KEYS[row * 3 + col];
                TextView keyTv = new TextView(context);
                keyTv.setText(key);
                keyTv.setGravity(Gravity.CENTER);
                // The two-character delete label gets smaller text than the digits; the blank
                // key's empty text counts as short.
                keyTv.setTextSize(key.length() > 1 ? 15 : 22);
                keyTv.setTextColor(Color.parseColor("#333333"));
                // The blank key is grey so it reads as filler; onKey ignores it.
                keyTv.setBackgroundColor(key.isEmpty() ? Color.parseColor("#E5E5E5") : Color.WHITE);
                keyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onKey(key);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // Each key gets weight 1, so all keys have equal widths. Top margins of `line`,
                // and left margins of `line` on every column but the first, form the gaps between
                // keys.
                LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(0, keyHeight, 1);
                keyParams.setMargins(col == 0 ? 0 : line, line, 0, 0);
                rowLl.addView(keyTv, keyParams);
            }
            keysLl.addView(rowLl, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        view.findViewById(R.id.keyboard_close_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        setContentView(view);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.FILL_HORIZONTAL | Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    private void onKey(String key) {
        // Delete on an empty buffer does nothing.
        if ("删除".equals(key)) {
            if (password.length() > 0) {
                password.deleteCharAt(password.length() - 1);
            }
        } else if (!key.isEmpty() && password.length() < PWD_LENGTH) {
            password.append(key);
        }
        // Redraws every box: the first password.length() boxes show a dot and the rest are
        // emptied. For example, 3 digits give three dots and three empty boxes.
        for (int i = 0; i < PWD_LENGTH; i++) {
            boxes[i].setText(i < password.length() ? "●" : "");
        }
        // Finishes only after a digit key leaves the buffer full, which includes a digit tapped
        // while it is already full; delete and the blank key never finish. Dismiss comes before
        // the callback, so the listener runs with the pad closed.
        if (password.length() == PWD_LENGTH && !key.isEmpty() && !"删除".equals(key)) {
            dismiss();
            if (sureClickListener != null) {
                sureClickListener.getPwd();
            }
        }
    }

    public String getPsw() {
        return password.toString();
    }

    public void setSureClickListener(SureClickListener listener) {
        this.sureClickListener = listener;
    }

    public interface SureClickListener {
        void getPwd();
    }
}
