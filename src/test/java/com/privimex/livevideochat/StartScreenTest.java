/*
 * Checks the launcher screen. Its four tabs each hold a page with a three-item app grid and a
 * banner ad, and tapping an app opens its store page, falling back to the web page when the store
 * intent cannot be resolved. The start button leads to consent on first run and to the name screen
 * once consent is saved. Back from the launcher starts the exit screen.
 */
package com.privimex.livevideochat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    @Before
    public void freshPreferences() {
        // Nulls PreferencesUtil's static myPreferences so that consent saved by an earlier test
        // does not change where start leads.
        ReflectionHelpers.setStaticField(PreferencesUtil.class, "myPreferences", null);
    }

    /**
     * Returns the class name of the next started activity. It throws a NullPointerException when
     * no activity was started.
     */
    private static String nextStarted(StartActivity start) {
        return shadowOf(start).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tabsListTheBundledAppsAndOpenTheirStorePages() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        TabLayout tabs = start.findViewById(R.id.tabs);
        ViewPager pager = start.findViewById(R.id.pager);
        String[] titles = {"Latest", "Trending", "Popular", "New"};
        String[] firstApps = {"Photo Editor", "Video Maker", "Music Player", "Calculator"};
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            // Selecting each page without animation and then idling lets the pager build that
            // page's fragment view before instantiateItem is asked for it.
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i);
            RecyclerView grid = page.getView().findViewById(R.id.applist);
            // Robolectric runs no layout pass on its own, so the grid is measured and laid out on
            // a 1080x1920 area; this creates its child views for getChildAt.
            grid.measure(0, 0);
            grid.layout(0, 0, 1080, 1920);
            assertEquals(3, grid.getAdapter().getItemCount());
            LinearLayout banner = page.getView().findViewById(R.id.banner_ad);
            assertTrue(banner.getChildAt(0) instanceof AdView);
            assertEquals(firstApps[i], ((TextView) grid.getChildAt(0).findViewById(R.id.appname)).getText().toString());
        }
        RecyclerView grid = ((Fragment) pager.getAdapter().instantiateItem(pager, 3)).getView().findViewById(R.id.applist);
        grid.getChildAt(0).performClick();
        Intent store = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.calculator", store.getDataString());

        // Without a store app the web page opens.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.calculator"));
        // With activity checks on, the market intent now has nothing that resolves it, while the
        // https intent does, so the second click falls back to the web URL.
        shadowOf(start.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        shadowOf(start.getApplication()).checkActivities(true);
        grid.getChildAt(0).performClick();
        assertEquals(web.getData(), shadowOf(start).getNextStartedActivity().getData());
    }

    @Test
    public void startGoesToConsentThenToTheNameScreen() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.txt_start_btn).performClick();
        assertEquals(TermsOfUseActivity.class.getName(), nextStarted(start));
        // Agreeing on a fresh consent screen saves the flag, which makes start lead to the name
        // screen next time.
        Robolectric.buildActivity(TermsOfUseActivity.class).setup().get().findViewById(R.id.txt_btn_agree).performClick();

        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        again.findViewById(R.id.txt_start_btn).performClick();
        assertEquals(NameActivity.class.getName(), nextStarted(again));
        // Back on the launcher starts the exit screen.
        again.onBackPressed();
        assertEquals(ThanksActivity.class.getName(), nextStarted(again));
    }
}
