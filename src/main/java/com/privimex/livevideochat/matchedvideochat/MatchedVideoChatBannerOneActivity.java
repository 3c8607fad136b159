/*
 * Shows one advice page chosen by a number extra, plus three suggested cards taken as a
 * consecutive run from a fixed list of eight banners, with native ad slots and a full-screen ad.
 * onCreate sets the layout, requests three native ads, then runs iniView, prepareData and bindView
 * in that order. bindView reads views found by iniView and list entries added by prepareData, so
 * swapping these calls makes it throw. bindView sets the page title from the title extra and fills
 * the advice texts through setAdvices. It then fills the three cards and wires each one to open
 * MatchedVideoChatBannerTwoActivity with that banner's id and title.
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
import com.privimex.livevideochat.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MatchedVideoChatBannerOneActivity extends Activity {

    /**
     * The four advice texts, which setAdvices fills from the number extra.
     */
    TextView txt_title, txt_sub_title, txt_text, txt_bottom_title;
    /**
     * Clickable containers of the three suggested cards; these ids belong to this screen's layout,
     * not the menu screen's.
     */
    LinearLayout matched_video_chat_banner_1_ll, matched_video_chat_banner_2_ll, matched_video_chat_banner_3_ll;
    /**
     * Card views; the suffixes one, two and three match the list indices rand_one, rand_two and
     * rand_three in bindView.
     */
    ImageView img_media_view_one, img_media_view_two, img_media_view_three;
    TextView txt_title_one, txt_title_two, txt_title_three, txt_description_one, txt_description_two, txt_description_three
            , txt_open_btn_one, txt_open_btn_two, txt_open_btn_three;
    /**
     * Filled once per instance by prepareData, so index i holds the banner whose id is i + 1.
     */
    List<MatchedVideoChatBanner> matchedVideoChatBannerList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede every findViewById below, including the ad container lookups.
        setContentView(R.layout.activity_matched_video_chat_banner_one);

        Ads.nativeLoad(MatchedVideoChatBannerOneActivity.this, findViewById(R.id.facebook_native), findViewById(R.id.admob_native));
        Ads.nativeLoad(MatchedVideoChatBannerOneActivity.this, findViewById(R.id.facebook_native_2), findViewById(R.id.admob_native_2));
        Ads.nativeLoad(MatchedVideoChatBannerOneActivity.this, findViewById(R.id.facebook_native_3), findViewById(R.id.admob_native_3));

        iniView();
        prepareData();
        bindView();

        // Called once, at the end of onCreate, so it happens before any card tap can reach
        // Ads.showFullAd.
        Ads.loadFullAd(MatchedVideoChatBannerOneActivity.this);
    }

    private void iniView() {
        txt_title = findViewById(R.id.txt_title);
        txt_sub_title = findViewById(R.id.txt_sub_title);
        txt_text = findViewById(R.id.txt_text);
        txt_bottom_title = findViewById(R.id.txt_bottom_title);

        matched_video_chat_banner_1_ll = findViewById(R.id.matched_video_chat_banner_1_ll);
        matched_video_chat_banner_2_ll = findViewById(R.id.matched_video_chat_banner_2_ll);
        matched_video_chat_banner_3_ll = findViewById(R.id.matched_video_chat_banner_3_ll);

        img_media_view_one = findViewById(R.id.img_media_view_one);
        txt_title_one = findViewById(R.id.txt_title_one);
        txt_description_one = findViewById(R.id.txt_description_one);
        txt_open_btn_one = findViewById(R.id.txt_open_btn_one);

        img_media_view_two = findViewById(R.id.img_media_view_two);
        txt_title_two = findViewById(R.id.txt_title_two);
        txt_description_two = findViewById(R.id.txt_description_two);
        txt_open_btn_two = findViewById(R.id.txt_open_btn_two);

        img_media_view_three = findViewById(R.id.img_media_view_three);
        txt_title_three = findViewById(R.id.txt_title_three);
        txt_description_three = findViewById(R.id.txt_description_three);
        txt_open_btn_three = findViewById(R.id.txt_open_btn_three);
    }

    /**
     * Each entry pairs a drawable, a button color, an image shade color and a title and text
     * string pair with the same suffix as its id. bindView reads indices up to 7, so the list must
     * keep at least eight entries and be filled before bindView runs.
     */
    private void prepareData() {
        matchedVideoChatBannerList.add(new MatchedVideoChatBanner(1, R.drawable.ic_matched_chat_1, R.color.light_blue, R.color.mvc_blue
                , getString(R.string.matched_video_chat_banner_title_1), getString(R.string.matched_video_chat_banner_text_1)));
        matchedVideoChatBannerList.add(new MatchedVideoChatBanner(2, R.drawable.ic_matched_chat_2, R.color.chatni, R.color.mvc_orange
                , getString(R.string.matched_video_chat_banner_title_2), getString(R.string.matched_video_chat_banner_text_2)));
        matchedVideoChatBannerList.add(new MatchedVideoChatBanner(3, R.drawable.ic_matched_chat_3, R.color.real_purple, R.color.mvc_jambu
                , getString(R.string.matched_video_chat_banner_title_3), getString(R.string.matched_video_chat_banner_text_3)));
        matchedVideoChatBannerList.add(new MatchedVideoChatBanner(4, R.drawable.ic_matched_chat_4, R.color.medium_yellow, R.color.mvc_yellow
                , getString(R.string.matched_video_chat_banner_title_4), getString(R.string.matched_video_chat_banner_text_4)));
        matchedVideoChatBannerList.add(new MatchedVideoChatBanner(5, R.drawable.ic_matched_chat_5, R.color.neon_green, R.color.mvc_green
                , getString(R.string.matched_video_chat_banner_title_5), getString(R.string.matched_video_chat_banner_text_5)));
        matchedVideoChatBannerList.add(new MatchedVideoChatBanner(6, R.drawable.ic_matched_chat_6, R.color.dark_purple, R.color.mvc_purple
                , getString(R.string.matched_video_chat_banner_title_6), getString(R.string.matched_video_chat_banner_text_6)));
        matchedVideoChatBannerList.add(new MatchedVideoChatBanner(7, R.drawable.ic_matched_chat_7, R.color.ugly_orange, R.color.mvc_sand
                , getString(R.string.matched_video_chat_banner_title_7), getString(R.string.matched_video_chat_banner_text_7)));
        matchedVideoChatBannerList.add(new MatchedVideoChatBanner(8, R.drawable.ic_matched_chat_8, R.color.dark_magenta, R.color.mvc_pink
                , getString(R.string.matched_video_chat_banner_title_8), getString(R.string.matched_video_chat_banner_text_8)));
    }

    /**
     * Uses the card fields set by iniView and the list built by prepareData. The page title comes
     * straight from the title extra set by the screen that opened this one.
     */
    private void bindView() {
        ((TextView) findViewById(R.id.txt_activity_title)).setText(getIntent().getStringExtra("callAdviceBannerTitle"));

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The extra is 1 to 8 when opened from the menu or from another card. It falls back to -1
        // when absent, which matches no case in setAdvices.
        int bundle_value = getIntent().getIntExtra("callAdviceBannerNumber", -1);

        // three consecutive banners starting at a random index (0..5) of the eight
        int rand_one = new Random().nextInt(6);
        // nextInt(6) yields 0 to 5, so rand_three never exceeds 7, the last index of the
        // eight-entry list. For example, a draw of 5 gives indices 5, 6 and 7, which are the
        // banners with ids 6, 7 and 8. A draw of 0 gives ids 1, 2 and 3.
        int rand_two = rand_one + 1;
        int rand_three = rand_one + 2;

        // Fills the advice texts before the cards; the two are independent, so the cards do not
        // depend on which advice is shown.
        setAdvices(bundle_value);

        // The image gets the banner's drawable over a background tinted with its shade color, and
        // the open button is tinted with its main color. getColor resolves the resource id to a
        // color value before ColorStateList wraps it.
        MatchedVideoChatBanner matchedVideoChatBanner = matchedVideoChatBannerList.get(rand_one);
        img_media_view_one.setImageDrawable(getDrawable(matchedVideoChatBanner.getDrawableBannerId()));
        img_media_view_one.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(matchedVideoChatBanner.getShadeColorId())));
        txt_title_one.setText(matchedVideoChatBanner.getTitle());
        txt_description_one.setText(matchedVideoChatBanner.getDescription());
        txt_open_btn_one.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(matchedVideoChatBanner.getColorId())));

        // Same fill as card one for the next index. The three indices differ by one and two, so
        // the cards never repeat a banner.
        MatchedVideoChatBanner matchedVideoChatBanner2 = matchedVideoChatBannerList.get(rand_two);
        img_media_view_two.setImageDrawable(getDrawable(matchedVideoChatBanner2.getDrawableBannerId()));
        img_media_view_two.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(matchedVideoChatBanner2.getShadeColorId())));
        txt_title_two.setText(matchedVideoChatBanner2.getTitle());
        txt_description_two.setText(matchedVideoChatBanner2.getDescription());
        txt_open_btn_two.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(matchedVideoChatBanner2.getColorId())));

        MatchedVideoChatBanner matchedVideoChatBanner3 = matchedVideoChatBannerList.get(rand_three);
        img_media_view_three.setImageDrawable(getDrawable(matchedVideoChatBanner3.getDrawableBannerId()));
        img_media_view_three.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(matchedVideoChatBanner3.getShadeColorId())));
        txt_title_three.setText(matchedVideoChatBanner3.getTitle());
        txt_description_three.setText(matchedVideoChatBanner3.getDescription());
        txt_open_btn_three.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(matchedVideoChatBanner3.getColorId())));

        // The listener captures the local banner variable, which is effectively final, so each
        // card opens the banner it displays even though later cards use other locals.
        matched_video_chat_banner_1_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MatchedVideoChatBannerOneActivity.this, MatchedVideoChatBannerTwoActivity.class);
                // Sends the banner's 1-based id, not its list index, using the same key as the
                // menu screen.
                intent.putExtra("callAdviceBannerNumber", matchedVideoChatBanner.getId());
                intent.putExtra("callAdviceBannerTitle", matchedVideoChatBanner.getTitle());
                startActivity(intent);

                // Runs after startActivity on every tap, relying on the load requested in
                // onCreate.
                Ads.showFullAd(MatchedVideoChatBannerOneActivity.this);
            }
        });

        matched_video_chat_banner_2_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MatchedVideoChatBannerOneActivity.this, MatchedVideoChatBannerTwoActivity.class);
                intent.putExtra("callAdviceBannerNumber", matchedVideoChatBanner2.getId());
                intent.putExtra("callAdviceBannerTitle", matchedVideoChatBanner2.getTitle());
                startActivity(intent);

                Ads.showFullAd(MatchedVideoChatBannerOneActivity.this);
            }
        });

        matched_video_chat_banner_3_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MatchedVideoChatBannerOneActivity.this, MatchedVideoChatBannerTwoActivity.class);
                intent.putExtra("callAdviceBannerNumber", matchedVideoChatBanner3.getId());
                intent.putExtra("callAdviceBannerTitle", matchedVideoChatBanner3.getTitle());
                startActivity(intent);

                Ads.showFullAd(MatchedVideoChatBannerOneActivity.this);
            }
        });
    }

    /**
     * Case n sets all four texts from the resources suffixed n + 1, across cases 0 to 11. For
     * example, the number 3 from the menu selects the strings suffixed 4. A value outside 0 to 11,
     * such as the -1 default, leaves the four texts as the layout defines them.
     */
    private void setAdvices(int bundle_value) {
        switch (bundle_value) {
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
