package com.privimex.livevideochat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Alone in its class (each class runs in a JVM of its own): AdMob answers a load only after the
 * loads that earlier tests left unanswered.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /** Advances the main looper clock a second at a time, giving the SDKs' own threads time too. */
    private static void advanceUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
    }

    @Test
    public void nativeSlotFallsBackToAdMobAndHidesWhenBothFail() throws InterruptedException {
        ThanksActivity thanks = Robolectric.buildActivity(ThanksActivity.class).setup().get();
        View facebook = thanks.findViewById(R.id.facebook_native);
        View admob = thanks.findViewById(R.id.admob_native);
        advanceUntil(() -> facebook.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, admob.getVisibility());
        // AdMob gives up after about 60 s of looper clock.
        advanceUntil(() -> admob.getVisibility() == View.GONE);
        assertEquals(View.GONE, admob.getVisibility());
    }
}
