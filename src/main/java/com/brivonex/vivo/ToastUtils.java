/*
 * Lazily made singleton that shows short toasts; it keeps the application context of the first
 * caller, so the static instance holds no activity.
 */
package com.brivonex.vivo;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static ToastUtils _instance;
    private final Context context;

    private ToastUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ToastUtils getInstance(Context context) {
        if (_instance == null) {
            _instance = new ToastUtils(context);
        }
        return _instance;
    }

    public void showShortToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
