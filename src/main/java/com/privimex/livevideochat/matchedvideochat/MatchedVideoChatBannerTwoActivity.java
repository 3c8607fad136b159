/*
 * Shows one advice text block, chosen by an int extra, and two banner cards taken from
 * neighbouring positions of a fixed eight-entry list, with a random start. onCreate inflates the
 * layout, passes two ad view pairs to Ads.nativeLoad, then runs iniView, prepareData and bindView
 * in that order. The order is required: bindView and setAdvices write to the views that iniView
 * looks up, and bindView reads the list by position after prepareData has filled it. Tapping
 * either card starts CallActivity, and the back icon leaves the screen.
 */
package com.privimex.livevideochat.matchedvideochat;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privimex.livevideochat.Ads;
import com.privimex.livevideochat.CallActivity;
import com.privimex.livevideochat.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Every view field is null until iniView runs, so any method that touches them must run after it.
 */
public class MatchedVideoChatBannerTwoActivity extends Activity {

    /**
     * Advice block, filled by setAdvices; when no case matches, it keeps the text from the layout.
     */
    TextView txt_title, txt_sub_title, txt_text, txt_bottom_title;
    /**
     * Card images: the banner drawable is set as the image and the banner's shade colour tints the
     * background.
     */
    ImageView img_media_view_one, img_media_view_two;
    /**
     * Views of the first card, filled from the entry at the random position.
     */
    TextView txt_title_one, txt_description_one, txt_open_btn_one;
    /**
     * Views of the second card, filled from the entry one position after the first.
     */
    TextView txt_title_two, txt_description_two, txt_open_btn_two;
    /**
     * Tap targets of the two cards; bindView gives each one a listener that starts CallActivity.
     */
    LinearLayout matched_video_chat_banner_1_ll, matched_video_chat_banner_2_ll;
    /**
     * Filled once per instance by prepareData; bindView reads it by position, so it must hold at
     * least eight entries.
     */
    List<MatchedVideoChatBanner> matchedVideoChatBannerList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before any findViewById call, or the lookups here and in
        // iniView return null.
        setContentView(R.layout.activity_matched_video_chat_banner_two);

        /* Native ads (Facebook / AdMob) */
        Ads.nativeLoad(MatchedVideoChatBannerTwoActivity.this, findViewById(R.id.facebook_native), findViewById(R.id.admob_native));
        // The second ad slot is a separate pair of view ids, so each slot gets its own call.
        Ads.nativeLoad(MatchedVideoChatBannerTwoActivity.this, findViewById(R.id.facebook_native_2), findViewById(R.id.admob_native_2));


