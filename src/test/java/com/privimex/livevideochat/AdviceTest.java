/*
 * Robolectric tests that walk the advice screens and the matched-chat screens by tapping banners.
 * tap clicks a view and takes the next intent the activity started, failing unless that intent
 * targets the expected class. tapAndOpen then builds and sets up that activity from the same
 * intent, so extras passed along the chain reach the next screen. Each chain test checks a title
 * carried from one screen to the next and ends by checking that the last tap starts CallActivity.
 */
package com.privimex.livevideochat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.privimex.livevideochat.calladvice.CallAdviceActivity;
import com.privimex.livevideochat.calladvice.CallAdviceBannerOneActivity;
import com.privimex.livevideochat.calladvice.CallAdviceBannerTwoActivity;
import com.privimex.livevideochat.matchedvideochat.MatchedVideoChatActivity;
import com.privimex.livevideochat.matchedvideochat.MatchedVideoChatBannerOneActivity;
import com.privimex.livevideochat.matchedvideochat.MatchedVideoChatBannerTwoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Activities are built and brought to resumed by setup(), and none is torn down between taps.
 */
@RunWith(RobolectricTestRunner.class)
public class AdviceTest {
    /** Taps the view and opens the screen it starts, checking that it is of the expected class. */
    private static <T extends Activity> T tapAndOpen(Activity from, int viewId, Class<T> expected) {
        // The intent returned by tap is reused unchanged, so the opened activity reads the extras
        // the tapped screen put on it.
        return Robolectric.buildActivity(expected, tap(from, viewId, expected)).setup().get();
    }

    private static Intent tap(Activity from, int viewId, Class<?> expected) {
        from.findViewById(viewId).performClick();
        // getNextStartedActivity removes the intent it returns, so each intent is checked once. If
        // the click started nothing, it returns null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Compared by class name because the intent's component holds names rather than Class
        // objects.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void callAdviceChainEndsInARandomCall() {
        CallAdviceActivity menu = Robolectric.buildActivity(CallAdviceActivity.class).setup().get();
        // On the advice menu, banner 3 leads to the Romance page, as the next assertion checks.
        CallAdviceBannerOneActivity page = tapAndOpen(menu, R.id.call_advice_banner_3_ll, CallAdviceBannerOneActivity.class);
        assertEquals("Romance", text(page, R.id.txt_activity_title));
        // The text on the page's second banner is captured, and the next screen must show it as
        // its title.
        String banner = text(page, R.id.txt_title_two);
        CallAdviceBannerTwoActivity second = tapAndOpen(page, R.id.call_advice_banner_2_ll, CallAdviceBannerTwoActivity.class);
        assertEquals(banner, text(second, R.id.txt_activity_title));
        // The last step only checks the intent, so CallActivity itself is never created.
        tap(second, R.id.call_advice_banner_1_ll, CallActivity.class);
    }

    @Test
    public void firstAndTwelfthBannersShowTheirOwnAdvice() {
        CallAdviceActivity menu = Robolectric.buildActivity(CallAdviceActivity.class).setup().get();
        CallAdviceBannerOneActivity first = tapAndOpen(menu, R.id.call_advice_banner_1_ll, CallAdviceBannerOneActivity.class);
        assertEquals(first.getString(R.string.call_advice_activity_main_title_1), text(first, R.id.txt_title));
        // Tapped from the same menu as the first banner. Because that first intent was already
        // taken, the next started intent is this tap's.
        CallAdviceBannerOneActivity twelfth = tapAndOpen(menu, R.id.call_advice_banner_12_ll, CallAdviceBannerOneActivity.class);
        assertEquals("15+ Friends", text(twelfth, R.id.txt_activity_title));
        assertEquals(twelfth.getString(R.string.call_advice_activity_main_title_12), text(twelfth, R.id.txt_title));
        assertEquals(twelfth.getString(R.string.call_advice_activity_text_12), text(twelfth, R.id.txt_text));
    }

    @Test
    public void matchedChatChainEndsInARandomCall() {
        MatchedVideoChatActivity menu = Robolectric.buildActivity(MatchedVideoChatActivity.class).setup().get();
        MatchedVideoChatBannerOneActivity page = tapAndOpen(menu, R.id.matched_video_chat_banner_8_ll, MatchedVideoChatBannerOneActivity.class);
        assertEquals(page.getString(R.string.matched_video_chat_banner_title_8), text(page, R.id.txt_activity_title));
        // Same pattern as the advice chain: the third banner's text must become the next screen's
        // title.
        String banner = text(page, R.id.txt_title_three);
        MatchedVideoChatBannerTwoActivity second = tapAndOpen(page, R.id.matched_video_chat_banner_3_ll, MatchedVideoChatBannerTwoActivity.class);
        assertEquals(banner, text(second, R.id.txt_activity_title));
        // Only the intent is checked, so no call screen is created.
        tap(second, R.id.matched_video_chat_banner_2_ll, CallActivity.class);
    }
}
