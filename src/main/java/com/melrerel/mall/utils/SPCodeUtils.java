/*
 * Draws a four-character picture code on an ImageView and stores the answer as the view's tag.
 * check later compares input against that tag, so refresh must run first on the same view. Also
 * starts a countdown that disables an SMS button and re-enables it when the time runs out.
 */
package com.melrerel.mall.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.ImageView;

import com.melrerel.mall.R;

import java.util.Random;

/**
 * 账号页面共用: 图形验证码(本地生成, 存在 ImageView 的 tag 里) 和 短信验证码按钮的倒计时
 */
public class SPCodeUtils {

    private static final String CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final Random random = new Random();

    /** 生成新的 4 位图形验证码并画到 view 上 */
    public static void refresh(ImageView view) {
        StringBuilder code = new StringBuilder();
        Bitmap bitmap = Bitmap.createBitmap(200, 70, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(44);
        for (int i = 0; i < 4; i++) {
            char c = CHARS.charAt(random.nextInt(CHARS.length()));
            code.append(c);
            paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            // Each character sits 45 px right of the last, starting at x 15, with its baseline
            // jittered between 50 and 59. For example, the fourth character is drawn at x 150.
            canvas.drawText(String.valueOf(c), 15 + i * 45, 50 + random.nextInt(10), paint);
        }
        for (int i = 0; i < 3; i++) {
            // The noise lines use the last character's colour, since the paint is not changed
            // again.
            canvas.drawLine(random.nextInt(200), random.nextInt(70), random.nextInt(200), random.nextInt(70), paint);
        }
        view.setImageBitmap(bitmap);
        view.setTag(code.toString());
    }

    /** 输入的图形验证码是否正确(不区分大小写) */
    public static boolean check(ImageView view, String input) {
        // Surrounding spaces in the input are dropped and case is ignored, so " ab3k " matches
        // AB3K.
        return input != null && input.trim().equalsIgnoreCase(String.valueOf(view.getTag()));
    }

    /** 发送短信后按钮倒计时 SPServerUtils.getSmsTimeOut() 秒, 结束后恢复可点 */
    public static CountDownTimer startSmsCountDown(final Button button) {
        button.setEnabled(false);
        // The total is in milliseconds: 60 seconds becomes 60000, with a tick every 1000. The
        // 1000L keeps the multiplication in long.
        return new CountDownTimer(SPServerUtils.getSmsTimeOut() * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText(button.getContext().getString(R.string.register_btn_re_code, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                button.setText(button.getContext().getString(R.string.register_btn_re_code_done));
                button.setEnabled(true);
            }
        }.start();
    }
}
