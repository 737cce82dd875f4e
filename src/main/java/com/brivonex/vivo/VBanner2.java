/*
 * Manages one banner ad inside a container supplied by the caller. loadBanner2 hides the container
 * and requests an ad, and onAdReady adds the returned view but reveals it only when a show is
 * pending. showBanner2 either reveals a view that is already loaded or starts a load and marks the
 * show as pending. The container, activity, last banner view, pending flag and retry counter all
 * live on the shared instance from getInstance. A close starts a new load, a failed load is
 * retried after one second while the counter allows, and clicks go to the callback stored by the
 * latest showBanner2 call.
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

public class VBanner2 implements UnifiedVivoBannerAdListener{
    public String TAG = "luck";
    //banner广告container
    private ViewGroup viewContainer;
    /**
     * Retry budget for failed loads, reset to 1 by showBanner2. With the <= 2 check a failure at 1
     * retries (count becomes 2), a failure at 2 retries again (count becomes 3), and the third
     * failure stops, so each show gets two extra loads.
     */
    private int count=1;
    //上下文
    public static Activity mActivity;
    private boolean isReady =false;
    private boolean isShow = false;
    private LLWApi.LLWCallback mCallback;
    private float screenHeight;
    private float screenWidth;
    UnifiedVivoBannerAd  mUnifiedVivoBannerAd;
    private static VBanner2 _instance;
    /**
     * View handed over by onAdReady and placed in the container; null means no banner has arrived
     * for the current container.
     */
    private View bannerView=null;


    public VBanner2() {
    }

    /**
     * Lazily creates the instance on first call; every later caller shares the same object and all
     * of its state.
     */
    public static VBanner2 getInstance() {
        if(VBanner2._instance == null) {
            VBanner2._instance = new VBanner2();
        }

        return VBanner2._instance;
    }

    public void loadBanner2(ViewGroup container, Activity activity,String id) {
        LogUtil.d(TAG,"loadBanner2: "+id);
        viewContainer=container;
        mActivity = activity;
        // The container stays hidden while loading; only onAdReady with a pending show, or
        // showBanner2 with a view present, makes it visible again.
        viewContainer.setVisibility(View.GONE);
        // Takes the previous banner out so the container holds at most the view added by the next
        // onAdReady.
        if(bannerView!=null)viewContainer.removeView(bannerView);
        // The SDK is asked to refresh the banner every 30 seconds.
        AdParams adParams = new AdParams.Builder(id)
                .setRefreshIntervalSeconds(30)
                .build();
        // Passing this as the listener routes onAdReady, onAdFailed, onAdClick and onAdClose back
        // into this object.
        mUnifiedVivoBannerAd = new UnifiedVivoBannerAd(mActivity, adParams, this);
        mUnifiedVivoBannerAd.loadAd();

        screenHeight = AppUtils.getInstance().getScreenSize(mActivity, 1);
        screenWidth = AppUtils.getInstance().getScreenSize(mActivity, 0);
    }

    /**
     * 展示banner2广告
     * @param callback
     * @param vc
     * @param activity
     * @param id
     */
    public void  showBanner2(LLWApi.LLWCallback callback,ViewGroup vc,Activity activity,String id){
        mCallback= callback;
        // Each show starts with a fresh retry budget.
        count=1;
        // Marks a show as pending so that an ad arriving later through onAdReady is displayed.
        isShow=true;
        // A new activity replaces the stored activity and container; the banner attached on the
        // old one is dropped, so it is loaded again here.
        if(mActivity!=activity){
            mActivity=activity;
            viewContainer = vc;
            bannerView=null;
        }
        LogUtil.d(TAG, "showBanner2: " );
        // Layout params must match the parent's layout type, so each supported parent gets its own
        // branch; a parent of any other type keeps the container's current params.
        if(viewContainer.getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            viewContainer.setLayoutParams(relativeParams);
        }
        if(viewContainer.getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            frameParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            viewContainer.setLayoutParams(frameParams);
        }
        // A loaded view only needs revealing and raising above its siblings; otherwise a load with
        // the fixed id starts, and onAdReady shows it because isShow is already set.
        if(bannerView!=null){
            viewContainer.setVisibility(View.VISIBLE);
            viewContainer.bringToFront();
        }else{
            //重新加载并显示
            loadBanner2(viewContainer,mActivity, IDDefine.BANNERID2);
        }
    }

    /**
     * 关闭banner2广告
     */
    public void hideBanner2(){
        LogUtil.d("luck",  "hideBanner2:" );
        isShow=false;
        // Clearing isShow also stops a load that is still in flight from revealing itself when it
        // arrives.
        if(bannerView!=null)viewContainer.setVisibility(View.GONE);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 50 dp at density 2.75
     * gives 137.5 + 0.5 = 138. It reads mActivity, so a load or show must have run first.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = mActivity.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * 广告展示
     */
    @Override
    public void onAdShow() {
        LogUtil.d("luck",  "onBanner2AdShow:广告展示" );
    }

    /**
     * 广告失败
     * @param vivoAdError
     */
    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        String error=vivoAdError.getCode()+"---"+vivoAdError.getMsg()+"---"+IDDefine.BANNERID2;
        LogUtil.d("luck",  "onBanner2AdFailed: "+error );
        if(count<=2){
            count++;
            // new Handler() binds to the calling thread's looper, so the retry runs on that thread
            // one second later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadBanner2(viewContainer,mActivity,IDDefine.BANNERID2);
                }
            }, 1000);
        }
    }

    /**
     * 广告准备完毕
     * @param view
     */
    @Override
    public void onAdReady(View view) {
        bannerView=view;
        // Only one banner sits in the container at a time, because loadBanner2 removed the
        // previous view first.
        viewContainer.addView(bannerView);
        isReady = true;
        if(isShow == true) {
            if (viewContainer.getParent() instanceof RelativeLayout) {
                RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                viewContainer.setLayoutParams(relativeParams);
            }
            if (viewContainer.getParent() instanceof FrameLayout) {
                FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                frameParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                viewContainer.setLayoutParams(frameParams);
            }
            viewContainer.setVisibility(View.VISIBLE);
            viewContainer.bringToFront();
            // The pending show is used up, so later loads after a close stay hidden until
            // showBanner2 is called again.
            isShow=false;
        }
        LogUtil.d("luck",  "onBanner2AdReady:广告准备" );
    }

    /**
     * 广告点击
     */
    @Override
    public void onAdClick() {
        LogUtil.d("luck",  "onBannerAdClick:广告点击" );
        // A click is reported as code 1 with an empty JSON object.
        mCallback.onFinished(1,new JSONObject());
    }

    /**
     * 广告关闭
     */
    @Override
    public void onAdClose() {
        LogUtil.d("luck",  "onBanner2AdClose: 广告关闭" );
        isShow=false;
        // The replacement ad loads into a hidden container and isShow is cleared, so it appears
        // only on the next showBanner2.
        loadBanner2(viewContainer,mActivity,IDDefine.BANNERID2);

    }


}
