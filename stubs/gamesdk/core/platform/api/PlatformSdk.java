/*
 * Stand-in for the platform SDK's entry point (its login, ads and splash are outside sign-in and ad
 * services, not rebuilt here). Init keeps the application context for PrefsManager and, having no
 * splash of its own, reports the splash end at once. Ad init answers success; login and the splash
 * ad answer success on the main looper unless a test's own call has set an error for the next one.
 */
package gamesdk.core.platform.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import gamesdk.core.common.util.LogUtil;
import gamesdk.core.common.util.PrefsManager;
import gamesdk.core.platform.ad.SplashAdConfig;
import gamesdk.core.platform.ad.listener.SplashAdListener;

public class PlatformSdk {
    private static final String TAG = "PlatformSdk";
    private static Integer loginErrorCode;
    private static Integer splashAdErrorCode;

    public static void init(Context context, PlatformConfig config, SplashEndListener listener) {
        PrefsManager.init(context.getApplicationContext());
        listener.onMiSplashEnd();
    }

    public static void initAd(Context context, PlatformConfig config, AdInitListener listener) {
        listener.onSuccess();
    }

    public static void login(Activity activity, final LoginListener listener) {
        final Integer errorCode = loginErrorCode;
        loginErrorCode = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (errorCode == null) {
                    listener.onSuccess(new LoginResult());
                } else {
                    listener.onFailed(errorCode, "login failed");
                }
            }
        });
    }

    public static void showSplashAd(Activity activity, SplashAdConfig config, final SplashAdListener listener) {
        final Integer errCode = splashAdErrorCode;
        splashAdErrorCode = null;
        Handler handler = new Handler(Looper.getMainLooper());
        if (errCode != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(errCode, "no ad");
                }
            });
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onShow();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        }, config.getTimeout());
    }

    public static void releaseSplashAd(Activity activity) {
        LogUtil.log(TAG, "releaseSplashAd");
    }

    /** For tests only: the next login fails with this code. */
    public static void failNextLogin(int errorCode) {
        loginErrorCode = errorCode;
    }

    /** For tests only: the next splash ad fails with this code. */
    public static void failNextSplashAd(int errCode) {
        splashAdErrorCode = errCode;
    }
}
