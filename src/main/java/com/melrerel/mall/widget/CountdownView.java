/*
 * Shows a remaining time as a label driven by an Android CountDownTimer. start() replaces any
 * running timer, and each tick rewrites the text through updateShow. The end listener is notified
 * when the timer finishes and also when start() is given no time at all. stop() and detaching from
 * the window cancel the timer, so only one timer writes to the text.
 */
package com.melrerel.mall.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows the time left as "HH:mm:ss" ("N天HH:mm:ss" over a day), ticking every second, and calls
 * OnCountdownEndListener.onEnd when it reaches zero.
 */
public class CountdownView extends TextView {

    /**
     * Null when no countdown is running; onFinish and stop() both clear it, so a later start()
     * does not cancel a timer that has already ended.
     */
    private CountDownTimer timer;
    private OnCountdownEndListener onCountdownEndListener;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts (or restarts) the countdown over the given milliseconds; zero or less ends at once.
     */
    public void start(long millisecond) {
        // The previous timer is cancelled first; otherwise two timers would write to the same
        // text.
        stop();
        if (millisecond <= 0) {
            updateShow(0);
            if (onCountdownEndListener != null) {
                onCountdownEndListener.onEnd(this);
            }
            return;
        }
        updateShow(millisecond);
        timer = new CountDownTimer(millisecond, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateShow(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                timer = null;
                updateShow(0);
                if (onCountdownEndListener != null) {
                    onCountdownEndListener.onEnd(CountdownView.this);
                }
            }
        };
        timer.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void updateShow(long ms) {
        // Rounds up so a partial second still shows: 1500 ms gives 2 seconds and 1 ms gives
        // 00:00:01, so only 0 shows 00:00:00. For example, 90061000 ms is 90061 s, which is 1 day,
        // 1 h, 1 min and 1 s and shows as 1天01:01:01.
        long seconds = (ms + 999) / 1000;
        long day = seconds / 86400;
        long hour = seconds % 86400 / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        String time = String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
        setText(day > 0 ? day + "天" + time : time);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops ticking into a detached view; a new start() is needed after the view is attached
        // again.
        stop();
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.onCountdownEndListener = listener;
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }
}
