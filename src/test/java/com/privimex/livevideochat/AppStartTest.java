/*
 * Boots the application under Robolectric and checks that startup initialized the ad library,
 * handed this application object to OneSignal and created the app-open object. It then builds the
 * launcher activity and prints every visible, non-empty text in its window, in depth-first order.
 * Nothing is asserted about the screen texts: the printout is the result.
 */
package com.privimex.livevideochat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.ads.MobileAds;
import com.privimex.livevideochat.extra.WebCallUtils;
import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /** Started by build/start.sh: prints the texts of the first screen, the app pointed at the stub server. */
    @Test
    public void appStartsAndOpensTheLauncher() {
        // When the stub.server system property is set, the app's base URL is replaced before any
        // screen is built; otherwise WebCallUtils keeps the value it already holds.
        if (System.getProperty("stub.server") != null) {
            WebCallUtils.webBaseUrl = System.getProperty("stub.server");
        }
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(MyApp.class, app.getClass());
        assertNotNull(MobileAds.getInitializationStatus());
        // Reads OneSignal's private static appContext by reflection to prove that initialization
        // received this application object.
        assertEquals(app, ReflectionHelpers.getStaticField(OneSignal.class, "appContext"));
        assertNotNull(MyApp.getAppOpen());
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        StringBuilder texts = new StringBuilder();
        collect(controller.get().getWindow().getDecorView(), texts);
        System.out.println(texts);
    }

    /**
     * Recurses through the view tree in child order, so texts come out in layout order. Text views
     * that are hidden or empty are skipped.
     */
    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
