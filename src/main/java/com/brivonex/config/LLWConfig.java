package com.brivonex.config;

/**
 * Framework switches.
 */
public class LLWConfig {
    /**
     * When true, the launch activity logs in as a guest through ThirdSDK.init.
     */
    public static boolean GuestLogin = true;
}
