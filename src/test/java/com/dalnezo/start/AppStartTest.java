/*
 * Runs the app as the launcher would: it checks the application class and the launch activity,
 * accepts the consent dialog, and advances the clock through login and the splash ad. It then
 * builds the started game activity and calls the bridge reflectively, as the scripts do. State
 * passes between steps through the saved preferences, the intent the splash starts, and the
 * activity that UnityPlayer records.
 */
package com.dalnezo.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cqwx.bxgtryx3d.mi.R;
import com.dalnezo.activity.splash.SplashActivity;
import com.dalnezo.unitybridge.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app as a user starts it: the launcher's SplashActivity, the consent dialog, agreeing, login,
 * the splash ad, then the game activity, where the test plays the Unity scripts' part once.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherRunsThroughConsentLoginAndSplashAdIntoTheGame() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The manifest must name DalneZoApplication, and splashEnded must already be true before
        // any activity runs.
        assertTrue(app instanceof DalneZoApplication);
        assertTrue(DalneZoApplication.splashEnded);
        // The launcher intent must resolve to SplashActivity, and the same intent is reused so the
        // splash gets what the launcher sends.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The two link texts and the refuse button text are checked exactly as the user sees them.
        assertEquals("《用户协议》", ((TextView) dialog.findViewById(R.id.text5)).getText().toString());
        assertEquals("《隐私政策》", ((TextView) dialog.findViewById(R.id.text7)).getText().toString());
        assertEquals("不同意", ((TextView) dialog.findViewById(R.id.dialog_no)).getText().toString());
        // Agreeing must close the dialog and store true under the key that the returning-launch
        // path reads.
        dialog.findViewById(R.id.dialog_yes).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(app.getSharedPreferences("gamesdk_prefs", 0).getBoolean("is_agree_protocol", false));

        // login answers, 200 ms later the splash ad shows, 3 s later it is dismissed, 100 ms later the game
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3400));
        // The stored close time shows that the ad was dismissed rather than skipped.
        assertTrue(app.getSharedPreferences("gamesdk_prefs", 0).contains("splash_close_time_millis"));
        Intent game = shadowOf(splash).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), game.getComponent().getClassName());
        // The splash finishes itself once it hands off to the game.
        assertTrue(splash.isFinishing());

        // The activity is built from the splash's own intent; the UnityPlayer made in onCreate
        // records this activity, and the bridge's base constructor picks it up.
        UnityPlayerActivity unity = Robolectric.buildActivity(UnityPlayerActivity.class, game).setup().get();
        ViewGroup content = unity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);

        // the game's scripts create the bridge by class name and call it
        Constructor<?> bridge = Class.forName("com.dalnezo.unitybridge.UnityPlayerCall").getDeclaredConstructor();
        // setAccessible lets construction succeed whatever the constructor's visibility, matching
        // how the scripts reach it only by name.
        bridge.setAccessible(true);
        Object call = bridge.newInstance();
        Method showToast = call.getClass().getMethod("ShowToast", String.class);
        showToast.setAccessible(true);
        showToast.invoke(call, "欢迎");
        // Drains the main looper so that a toast posted through runOnUiThread has been shown
        // before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("欢迎", ShadowToast.getTextOfLatestToast());
    }
}
