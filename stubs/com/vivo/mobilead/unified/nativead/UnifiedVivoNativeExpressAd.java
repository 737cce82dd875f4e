/*
 * Stand-in for the vivo ad SDK, not the real SDK (which is not served): only what this app calls.
 */
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;

/**
 * A template native ad: the native view's control closes it.
 */
public class UnifiedVivoNativeExpressAd extends StandInAd {
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        super(activity, params);
        this.listener = listener;
    }

    public void loadAd() {
        load(() -> {
            final VivoNativeExpressView view = new VivoNativeExpressView(activity);
            view.addView(placeholder("关闭", () -> listener.onAdClick(view), () -> listener.onAdClose(view)));
            listener.onAdReady(view);
            view.post(() -> listener.onAdShow(view));
        }, listener::onAdFailed);
    }
}
