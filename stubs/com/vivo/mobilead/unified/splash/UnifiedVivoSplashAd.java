/*
 * Stand-in for the vivo ad SDK, not the real SDK (which is not served): only what this app calls.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;

/**
 * The splash view counts down SECONDS to time-over; its control skips.
 */
public class UnifiedVivoSplashAd extends StandInAd {
    public static final int SECONDS = 5;
    private final UnifiedVivoSplashAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        super(activity, params);
        this.listener = listener;
    }

    public void loadAd() {
        load(() -> {
            LinearLayout view = placeholder("", listener::onAdClick, listener::onAdSkip);
            listener.onAdReady(view);
            handler.post(listener::onAdShow);
            countDown((Button) view.getChildAt(1), SECONDS);
        }, listener::onAdFailed);
    }

    private void countDown(final Button skip, final int left) {
        skip.setText("跳过 " + left);
        if (left == 0) {
            listener.onAdTimeOver();
        } else {
            handler.postDelayed(() -> countDown(skip, left - 1), 1000);
        }
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
