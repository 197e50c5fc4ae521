/*
 * Drives SplashActivity under Robolectric through its consent dialog, login outcomes, splash ad
 * outcomes, the back key, destruction and a permission result. Timings are checked by advancing
 * the main looper clock in steps. Each launch starts either fresh or with consent already stored
 * in the "gamesdk_prefs" file that PrefsManager writes. PlatformSdk's failNext calls arm an error
 * that only the next login or splash ad uses up, and each check for a started game takes the
 * recorded intent off the queue.
 */
package com.dalnezo.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cqwx.bxgtryx3d.mi.R;
import com.dalnezo.common.utils.protocol.PrivacyPolicyActivity;
import com.dalnezo.start.DalneZoApplication;
import com.dalnezo.unitybridge.UnityPlayerActivity;

import gamesdk.core.common.util.PrefsManager;
import gamesdk.core.platform.api.PlatformSdk;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * setup() runs create, start and resume, so any consent dialog is already showing when this
     * returns.
     */
    private static ActivityController<SplashActivity> launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup();
    }

    private static ActivityController<SplashActivity> returningLaunch() {
        // Requires PrefsManager to be initialised before the test body runs, since getInstance
        // would otherwise give null; with consent stored, the splash skips the dialog.
        PrefsManager.getInstance().putBoolean("is_agree_protocol", true);
        return launch();
    }

    /**
     * Advances the paused main looper's clock and runs every task due within that time, so a delay
     * can be bracketed from both sides.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Mode 0 is MODE_PRIVATE, and this is the file PrefsManager writes; apply() updates it in
     * memory at once, so asserts see each store right away.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("gamesdk_prefs", 0);
    }

    /**
     * getNextStartedActivity takes the intent off the recorded queue, so each start is reported
     * only once; a null intent means nothing has started yet.
     */
    private static boolean startedGame(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(UnityPlayerActivity.class.getName());
    }

    @Test
    public void refusingSavesFalseFinishesAndTheNextLaunchAsksAgain() {
        ActivityController<SplashActivity> first = launch();
        SplashActivity splash = first.get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_no).performClick();
        // contains() together with a default of true proves that false was actually stored, not
        // merely left absent.
        assertTrue(prefs().contains("is_agree_protocol"));
        assertFalse(prefs().getBoolean("is_agree_protocol", true));
        assertTrue(splash.isFinishing());
        // 4000 ms is longer than the whole login and ad chain, so any pending start would already
        // have run.
        idle(4000);
        assertFalse(startedGame(splash));
        first.pause().stop().destroy();
        // Destroying the activity must also dismiss its dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A stored false counts as not agreed, so a fresh launch shows the dialog again.
        launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void eachAgreementLinkOpensItsPage() {
        // Parallel arrays: the user agreement link must send clickAct "UA" and the privacy link
        // "PP", each paired with its URL resource.
        int[] links = {R.id.text5, R.id.text7};
        String[] clickActs = {"UA", "PP"};
        int[] urls = {R.string.user_agreement_url, R.string.privacy_policy_url};
        for (int i = 0; i < links.length; i++) {
            // No consent is stored, so each pass gets a new splash with its dialog showing.
            SplashActivity splash = launch().get();
            ShadowDialog.getLatestDialog().findViewById(links[i]).performClick();
            Intent page = shadowOf(splash).getNextStartedActivity();
            assertEquals(PrivacyPolicyActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(clickActs[i], page.getStringExtra("clickAct"));

            // PrivacyPolicyActivity loads a URL only when loadMode is "NETWORK", so the URL check
            // also pins that extra on the link's intent.
            PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, page).setup().get();
            // The WebView is the only view set as content, so it is the first child of
            // android.R.id.content.
            WebView webView = (WebView) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(policy.getString(urls[i]), shadowOf(webView).getLastLoadedUrl());
        }
    }

    @Test
    public void returningLaunchSkipsTheDialogAndGoesThroughTheAdToTheGame() {
        SplashActivity splash = returningLaunch().get();
        assertNull(ShadowDialog.getLatestDialog());
        DalneZoApplication.splashEnded = false; // login answers before the platform splash ends
        // 3400 ms covers login, the 200 ms ad delay, the 3000 ms ad and the 100 ms hand-off, yet
        // no game starts while the flag is false.
        idle(3400);
        assertFalse(startedGame(splash));
        DalneZoApplication.splashEnded = true;
        idle(3400);
        // The close time is stored only when the ad ran and was dismissed; the -102 and ad-error
        // tests check that it is absent.
        assertTrue(prefs().contains("splash_close_time_millis"));
        assertTrue(startedGame(splash));
    }

    @Test
    public void loginFailureMinus102StartsTheGameWithoutTheAdAndOtherCodesGoOnToTheAd() {
        // Code -102 skips the ad, and the game must start between 2400 and 2600 ms, which brackets
        // a 2500 ms delay.
        PlatformSdk.failNextLogin(-102);
        SplashActivity splash = returningLaunch().get();
        idle(2400);
        assertFalse(startedGame(splash));
        idle(200);
        assertTrue(startedGame(splash));
        assertFalse(prefs().contains("splash_close_time_millis"));

        // launch() is enough here because the first half already stored consent; a code other than
        // -102 goes on to the ad, as a success does.
        PlatformSdk.failNextLogin(-5);
        splash = launch().get();
        idle(3400);
        assertTrue(prefs().contains("splash_close_time_millis"));
        assertTrue(startedGame(splash));
    }

    @Test
    public void splashAdErrorIsLoggedReleasesTheAdAndStartsTheGame() {
        // Login succeeds at once and the ad request fails; by 250 ms the error must be logged with
        // its code and the ad released.
        PlatformSdk.failNextSplashAd(-300);
        SplashActivity splash = returningLaunch().get();
        idle(250);
        assertTrue(ShadowLog.getLogsForTag("SplashActivity").get(0).msg.startsWith("errCode=-300"));
        assertEquals("releaseSplashAd", ShadowLog.getLogsForTag("PlatformSdk").get(0).msg);
        // The game follows the error within another 100 ms, and no close time is stored.
        assertFalse(startedGame(splash));
        idle(100);
        assertTrue(startedGame(splash));
        assertFalse(prefs().contains("splash_close_time_millis"));
    }

    @Test
    public void backIsSwallowedAndADestroyedSplashStartsNothing() {
        ActivityController<SplashActivity> controller = returningLaunch();
        SplashActivity splash = controller.get();
        // Both the down and the up event go to the activity, and neither may finish it.
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(splash.isFinishing());

        idle(0); // login answered, the splash ad is due in 200 ms
        // Destroying the splash before the ad is due must stop the rest of the chain, so 4000 ms
        // later nothing has started.
        controller.pause().stop().destroy();
        idle(4000);
        assertFalse(startedGame(splash));
    }

    @Test
    public void aPermissionResultForAnyRequestStartsTheGameAfter2500Ms() {
        SplashActivity splash = launch().get();
        // Request code 7 and empty arrays show the result is acted on whatever was requested or
        // granted, even with the consent dialog still showing.
        splash.onRequestPermissionsResult(7, new String[0], new int[0]);
        // As with login code -102, the start lands between 2400 and 2600 ms.
        idle(2400);
        assertFalse(startedGame(splash));
        idle(200);
        assertTrue(startedGame(splash));
    }
}
