/*
 * Stand-in for the platform SDK's splash ad callback (the outside ad service is not available here).
 */
package gamesdk.core.platform.ad.listener;

public interface SplashAdListener {
    void onAdDismissed();

    void onAdClicked();

    void onError(int errCode, String errMsg);

    void onShow();
}
