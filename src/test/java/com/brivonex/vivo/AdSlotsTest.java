/*
 * Robolectric tests of every ad slot, driven through the main screen's controls after the
 * agreement is stored and the process restarted. Ad views are inspected through AppTest helpers:
 * ad() finds an ad layout in a container, adDialog() the open ad dialog, text() its id, and logs()
 * counts load attempts by prefix. On ad layouts, child 0 acts as the ad click and child 1 as
 * close. Setting an id to "" through the IDDefine setters makes that slot's loads fail, which
 * exposes the retry counts.
 */
package com.brivonex.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.StandInAd;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Each ad slot from the main screen's controls. */
public class AdSlotsTest extends AppTest {

    /**
     * Runs before every test, so every test starts with the ad SDK already started.
     */
    @Before
    public void agreedBefore() throws Exception {
        agree();
        restart();
    }

    @Test
    public void bannerShowsHidesReportsClicksAndReloadsHiddenAfterClose() {
        bannerRules(R.id.banner_show, R.id.banner_hide, R.id.banner, "banner");
    }

    @Test
    public void secondBannerFollowsTheSameRules() {
        bannerRules(R.id.banner2_show, R.id.banner2_hide, R.id.banner2, "banner2");
    }

    @Test
    public void failedBannerLoadsAreRetriedTwicePerShow() {
        // Blank ids make every banner load fail.
        IDDefine.setBANNERID("");
        IDDefine.setBANNERID2("");
        MainActivity main = main();
        idleFor(5000);
        // On create, only the first banner loads. Three attempts within 5 s means the first load
        // plus two retries.
        assertEquals(3, logs("loadBanner: "));
        click(main, R.id.banner_show);
        click(main, R.id.banner2_show);
        idleFor(5000);
        // Each show starts a fresh load with two retries. The first banner goes from 3 to 6
        // attempts, and the second banner reaches 3.
        assertEquals(6, logs("loadBanner: "));
        assertEquals(3, logs("loadBanner2: "));
        assertEquals(View.GONE, main.findViewById(R.id.banner).getVisibility());
    }

