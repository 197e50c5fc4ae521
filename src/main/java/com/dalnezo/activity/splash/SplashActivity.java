/*
 * Shows the welcome layout and makes start-up wait on a stored protocol agreement. Once the user
 * has agreed, it initializes the ad SDK and logs in through the platform SDK, then shows a splash
 * ad, and finally opens the Unity player activity and finishes itself. Most transitions travel as
 * SplashHandler messages: 3000 waits for DalneZoApplication.splashEnded and then shows the ad, and
 * 2000 opens the Unity activity. The login and ad callbacks only post these messages, and
 * onDestroy clears whatever is still pending.
 */
package com.dalnezo.activity.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cqwx.bxgtryx3d.mi.R;
import com.dalnezo.common.utils.protocol.PrivacyPolicyActivity;
import com.dalnezo.start.DalneZoApplication;

import gamesdk.core.SdkConstants;
import gamesdk.core.common.util.LogUtil;
import gamesdk.core.common.util.PrefsManager;
import gamesdk.core.platform.ad.SplashAdConfig;
import gamesdk.core.platform.ad.listener.SplashAdListener;
import gamesdk.core.platform.api.AdInitListener;
import gamesdk.core.platform.api.LoginListener;
import gamesdk.core.platform.api.LoginResult;
import gamesdk.core.platform.api.PlatformConfig;
import gamesdk.core.platform.api.PlatformSdk;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity {

    /**
     * Set to true at the end of every onResume and reset to false by onPause, so onResume opens
     * the Unity activity only when a previous onResume ran with no onPause in between.
     */
    private boolean wasPaused = false;
    /**
     * Non-null only after the agreement dialog has been shown; it is dismissed on agree and again
     * in onDestroy.
     */
    private AlertDialog protocolDialog = null;
    /**
     * Set to this in onCreate and used by the dialog listeners and SDK callbacks; cleared just
     * before the process exits on login error -12.
     */
    private Activity activity = null;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, so its
     * messages run on the main thread.
     */
    private SplashHandler handler = new SplashHandler();

    /**
     * Message codes: 1000 reposts itself every 200 ms, 2000 opens the Unity activity and 3000
     * polls for the end of the platform splash.
     */
    private class SplashHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    sendEmptyMessageDelayed(1000, 200);
                    break;
                case 2000:
                    startUnityActivity();
                    break;
                case 3000:
                    // the splash ad is only shown once the platform splash has ended; until then
                    // the check is repeated every 200 ms
                    if (DalneZoApplication.splashEnded) 
						showSplashAd();
                    else sendEmptyMessageDelayed(3000, 200);
                    break;
            }
        }
    }

    /**
     * Returns true for an empty array. A single denial makes the result false.
     */
    private boolean allPermissionsGranted(int[] grantResults) {
        // Stops at the first denial; for example, {GRANTED, DENIED, GRANTED} returns false after
        // the second element.
        boolean allPermissionsGranted = true;

        for (int result : grantResults) {

            if (result == PackageManager.PERMISSION_DENIED) {
                allPermissionsGranted = false;
                break;
            }
        }

        return allPermissionsGranted;
    }

    private void startUnityActivity() {
        try {
            // Looks the bridge activity up by name at run time; if the class is absent, the
            // exception is only printed and the splash stays open. Finishing after the start keeps
            // this screen out of the back stack.
            activity.startActivity(new Intent(activity, Class.forName("com.dalnezo.unitybridge.UnityPlayerActivity")));
            activity.finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same app id, key and token as the platform init in DalneZoApplication. A failure is
     * only logged, and the login and ad flow go on regardless.
     */
    private void initAdSdk() {
        PlatformConfig.Builder adConfigBuilder = new PlatformConfig.Builder();
        adConfigBuilder.setDebug(false);
        adConfigBuilder.setLandscape(true);
        adConfigBuilder.setAppId("YOUR_APP_ID");
        adConfigBuilder.setAppKey("YOUR_APP_KEY");
        adConfigBuilder.setAppToken(SdkConstants.APP_TOKEN);
        PlatformConfig adConfig = adConfigBuilder.build();
        // The SDK receives the application context rather than the activity.
        PlatformSdk.initAd(getApplicationContext(), adConfig, new AdInitListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailed(int errCode) {
                LogUtil.log("SplashActivity", "initPlatformAdSdk failed errCode" + errCode);
            }
        });
    }

    private void showSplashAd() {
        // Both placement ids are handed to the builder as one list.
        List<String> codeList = new ArrayList<String>();
        codeList.add("YOUR_SPLASH_AD_ID_1");
        codeList.add("YOUR_SPLASH_AD_ID_2");

        // 添加开屏请求参数
        SplashAdConfig.Builder builder = new SplashAdConfig.Builder();
        builder.setOrientation(0);
        builder.setTimeout(3000L);
        builder.setAppIcon(R.mipmap.app_icon);
        builder.setAppTitle("变形钢铁人英雄3D");
        builder.setAppDesc("机甲英雄，拯救城市");
        builder.setPlacementIds(codeList);
        SplashAdConfig splashAdConfig = builder.build();
        PlatformSdk.showSplashAd(activity, splashAdConfig, new SplashAdListener() {
            @Override
            public void onAdDismissed() {
                // Records the dismissal time in epoch milliseconds, then opens Unity 100 ms later
                // through message 2000.
                PrefsManager.getInstance().putLong("splash_close_time_millis", System.currentTimeMillis());
                handler.sendEmptyMessageDelayed(2000, 100);
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onError(int errCode, String errMsg) {
                LogUtil.log("SplashActivity", "errCode=" + errCode + ", errMsg=" + errMsg);
                // The ad is released before moving on, so dismissal and error both end in the same
                // 2000 message after 100 ms.
                PlatformSdk.releaseSplashAd(activity);
                handler.sendEmptyMessageDelayed(2000, 100);
            }

            @Override
            public void onShow() {

            }
        });
    }

    private void login() {
        // Routing of the result: success goes to 3000 after 200 ms, which means waiting for the
        // splash end and then the ad. Code -12 exits the process, code -102 skips the ad and opens
        // Unity after 2500 ms, and every other code takes the success path.
        PlatformSdk.login(this, new LoginListener() {
            @Override
            public void onSuccess(LoginResult result) {
                handler.sendEmptyMessageDelayed(3000, 200);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                if (errorCode == -12) {
                    // finish runs first, and System.exit(0) then ends the process so no pending
                    // handler message can run.
                    activity.finish();
                    activity = null;
                    System.exit(0);
                } else if (errorCode == -102) {
                    handler.sendEmptyMessageDelayed(2000, 2500);
                } else {
                    handler.sendEmptyMessageDelayed(3000, 200);
                }
            }
        });
    }

	// 没有同意协议会提用户退出
    private void checkProtocol() {
        PrefsManager prefsManager = PrefsManager.getInstance();
        // Defaults to false, so a fresh install shows the dialog; only the yes button ever stores
        // true, and the choice persists across launches.
        boolean isAgreed = prefsManager.getBoolean("is_agree_protocol", false);

        if (!isAgreed) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DuiaAlertDialogBackground);
            View view = activity.getLayoutInflater().inflate(R.layout.ym_protocol_dialog_layout, null);
            // text5 and text7 both open PrivacyPolicyActivity with loadMode NETWORK, differing
            // only in clickAct (UA or PP); the dialog stays open underneath.
            TextView userAgreementText = view.findViewById(R.id.text5);
            userAgreementText.setClickable(true);
            userAgreementText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent userAgreementIntent = new Intent();
                    userAgreementIntent.setClass(activity, PrivacyPolicyActivity.class);
                    userAgreementIntent.putExtra("loadMode", "NETWORK");
                    userAgreementIntent.putExtra("clickAct", "UA");
                    activity.startActivity(userAgreementIntent);
                }
            });
            TextView privacyPolicyText = view.findViewById(R.id.text7);
            privacyPolicyText.setClickable(true);
            privacyPolicyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent privacyPolicyIntent = new Intent();
                    privacyPolicyIntent.putExtra("loadMode", "NETWORK");
                    privacyPolicyIntent.putExtra("clickAct", "PP");
                    privacyPolicyIntent.setClass(activity, PrivacyPolicyActivity.class);
                    activity.startActivity(privacyPolicyIntent);
                }
            });
            TextView dialogNo = view.findViewById(R.id.dialog_no);
            dialogNo.setClickable(true);
            dialogNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Declining stores false and finishes the activity; onDestroy then dismisses
                    // the dialog and clears the handler.
                    PrefsManager.getInstance().putBoolean("is_agree_protocol", false);
                    activity.finish();
                }
            });

            view.findViewById(R.id.dialog_yes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Agreeing stores true, closes the dialog and runs the same init and login
                    // sequence as the already-agreed branch.
                    PrefsManager.getInstance().putBoolean("is_agree_protocol", true);
                    if (protocolDialog != null) {
                        protocolDialog.dismiss();
                    }
                    initAdSdk();
                    login();
                }
            });

            // Not cancelable by back or by touching outside, so only the yes and no views close
            // it; the reference is kept for later dismissal.
            protocolDialog = builder.setView(view).setCancelable(false).show();
            protocolDialog.setCanceledOnTouchOutside(false);
        } else {
            initAdSdk();
            login();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Immersive fullscreen flags lay the content out under the system bars and hide the
        // navigation bar.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.ym_welcome_layout);
        // Runs after setContentView, so the dialog appears over the welcome layout.
        checkProtocol();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here avoids leaking the dialog window when the activity dies while it is
        // still showing.
        if (protocolDialog != null) {
            protocolDialog.dismiss();
        }
        if (handler != null) {
            // Passing null removes every pending 1000, 2000 and 3000 message, so none can open
            // Unity or show the ad after destruction.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes these keys, so back cannot leave the splash mid-flow; all other
        // keys get default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME))
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        wasPaused = false;
    }

    @SuppressLint({"NewApi"})
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1024) allPermissionsGranted(grantResults);
        // Whatever the grant outcome, the Unity activity is opened 2500 ms later.
        handler.sendEmptyMessageDelayed(2000, 2500);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wasPaused) {
            startUnityActivity();
        }
        wasPaused = true;
    }

}
