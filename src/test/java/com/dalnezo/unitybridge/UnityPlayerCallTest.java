/*
 * Checks how UnityPlayerCall turns script calls into platform SDK requests, reading each request
 * back from the log lines that UnityCallBase writes under its tag. startGame builds the game
 * activity before the bridge because the bridge's base constructor captures
 * UnityPlayer.currentActivity, and the activity's player view sets that field. The ad tests
 * compare exact request strings in order, so both the routing of calls and the argument text are
 * pinned.
 */
package com.dalnezo.unitybridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import gamesdk.core.platform.ad.GameSdk;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the engine's part: a started game activity, and the bridge that the scripts create.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityPlayerCallTest {
    private UnityPlayerActivity game;
    private UnityPlayerCall call;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        call = new UnityPlayerCall();
    }

    /** What the SDK stand-in was asked for since the last call, then forgets it. */
    private static List<String> adRequests() {
        // Collects the messages in order; clearing them afterwards means the next call sees only
        // newer requests.
        List<String> requests = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityCallBase")) {
            requests.add(item.msg);
        }
        ShadowLog.clear();
        return requests;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void adCallsRouteToTheirAds() {
        call.showAd(0, "");
        call.showAd(1, "");
        call.showAd(2, "");
        call.showAd(3, "");
        call.showAd(4, "");
        // Five codes produce just these four requests, in this order, so at least one code
        // requests nothing.
        assertEquals(List.of("showBannerAd TOP", "showRewardVideoAd 1", "showInterstitialAd 1", "showInterstitialAd 1"), adRequests());

        // Panel id "100" requests nothing, while "7" asks for the dialog reward video.
        call.ShowADPanel("100");
        assertEquals(List.of(), adRequests());
        call.ShowADPanel("7");
        assertEquals(List.of("showDialogRewardVideoAd"), adRequests());

        call.showBannerAD("");
        call.showBanner(0);
        call.closeBanner();
        // The two banner calls pass different position strings, BOTTOM and Bottom, and the test
        // keeps both exactly.
        assertEquals(List.of("showBannerAd BOTTOM", "showBannerAd Bottom", "closeBannerAd"), adRequests());
    }

    @Test
    public void interstitialByKeyIsThrottledAndSkipsTheGameScreens() {
        for (String key : new String[] {"MainPanel", "Game", "Car", "Character"}) {
            call.showInterstitialAd(key);
        }
        // None of these four keys asks for an interstitial; together they produce only a single
        // bottom banner request.
        assertEquals(List.of("showBannerAd Bottom"), adRequests());

        call.showInterstitialAd("ShopPanel");
        // ShopPanel gets the interstitial and closes the banner.
        assertEquals(List.of("showInterstitialAd 1", "closeBannerAd"), adRequests());
        // A second key straight after is dropped, but after 2000 ms it goes through, so the
        // throttle window is at most 2000 ms.
        call.showInterstitialAd("Pause");
        assertEquals(List.of(), adRequests());
        idle(2000);
        call.showInterstitialAd("Pause");
        assertEquals(List.of("showInterstitialAd 1"), adRequests());
        idle(2000);
    }

    @Test
    public void dialogByToastRequestsAnInterstitialAndEitherButtonDismissesIt() {
        for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
            // The interstitial is requested at once, but the dialog shows only after the main
            // looper runs, hence idle(0).
            call.ShowDialogByToast("提示");
            assertEquals(List.of("showInterstitialAd 1"), adRequests());
            idle(0);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The negative and the neutral button must each dismiss the dialog.
            dialog.getButton(button).performClick();
            idle(0);
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void controlNumberIsClampedToZeroOrOneAndCarriedAtIndexOne() {
        // 5 drops to 1 and -3 rises to 0, while 1 and 0 pass unchanged.
        int[] sdkValues = {5, 1, 0, -3};
        int[] clamped = {1, 1, 0, 0};
        for (int i = 0; i < sdkValues.length; i++) {
            GameSdk.getInstance().setControlNumber(sdkValues[i]);
            assertEquals(clamped[i], call.getJinKeControlNumber());
            // Fifteen fixed values, except index 1, which carries the clamped number.
            assertArrayEquals(new int[] {1, clamped[i], 1000, 100, 100, 1, 30, 2, 100, 100, 100, 50, 100, 50, 100}, call.GetCustomText());
        }
        // GameSdk's singleton is static, so the value is reset to 0 to keep it from carrying into
        // other tests.
        GameSdk.getInstance().setControlNumber(0);
    }

    @Test
    public void logoutAndQuitFinishTheGame() {
        call.logout();
        assertTrue(game.isFinishing());

        // A new bridge is needed because each one keeps the activity that was current when it was
        // constructed; the old one would act on the first activity again.
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        new UnityPlayerCall().onQuitGame();
        assertTrue(game.isFinishing());
    }
}
