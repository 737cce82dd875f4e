/*
 * Loads and shows interstitial ads through one shared instance. showInter plays an ad already
 * loaded for the same activity. Otherwise it starts a load if no ad object exists and sets a
 * pending flag, so onAdReady shows the ad as soon as it arrives. A failed load clears the ad and
 * retries after one second while the counter allows, and a close clears it and loads the next one
 * at once.
 */
package com.brivonex.vivo;

import android.app.Activity;
import android.os.Handler;

import com.brivonex.utils.LogUtil;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

public class VInter implements UnifiedVivoInterstitialAdListener {
    private static VInter _instance;
    public String TAG = "luck";
    private boolean isReady =false;
    /**
     * Pending-show flag set by showInter and used up by onAdReady.
     */
    private boolean isShow = false;
    public static Activity mActivity;
    /**
     * Reset to 1 by showInter; with the <= 2 check each show allows two delayed reloads.
     */
    private int count=1;
    UnifiedVivoInterstitialAd vivoInterstitialAd;

    public VInter() {
    }

    public static VInter getInstance() {
        if (VInter._instance == null) {
            VInter._instance = new VInter();
        }
        return VInter._instance;
    }

    /**
     * 创建插屏广告
     *
     * @param activity
     */
    public void loadInter(Activity activity) {
        LogUtil.d(TAG,"loadInter: ");
        mActivity = activity;
        // Cleared before the request so that a show in between waits for onAdReady instead of
        // playing an unfinished ad.
        isReady = false;
        AdParams adParams = new AdParams.Builder(IDDefine.InterID)
                .setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst"))
                .build();
        vivoInterstitialAd = new UnifiedVivoInterstitialAd(mActivity, adParams,this);
        vivoInterstitialAd.loadAd();
    }

    /**
     * 展示插屏广告
     *
     * @param activity
     */
    public void showInter(Activity activity) {
        count=1;
        // A new activity drops the ad loaded on the old one, so the load below uses the new one.
        if(mActivity!=activity){mActivity=activity;vivoInterstitialAd=null;}
        // Shows a loaded ad; while one is still loading, onAdReady shows it.
        if (vivoInterstitialAd!=null&&isReady) {
            vivoInterstitialAd.showAd();
            LogUtil.d(TAG,"showInter: 插屏展示");
        } else {
            // An ad object that exists but is not ready is still loading, so no second request is
            // made; only a null ad triggers a load.
            if (vivoInterstitialAd==null) this.loadInter(mActivity);
            isShow = true;
        }
    }

    @Override
    public void onAdReady() {
        isReady = true;
        // The null check covers a failure or close that cleared the ad between the request and
        // this callback.
        if(isShow == true&&vivoInterstitialAd!=null) {
            vivoInterstitialAd.showAd();
            isShow=false;
        }
        LogUtil.d(TAG,"onInterAdReady: "+vivoInterstitialAd+isShow);
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        LogUtil.d(TAG,"onInterAdFailed: "+vivoAdError.getCode()+"---"+vivoAdError.getMsg());
        // Clearing the ad lets a later showInter start a fresh load once the retries are used up.
        vivoInterstitialAd=null;
        if(count<=2){
            count++;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadInter(mActivity);
                }
            }, 1000);
        }
    }

    @Override
    public void onAdClick() {
        LogUtil.d(TAG,"onInterAdClick: ");
    }

    @Override
    public void onAdShow() {
        LogUtil.d(TAG,"onInterAdShow: ");
    }

    @Override
    public void onAdClose() {
        LogUtil.d(TAG,"onInterAdClose: ");
        // The closed ad is dropped and a new one is requested, so the next showInter can play at
        // once.
        vivoInterstitialAd=null;
        loadInter(mActivity);
    }


}
