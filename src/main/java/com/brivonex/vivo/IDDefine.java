/*
 * Holds the app-wide ad and app identifiers as mutable static strings, plus a few static flags.
 * Each string is empty until a setter or direct assignment fills it. SplashActivity, ThirdSDK and
 * VBanner read these fields when they build ad requests, so the values must be set before those
 * requests run.
 */
package com.brivonex.vivo;

public class IDDefine {

    public static String ADAPPID ="";

    public static String ADAPPKEY ="";
    private static IDDefine _instance;
    public static Boolean popularValue = false;
    public static Boolean WELFARE = true;
    public static Boolean personalized_template = true;
    /**
     * Media ID passed to the ad manager in ThirdSDK.adInit; it has to be set before that call.
     */
    public static String MediaID = "";




    /**
     * Creates the instance on the first call and returns that same one afterwards; no locking is
     * done.
     */
    public static IDDefine getInstance() {

        if (_instance == null) {
            _instance = new IDDefine();
        }
        return _instance;
    }

    public static void setADAPPID(String ADAPPID) {
        IDDefine.ADAPPID = ADAPPID;
    }


    public static void setADAPPKEY(String ADAPPKEY) {
        IDDefine.ADAPPKEY = ADAPPKEY;
    }

    public static String APPID = ""; //应用ID
    public static String BANNERID = "";//Banner广告位ID
    public static String BANNERID2 = "";//Banner广告位ID

    public static void setBANNERID(String BANNERID) {
        IDDefine.BANNERID = BANNERID;
    }
    public static String SplashID = "";//开屏广告ID

    public static void setSplashID(String splashID) {
        SplashID = splashID;
    }

    public static String VideoIDRedbag = "";// 福利激励视频
    public static void setVideoIDRedbag(String videoIDRedbag) {
        VideoIDRedbag = videoIDRedbag;
    }

    public static String VideoIDOther = ""; //非福利激励视频

    public static void setVideoIDOther(String videoIDOther) {
        VideoIDOther = videoIDOther;
    }

    public static String InterID = ""; //插屏广告

    public static void setInterID(String interID) {
        InterID = interID;
    }

    public static String NativeID = ""; //信息流

    public static void setNativeID(String nativeID) {
        NativeID = nativeID;
    }

    public static String RenderNativeID = ""; //渲染信息流

    public static void setMediaID(String mediaID) {
        MediaID = mediaID;
    }

    public static void setBANNERID2(String BANNERID2) {
        IDDefine.BANNERID2 = BANNERID2;
    }
}
