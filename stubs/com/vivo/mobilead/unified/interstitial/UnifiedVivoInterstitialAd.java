/*
 * Stand-in for the vivo ad SDK, not the real SDK (which is not served): only what this app calls.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;

/**
 * An interstitial picture (loadAd, showAd) or video (loadVideoAd, showVideoAd), shown as a dialog.
 */
public class UnifiedVivoInterstitialAd extends StandInAd {
    private final UnifiedVivoInterstitialAdListener listener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        super(activity, params);
        this.listener = listener;
    }

    public void loadAd() {
        load(listener::onAdReady, listener::onAdFailed);
    }

    public void loadVideoAd() {
        loadAd();
    }

    public void showAd() {
        showDialog(activity, listener::onAdClick, listener::onAdShow, listener::onAdClose, null);
    }

    public void showVideoAd(Activity host) {
        showDialog(host, listener::onAdClick, listener::onAdShow, listener::onAdClose, () -> { });
    }
}
