/*
 * Robolectric tests of app start: the agreement dialog on SplashActivity, the splash ad, the move
 * to MainActivity, and which id each slot loads. The splash moves on by starting an intent whose
 * action is the package name. reached() resolves that intent the way Android would and builds the
 * target activity. laterLaunch() stores the agreement and the "entered" flag in prefs, so the
 * splash shows its ad instead of the dialog.
 */
package com.brivonex.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start, the splash and the main screen, and the ids each slot loads. */
public class StartTest extends AppTest {

    @Test
    public void adSdkStartsOnlyAfterTheAgreement() throws Exception {
        // Before the agreement, the ad SDK is not started. After agree and a restart, it is.
        assertFalse(VivoAdManager.getInstance().isStarted());
        agree();
        restart();
        assertTrue(VivoAdManager.getInstance().isStarted());
    }

    /** The README's start command: App, SplashActivity, agree, the main screen. */
    @Test
    public void firstLaunchAgreeOpensTheMainScreen() throws Exception {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Accepting stores true under userAgreementResult, in a prefs file of the same name. It
        // also starts the ad SDK, records the splash as ThirdSDK's activity, and marks "entered"
        // in logininfo.
        assertTrue(prefs("userAgreementResult").getBoolean("userAgreementResult", false));
        assertTrue(VivoAdManager.getInstance().isStarted());
        assertEquals(splash, ThirdSDK.mActivity);
        assertTrue(prefs("logininfo").getBoolean("entered", false));
        Activity reached = reached(splash);
        assertTrue(reached instanceof MainActivity);
        System.out.println("reached " + reached.getClass().getName());
    }

    @Test
    public void firstLaunchDeclineStoresNothingAndCloses() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // Declining writes nothing to either prefs file. The splash then finishes without starting
        // anything.
        assertTrue(prefs("userAgreementResult").getAll().isEmpty());
        assertTrue(prefs("logininfo").getAll().isEmpty());
        assertFalse(VivoAdManager.getInstance().isStarted());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splashAdGoesOnAfterTimeOver() throws Exception {
        SplashActivity splash = laterLaunch();
        LinearLayout ad = ad((ViewGroup) splash.findViewById(R.id.root));
        assertEquals(IDDefine.SplashID, text(ad));
        // One second before the ad's SECONDS are up, nothing has been started. Only once the full
        // time has passed does the splash move on.
        idleFor(UnifiedVivoSplashAd.SECONDS * 1000 - 1000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(1000);
        assertTrue(reached(splash) instanceof MainActivity);
    }

    @Test
    public void splashAdGoesOnAfterSkipOrFailedLoad() throws Exception {
        SplashActivity splash = laterLaunch();
        // Child 1 is the skip control.
        ad((ViewGroup) splash.findViewById(R.id.root)).getChildAt(1).performClick();
        assertTrue(reached(splash) instanceof MainActivity);

        agree();
        restart();
        // The second half relaunches with a blank splash id. The failed load leaves the root
        // empty, but the splash still moves on.
        IDDefine.setSplashID("");
        splash = Robolectric.setupActivity(SplashActivity.class);
        idle();
        assertEquals(0, ((ViewGroup) splash.findViewById(R.id.root)).getChildCount());
        assertTrue(reached(splash) instanceof MainActivity);
    }

    @Test
    public void splashAdClickGoesOnAfter200msOrWhenThePageReturns() throws Exception {
        SplashActivity splash = laterLaunch();
        ad((ViewGroup) splash.findViewById(R.id.root)).getChildAt(0).performClick();
        // After an ad click the splash waits exactly 200 ms: nothing is started at 199 ms, and the
        // move happens at 200 ms.
        idleFor(199);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(1);
        assertTrue(reached(splash) instanceof MainActivity);

        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        ad((ViewGroup) controller.get().findViewById(R.id.root)).getChildAt(0).performClick();
        // Pausing and stopping here stands for the user leaving for the ad's page. While the
        // splash is stopped it does not move on, even after 1000 ms. It moves on only on resume.
        controller.pause().stop();
        idleFor(1000);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.restart().resume();
        assertTrue(reached(controller.get()) instanceof MainActivity);
    }

    @Test
    public void initPreloadsInterstitialRewardedVideoAndBanner() throws Exception {
        agree();
        restart();
        MainActivity main = main();
        ViewGroup banner = main.findViewById(R.id.banner);
        // The banner is preloaded with the BANNERID ad but stays GONE until shown.
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(IDDefine.BANNERID, text(ad(banner)));
        main.findViewById(R.id.inter).performClick();
        assertEquals(IDDefine.InterID, text(adDialog()));
        adDialog().getChildAt(1).performClick();
        // The wait after closing the interstitial lets the next video press through. Without it,
        // that press would be rejected as too quick.
        idleFor(1000);
        main.findViewById(R.id.video).performClick();
        assertEquals(IDDefine.VideoIDRedbag, text(adDialog()));
    }

    @Test
    public void idSettersConfigureEverySlotBeforeTheSdksStart() throws Exception {
        agree();
        // Ends the process, then sets every id before appOnCreate, so the SDKs start with these
        // values. The main screen then shows each one.
        endProcess();
        IDDefine.setMediaID("m");
        IDDefine.setBANNERID("b1");
        IDDefine.setBANNERID2("b2");
        IDDefine.setInterID("i");
        IDDefine.setVideoIDRedbag("v");
        IDDefine.setNativeID("n");
        ThirdSDK.getInstance().appOnCreate(app());
        MainActivity main = main();
        click(main, R.id.banner_show);
        click(main, R.id.banner2_show);
        click(main, R.id.native_show);
        assertEquals("b1", text(ad((ViewGroup) main.findViewById(R.id.banner))));
        assertEquals("b2", text(ad((ViewGroup) main.findViewById(R.id.banner2))));
        assertEquals("n", text(ad((ViewGroup) main.findViewById(R.id.native_ad))));
        click(main, R.id.inter);
        assertEquals("i", text(adDialog()));
        adDialog().getChildAt(1).performClick();
        idleFor(1000);
        click(main, R.id.video);
        assertEquals("v", text(adDialog()));
        adDialog().getChildAt(1).performClick();
        click(main, R.id.full_screen);
        // Two presses are needed: the first caches the full-screen video, and the second shows it
        // with the interstitial id "i".
        click(main, R.id.full_screen);
        assertEquals("i", text(adDialog()));
    }

    /**
     * Stores the agreement and the "entered" flag before the restart, so this launch goes straight
     * to the splash ad.
     */
    private SplashActivity laterLaunch() throws Exception {
        agree();
        prefs("logininfo").edit().putBoolean("entered", true).apply();
        restart();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        idle();
        return splash;
    }

    /** Starts the activity that the splash's intent resolves to, as Android would. */
    private static Activity reached(Activity splash) throws Exception {
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The splash moves on only through an intent whose action is the package name, and it
        // finishes itself when it does.
        assertEquals(splash.getPackageName(), next.getAction());
        assertTrue(splash.isFinishing());
        ResolveInfo info = splash.getPackageManager().resolveActivity(next, PackageManager.MATCH_DEFAULT_ONLY);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
