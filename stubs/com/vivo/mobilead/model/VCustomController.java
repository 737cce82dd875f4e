/*
 * Stand-in for the vivo ad SDK, not the real SDK (which is not served): only what this app calls.
 */
package com.vivo.mobilead.model;

/**
 * What the app lets the SDK read. The stand-in reads nothing of the device.
 */
public interface VCustomController {
    String getImei();

    VLocation getLocation();

    boolean isCanPersonalRecommend();

    boolean isCanUseLocation();

    boolean isCanUseApplist();

    boolean isCanUseWifiState();

    boolean isCanUsePhoneState();

    boolean isCanUseImsi();

    boolean isCanUseWriteExternal();
}
