/*
 * Loads and shows interstitial video ads through one shared instance. loadInterVideo creates a
 * video request with the interstitial id and registers this object as both ad listener and media
 * listener. The ad counts as ready only when onVideoCached fires. showInterVideo plays a ready ad
 * or else only starts a load, with no pending show, so playing that ad takes a later call. A
 * failed load retries after one second up to five times per show, while a video error or a close
 * reloads at once.
 */
package com.brivonex.vivo;

import android.app.Activity;
import android.os.Handler;

import com.brivonex.utils.LogUtil;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

public class VInterVideo implements UnifiedVivoInterstitialAdListener , MediaListener {
    private static VInterVideo _instance;
    public String TAG = "luck";
    /**
     * Set only by onVideoCached and cleared by showInterVideo after playing.
     */
    private boolean isReady =false;
    public static Activity mActivity;
    /**
     * Reset to 1 by showInterVideo; the <= 5 check gives five delayed retries per show (count 1
     * through 5).
     */
    private int count=1;
    UnifiedVivoInterstitialAd vivoInterstitialAd;
    /**
     * The ad created by each loadInterVideo call; every load replaces it.
     */
    UnifiedVivoInterstitialAd vivoInterstitialVideoAd;

    public VInterVideo() {
    }

    public static VInterVideo getInstance() {
        if (VInterVideo._instance == null) {
            VInterVideo._instance = new VInterVideo();
        }
        return VInterVideo._instance;
    }

    /**
     * 创建插屏视频广告
     *
     * @param activity
     */
    public void loadInterVideo(Activity activity) {
        LogUtil.d(TAG, "loadInterVideo: 插屏视频准备");
        mActivity = activity;
        AdParams adParams = new AdParams.Builder(IDDefine.InterID)
                .setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst"))
                .build();
        vivoInterstitialVideoAd = new UnifiedVivoInterstitialAd(mActivity, adParams, this);
        // The media listener supplies onVideoCached, which is the readiness signal used here.
        vivoInterstitialVideoAd.setMediaListener(this);
        // The video variant is requested with loadVideoAd and must be played with showVideoAd, not
        // showAd.
        vivoInterstitialVideoAd.loadVideoAd();
    }

    /**
     * 展示插屏视频
     *
     * @param activity
     */
    public void showInterVideo(Activity activity) {
        count=1;
        mActivity = activity;
        // When the ad is not ready, only a load is started, and nothing plays it when it arrives.
        if (isReady) {
            vivoInterstitialVideoAd.showVideoAd(mActivity);
            isReady = false;
            LogUtil.d(TAG, "showInterVideo: 插屏视频展示");
        } else {
            loadInterVideo(mActivity);
        }
    }

    @Override
    public void onVideoStart() {
        LogUtil.d(TAG, "onInterVideoStart: ");
    }

    @Override
    public void onVideoPause() {
        LogUtil.d(TAG, "onInterVideoPause: ");
    }

    @Override
    public void onVideoPlay() {
        LogUtil.d(TAG, "onInterVideoPlay: ");
    }

    @Override
    public void onVideoError(VivoAdError vivoAdError) {
        LogUtil.d(TAG, "onInterVideoError: " + vivoAdError.getCode() + "---" + vivoAdError.getMsg());
        // Unlike onAdFailed, a video error reloads at once without using the retry counter.
        loadInterVideo(mActivity);
    }

    @Override
    public void onVideoCompletion() {
        LogUtil.d(TAG, "onInterVideoCompletion:");

    }

    @Override
    public void onAdReady() {
        // Only logs; readiness is left to onVideoCached.
        LogUtil.d(TAG, "onInterAdReady: " + isReady);
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        LogUtil.d(TAG, "onInterAdFailed: " + vivoAdError.getCode() + "---" + vivoAdError.getMsg());
        if (count <= 5) {
            count++;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadInterVideo(mActivity);
                }
            }, 1000);
        }
    }

    /**
     * 广告点击
     */
    @Override
    public void onAdClick() {
        LogUtil.d(TAG, "onInterAdClick: ");
    }


    /**
     * 广告展示
     */
    @Override
    public void onAdShow() {
        LogUtil.d(TAG, "onInterAdShow: ");
    }

    /**
     * 广告关闭
     */
    @Override
    public void onAdClose() {
        LogUtil.d(TAG, "onInterAdClose: ");
        // Reloads after a close so a cached video can be ready for the next show.
        loadInterVideo(mActivity);
    }

    @Override
    public void onVideoCached() {
        isReady = true;
        LogUtil.d(TAG, "onVideoCached: 插屏视频加载成功");
    }
}
