/*
 * Main screen that ties each control to an ad or login call on ThirdSDK or VBanner2, and writes
 * each callback's result into one status text view. onCreate loads the first banner into its
 * container before ThirdSDK.init runs. Callbacks write text in the form "job: status data", and
 * the tests parse that text back. The back key is passed to ThirdSDK and consumed here, so the
 * activity's default finish does not run.
 */
package com.brivonex.vivo;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brivonex.commonlib.LLWApi;

import org.json.JSONObject;

/**
 * The game's main screen: a control for each ad and login job, and each callback's answer.
 */
public class MainActivity extends Activity {
    /**
     * Holds the latest callback result. It is overwritten on every callback, so only the most
     * recent job's answer is visible.
     */
    private TextView mStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mStatus = findViewById(R.id.status);
        // Preloads the first banner into its container. StartTest checks that this container stays
        // GONE but already holds the ad for BANNERID.
        ThirdSDK.getInstance().loadBanner(findViewById(R.id.banner), IDDefine.BANNERID);
        ThirdSDK.getInstance().init(this);
    }

    /**
     * Set on every control by the layout.
     */
    public void onClick(View view) {
        ThirdSDK sdk = ThirdSDK.getInstance();
        switch (view.getId()) {
            case R.id.banner_show:
                sdk.showBanner(callback("banner"), findViewById(R.id.banner), IDDefine.BANNERID);
                break;
            case R.id.banner_hide:
                sdk.hideBanner();
                break;
            case R.id.banner2_show:
                // The second banner goes through its own singleton and also needs this activity to
                // host it.
                VBanner2.getInstance().showBanner2(callback("banner2"), findViewById(R.id.banner2), this, IDDefine.BANNERID2);
                break;
            case R.id.banner2_hide:
                VBanner2.getInstance().hideBanner2();
                break;
            case R.id.inter:
                // The interstitial takes no callback, so showing it never changes the status text.
                sdk.showInter(IDDefine.InterID);
                break;
            case R.id.video:
                sdk.showVideo(callback("video"), IDDefine.VideoIDRedbag);
                break;
            case R.id.full_screen:
                // Full screen uses the interstitial id. Per the tests, the first press only loads,
                // and a later press shows the cached video.
                sdk.showFullScreen(callback("fullScreen"), IDDefine.InterID);
                break;
            case R.id.native_show:
                sdk.showNative(callback("native"), findViewById(R.id.native_ad), IDDefine.NativeID);
                break;
            case R.id.native_hide:
                sdk.hideNative();
                break;
            case R.id.login:
                sdk.doSdkLogin(this, callback("login"));
                break;
        }
    }

    /**
     * Tags every result with a job name. For example, a banner click becomes "banner: 1 {}" and a
     * successful login becomes "login: 1 " followed by the account JSON.
     */
    private LLWApi.LLWCallback callback(final String job) {
        return new LLWApi.LLWCallback() {
            @Override
            public void onFinished(int status, JSONObject data) {
                mStatus.setText(job + ": " + status + " " + data);
            }

            @Override
            public void onError(String err) {
                mStatus.setText(job + ": " + err);
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true stops Activity from finishing on back. ThirdSDK opens an exit dialog
        // instead, and only its positive button finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ThirdSDK.getInstance().onKeyDown(keyCode, event);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
