/*
 * Answers the calls a Unity game makes into Android by mapping them onto ad helpers inherited from
 * UnityCallBase, covering banners, interstitials, reward videos, toasts and quit. Many entries are
 * empty or return fixed values. Those that act route to showInterstitialAd(int),
 * showRewardVideoAd, showDialogRewardVideoAd, showBannerAd or closeBannerAd. The static
 * canShowInterstitial flag is shared by all instances and throttles key-based interstitials to one
 * per 2000 ms.
 */
package com.dalnezo.unitybridge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

import gamesdk.core.bridge.UnityCallBase;
import gamesdk.core.platform.ad.GameSdk;

/**
 * UnityPlayer Call Class
 */
class UnityPlayerCall extends UnityCallBase {
    /**
     * True when a key-based interstitial may start; it is cleared on each start and set back by a
     * runnable 2000 ms later.
     */
    private static boolean canShowInterstitial = true;
    private Handler interstitialHandler = new Handler();

    public int[] GetCustomText() {
        // Fifteen values go back to the game; only index 1 is replaced at run time, with the
        // result of getJinKeControlNumber.
        int[] customArray = {1, 1, 1000, 100, 100, 1, 30, 2, 100, 100, 100, 50, 100, 50, 100};
        customArray[1] = getJinKeControlNumber();
        return customArray;
    }

    public int IsAdvCallBack() {
        return 1;
    }

    /**
     * 广告面板控制(激励视频)
     *
     * @param adPlacement 广告展示位置
     */
    public void ShowADPanel(final String adPlacement) {
        // Placement "100" shows nothing and every other value opens the reward video dialog; a
        // null argument throws NullPointerException.
        if (!adPlacement.equals("100")) {
            showDialogRewardVideoAd();
        }
    }

    public void ShowChannelAds() {

    }

    /**
     * 显示对话框
     *
     * @param msg - 显示信息
     */
    public void ShowDialogByToast(final String msg) {
        // The interstitial is requested first, then the dialog is built inside runOnUiThread
        // because an AlertDialog must be created on the UI thread; both buttons only dismiss it.
        showInterstitialAd(1); // 展示插屏广告

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setMessage(msg).setCancelable(true).setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
            }
        });
    }

    public void ShowRewardConfirmDialog(String dialogText, int okBtnFlag, String data) {
        showDialogRewardVideoAd();
    }

    public void ShowTips(String param1String) {

    }

    /**
     * 显示Toast信息
     *
     * @param msg - 显示信息
     */
    public void ShowToast(String msg) {
        showToast(msg);
    }

    public int ShowYXPanel() {
        return 0;
    }

    /**
     * 插屏广告播放
     */
    public void UShowFullScreenVideo(int tyt) {
        showInterstitialAd(tyt);
    }

    public void buy(String productName) {

    }

    public void closeBanner() {
        closeBannerAd();
    }

    public void closeBanner(int param1Int) {
        closeBannerAd();
    }

    public int getJinKeControlNumber() {
        // Maps the SDK control number to 0 or 1: 1 gives 1, 0 or any negative gives 0, and any
        // other positive gives 1. For example, 5 gives 1 and -3 gives 0. The SDK getter may be
        // called up to three times.
        if(GameSdk.getInstance().getControlNumber() == 1){
            return 1;
        }else if(GameSdk.getInstance().getControlNumber() == 0){
            return 0;
        }else if(GameSdk.getInstance().getControlNumber() < 0){
            return 0;
        }

        return 1;
    }

    public String getSkin() {
        return "/Spider.png";
    }

    public void hideFeedBackBtn() {
    }

    public void hideMoreGameBtn() {
    }

    public boolean isOppo() {
        return false;
    }

    public boolean isTytBool() {
        return true;
    }

    public void jump() {

    }

    public void logout() {
        quit();
    }

    public void onQuitGame() {
        quit();
    }

    public void showAd(int adType, String param1String) {
        // Type 0 shows a top banner, 1 a reward video with id 1, and 2 or 3 an interstitial; any
        // other type does nothing.
        switch (adType) {
            case 0:
                showBannerAd("TOP");
                return;

            case 1:
                showRewardVideoAd(adType);
                return;

            case 2:
            case 3:
                showInterstitialAd(1);
                return;

        }
    }

    public void showBanner(int param1Int) {
        showBannerAd();
    }

    public void showBannerAD(String param1String) {
        showBannerAd("BOTTOM");
    }

    @Override
    public void showBannerAd() {
        showBannerAd("Bottom");
    }

    public void showFeedbackBtn(int param1Int1, int param1Int2, int param1Int3, int param1Int4) {

    }

    /**
     * 插屏广告逻辑处理
     */
    public void showFullRewardVideo() {
        showInterstitialAd(1);
    }

    /**
     * 插屏广告播放
     *
     * @param placementKey - 定义的点位Key值
     */
    public void showInteractionAD(int tyt, String placementKey) {
        showInterstitialAd(tyt);
    }

    /**
     * 插屏广告播放点位
     *
     * @param placementKey - 定义的点位Key值
     */
    @Override
    public void showInterstitialAd(final String placementKey) {
        // Example: "ShopPanel" at 0 s shows an interstitial and closes the banner, a second
        // "ShopPanel" at 1 s only closes the banner, and after 2 s the interstitial is allowed
        // again. "Game" never shows an interstitial but always shows the banner.
        if (canShowInterstitial && !placementKey.equals("MainPanel") && !placementKey.equals("Game") && !placementKey.equals("Car") && !placementKey.equals("Character")) {
            canShowInterstitial = false;
            // The handler is rebuilt on the calling thread each time the throttle engages, and the
            // reset runs on that thread's looper.
            interstitialHandler = new Handler();

            interstitialHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    canShowInterstitial = true;
                }
            }, 2000);

            showInterstitialAd(1);
        }

        if (placementKey.equals("ShopPanel")) {
            closeBannerAd();
        }

        if (placementKey.equals("Game")) {
            showBanner(1);
        }
    }

    public void showMoreGameBtn(int param1Int1, int param1Int2, int param1Int3, int param1Int4) {

    }

    public void showNativeVideoAD(int param1Int, String param1String) {
        showInterstitialAd(1);
    }

    /**
     * 激励视频广告播放
     */
    public void showRewardVideo(int id) {
        showRewardVideoAd(id);
    }

    public void showRewardVideo(int param1Int, String param1String) {

    }

    public void showSpecAd(int param1Int) {

    }

    public void showToastAd(String msg) {
        showToast(msg);
    }
}
