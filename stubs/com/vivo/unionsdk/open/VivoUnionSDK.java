/*
 * Stand-in for the vivo account SDK, not the real SDK (which is not served): only what this app calls.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Logs in a local guest account: the same open id for this install, a new token each login.
 */
public class VivoUnionSDK {
    private static String appId;
    private static VivoAccountCallback accountCallback;

    public static void initSdk(Context context, String appId, boolean debug) {
        VivoUnionSDK.appId = appId;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    /**
     * Answers on the main looper, through the callback registered by then; cancelled before
     * initSdk was given an app id.
     */
    public static void login(final Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (accountCallback == null) {
                return;
            }
            if (TextUtils.isEmpty(appId)) {
                accountCallback.onVivoAccountLoginCancel();
                return;
            }
            SharedPreferences guest = activity.getSharedPreferences("vivoUnionGuest", Context.MODE_PRIVATE);
            String openId = guest.getString("openid", null);
            if (openId == null) {
                openId = UUID.randomUUID().toString().replace("-", "");
                guest.edit().putString("openid", openId).apply();
            }
            accountCallback.onVivoAccountLogin("游客" + openId.substring(0, 6), openId, UUID.randomUUID().toString());
        });
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> callback.onExitConfirm())
                .setNegativeButton("取消", (dialog, which) -> callback.onExitCancel())
                .setOnCancelListener(dialog -> callback.onExitCancel())
                .show();
    }
}
