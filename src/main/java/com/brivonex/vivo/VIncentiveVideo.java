/*
 * Loads and shows rewarded video ads and reports the outcome to a callback. loadVideo picks an ad
 * id, either a fixed default or the current entry of a list given to setVideoId, and creates a
 * fresh ad. The SDK answers through onAdReady or onVideoCached to mark it ready, and through
 * onAdFailed or onVideoError to retry. showVideo plays a ready ad or starts a load. onAdClose
 * reports 1 if onRewardVerify fired during playback and -1 otherwise, then loads the next ad. All
 * state sits on the shared instance from getInstance, and showVideo must have stored a callback
 * before a close arrives.
 */
package com.brivonex.vivo;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import com.brivonex.commonlib.LLWApi;
import com.brivonex.utils.LogUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VIncentiveVideo implements UnifiedVivoRewardVideoAdListener , MediaListener {
    public String TAG = "luck";
    private static VIncentiveVideo _instance;
    public static Activity mActivity;
    private boolean isReady =false;
    /**
     * Stored as 0 or 1 because it is sent as isAdClick in the close payload; it is reset after
     * every close.
     */
    private int isAdClick = 0;
    /**
     * Set by onRewardVerify and cleared when a new ad becomes ready; onAdClose uses it to pick
     * result code 1 or -1.
     */
    private boolean isReward = false;
    private LLWApi.LLWCallback mCallback;

    private UnifiedVivoRewardVideoAd mUnifiedVivoRewardVideoAd;
    public VIncentiveVideo(){
    }

    /**
     * Position in adids of the id being loaded; it returns to 0 on a new list, on a ready ad, and
     * after the last id fails.
     */
    private int loadindex = 0;

    private JSONArray adids;
    /**
     * Set by the first loadVideo call, so setVideoId reloads at once only after loading has
     * started.
     */
    private boolean adinited = false;
    private boolean idsSet = false;
    private String loadadid;
    private int loopcount;
    /**
     * Retry budget reset by showVideo; with the <= 2 check it allows two delayed reloads, shared
     * by onAdFailed and onVideoError.
     */
    private int count=1;


    public static VIncentiveVideo getInstance() {
        if (VIncentiveVideo._instance == null) {
            VIncentiveVideo._instance = new VIncentiveVideo();
        }
        return VIncentiveVideo._instance;
    }

    /**
     * Expects JSON like {"ids":["a","b"]}. If loadVideo has already run, reloads at once from the
     * list's first id; otherwise the next load uses it. Malformed JSON, or JSON without the ids
     * list, leaves the previous state.
     */
    public void setVideoId(Activity activity,String idsJson){
        try {
            JSONObject obj= new JSONObject(idsJson);
            this.adids=obj.getJSONArray("ids");
            loadindex = 0;
            idsSet = true;
            if(adinited)this.loadVideo(activity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void loadVideo(Activity activity) {
        mActivity = activity;
        // The new ad replaces the old one, so it is not ready until it loads.
        isReady = false;
        LogUtil.d(TAG,"loadVideo: "+mUnifiedVivoRewardVideoAd);
        if (null != mUnifiedVivoRewardVideoAd) {
            mUnifiedVivoRewardVideoAd = null;
        }
        adinited=true;
        if(idsSet==false) {
            loadadid = IDDefine.VideoIDRedbag;
        }else{
            try {
                // If the list has no entry at loadindex, for example an empty list, get throws and
                // loadadid keeps its previous value.
                loadadid = (String)adids.get(loadindex);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        AdParams adParams = new AdParams.Builder(loadadid)
                .build();
            // Registered both as ad listener and media listener, so readiness can come from either
            // onAdReady or onVideoCached.
            mUnifiedVivoRewardVideoAd = new UnifiedVivoRewardVideoAd(mActivity, adParams, this);
            mUnifiedVivoRewardVideoAd.setMediaListener(this);
        mUnifiedVivoRewardVideoAd.loadAd();
    }

    public void showVideo(LLWApi.LLWCallback callback,Activity activity) {
        count=1;
        mCallback = callback;
        mActivity=activity;
        // Marking the ad not ready after playing stops a second call from replaying the same ad.
        // When no ad is ready, a toast is shown and a load starts, but nothing plays the ad
        // automatically once it is ready, so the caller must call showVideo again.
        if (isReady) {
            mUnifiedVivoRewardVideoAd.showAd(mActivity);
            isReady = false;
        } else {
            ToastUtils.getInstance(mActivity).showShortToast("广告正在准备中");
            this.loadVideo(mActivity);
        }
    }

    @Override
    public void onAdReady() {
            isReady = true;
            isReward = false;
            LogUtil.d(TAG, "onVideoAdReady:激励视频准备 ");
            // A success sends the next load back to the first id in the list.
            loadindex=0;

    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        LogUtil.d(TAG, "onVideoAdFailed: "+vivoAdError);
        // Single id: up to two delayed retries per showVideo. Id list: the next id is tried at
        // once, and a failure on the last id stops. Example: ids a, b, c all failing load a, b, c,
        // then stop, and the next load begins with a again.
        if( adids == null) {
            if (count <= 2) {
                count++;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadVideo(mActivity);
                    }
                }, 1000);
            }
        }else{
            LogUtil.d(TAG,String.format("onadfailed adid: %s",loadadid));
            if (adids == null) return;
            if(loadindex<adids.length()-1){
                loadindex++;
                loadVideo(mActivity);
            }else{
                loadindex=0;
            }
        }
    }

    @Override
    public void onAdClick() {
        isAdClick = 1;
        LogUtil.d(TAG, "onVideoAdClick: ");
    }

    @Override
    public void onAdShow() {
        LogUtil.d(TAG, "onVideoAdShow: ");
    }

    @Override
    public void onAdClose() {
        LogUtil.d(TAG, "onVideoAdClose: "+isReward);
        LogUtil.d(TAG,String.format("onAdClose adid: %s",loadadid));
        // The payload carries the click flag and the loaded id, but it is sent only when an id
        // list was set; in single-id mode the callback gets an empty object.
        JSONObject bundleobj = new JSONObject();
        try {
            bundleobj.putOpt("isAdClick",isAdClick);
            bundleobj.putOpt("AdID",loadadid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(adids == null) {
            if (isReward == true) {
                mCallback.onFinished(1, new JSONObject());
            } else {
                mCallback.onFinished(-1, new JSONObject());
                Toast.makeText(mActivity,"观看完整视频才能获取奖励",Toast.LENGTH_SHORT).show();
            }
        }else{
            if (isReward == true) {
                mCallback.onFinished(1, bundleobj);
            } else {
                mCallback.onFinished(-1, bundleobj);
                Toast.makeText(mActivity,"观看完整视频才能获取奖励",Toast.LENGTH_SHORT).show();
            }
        }
        isAdClick=0;
        // Loads the next ad right after a close so one can be ready by the next show.
        loadVideo(mActivity);
    }

    @Override
    public void onRewardVerify() {
        LogUtil.d(TAG, "onRewardVerify: 视频播放完成");
        isReward = true;
    }

    @Override
    public void onVideoStart() {
        LogUtil.d(TAG, "onVideoVideoStart: ");
    }

    @Override
    public void onVideoPause() {
        LogUtil.d(TAG, "onVideoPause: ");
    }

    @Override
    public void onVideoPlay() {
        LogUtil.d(TAG, "onVideoPlay: ");
    }

    @Override
    public void onVideoError(VivoAdError vivoAdError) {
        LogUtil.d(TAG, "onVideoError: "+vivoAdError);
        // Shares the counter with onAdFailed, and it retries in both the single-id mode and the
        // id-list mode.
        if(count<=2){
            count++;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadVideo(mActivity);
                }
            }, 1000);
        }
    }

    @Override
    public void onVideoCompletion() {
        LogUtil.d(TAG, "onVideoCompletion: ");
    }

    @Override
    public void onVideoCached() {
        // Marks the ad ready as well, so showVideo can play once either this or onAdReady has
        // fired.
        isReady=true;
        LogUtil.d(TAG,"onVideoCached: ");
    }
}
