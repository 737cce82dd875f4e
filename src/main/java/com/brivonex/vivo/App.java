package com.brivonex.vivo;

import android.app.Application;

/**
 * The app's start: sets this app's ids, then lets ThirdSDK start the SDKs.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        IDDefine.setMediaID("brivonex-media");
        IDDefine.setADAPPID("brivonex-app");
        IDDefine.setSplashID("brivonex-splash");
        IDDefine.setBANNERID("brivonex-banner");
        IDDefine.setBANNERID2("brivonex-banner2");
        IDDefine.setInterID("brivonex-inter");
        IDDefine.setVideoIDRedbag("brivonex-video");
        IDDefine.setNativeID("brivonex-native");
        ThirdSDK.getInstance().appOnCreate(this);
    }
}
