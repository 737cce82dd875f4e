package com.brivonex.base;

import android.app.Activity;
import android.os.Build;

import com.brivonex.utils.LogUtil;
import com.brivonex.vivo.ThirdSDK;

/**
 * Holds the market (channel) SDK of this build and starts it for the launch activity.
 */
public class SDKMgr {
    private static SDKMgr _instance;
    private final BaseSDK marketSDK = ThirdSDK.getInstance();

    public static SDKMgr getInstance() {
        if (_instance == null) {
            _instance = new SDKMgr();
        }
        return _instance;
    }

    public void initMarketSDK(Activity activity) {
        marketSDK.onCreate(activity);
    }

    /**
     * The device report for the Aliyun log service. That service is not part of this module, so
     * the report is written to the log.
     */
    public void aliyunInfo(Activity activity) {
        LogUtil.d("SDKMgr", "aliyunInfo: " + activity.getPackageName() + " " + Build.MANUFACTURER + " " + Build.MODEL);
    }
}
