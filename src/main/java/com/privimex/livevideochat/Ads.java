/*
 * Fills ad slots in an activity's views through two ad SDKs. nativeLoad starts a Facebook native
 * load, and its onError listener hides the Facebook slot and passes the AdMob slot to
 * admobNativeLoad, so the AdMob native request is made only after Facebook fails. loadFullAd and
 * showFullAd share the static interstitialAd field: loadFullAd replaces it with a fresh request,
 * and showFullAd shows it only once it reports loaded. bannerLoad swaps whatever the container
 * holds for a new AdMob banner.
 */
package com.privimex.livevideochat;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.Arrays;

/**
 * Every ad of the app: a native slot (Facebook first, AdMob when Facebook reports an error), one
 * shared interstitial, and AdMob banners. A slot whose ad fails stays hidden.
 */
public class Ads {
    private static final String FACEBOOK_NATIVE_ID = "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID";
    // Google's published test ad units.
    private static final String ADMOB_NATIVE_ID = "ca-app-pub-3940256099942544/2247696110";
    private static final String ADMOB_INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";
    private static final String ADMOB_BANNER_ID = "ca-app-pub-3940256099942544/6300978111";
    /**
     * Package-visible rather than private because AppOpenManager reads it for its app-open load.
     */
    static final String ADMOB_APP_OPEN_ID = "ca-app-pub-3940256099942544/3419835294";

    /**
     * Shared by loadFullAd and showFullAd. It is null until loadFullAd first runs, and each
     * loadFullAd call replaces it, dropping any earlier ad that was not yet shown.
     */
    private static InterstitialAd interstitialAd;

    /**
     * Neither slot's visibility is set up front: the Facebook slot becomes visible only in
     * onAdLoaded, and the AdMob slot is touched only after a Facebook error.
     */
    public static void nativeLoad(Activity activity, NativeAdLayout facebookNative, LinearLayout admobNative) {
        NativeAd nativeAd = new NativeAd(activity, FACEBOOK_NATIVE_ID);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // The Facebook slot is hidden before the fallback starts, so at most one of the
                // two native slots is meant to show.
                facebookNative.setVisibility(View.GONE);
                admobNativeLoad(activity, admobNative);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Inflated with attachToRoot false so that the view can be added after
                // removeAllViews clears any earlier ad.
                View view = LayoutInflater.from(activity).inflate(R.layout.ad_facebook_native, facebookNative, false);
                ((TextView) view.findViewById(R.id.ad_headline)).setText(nativeAd.getAdHeadline());
                ((TextView) view.findViewById(R.id.ad_body)).setText(nativeAd.getAdBodyText());
                Button callToAction = view.findViewById(R.id.ad_call_to_action);
                callToAction.setText(nativeAd.getAdCallToAction());
                ((LinearLayout) view.findViewById(R.id.ad_choices)).addView(new AdOptionsView(activity, nativeAd, facebookNative));
                // Clearing first keeps repeated loads into the same layout from stacking ad views.
                facebookNative.removeAllViews();
                facebookNative.addView(view);
                facebookNative.setVisibility(View.VISIBLE);
                // Registered last, once the view is in the layout. Only the call-to-action button
                // is listed as a clickable view.
                nativeAd.registerViewForInteraction(view, (MediaView) view.findViewById(R.id.ad_media), Arrays.asList(callToAction));
            }

            // The remaining callbacks are required by NativeAdListener and are not acted on.
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // The load is asynchronous, and its outcome arrives only through the listener above.
        nativeAd.loadAd();
    }

    private static void admobNativeLoad(Activity activity, LinearLayout admobNative) {
        // The slot is made visible before the request so it shows as soon as the ad view is added.
        // onAdFailedToLoad hides it again.
        admobNative.setVisibility(View.VISIBLE);
        new AdLoader.Builder(activity, ADMOB_NATIVE_ID)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        UnifiedNativeAdView view = (UnifiedNativeAdView) LayoutInflater.from(activity)
                                .inflate(R.layout.ad_admob_native, admobNative, false);
                        TextView headline = view.findViewById(R.id.ad_headline);
                        headline.setText(unifiedNativeAd.getHeadline());
                        // Each asset view is registered on the UnifiedNativeAdView as well as
                        // filled, and setNativeAd comes only after all of them are set.
                        view.setHeadlineView(headline);
                        TextView body = view.findViewById(R.id.ad_body);
                        body.setText(unifiedNativeAd.getBody());
                        view.setBodyView(body);
                        Button callToAction = view.findViewById(R.id.ad_call_to_action);
                        callToAction.setText(unifiedNativeAd.getCallToAction());
                        view.setCallToActionView(callToAction);
                        view.setMediaView(view.findViewById(R.id.ad_media));
                        view.setNativeAd(unifiedNativeAd);
                        // Replaces any earlier ad view in the slot instead of adding beside it.
                        admobNative.removeAllViews();
                        admobNative.addView(view);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        admobNative.setVisibility(View.GONE);
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /**
     * Starts a new interstitial load. showFullAd is meant to run later; a show before this ad has
     * loaded is skipped rather than queued.
     */
    public static void loadFullAd(Activity activity) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(ADMOB_INTERSTITIAL_ID);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void showFullAd(Activity activity) {
        // Shows only an ad that has finished loading; otherwise it returns without waiting or
        // retrying.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    public static void bannerLoad(Activity activity, LinearLayout container) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(ADMOB_BANNER_ID);
        // The container's old contents are removed before the new standard-size banner is added,
        // and the request is made only once the view is in place.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
