/*
 * Stand-in for the platform SDK's login callback (the outside sign-in service is not available here).
 */
package gamesdk.core.platform.api;

public interface LoginListener {
    void onSuccess(LoginResult result);

    void onFailed(int errorCode, String message);
}
