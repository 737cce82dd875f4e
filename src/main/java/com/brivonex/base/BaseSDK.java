package com.brivonex.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.KeyEvent;

/**
 * The framework's side of a channel SDK: its start-up and the host activity's life cycle.
 */
public interface BaseSDK {

    void appOnCreate(Application app);

    void init(Context context);

    boolean onKeyDown(int keyCode, KeyEvent keyEvent);

    void onCreate(Activity mainActivity);

    void onStart(Activity mainActivity);

    void onResume(Activity mainActivity);

    void onPause(Activity mainActivity);

    void onDestroy(Activity mainActivity);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
