/*
 * Loads and shows one banner ad at a time through a single shared instance. Between calls it keeps
 * the container, the activity, the current banner view and the show state. loadBanner starts a
 * request with the container hidden. onAdReady attaches the view and makes it visible only if
 * showBanner marked it wanted; hideBanner and onAdClose clear that mark. A failed load is retried
 * after one second, up to two times per showBanner call, and a closed banner triggers a fresh
 * hidden load.
 */
package com.brivonex.vivo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.brivonex.commonlib.LLWApi;
import com.brivonex.utils.AppUtils;
import com.brivonex.utils.LogUtil;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.json.JSONObject;

public class VBanner implements UnifiedVivoBannerAdListener {
    public static Activity mActivity;

    private static VBanner _instance;
    public String TAG = "luck";
    private ViewGroup  viewContainer;
    /**
     * Retry counter; showBanner resets it to 1, and onAdFailed retries while it is at most 2.
     */
    private int count = 1;
    /**
     * Filled by loadBanner from AppUtils.getScreenSize; the layout margins subtract from it.
     */
    private float screenHeight;
    private LLWApi.LLWCallback mCallback;

    public static VBanner getInstance() {

        if (_instance == null) {
            _instance = new VBanner();
        }
        return _instance;
    }

    UnifiedVivoBannerAd mUnifiedVivoBannerAd;
    private View bannerView;
    private float screenWidth;

    public void loadBanner(ViewGroup viewContainer,Activity activity, String adID) {
        LogUtil.d(TAG, "loadBanner: "+ adID);
        this.viewContainer = viewContainer;
        this.mActivity = activity;
        // The container stays hidden until onAdReady decides, and the old banner view is detached
        // so two never stack.
        viewContainer.setVisibility(View.GONE);
        if (bannerView != null) {
            viewContainer.removeView(bannerView);
        }
        AdParams.Builder builder = new AdParams.Builder(adID);
        // The SDK refreshes the banner every 30 seconds.
        builder.setRefreshIntervalSeconds(30);
        mUnifiedVivoBannerAd = new UnifiedVivoBannerAd(this.mActivity, builder.build(), this);
        mUnifiedVivoBannerAd.loadAd();
        // Cached for the margin math in showBanner and onAdReady.
        screenHeight  = AppUtils.getInstance().getScreenSize(mActivity, 1);
        screenWidth  = AppUtils.getInstance().getScreenSize(mActivity, 0);
    }
    public void showBanner(LLWApi.LLWCallback callback,ViewGroup viewContainer,Activity activity, String adID) {
        // Each show resets the retry budget, so failures get two fresh retries.
        count = 1;
        isShow = true;
        this.mCallback = callback;
        // The activity and container are taken from the arguments only when no earlier load set an
        // activity; otherwise the stored ones are kept.
        if (mActivity==null){
            this.mActivity = activity;
            this.viewContainer = viewContainer;
        }
        // Pushes the container down by screenHeight - 170 px (1750 for a value of 1920), using
        // layout params that match the parent type; other parent types keep their params.
        if(this.viewContainer.getParent() instanceof RelativeLayout){
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0,(int) (screenHeight-170),0,0);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            this.viewContainer.setLayoutParams(params);
        }
        if (this.viewContainer.getParent() instanceof FrameLayout){
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0,(int) (screenHeight-170),0,0);
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            this.viewContainer.setLayoutParams(params);
        }
        LogUtil.d(TAG, "showBanner: "+ screenHeight + screenWidth);
        // A banner that is already attached shows at once; otherwise a load starts, and onAdReady
        // shows it because isShow is now set.
        if (bannerView != null) {
            this.viewContainer.setVisibility(View.VISIBLE);
            this.viewContainer.bringToFront();
        }else {
            loadBanner(this.viewContainer,mActivity, IDDefine.BANNERID);
        }
    }
    public void hideBanner() {
        LogUtil.d("luck", "hideBanner:");
        isShow = false;
        if (bannerView != null) {
            // Only hides the container; the banner stays attached for the next showBanner.
            viewContainer.setVisibility(View.GONE);

        }

    }
    private double y = 0.1;
    private boolean isReady = false;
    private boolean isShow = false;

    /**
     * Multiplies dpValue by the stored activity's density and rounds to the nearest pixel, e.g. 50
     * dp at density 3 gives 150.
     */
    public int dip2px(Context context, float dpValue) {
        float scale = mActivity.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    public void onAdShow() {
        LogUtil.d("luck", "onBannerAdShow:广告展示");
    }

    @Override
    public void onAdFailed(VivoAdError adError) {
        String msg = adError.getCode() + "---" + adError.getMsg()+ "---"+ IDDefine.BANNERID;
        LogUtil.d("luck", "onBannerAdFailed: " + msg);
        // With count at 1 after showBanner, failures at 1 and at 2 each schedule a reload 1000 ms
        // later, and the third failure stops, so there are at most two retries.
        if (count<=2){
            count++;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadBanner(viewContainer,mActivity, IDDefine.BANNERID);
                }
            }, 1000);
        }

    }

    @Override
    public void onAdReady(View bannerView) {
        this.bannerView = bannerView;
        LogUtil.d(TAG, "bannerView: ");
        // Each ready view is added to the container; loadBanner removes the previous one before
        // the next request.
        viewContainer.addView(this.bannerView);
        isReady = true;
        // When shown, the top margin is screenHeight - 70 (1850 for 1920), placing the banner
        // lower than showBanner's offset of 170.
        if (isShow){

            if(viewContainer.getParent() instanceof RelativeLayout){
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0,(int) (screenHeight-70),0,0);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                viewContainer.setLayoutParams(params);
            }
            if (viewContainer.getParent() instanceof FrameLayout){
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0,(int) (screenHeight-70),0,0);
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                viewContainer.setLayoutParams(params);
            }
            viewContainer.setVisibility(View.VISIBLE);
            viewContainer.bringToFront();
        }
        LogUtil.d("luck", "onBannerAdReady:广告准备"+ isShow);
    }

    @Override
    public void onAdClick() {
        LogUtil.d("luck", "onBannerAdClick:广告点击");
        // A click reports status 1 with an empty object to the callback from the latest
        // showBanner.
        mCallback.onFinished(1, new JSONObject());
    }

    @Override
    public void onAdClose() {
        LogUtil.d("luck", "onBannerAdClose: 广告关闭");
        // After a close, a new banner loads hidden and appears only on the next showBanner.
        isShow = false;
        loadBanner( viewContainer, mActivity, IDDefine.BANNERID);
    }

}
