/*
 * Base class that gives every test a fresh simulated process under Robolectric. After each test
 * endProcess sets the non-final, non-primitive static fields of the listed classes to null, so
 * lazily made singletons are rebuilt, while preferences survive; a test can thus record the
 * agreement and restart to rerun App.onCreate as a later launch would. The static helpers open the
 * main screen, click, run the main looper, and read the status text, ad views, dialogs and log
 * counts the tests check.
 */
package com.brivonex.vivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivonex.base.SDKMgr;
import com.brivonex.utils.AppUtils;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

/**
 * Robolectric, the app's host here, has created the App before each test, as Android does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The classes whose statics a process holds. */
    private static final Class<?>[] PROCESS = {ThirdSDK.class, VBanner.class, VBanner2.class, VInter.class,
            VInterVideo.class, VIncentiveVideo.class, VNative.class, ToastUtils.class, AppUtils.class, SDKMgr.class,
            VivoAdManager.class, VivoUnionSDK.class};

    /** Clears what a process holds: the next test, or restart, begins as a new process. */
    @After
    public void endProcess() throws Exception {
        for (Class<?> c : PROCESS) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // Final fields can't be reset this way and primitives can't hold null, so both are
                // skipped and a primitive static keeps its value across tests.
                if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !f.getType().isPrimitive()) {
                    f.setAccessible(true);
                    // The target is null because the fields are static.
                    f.set(null, null);
                }
            }
        }
    }

    static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs(String name) {
        return app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    static void agree() {
        prefs("userAgreementResult").edit().putBoolean("userAgreementResult", true).apply();
    }

    /** The app started again, in a new process. */
    void restart() throws Exception {
        endProcess();
        // IDDefine is not in PROCESS, so rerunning App.onCreate on the existing Application is
        // what puts its ids back after a test emptied one, before ThirdSDK starts again.
        app().onCreate();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static MainActivity main() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Runs work posted during setup, such as loads, before the test looks.
        idle();
        return main;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs posted work after each click so its callbacks have answered.
        idle();
    }

    static String status(Activity activity) {
        return ((TextView) activity.findViewById(R.id.status)).getText().toString();
    }

    /** The stand-in's ad view in a container: the position id, then its control. */
    static LinearLayout ad(ViewGroup container) {
        View view = container.getChildAt(0);
        // A child that is not itself a LinearLayout is a wrapper, and the ad is its first child.
        return (LinearLayout) (view instanceof LinearLayout ? view : ((ViewGroup) view).getChildAt(0));
    }

    /** The ad dialog on screen. */
    static LinearLayout adDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog exists or the latest one was dismissed, so tests can assert none is
        // on screen.
        return dialog != null && dialog.isShowing() ? ad((ViewGroup) dialog.findViewById(android.R.id.content)) : null;
    }

    static String text(LinearLayout ad) {
        return ((TextView) ad.getChildAt(0)).getText().toString();
    }

    static long logs(String prefix) {
        // Counts lines under VNative's tag "luck" whose message begins with the prefix, such as
        // each "loadBanner: " attempt.
        return ShadowLog.getLogsForTag("luck").stream().filter(l -> l.msg.startsWith(prefix)).count();
    }
}
