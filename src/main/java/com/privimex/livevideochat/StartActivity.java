/*
 * Launcher screen of the app. onCreate reads the more-apps lists through Util before building the
 * pager, so the fragments the pager creates later find the categories already loaded. The pager
 * adapter maps positions 0 to 3 to fragment classes and takes both the page count and the tab
 * titles from TABS, and setupWithViewPager copies those titles onto the tab strip.
 */
package com.privimex.livevideochat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.privimex.livevideochat.apps.LatestApps;
import com.privimex.livevideochat.apps.NewApps;
import com.privimex.livevideochat.apps.PopularApps;
import com.privimex.livevideochat.apps.TrendingApps;
import com.privimex.livevideochat.apps.Util;

/**
 * Launcher. Start goes to the consent screen, or straight to the name screen once consent was
 * given; below it the four more-apps grids sit in tabs. Back opens the exit screen.
 */
public class StartActivity extends AppCompatActivity {
    /**
     * Order must match the getItem switch, and the length is the page count.
     */
    private static final String[] TABS = {"Latest", "Trending", "Popular", "New"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Runs before the pager is set up so the fragments read filled lists. loadApps returns
        // early when this activity is created again.
        Util.getInstance().loadApps(this);

        findViewById(R.id.txt_start_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The consent flag is read on every tap, so consent given on the terms screen
                // takes effect on the next tap without recreating this activity.
                if (PreferencesUtil.getPreferences(StartActivity.this).isTermAgree()) {
                    startActivity(new Intent(StartActivity.this, NameActivity.class));
                } else {
                    startActivity(new Intent(StartActivity.this, TermsOfUseActivity.class));
                }
            }
        });

        ViewPager viewPager = findViewById(R.id.pager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed; the other
        // pages stay at started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new LatestApps();
                    case 1:
                        return new TrendingApps();
                    case 2:
                        return new PopularApps();
                    // The default case covers position 3, because getCount keeps positions within
                    // 0 to 3.
                    default:
                        return new NewApps();
                }
            }

            @Override
            public int getCount() {
                return TABS.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TABS[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes this activity by itself. ThanksActivity
        // opens on top of it instead.
        startActivity(new Intent(this, ThanksActivity.class));
    }
}
