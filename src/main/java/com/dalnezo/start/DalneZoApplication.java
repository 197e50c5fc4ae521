/*
 * Installs multidex, then initializes the platform SDK once per process in onCreate. The
 * application registers itself as the SplashEndListener, and the platform's splash-end callback
 * sets the public static splashEnded flag. That flag is state shared with SplashActivity, whose
 * handler polls it before showing the splash ad.
 */
package com.dalnezo.start;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import gamesdk.core.SdkConstants;
import gamesdk.core.platform.api.PlatformConfig;
import gamesdk.core.platform.api.PlatformSdk;
import gamesdk.core.platform.api.SplashEndListener;

public class DalneZoApplication extends Application implements SplashEndListener {
    private static DalneZoApplication instance;
    private static final String TAG = DalneZoApplication.class.getSimpleName();
    /**
     * Starts false in each process and is set to true only by onMiSplashEnd; nothing here resets
     * it.
     */
    public static boolean splashEnded = false;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can load
        // during SDK init.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PlatformConfig.Builder adConfigBuilder = new PlatformConfig.Builder();
        adConfigBuilder.setDebug(false);
        adConfigBuilder.setLandscape(true);
        adConfigBuilder.setAppId("YOUR_APP_ID");
        adConfigBuilder.setAppKey("YOUR_APP_KEY");
        adConfigBuilder.setAppToken(SdkConstants.APP_TOKEN);
        PlatformConfig adConfig = adConfigBuilder.build();
        PlatformSdk.init(instance, adConfig, this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
	
    @Override
    public void onMiSplashEnd() {
        splashEnded = true;
    }
}