    /**
     * Shared by both banners: show, hide, click, then close. Child 0 of the ad reports "job: 1
     * {}". Child 1 closes the ad, which hides the container while a new ad is loaded into it,
     * still as one child.
     */
    private void bannerRules(int show, int hide, int id, String job) {
        MainActivity main = main();
        ViewGroup container = main.findViewById(id);
        click(main, show);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        click(main, hide);
        assertEquals(View.GONE, container.getVisibility());
        click(main, show);
        ad(container).getChildAt(0).performClick();
        assertEquals(job + ": 1 {}", status(main));

        ad(container).getChildAt(1).performClick();
        idle();
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        click(main, show);
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void interstitialLoadsAndShowsWhenNoneIsLoaded() {
        // The id is blank while the main screen preloads, so nothing is cached. It is then set, so
        // the click itself must load with the current id, and the dialog text "inter" shows which
        // id was used.
        IDDefine.setInterID("");
        MainActivity main = main();
        IDDefine.setInterID("inter");
        click(main, R.id.inter);
        assertEquals("inter", text(adDialog()));
        adDialog().getChildAt(1).performClick();
        assertNull(adDialog());
        idle();
        // After the close, another press shows an ad again, which means closing started a new
        // load.
        main.findViewById(R.id.inter).performClick();
        assertEquals("inter", text(adDialog()));
    }

    @Test
    public void interstitialAskedForWhileLoadingShowsOnceLoaded() {
        MainActivity main = main();
        // Starts a load that is still running when the control is pressed. The pending show then
        // opens as soon as the load completes.
        VInter.getInstance().loadInter(main);
        click(main, R.id.inter);
        assertEquals(IDDefine.InterID, text(adDialog()));
    }

    @Test
    public void preloadedSecondBannerStaysHiddenUntilShown() {
        MainActivity main = main();
        ViewGroup container = main.findViewById(R.id.banner2);
        // A preload of the second banner must not make its container visible before a show call.
        VBanner2.getInstance().loadBanner2(container, main, IDDefine.BANNERID2);
        idle();
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void aNewMainScreenShowsTheAdsOnItself() {
        MainActivity first = main();
        click(first, R.id.banner2_show);
        // This first press only caches a full-screen video. The second screen's press later shows
        // that cached video on the new screen.
        click(first, R.id.full_screen);
        first.finish();
        MainActivity main = main();
        click(main, R.id.banner2_show);
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.banner2)).getChildCount());
        click(main, R.id.full_screen);
        // The dialog is opened on the newest main screen, not on the finished first one.
        assertSame(main, host());
        Activity other = Robolectric.setupActivity(Activity.class);
        // A direct call with another activity hosts the ad there. The rewarded video does the same
        // even with a null callback.
        VInter.getInstance().showInter(other);
        idle();
        assertSame(other, host());
        VIncentiveVideo.getInstance().showVideo(null, other);
        assertSame(other, host());
    }

    /** What the latest ad dialog was opened on. */
    private static Context host() {
        // The ad dialog's context wraps the activity it was opened on, and getBaseContext unwraps
        // it.
        return ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext();
    }

    @Test
    public void rewardedVideoDebouncesAndReportsTheReward() throws Exception {
        MainActivity main = main();
        // The 1001 ms waits clear the window in which repeated video requests are rejected.
        idleFor(1001);
        click(main, R.id.video);
        click(main, R.id.video);
        // The second press, coming right after the first, is rejected with a toast and opens no
        // second dialog.
        assertEquals("点击过快，请稍后再试", ShadowToast.getTextOfLatestToast());
        adDialog().getChildAt(1).performClick();
        idle();
        // Closing before the video length has passed reports -1 and shows a toast instead of
        // granting the reward.
        assertEquals("video: -1 {}", status(main));
        assertEquals("观看完整视频才能获取奖励", ShadowToast.getTextOfLatestToast());

        idleFor(1001);
        click(main, R.id.video);
        // Waiting the full video length before closing turns the result into 1.
        idleFor(StandInAd.VIDEO_MS);
        adDialog().getChildAt(1).performClick();
        idle();
        assertEquals("video: 1 {}", status(main));
    }

    @Test
    public void rewardedVideoNotReadyToastsAndLoads() {
        IDDefine.setVideoIDRedbag("");
        MainActivity main = main();
        idleFor(3000);
        // A blank id gives three attempts in 3 s: the preload plus two retries.
        assertEquals(3, logs("loadVideo: "));
        click(main, R.id.video);
        assertEquals("广告正在准备中", ShadowToast.getTextOfLatestToast());
        // A press with nothing loaded shows a toast and starts one more load, giving 4 attempts,
        // but no dialog opens.
        assertEquals(4, logs("loadVideo: "));
        assertNull(adDialog());
    }

    @Test
    public void rewardedVideoTriesTheIdsInTurn() throws Exception {
        MainActivity main = main();
        // The first id, "", fails, so the next id, "b", is tried. The malformed JSON and the "{}"
        // set below leave this list in place.
        ThirdSDK.getInstance().doSetVideoId(main, "{\"ids\":[\"\",\"b\",\"c\"]}");
        idleFor(1001);
        ThirdSDK.getInstance().doSetVideoId(main, "{\"ids\":");
        ThirdSDK.getInstance().doSetVideoId(main, "{}");
        click(main, R.id.video);
        assertEquals("b", text(adDialog()));
        adDialog().getChildAt(0).performClick();
        adDialog().getChildAt(1).performClick();
        idle();
        // A click followed by an early close reports -1. The data carries the id that was shown
        // and isAdClick 1.
        JSONObject data = new JSONObject(status(main).substring("video: -1 ".length()));
        assertEquals("b", data.getString("AdID"));
        assertEquals(1, data.getInt("isAdClick"));
    }

    @Test
    public void fullScreenShowsOnlyACachedVideo() {
        MainActivity main = main();
        // The first press only loads and caches. The second press shows the cached video.
        click(main, R.id.full_screen);
        assertNull(adDialog());
        click(main, R.id.full_screen);
        assertEquals(IDDefine.InterID, text(adDialog()));
    }

    @Test
    public void fullScreenRetriesAFailedLoadFiveTimes() {
        IDDefine.setInterID("");
        MainActivity main = main();
        click(main, R.id.full_screen);
        idleFor(10000);
        // Six attempts are the first load plus five retries.
        assertEquals(6, logs("loadInterVideo: "));
    }

    @Test
    public void nativeAdShowsInItsContainerAndHides() {
        MainActivity main = main();
        ViewGroup container = main.findViewById(R.id.native_ad);
        click(main, R.id.native_show);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(IDDefine.NativeID, text(ad(container)));
        click(main, R.id.native_hide);
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void nativeAdWithoutItsIdStaysHidden() {
        // With a blank id the native load fails, and the container is never made visible.
        IDDefine.setNativeID("");
        MainActivity main = main();
        click(main, R.id.native_show);
        assertEquals(View.GONE, main.findViewById(R.id.native_ad).getVisibility());
    }
}
