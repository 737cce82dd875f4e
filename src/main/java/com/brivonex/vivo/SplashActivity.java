/*
 * Gates app startup on the stored user agreement, then either shows a splash ad or goes straight
 * to the main screen. onCreate checks the agreement flag. Once the flag is true, or the user
 * accepts the dialog, it calls loadAd, which runs SDK and login setup and requests an ad only if
 * the app has been entered before. The ad callbacks and onResume all lead to goToMainActivity,
 * which launches the main screen, destroys the ad and finishes. The clicked and paused fields
 * coordinate the click path with onResume, so navigation happens once the user is back on this
 * screen.
 */
package com.brivonex.vivo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;

import com.brivonex.base.SDKMgr;
import com.brivonex.commonlib.LLWApi;
import com.brivonex.config.LLWConfig;
import com.brivonex.utils.AppUtils;
import com.brivonex.utils.LogUtil;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SplashActivity extends Activity implements UnifiedVivoSplashAdListener {
    private static final String TAG = "luck";
    private FrameLayout mRoot;
    protected  UnifiedVivoSplashAd vivoSplashAd;
    /**
     * Set by onAdClick; while true, onAdSkip leaves navigation to the click path and onResume
     * opens the main screen.
     */
    public boolean clicked = false;
    /**
     * Tells the delayed click check whether the ad click sent the user to another screen.
     */
    public boolean paused = false;
    private int mStartedCount = 0;
    /**
     * Created while the activity is constructed on the main thread, so the posted click check runs
     * on the UI thread.
     */
    private Handler handler = new Handler();
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    private List<String> mNeedRequestPMSList = new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        mRoot = findViewById(R.id.root);
        // The flag defaults to false, so a first install always shows the agreement dialog.
        SharedPreferences userAgreementResult = getSharedPreferences("userAgreementResult", Context.MODE_PRIVATE);
        Boolean userResult = userAgreementResult.getBoolean("userAgreementResult", false);
        if (!userResult) {
            // Ad SDK init waits for acceptance; onError does nothing, so the user stays on this
            // screen.
            AppUtils.getInstance().alertUserAgreement(this, new LLWApi.LLWCallback() {
                @Override
                public void onFinished(int status, JSONObject data) {
                    // The ad SDK must be initialised before the splash ad is requested;
                    // ThirdSDK.appOnCreate does the same init only when the flag was already true.
                    ThirdSDK.getInstance().adInit(getApplication());
                    loadAd();
                }

                @Override
                public void onError(String err) {

                }
            });
        }else {
            loadAd();
        }
    }

    public void loadAd() {
        // init runs in both branches, so SDK, login and device ID setup happen even on the first
        // launch, which shows no ad.
        init();
        SharedPreferences userInfo = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        // On the very first entry the else branch goes straight to the main screen and stores
        // entered = true, so only later launches request a splash ad.
        boolean entered = userInfo.getBoolean("entered", false);
        if (entered) {
            AdParams.Builder builder = new AdParams.Builder(IDDefine.SplashID);
            // Caps the wait for an ad at 4000 ms.
            builder.setFetchTimeout(4000);
            // Goes through the overridden getResources, so the configuration is reset to defaults
            // before the name is read.
            String appName = getResources().getString(R.string.app_name);
            builder.setAppTitle(appName);
            builder.setAppDesc(appName);
            builder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com?i=12","test"));
            builder.setSplashOrientation(1);
            // This activity is both host and listener, so the on-Ad callbacks below drive
            // navigation.
            vivoSplashAd = new UnifiedVivoSplashAd(this,this,builder.build());
            vivoSplashAd.loadAd();
        }
        else {
            goToMainActivity();
            // Navigation starts before the flag is saved; apply writes it asynchronously.
            SharedPreferences.Editor editor = userInfo.edit();
            editor.putBoolean("entered", true);
            editor.apply();
        }
    }

    /**
     * 初始化
     */
    private void init() {
        SDKMgr.getInstance().initMarketSDK(this);
        SDKMgr.getInstance().aliyunInfo(this);
        //登录
        guestLogin();
        //初始化oaid
        AppUtils.getInstance().initOAID(SplashActivity.this);
        AppUtils.getInstance().initIp();
    }

    /**
     * 游客登录
     */
    private void guestLogin() {
        if (LLWConfig.GuestLogin) {
            ThirdSDK.getInstance().init(SplashActivity.this);
        }
    }

    /**
     * 检测权限，去请求权限
     */
    private void checkAndRequestPermissions() {
        /**
         * 读取存储卡的内容时候的权限申请，这里默认申请
         */
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // An empty list means storage access is already granted, so the ad loads at once;
        // otherwise the result comes back through onRequestPermissionsResult.
        if (mNeedRequestPMSList.size() == 0) {
            loadAd();
        } else {
            String[] temp = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(temp);
            ActivityCompat.requestPermissions(this, temp, REQUEST_PERMISSIONS_CODE);
        }
    }

    /**
     * 权限申请回调函数
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // loadAd runs for this request code whatever grantResults contain.
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
                loadAd();
            }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Skip navigates only when no click happened; after a click, onResume or the delayed runnable
     * in onAdClick does it.
     */
    private void next() {
        if (!clicked) {
            goToMainActivity();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mStartedCount++;
    }
    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }
    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        if (clicked) {
            goToMainActivity();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the splash is not dismissed before navigation.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)
            return true;
        return super.onKeyDown(keyCode, event);
    }
    private void goToMainActivity() {
        LogUtil.d(TAG, "goToMainActivity: ");
        // Implicit intent whose action is the package name, so the target screen must declare that
        // action in an intent filter to be found.
        startActivity(new Intent().setAction(getPackageName()));
        // The ad is null on the first-entry path, which never created one.
        if (vivoSplashAd != null) {
            vivoSplashAd.destroy();
        }
        finish();
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // A fresh default Configuration is applied on every call, so this activity's resources
        // ignore user settings such as font scale.
        Configuration configuration =  new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration( configuration,
                resources.getDisplayMetrics() );
        return resources;
    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdFailed(VivoAdError adError) {
        // Message and code are joined only for the log; there is no retry, the splash just moves
        // on.
        String msg = adError.getMsg()+ "---"+ adError.getCode();
        LogUtil.d(TAG, "onNoAD: 没有广告"+ msg);
        goToMainActivity();
    }

    @Override
    public void onAdReady(View splashView) {
        // A null view is ignored, and the root stays unchanged until a later callback navigates.
        if (splashView != null) {
            mRoot.setVisibility(View.VISIBLE);
            mRoot.removeAllViews();
            mRoot.addView(splashView);
        }
    }

    @Override
    public void onAdClick() {
        LogUtil.d(TAG, "onADClicked: 广告被点击");
        clicked = true;
        // After 200 ms, if the click did not pause this activity, navigate now; if it did,
        // onResume navigates once the user returns.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!paused) {
                    goToMainActivity();
                }
            }
        }, 200);

    }

    @Override
    public void onAdSkip() {
        LogUtil.d(TAG, "onADDismissed: 广告消失");
        next();

    }

    @Override
    public void onAdTimeOver() {
        // Time-over navigates whether or not the ad was clicked.
        goToMainActivity();

    }
}
