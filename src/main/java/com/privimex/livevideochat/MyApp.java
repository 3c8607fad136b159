/*
 * Sets up the ad SDKs, push messaging and the app-open ad manager once per process start. onCreate
 * initializes Audience Network and Mobile Ads, registers a test device, creates the single
 * AppOpenManager kept in a static field, and then configures OneSignal. getAppOpen returns that
 * instance, which is null until onCreate has run.
 */
package com.privimex.livevideochat;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.onesignal.OneSignal;

public class MyApp extends MultiDexApplication {
    private static AppOpenManager appOpenAdManager;
    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";

    @Override
    public void onCreate() {
        super.onCreate();
        // Lets vector drawables be loaded from resources through AppCompat on older platform
        // versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        AudienceNetworkAds.initialize(this);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        appOpenAdManager = new AppOpenManager(this);
        // VERBOSE is the logcat level, and NONE turns off OneSignal's on-screen alerts.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);
        OneSignal.setAppId(ONESIGNAL_APP_ID);
    }

    public static AppOpenManager getAppOpen() {
        return appOpenAdManager;
    }
}
