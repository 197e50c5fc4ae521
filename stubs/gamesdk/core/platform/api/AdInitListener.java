/*
 * Stand-in for the platform SDK's ad init callback (the outside SDK is not available here).
 */
package gamesdk.core.platform.api;

public interface AdInitListener {
    void onSuccess();

    void onFailed(int errCode);
}
