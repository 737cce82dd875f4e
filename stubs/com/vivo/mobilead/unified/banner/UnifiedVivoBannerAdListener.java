/*
 * Stand-in for the vivo ad SDK, not the real SDK (which is not served): only what this app calls.
 */
package com.vivo.mobilead.unified.banner;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoBannerAdListener {
    void onAdShow();

    void onAdFailed(VivoAdError adError);

    void onAdReady(View bannerView);

    void onAdClick();

    void onAdClose();
}
