/*
 * Stand-in for the platform SDK's splash-end callback (the outside SDK is not available here).
 */
package gamesdk.core.platform.api;

public interface SplashEndListener {
    void onMiSplashEnd();
}
