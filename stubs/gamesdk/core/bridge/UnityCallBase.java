/*
 * Stand-in for the platform SDK's base of the Unity bridge (its ads are an outside service, not
 * rebuilt here): toasts and quitting are real, each ad request is only logged.
 */
package gamesdk.core.bridge;

import android.app.Activity;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import gamesdk.core.common.util.LogUtil;

public class UnityCallBase {
    private static final String TAG = "UnityCallBase";
    protected Activity mActivity;

    public UnityCallBase() {
        mActivity = UnityPlayer.currentActivity;
    }

    public void showToast(final String msg) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void quit() {
        mActivity.finish();
    }

    public void showInterstitialAd(int id) {
        LogUtil.log(TAG, "showInterstitialAd " + id);
    }

    public void showInterstitialAd(String key) {
        LogUtil.log(TAG, "showInterstitialAd " + key);
    }

    public void showRewardVideoAd(int id) {
        LogUtil.log(TAG, "showRewardVideoAd " + id);
    }

    public void showBannerAd() {
        LogUtil.log(TAG, "showBannerAd");
    }

    public void showBannerAd(String position) {
        LogUtil.log(TAG, "showBannerAd " + position);
    }

    public void closeBannerAd() {
        LogUtil.log(TAG, "closeBannerAd");
    }

    public void showDialogRewardVideoAd() {
        LogUtil.log(TAG, "showDialogRewardVideoAd");
    }
}