        // The order of these three calls matters; see the class overview.
        iniView();
        prepareData();
        bindView();
    }

    private void iniView() {
        txt_title = findViewById(R.id.txt_title);
        txt_sub_title = findViewById(R.id.txt_sub_title);
        txt_text = findViewById(R.id.txt_text);
        txt_bottom_title = findViewById(R.id.txt_bottom_title);

        matched_video_chat_banner_1_ll = findViewById(R.id.matched_video_chat_banner_1_ll);
        matched_video_chat_banner_2_ll = findViewById(R.id.matched_video_chat_banner_2_ll);

        img_media_view_one = findViewById(R.id.img_media_view_one);
        txt_title_one = findViewById(R.id.txt_title_one);
        txt_description_one = findViewById(R.id.txt_description_one);
        txt_open_btn_one = findViewById(R.id.txt_open_btn_one);

        img_media_view_two = findViewById(R.id.img_media_view_two);
        txt_title_two = findViewById(R.id.txt_title_two);
        txt_description_two = findViewById(R.id.txt_description_two);
        txt_open_btn_two = findViewById(R.id.txt_open_btn_two);
    }

    /**
     * Adds entries numbered 1 to 8 at positions 0 to 7, with each title and description read from
     * string resources at that moment. Each call appends, so a second call would give sixteen
     * entries; only the first eight would ever be shown.
     */
    private void prepareData() {
        matchedVideoChatBannerList.add(new MatchedVideoChatBanner(1, R.drawable.ic_matched_chat_1, R.color.light_blue, R.color.mvc_blue, getString(R.string.matched_video_chat_banner_title_1), getString(R.string.matched_video_chat_banner_text_1)));
        matchedVideoChatBannerList.add(new MatchedVideoChatBanner(2, R.drawable.ic_matched_chat_2, R.color.chatni, R.color.mvc_orange, getString(R.string.matched_video_chat_banner_title_2), getString(R.string.matched_video_chat_banner_text_2)));
        matchedVideoChatBannerList.add(new MatchedVideoChatBanner(3, R.drawable.ic_matched_chat_3, R.color.real_purple, R.color.mvc_jambu, getString(R.string.matched_video_chat_banner_title_3), getString(R.string.matched_video_chat_banner_text_3)));
        matchedVideoChatBannerList.add(new MatchedVideoChatBanner(4, R.drawable.ic_matched_chat_4, R.color.medium_yellow, R.color.mvc_yellow, getString(R.string.matched_video_chat_banner_title_4), getString(R.string.matched_video_chat_banner_text_4)));
        matchedVideoChatBannerList.add(new MatchedVideoChatBanner(5, R.drawable.ic_matched_chat_5, R.color.neon_green, R.color.mvc_green, getString(R.string.matched_video_chat_banner_title_5), getString(R.string.matched_video_chat_banner_text_5)));
        matchedVideoChatBannerList.add(new MatchedVideoChatBanner(6, R.drawable.ic_matched_chat_6, R.color.dark_purple, R.color.mvc_purple, getString(R.string.matched_video_chat_banner_title_6), getString(R.string.matched_video_chat_banner_text_6)));
        matchedVideoChatBannerList.add(new MatchedVideoChatBanner(7, R.drawable.ic_matched_chat_7, R.color.ugly_orange, R.color.mvc_sand, getString(R.string.matched_video_chat_banner_title_7), getString(R.string.matched_video_chat_banner_text_7)));
        matchedVideoChatBannerList.add(new MatchedVideoChatBanner(8, R.drawable.ic_matched_chat_8, R.color.dark_magenta, R.color.mvc_pink, getString(R.string.matched_video_chat_banner_title_8), getString(R.string.matched_video_chat_banner_text_8)));
    }

    /**
     * Reads the two intent extras, sets the advice text, picks two neighbouring banners and sets
     * the click handlers.
     */
    private void bindView() {
        TextView txt_activity_title = findViewById(R.id.txt_activity_title);
        // If the title extra is missing, getStringExtra returns null and the TextView shows empty
        // text.
        txt_activity_title.setText(getIntent().getStringExtra("callAdviceBannerTitle"));

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does the same as the system back action, which by default finishes this
                // activity.
                onBackPressed();
            }
        });

        // The default of -1 matches no case in setAdvices, so without the extra the advice block
        // keeps its layout text.
        int callAdviceBannerNumber = getIntent().getIntExtra("callAdviceBannerNumber", -1);
        // nextInt(7) gives 0 to 6, and the second banner takes the next position, so positions 0
        // to 7, all eight, can be shown. Example: 6 shows positions 6 and 7. Raising the bound past
        // 7 would index past the end of the eight-entry list.
        int randomPosition = new Random().nextInt(7);
        // The advice text comes only from the extra; it does not depend on the random position.
        setAdvices(callAdviceBannerNumber);

        // Example: randomPosition 3 shows entry number 4 here and entry number 5 in the second
        // card.
        MatchedVideoChatBanner first = matchedVideoChatBannerList.get(randomPosition);
        img_media_view_one.setImageDrawable(getDrawable(first.getDrawableBannerId()));
        // The colour id is resolved to an ARGB int and wrapped in a single-state list, so the tint
        // is the same in every view state.
        img_media_view_one.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(first.getShadeColorId())));
        txt_title_one.setText(first.getTitle());
        txt_description_one.setText(first.getDescription());
        // The open button uses the banner's main colour, while the image background uses its shade
        // colour.
        txt_open_btn_one.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(first.getColorId())));

        // randomPosition is at most 6, so this index is at most 7, the last entry.
        MatchedVideoChatBanner second = matchedVideoChatBannerList.get(randomPosition + 1);
        img_media_view_two.setImageDrawable(getDrawable(second.getDrawableBannerId()));
        img_media_view_two.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(second.getShadeColorId())));
        txt_title_two.setText(second.getTitle());
        txt_description_two.setText(second.getDescription());
        txt_open_btn_two.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(second.getColorId())));

        // Both cards start the same CallActivity with no extras, whichever banner is shown. This
        // activity is not finished, so back returns here.
        matched_video_chat_banner_1_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MatchedVideoChatBannerTwoActivity.this, CallActivity.class);
                startActivity(intent);
            }
        });

        matched_video_chat_banner_2_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MatchedVideoChatBannerTwoActivity.this, CallActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Sets all four advice texts from one numbered string set. Cases 0 to 11 map to sets 1 to 12;
     * for example, 4 selects the _5 strings. Any other value, including the default -1, changes
     * nothing.
     */
    private void setAdvices(int advice_id) {
        switch (advice_id) {
            case 0:
                txt_title.setText(getText(R.string.call_advice_activity_main_title_1));
                txt_sub_title.setText(getText(R.string.call_advice_activity_sub_title_1));
                txt_text.setText(getText(R.string.call_advice_activity_text_1));
                txt_bottom_title.setText(getText(R.string.call_advice_activity_bottom_title_1));
                break;

            case 1:
                txt_title.setText(getText(R.string.call_advice_activity_main_title_2));
                txt_sub_title.setText(getText(R.string.call_advice_activity_sub_title_2));
                txt_text.setText(getText(R.string.call_advice_activity_text_2));
                txt_bottom_title.setText(getText(R.string.call_advice_activity_bottom_title_2));
                break;

            case 2:
                txt_title.setText(getText(R.string.call_advice_activity_main_title_3));
                txt_sub_title.setText(getText(R.string.call_advice_activity_sub_title_3));
                txt_text.setText(getText(R.string.call_advice_activity_text_3));
                txt_bottom_title.setText(getText(R.string.call_advice_activity_bottom_title_3));
                break;

            case 3:
                txt_title.setText(getText(R.string.call_advice_activity_main_title_4));
                txt_sub_title.setText(getText(R.string.call_advice_activity_sub_title_4));
                txt_text.setText(getText(R.string.call_advice_activity_text_4));
                txt_bottom_title.setText(getText(R.string.call_advice_activity_bottom_title_4));
                break;

            case 4:
                txt_title.setText(getText(R.string.call_advice_activity_main_title_5));
                txt_sub_title.setText(getText(R.string.call_advice_activity_sub_title_5));
                txt_text.setText(getText(R.string.call_advice_activity_text_5));
                txt_bottom_title.setText(getText(R.string.call_advice_activity_bottom_title_5));
                break;

            case 5:
                txt_title.setText(getText(R.string.call_advice_activity_main_title_6));
                txt_sub_title.setText(getText(R.string.call_advice_activity_sub_title_6));
                txt_text.setText(getText(R.string.call_advice_activity_text_6));
                txt_bottom_title.setText(getText(R.string.call_advice_activity_bottom_title_6));
                break;

            case 6:
                txt_title.setText(getText(R.string.call_advice_activity_main_title_7));
                txt_sub_title.setText(getText(R.string.call_advice_activity_sub_title_7));
                txt_text.setText(getText(R.string.call_advice_activity_text_7));
                txt_bottom_title.setText(getText(R.string.call_advice_activity_bottom_title_7));
                break;

            case 7:
                txt_title.setText(getText(R.string.call_advice_activity_main_title_8));
                txt_sub_title.setText(getText(R.string.call_advice_activity_sub_title_8));
                txt_text.setText(getText(R.string.call_advice_activity_text_8));
                txt_bottom_title.setText(getText(R.string.call_advice_activity_bottom_title_8));
                break;

            case 8:
                txt_title.setText(getText(R.string.call_advice_activity_main_title_9));
                txt_sub_title.setText(getText(R.string.call_advice_activity_sub_title_9));
                txt_text.setText(getText(R.string.call_advice_activity_text_9));
                txt_bottom_title.setText(getText(R.string.call_advice_activity_bottom_title_9));
                break;

            case 9:
                txt_title.setText(getText(R.string.call_advice_activity_main_title_10));
                txt_sub_title.setText(getText(R.string.call_advice_activity_sub_title_10));
                txt_text.setText(getText(R.string.call_advice_activity_text_10));
                txt_bottom_title.setText(getText(R.string.call_advice_activity_bottom_title_10));
                break;

            case 10:
                txt_title.setText(getText(R.string.call_advice_activity_main_title_11));
                txt_sub_title.setText(getText(R.string.call_advice_activity_sub_title_11));
                txt_text.setText(getText(R.string.call_advice_activity_text_11));
                txt_bottom_title.setText(getText(R.string.call_advice_activity_bottom_title_11));
                break;

            case 11:
                txt_title.setText(getText(R.string.call_advice_activity_main_title_12));
                txt_sub_title.setText(getText(R.string.call_advice_activity_sub_title_12));
                txt_text.setText(getText(R.string.call_advice_activity_text_12));
                txt_bottom_title.setText(getText(R.string.call_advice_activity_bottom_title_12));
                break;
        }
    }
}
