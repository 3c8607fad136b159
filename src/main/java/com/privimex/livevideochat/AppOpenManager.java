/*
 * Ties the loading and showing of app-open ads to the activity lifecycle. The constructor
 * registers the instance for lifecycle callbacks on MyApp and starts the first fetchAd.
 * onActivityStarted and onActivityStopped keep a count of started activities, and a start that
 * moves the count from 0 to 1 calls showAdIfAvailable. Showing an ad uses up the held ad, and
 * closing it fetches the next one. isLoading and appOpenAd together keep it to one pending load
 * and one held ad.
 */
package com.privimex.livevideochat;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.appopen.AppOpenAdPresentationCallback;
import com.google.android.gms.ads.appopen.AppOpenAdView;

/**
 * Loads an AdMob app-open ad and shows it each time the app comes to the foreground, that is,
 * when its first activity starts after none was started.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    private final MyApp myApp;
    /**
     * The loaded ad waiting to be shown. It is set to null as soon as it is shown.
     */
    private AppOpenAd appOpenAd;
    private boolean isLoading = false;
    private boolean isShowing = false;
    /**
     * Activities between onActivityStarted and onActivityStopped; 0 means none of the app's
     * activities is started.
     */
    private int startedActivities = 0;

    public AppOpenManager(MyApp myApp) {
        this.myApp = myApp;
        myApp.registerActivityLifecycleCallbacks(this);
        fetchAd();
    }

    public void fetchAd() {
        // Skips a second request while one is pending or while an ad is already held.
        if (isLoading || appOpenAd != null) {
            return;
        }
        isLoading = true;
        AppOpenAd.load(myApp, Ads.ADMOB_APP_OPEN_ID, new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        isLoading = false;
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAppOpenAdFailedToLoad(int errorCode) {
                        // Only the flag is cleared. The next fetch comes from the next
                        // showAdIfAvailable call.
                        isLoading = false;
                    }
                });
    }

    public void showAdIfAvailable(Activity activity) {
        // With no ad ready, or with one already on screen, a fetch is started instead. fetchAd
        // itself returns early if a load is pending or an ad is held.
        if (isShowing || appOpenAd == null) {
            fetchAd();
            return;
        }
        // The ad view is hosted in a full-screen dialog over the activity that just started.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        AppOpenAdView adView = new AppOpenAdView(activity);
        adView.setAppOpenAd(appOpenAd);
        adView.setAppOpenAdPresentationCallback(new AppOpenAdPresentationCallback() {
            @Override
            public void onAppOpenAdClosed() {
                isShowing = false;
                dialog.dismiss();
                fetchAd();
            }
        });
        // Cleared before showing so the same ad is never shown twice. The closed callback then
        // loads the next one.
        appOpenAd = null;
        isShowing = true;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(adView);
        dialog.show();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the count before this start, so only the 0 to 1 transition
        // shows an ad. Example: moving from activity A to activity B starts B before A stops, so
        // the count goes from 1 to 2 and no ad shows.
        if (startedActivities++ == 0) {
            showAdIfAvailable(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
