/*
 * Connects the app's ad and login interface to the vivo union and ad SDKs through a lazily created
 * singleton. adInit initialises both SDKs, and appOnCreate calls it only once the stored user
 * agreement is accepted. init then stores the host activity in the static mActivity and, on the UI
 * thread, preloads interstitial, optional banner and rewarded video ads. The non-empty show
 * methods pass that stored activity to the per-format helpers, so init must run before them.
 * doSdkLogin returns account and device data through LLWCallback, and onKeyDown routes keys to the
 * SDK's exit dialog.
 */
package com.brivonex.vivo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.brivonex.base.AdSDK;
import com.brivonex.base.BaseSDK;
import com.brivonex.commonlib.LLWApi;
import com.brivonex.utils.AppUtils;
import com.brivonex.utils.LogUtil;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdSDK implements BaseSDK, AdSDK {

    /**
     * Static and set only by init; later show calls and vExit read it, so they need init to have
     * run first.
     */
    public static Activity mActivity;
    private static ThirdSDK _instance;
    private ViewGroup mNativeView;
    private ViewGroup mBannerView;
    private ViewGroup mBannerView2;
    public String TAG = "luck";

    /**
     * Creates the instance on the first call and returns that same one afterwards; there is no
     * reset.
     */
    public static ThirdSDK getInstance() {
        if (_instance == null) {
            _instance = new ThirdSDK();
        }
        return _instance;
    }

    private String mUid = "";

    public void doSdkLogin(final Activity activity, final LLWApi.LLWCallback callback) {
        SharedPreferences userAgreementResult = activity.getSharedPreferences("userAgreementResult", Context.MODE_PRIVATE);
        Boolean userResult = userAgreementResult.getBoolean("userAgreementResult", false);
        // Without an accepted agreement this returns before login and never calls back, so the
        // caller gets no result.
        if (!userResult) {
            return;
        }
        // The result arrives through the account callback registered next.
        VivoUnionSDK.login(activity);
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String nickname, String openid, String authtoken) {
                LogUtil.d(TAG, "onVivoAccountLogin: 登录成功");
                String oaid = AppUtils.getInstance().getOAID();
                String imei = AppUtils.getInstance().getImei(activity);
                // A missing OAID is replaced by a UUID, and a missing IMEI by that resulting
                // value, so the imei field carries the OAID or UUID when no IMEI is available.
                if (TextUtils.isEmpty(oaid)){
                    oaid = AppUtils.getInstance().getUUID(activity);
                    LogUtil.d(TAG,"uuid:"+oaid);
                }
                if (TextUtils.isEmpty(imei)){
                    imei = oaid;
                }
                JSONObject object = new JSONObject();
                try {
                    // putOpt leaves out a key whose value is null, so a null nickname or token is
                    // simply missing; idfa reuses the imei value.
                    object.putOpt("imei", imei);
                    object.putOpt("oaid", oaid);
                    object.putOpt("idfa", imei);
                    object.putOpt("nickname", nickname);
                    object.putOpt("openid", openid);
                    object.putOpt("authToken", authtoken);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Status 1 reports success; logout and cancel only log and never call back.
                callback.onFinished(1, object);
                // the auth token is kept out of the log
                LogUtil.d(TAG, "onVivoAccountLogin: "+openid);
            }

            @Override
            public void onVivoAccountLogout(int i) {
                LogUtil.d(TAG, "onVivoAccountLogout: ");
            }

            @Override
            public void onVivoAccountLoginCancel() {
                LogUtil.d(TAG, "onVivoAccountLoginCancel: ");
            }
        });
    }

    @Override
    public void init(Context context) {
        // The cast requires an Activity context; the stored reference is then used by later show
        // calls and vExit.
        mActivity = (Activity) context;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VInter.getInstance().loadInter(mActivity);
                // The banner preloads only if loadBanner stored a container before init; a
                // loadBanner after init just records it.
                if (mBannerView != null) {
                    VBanner.getInstance().loadBanner(mBannerView, mActivity, IDDefine.BANNERID);
                }
                VIncentiveVideo.getInstance().loadVideo(mActivity);

            }
        });
    }

    public void doSetVideoId(Activity activity,String adUnitId){
        VIncentiveVideo.getInstance().setVideoId(activity,adUnitId);
    }

    /**
     * Only remembers the container for init's preload; adUnitId is ignored and nothing is shown
     * here.
     */
    public void loadBanner(ViewGroup containerView, String adUnitId) {
        mBannerView = containerView;

    }

    public void loadNative(ViewGroup viewContainer, String adUnitId) {
        mNativeView = viewContainer;
    }

    @Override
    public void showSplash() {

    }

    @Override
    public void showBanner(LLWApi.LLWCallback callback, ViewGroup viewContainer, String adUnitId) {
        VBanner.getInstance().showBanner(callback, viewContainer, mActivity, adUnitId);
    }

    @Override
    public void hideBanner() {
        VBanner.getInstance().hideBanner();

    }

    @Override
    public void showInter(String adUnitId) {
        VInter.getInstance().showInter(mActivity);
    }

    /**
     * Uptime of the last accepted showVideo call.
     */
    private long lastClickTime = 0;

    @Override
    public void showVideo(LLWApi.LLWCallback callback, String adUnitId) {
        long timeMillis = SystemClock.uptimeMillis();
        // With lastClickTime 5000, a call at 5800 gives 800 ≤ 1000 and is rejected with a toast,
        // leaving lastClickTime unchanged and the callback uncalled. A call at 6100 gives 1100 and
        // goes through. The window is measured from the last accepted call, on a clock unaffected
        // by wall-clock changes.
        if (timeMillis - lastClickTime <= 1000) {
            ToastUtils.getInstance(mActivity).showShortToast("点击过快，请稍后再试");
            return;
        }
        lastClickTime = timeMillis;
        VIncentiveVideo.getInstance().showVideo(callback, mActivity);
    }

    @Override
    public void showNative(LLWApi.LLWCallback callback, ViewGroup viewContainer, String adUnitId) {
        VNative.getInstance().showNative(viewContainer, mActivity, adUnitId);
    }

    @Override
    public void hideNative() {
        VNative.getInstance().hideNative();

    }

    @Override
    public void showFullScreen(LLWApi.LLWCallback callback, String adUnitId) {
        VInterVideo.getInstance().showInterVideo(mActivity);
    }

    @Override
    public void responseNative(String cmd) {

    }

    @Override
    public void appOnCreate(Application app) {
        // Init is skipped until the agreement is accepted; in that case SplashActivity calls
        // adInit itself after the dialog.
        SharedPreferences userAgreementResult = app.getSharedPreferences("userAgreementResult", Context.MODE_PRIVATE);
        Boolean userResult = userAgreementResult.getBoolean("userAgreementResult", false);
        if (!userResult) {
            return;
        }
        adInit(app);
    }

    public void adInit(Application app) {

        Log.d("ricardo","vivo ad init");
        //广告初始化
        VivoAdManager.getInstance().init(app, new VAdConfig.Builder()
                .setMediaId(IDDefine.MediaID)
                .setDebug(false)//调试模式默认false，如果需要打印sdk日志，可设置为true
                .setCustomController(new VCustomController() {
                    @Override
                    public String getImei() {
                        return null;
                    }

                    @Override
                    public VLocation getLocation() {
                        return null;
                    }

                    @Override
                    public boolean isCanPersonalRecommend() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseApplist() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        return false;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseImsi() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return false;
                    }
                })
                .build(), new VInitCallback() {
            // 初始化回调
            @Override
            public void suceess() {
                VOpenLog.d("SDKInit", "suceess");
                isSuccess = true;
            }

            @Override
            public void failed(VivoAdError adError) {
                VOpenLog.e("SDKInit", "failed: " + adError.toString());
            }
        });
        // Runs right after the init request, not after its callback.
        VOpenLog.setEnableLog(false);
        // The union SDK is set up in this same method, which prepares the login and exit calls
        // used by doSdkLogin and vExit.
        VivoUnionSDK.initSdk(app, IDDefine.ADAPPID, false);
    }

    private boolean isSuccess = false;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Every key, whatever its keyCode, opens the SDK exit dialog, and the result is always
        // false.
        vExit();
        return false;
    }
    public void vExit(){
        // Confirming finishes the stored activity; cancelling leaves everything as it is.
        VivoUnionSDK.exit(mActivity, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                mActivity.finish();
            }

            @Override
            public void onExitCancel() {

            }
        });
    }

    /**
     * These lifecycle hooks have no work here; ad preparation happens in init.
     */
    @Override
    public void onCreate(Activity mainActivity) {

    }

    @Override
    public void onStart(Activity mainActivity) {

    }

    @Override
    public void onResume(Activity mainActivity) {

    }

    @Override
    public void onPause(Activity mainActivity) {

    }

    @Override
    public void onDestroy(Activity mainActivity) {

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
