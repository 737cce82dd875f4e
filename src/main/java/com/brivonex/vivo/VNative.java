/*
 * Shows one template native ad in a container, loading it on first show and reusing the loaded
 * view afterwards. showNative and hideNative set isShow, the caller's last wish, and the ad SDK's
 * listener calls act on it: onAdReady places the view and reveals the container only if isShow is
 * still true, while onAdClose drops the view so the next show loads again. While a view is loaded,
 * showNative reveals the stored container and ignores the one passed in.
 */
package com.brivonex.vivo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.brivonex.utils.LogUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/**
 * Singleton holding one template native ad on IDDefine.NativeID and its container.
 */
public class VNative implements UnifiedVivoNativeExpressAdListener {
    private static VNative _instance;
    public String TAG = "luck";
    private ViewGroup viewContainer;
    private VivoNativeExpressView nativeView;
    /**
     * True after showNative, false after hideNative; read when a load finishes later.
     */
    private boolean isShow = false;
    UnifiedVivoNativeExpressAd mUnifiedVivoNativeExpressAd;

    public static VNative getInstance() {
        if (_instance == null) {
            _instance = new VNative();
        }
        return _instance;
    }

    public void showNative(ViewGroup viewContainer, Activity activity, String adID) {
        isShow = true;
        // A loaded view is reused without a new request.
        if (nativeView != null) {
            this.viewContainer.setVisibility(View.VISIBLE);
        } else {
            LogUtil.d(TAG, "loadNative: " + IDDefine.NativeID);
            this.viewContainer = viewContainer;
            // Hidden until the ad is ready, so a failed load leaves it hidden.
            viewContainer.setVisibility(View.GONE);
            mUnifiedVivoNativeExpressAd = new UnifiedVivoNativeExpressAd(activity, new AdParams.Builder(IDDefine.NativeID).build(), this);
            mUnifiedVivoNativeExpressAd.loadAd();
        }
    }

    public void hideNative() {
        // Cleared before a load completes, this keeps onAdReady from revealing the container.
        isShow = false;
        if (viewContainer != null) {
            viewContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdReady(VivoNativeExpressView view) {
        nativeView = view;
        // Emptying first leaves the container holding only the new ad view.
        viewContainer.removeAllViews();
        viewContainer.addView(view);
        if (isShow) {
            viewContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdFailed(VivoAdError adError) {
        // Failure only logs; nativeView stays null, so the next showNative tries a new load.
        LogUtil.d(TAG, "onNativeAdFailed: " + adError.getCode() + "---" + adError.getMsg());
    }

    @Override
    public void onAdClick(VivoNativeExpressView view) {
        LogUtil.d(TAG, "onNativeAdClick: ");
    }

    @Override
    public void onAdShow(VivoNativeExpressView view) {
        LogUtil.d(TAG, "onNativeAdShow: ");
    }

    @Override
    public void onAdClose(VivoNativeExpressView view) {
        // The next showNative loads a new ad.
        nativeView = null;
        // viewContainer stays set, so hideNative and a later onAdReady can still reach it.
        viewContainer.removeView(view);
        viewContainer.setVisibility(View.GONE);
    }
}
