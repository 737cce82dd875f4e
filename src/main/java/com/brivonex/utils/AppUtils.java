/*
 * Gathers device ids and screen size for the framework and shows the consent dialog, all through
 * one lazily made singleton. initOAID and initIp fill the oaid and ip fields, which start empty
 * and keep their value when a lookup fails, so getOAID returns an empty string until initOAID has
 * found a value. getImei, getUUID and getScreenSize read afresh on each call, and the UUID
 * persists in the "appUtils" preferences. The dialog records consent in its own preferences file.
 */
package com.brivonex.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.brivonex.commonlib.LLWApi;

import org.json.JSONObject;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * Device ids, screen size and the user agreement dialog.
 */
public class AppUtils {
    private static final String TAG = "AppUtils";
    /**
     * The system's identifier provider on vivo devices; elsewhere it is absent and the OAID stays
     * empty.
     */
    private static final Uri OAID_URI = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
    private static AppUtils _instance;
    /**
     * Empty until initOAID reads a row, and a null column value also leaves it empty rather than
     * null.
     */
    private String oaid = "";
    /**
     * Set by initIp; stays empty if no non-loopback IPv4 address is found or the scan throws.
     */
    private String ip = "";

    public static AppUtils getInstance() {
        if (_instance == null) {
            _instance = new AppUtils();
        }
        return _instance;
    }

    /**
     * Agree stores true under "userAgreementResult" and calls onFinished; decline stores nothing,
     * calls onError and closes the activity.
     */
    public void alertUserAgreement(final Activity activity, final LLWApi.LLWCallback callback) {
        // Not cancelable, so the dialog closes only through one of its two buttons, and each
        // button answers the callback once per click.
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage("请阅读并同意《用户协议》和《隐私政策》后开始游戏。")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // apply writes to disk later, but the in-memory preferences already hold
                        // true, so a read right after onFinished sees the consent.
                        activity.getSharedPreferences("userAgreementResult", Context.MODE_PRIVATE).edit()
                                .putBoolean("userAgreementResult", true).apply();
                        // Status 1 with an empty JSON object marks acceptance; the callback gets
                        // no other data.
                        callback.onFinished(1, new JSONObject());
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // onError runs before finish, so the callback still hears of the decline
                        // while the activity exists.
                        callback.onError("user agreement declined");
                        activity.finish();
                    }
                })
                .show();
    }

    public void initOAID(Activity activity) {
        // try-with-resources closes the cursor; query may return null when nothing answers the
        // URI, which the next check covers.
        try (Cursor cursor = activity.getContentResolver().query(OAID_URI, null, null, null, null)) {
            // moveToFirst is false for an empty result, leaving oaid as it was.
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException, a RuntimeException, when
                // there is no "value" column, and the catch below takes it.
                String value = cursor.getString(cursor.getColumnIndexOrThrow("value"));
                oaid = value == null ? "" : value;
            }
        } catch (RuntimeException e) {
            // A SecurityException or a missing column is only logged; oaid keeps its previous
            // value.
            LogUtil.d(TAG, "initOAID: " + e);
        }
    }

    public String getOAID() {
        return oaid;
    }

    /**
     * Keeps the device's first IPv4 address that is not a loopback one.
     */
    public void initIp() {
        try {
            // A SocketException or any other exception from the enumeration ends the scan in the
            // catch below with ip unchanged.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        ip = address.getHostAddress();
                        LogUtil.d(TAG, "initIp: " + ip);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "initIp: " + e);
        }
    }

    /**
     * The IMEI where the app may read it, else empty.
     */
    public String getImei(Activity activity) {
        // Checks the permission first, so getImei is never called without READ_PHONE_STATE.
        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            // A SecurityException or other runtime failure here falls to the catch and gives an
            // empty string.
            String imei = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * One id made on first use and kept for this install.
     */
    public String getUUID(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences("appUtils", Context.MODE_PRIVATE);
        // The null default tells an absent id apart from any stored one.
        String uuid = preferences.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // apply stores it in memory at once, so later calls in this process return the same id
            // without waiting for the disk write.
            preferences.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    /**
     * The screen's size in px: type 0 the width, 1 the height.
     */
    public int getScreenSize(Activity activity, int type) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics counts the system bars, so a 1080x2400 panel gives 2400 for type 1 even
        // if the app's area is shorter; any type other than 0 gives the height.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return type == 0 ? metrics.widthPixels : metrics.heightPixels;
    }
}
