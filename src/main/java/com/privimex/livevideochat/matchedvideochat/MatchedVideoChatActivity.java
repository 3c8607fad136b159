/*
 * Shows a menu of eight tappable banner rows and three native ad slots. Tapping a row opens
 * MatchedVideoChatBannerOneActivity with that row's title string and its number, 1 to 8, as
 * extras. onCreate inflates the layout, then requests the ads, then wires the rows in iniView and
 * the back arrow in bindView. One Intent, built in iniView, is shared by every row. Each tap
 * overwrites both extras before starting it, so no value from an earlier tap carries into the
 * next.
 */
package com.privimex.livevideochat.matchedvideochat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.privimex.livevideochat.Ads;
import com.privimex.livevideochat.R;

public class MatchedVideoChatActivity extends Activity implements View.OnClickListener {

    /**
     * Eight row containers from the layout, each routed to this activity's onClick.
     */
    LinearLayout matched_video_chat_banner_1_ll, matched_video_chat_banner_2_ll, matched_video_chat_banner_3_ll
            , matched_video_chat_banner_4_ll, matched_video_chat_banner_5_ll, matched_video_chat_banner_6_ll
            , matched_video_chat_banner_7_ll, matched_video_chat_banner_8_ll;

    /**
     * Created once in iniView and reused for every row tap. It is only safe to reuse because each
     * onClick case rewrites both extra keys before startActivity.
     */
    Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findViewById call in onCreate, iniView or bindView, or those lookups
        // find no views.
        setContentView(R.layout.activity_matched_video_chat);

        // Each call passes one Facebook container and one AdMob container from the layout to
        // Ads.nativeLoad. The ids must exist in activity_matched_video_chat, or it receives null.
        Ads.nativeLoad(MatchedVideoChatActivity.this, findViewById(R.id.facebook_native), findViewById(R.id.admob_native));
        Ads.nativeLoad(MatchedVideoChatActivity.this, findViewById(R.id.facebook_native_2), findViewById(R.id.admob_native_2));
        Ads.nativeLoad(MatchedVideoChatActivity.this, findViewById(R.id.facebook_native_3), findViewById(R.id.admob_native_3));

        iniView();
        bindView();
    }

    /**
     * If any of the eight ids is missing from the layout, findViewById returns null and the
     * matching setOnClickListener call throws, so the layout must hold all eight rows.
     */
    private void iniView() {
        matched_video_chat_banner_1_ll = findViewById(R.id.matched_video_chat_banner_1_ll);
        matched_video_chat_banner_2_ll = findViewById(R.id.matched_video_chat_banner_2_ll);
        matched_video_chat_banner_3_ll = findViewById(R.id.matched_video_chat_banner_3_ll);
        matched_video_chat_banner_4_ll = findViewById(R.id.matched_video_chat_banner_4_ll);
        matched_video_chat_banner_5_ll = findViewById(R.id.matched_video_chat_banner_5_ll);
        matched_video_chat_banner_6_ll = findViewById(R.id.matched_video_chat_banner_6_ll);
        matched_video_chat_banner_7_ll = findViewById(R.id.matched_video_chat_banner_7_ll);
        matched_video_chat_banner_8_ll = findViewById(R.id.matched_video_chat_banner_8_ll);

        matched_video_chat_banner_1_ll.setOnClickListener(this);
        matched_video_chat_banner_2_ll.setOnClickListener(this);
        matched_video_chat_banner_3_ll.setOnClickListener(this);
        matched_video_chat_banner_4_ll.setOnClickListener(this);
        matched_video_chat_banner_5_ll.setOnClickListener(this);
        matched_video_chat_banner_6_ll.setOnClickListener(this);
        matched_video_chat_banner_7_ll.setOnClickListener(this);
        matched_video_chat_banner_8_ll.setOnClickListener(this);

        // The target class is fixed here, so every row opens the same screen and differs only by
        // the extras set in onClick.
        intent = new Intent(MatchedVideoChatActivity.this, MatchedVideoChatBannerOneActivity.class);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the tapped view; an id matching no case does nothing and starts
        // no activity.
        switch (view.getId()) {
            case R.id.matched_video_chat_banner_1_ll:
                // For example, tapping row 3 sends the text of matched_video_chat_banner_title_3
                // and the number 3. The receiving screen reads these two exact key strings, so
                // they must stay the same on both sides.
                intent.putExtra("callAdviceBannerTitle", getString(R.string.matched_video_chat_banner_title_1));
                intent.putExtra("callAdviceBannerNumber", 1);
                startActivity(intent);
                break;
            case R.id.matched_video_chat_banner_2_ll:
                intent.putExtra("callAdviceBannerTitle", getString(R.string.matched_video_chat_banner_title_2));
                intent.putExtra("callAdviceBannerNumber", 2);
                startActivity(intent);
                break;
            case R.id.matched_video_chat_banner_3_ll:
                intent.putExtra("callAdviceBannerTitle", getString(R.string.matched_video_chat_banner_title_3));
                intent.putExtra("callAdviceBannerNumber", 3);
                startActivity(intent);
                break;
            case R.id.matched_video_chat_banner_4_ll:
                intent.putExtra("callAdviceBannerTitle", getString(R.string.matched_video_chat_banner_title_4));
                intent.putExtra("callAdviceBannerNumber", 4);
                startActivity(intent);
                break;
            case R.id.matched_video_chat_banner_5_ll:
                intent.putExtra("callAdviceBannerTitle", getString(R.string.matched_video_chat_banner_title_5));
                intent.putExtra("callAdviceBannerNumber", 5);
                startActivity(intent);
                break;
            case R.id.matched_video_chat_banner_6_ll:
                intent.putExtra("callAdviceBannerTitle", getString(R.string.matched_video_chat_banner_title_6));
                intent.putExtra("callAdviceBannerNumber", 6);
                startActivity(intent);
                break;
            case R.id.matched_video_chat_banner_7_ll:
                intent.putExtra("callAdviceBannerTitle", getString(R.string.matched_video_chat_banner_title_7));
                intent.putExtra("callAdviceBannerNumber", 7);
                startActivity(intent);
                break;
            case R.id.matched_video_chat_banner_8_ll:
                intent.putExtra("callAdviceBannerTitle", getString(R.string.matched_video_chat_banner_title_8));
                intent.putExtra("callAdviceBannerNumber", 8);
                startActivity(intent);
                break;
        }
    }

    /**
     * Runs after iniView. It attaches the back arrow, which calls onBackPressed; that finishes
     * this screen because this class does not override it.
     */
    private void bindView() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
