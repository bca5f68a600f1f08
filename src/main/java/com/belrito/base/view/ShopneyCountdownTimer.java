package com.belrito.base.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import org.joda.time.DateTime;

import java.util.Locale;

import app.dialog.CompletionCallback;

/**
 * Counts down to an end time given by the server, as "days : hours : minutes : seconds", once a
 * second while the view is on screen.
 */
public class ShopneyCountdownTimer extends BelritoTextView {
    /** Where the timer is shown; 2 is a category page. */
    private int type;
    private boolean hideWhenFinished;
    private CompletionCallback countdownTimerListener;
    private long endMillis;
    private CountDownTimer timer;

    public ShopneyCountdownTimer(Context context) {
        this(context, null);
    }

    public ShopneyCountdownTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setType(int type) {
        this.type = type;
    }

    /** A finished timer hides itself when this is true; otherwise it stays at zero. */
    public void setHideWhenFinished(Boolean hideWhenFinished) {
        this.hideWhenFinished = hideWhenFinished != null && hideWhenFinished;
    }

    /** A colour such as "#FF0000"; an empty one keeps the current colour. */
    public void setTextColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            setTextColor(Color.parseColor(color));
        }
    }

    /** Told once when the count reaches zero. */
    public void setCountdownTimerListener(CompletionCallback listener) {
        this.countdownTimerListener = listener;
    }

    /** An ISO-8601 date and time, e.g. "2030-01-31T18:00:00.000Z". */
    public void setTimeFromServer(String endTime) {
        endMillis = DateTime.parse(endTime).getMillis();
        if (hideWhenFinished && endMillis > System.currentTimeMillis()) {
            setVisibility(VISIBLE);
        }
        start();
    }

    private void start() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        long left = endMillis - System.currentTimeMillis();
        if (left <= 0) {
            finish();
            return;
        }
        show(left);
        timer = new CountDownTimer(left, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                timer = null;
                finish();
            }
        };
        timer.start();
    }

    private void show(long millis) {
        long seconds = millis / 1000L;
        setText(String.format(Locale.getDefault(), "%02d : %02d : %02d : %02d",
                seconds / 86400L, seconds / 3600L % 24L, seconds / 60L % 60L, seconds % 60L));
    }

    private void finish() {
        show(0L);
        if (hideWhenFinished) {
            setVisibility(GONE);
        }
        if (countdownTimerListener != null) {
            countdownTimerListener.onComplete();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer == null && endMillis > System.currentTimeMillis()) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }
}
