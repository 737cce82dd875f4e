/*
 * Declares the ad calls a channel SDK offers a game: splash, banner, interstitial, rewarded video,
 * native and full-screen ads, hiding two of them, and a native command; five take an ad unit id.
 */
package com.brivonex.base;

import android.view.ViewGroup;

import com.brivonex.commonlib.LLWApi;

/**
 * The ad slots a game calls on a channel SDK.
 */
public interface AdSDK {

    void showSplash();

    void showBanner(LLWApi.LLWCallback callback, ViewGroup viewContainer, String adUnitId);

    void hideBanner();

    void showInter(String adUnitId);

    void showVideo(LLWApi.LLWCallback callback, String adUnitId);

    void showNative(LLWApi.LLWCallback callback, ViewGroup viewContainer, String adUnitId);

    void hideNative();

    void showFullScreen(LLWApi.LLWCallback callback, String adUnitId);

    void responseNative(String cmd);
}
