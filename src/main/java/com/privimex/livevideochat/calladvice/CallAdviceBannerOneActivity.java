/*
 * Shows one advice page: four header texts picked by a number from the launching intent, plus
 * three tappable cards drawn from a fixed list of twelve advice entries. onCreate asks for three
 * native ad slots, then caches the views, builds the list and binds everything. bindView reads
 * both the cached views and the list, so iniView and prepareData must run before it. The cards
 * show three consecutive list entries starting at a random index, and each card's open button is
 * tinted with its entry's color. Tapping a card opens CallAdviceBannerTwoActivity with that
 * entry's id and title, under the same two extra keys this screen reads for its own title and
 * header.
 */
package com.privimex.livevideochat.calladvice;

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

/**
 * One screen instance builds its own list in onCreate and keeps it for its lifetime, so nothing is
 * shared between instances.
 */
public class CallAdviceBannerOneActivity extends Activity {

    /**
     * Whole-card containers; each one gets a click listener in bindView that opens the detail
     * screen for the entry shown inside it.
     */
    LinearLayout call_advice_banner_1_ll, call_advice_banner_2_ll, call_advice_banner_3_ll;

    /**
     * One image per card, set from the entry's drawable id.
     */
    ImageView
            img_media_view_one,
            img_media_view_two,
            img_media_view_three;

    /**
     * The first four are the header texts written by setAdvices. The rest come in groups of three
     * per card (title, description, open button); only the button gets the entry's tint.
     */
    TextView
            txt_title,
            txt_sub_title,
            txt_text,
            txt_bottom_title,
            txt_title_one,
            txt_description_one,
            txt_open_btn_one,
            txt_title_two,
            txt_description_two,
            txt_open_btn_two,
            txt_title_three,
            txt_description_three,
            txt_open_btn_three;

    /**
     * Filled once by prepareData with twelve entries whose ids equal their list positions, so
     * get(i) returns the entry with id i.
     */
    List<CallAdviceBanner> callAdviceBannerList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_advice_banner_one);
        // Each call hands Ads.nativeLoad one pair of facebook and admob containers looked up by
        // id, three pairs in all, before any text is bound.
        Ads.nativeLoad(
                CallAdviceBannerOneActivity.this,
                findViewById(R.id.facebook_native),
                findViewById(R.id.admob_native)
        );
        Ads.nativeLoad(
                CallAdviceBannerOneActivity.this,
                findViewById(R.id.facebook_native_2),
                findViewById(R.id.admob_native_2)
        );
        Ads.nativeLoad(
                CallAdviceBannerOneActivity.this,
                findViewById(R.id.facebook_native_3),
                findViewById(R.id.admob_native_3)
        );
        // The order matters: setAdvices and bindView write to fields set by iniView and read
        // entries added by prepareData, and either step would fail if run earlier.
        iniView();
        prepareData();
        bindView();
    }

    /**
     * Every field looked up here must exist in activity_call_advice_banner_one; a missing id
     * leaves the field null, and the first setText or setOnClickListener on it throws a
     * NullPointerException.
     */
    private void iniView(){
        txt_title = findViewById(R.id.txt_title);
        txt_sub_title = findViewById(R.id.txt_sub_title);
        txt_text = findViewById(R.id.txt_text);
        txt_bottom_title = findViewById(R.id.txt_bottom_title);
        call_advice_banner_1_ll = findViewById(R.id.call_advice_banner_1_ll);
        call_advice_banner_2_ll = findViewById(R.id.call_advice_banner_2_ll);
        call_advice_banner_3_ll = findViewById(R.id.call_advice_banner_3_ll);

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
     * Builds the twelve entries in order, ids 0 to 11 matching their positions, each with its own
     * drawable and numbered strings; several colors repeat. bindView can read up to index 11, so
     * the list needs at least twelve entries. A second call would append twelve duplicates with
     * the same ids, and onCreate calls it only once.
     */
    private void prepareData() {
        // Id 0 uses strings numbered 1; every later entry keeps this offset of one between id and
        // string suffix.
        callAdviceBannerList.add(new CallAdviceBanner(
                0,
                R.drawable.ic_call_advice_1,
                R.color.light_red,
                getString(R.string.call_advice_banner_title_1),
                getString(R.string.call_advice_banner_text_1)
        ));

        callAdviceBannerList.add(new CallAdviceBanner(
                1,
                R.drawable.ic_call_advice_2,
                R.color.bright_green,
                getString(R.string.call_advice_banner_title_2),
                getString(R.string.call_advice_banner_text_2)
        ));

        callAdviceBannerList.add(new CallAdviceBanner(
                2,
                R.drawable.ic_call_advice_3,
                R.color.jambu,
                getString(R.string.call_advice_banner_title_3),
                getString(R.string.call_advice_banner_text_3)
        ));

        callAdviceBannerList.add(new CallAdviceBanner(
                3,
                R.drawable.ic_call_advice_4,
                R.color.ugly_yellow,
                getString(R.string.call_advice_banner_title_4),
                getString(R.string.call_advice_banner_text_4)
        ));

        callAdviceBannerList.add(new CallAdviceBanner(
                4,
                R.drawable.ic_call_advice_5,
                R.color.light_red,
                getString(R.string.call_advice_banner_title_5),
                getString(R.string.call_advice_banner_text_5)
        ));

        callAdviceBannerList.add(new CallAdviceBanner(
                5,
                R.drawable.ic_call_advice_6,
                R.color.jambu,
                getString(R.string.call_advice_banner_title_6),
                getString(R.string.call_advice_banner_text_6)
        ));

        callAdviceBannerList.add(new CallAdviceBanner(
                6,
                R.drawable.ic_call_advice_7,
                R.color.ugly_yellow,
                getString(R.string.call_advice_banner_title_7),
                getString(R.string.call_advice_banner_text_7)
        ));

        callAdviceBannerList.add(new CallAdviceBanner(
                7,
                R.drawable.ic_call_advice_8,
                R.color.mud_blue,
                getString(R.string.call_advice_banner_title_8),
                getString(R.string.call_advice_banner_text_8)
        ));

        callAdviceBannerList.add(new CallAdviceBanner(
                8,
                R.drawable.ic_call_advice_9,
                R.color.light_red,
                getString(R.string.call_advice_banner_title_9),
                getString(R.string.call_advice_banner_text_9)
        ));

        callAdviceBannerList.add(new CallAdviceBanner(
                9,
                R.drawable.ic_call_advice_10,
                R.color.ugly_yellow,
                getString(R.string.call_advice_banner_title_10),
                getString(R.string.call_advice_banner_text_10)
        ));

        callAdviceBannerList.add(new CallAdviceBanner(
                10,
                R.drawable.ic_call_advice_11,
                R.color.ripe_jambu,
                getString(R.string.call_advice_banner_title_11),
                getString(R.string.call_advice_banner_text_11)
        ));

        // Index 11 is the highest index bindView can reach: a randomNumber of 9 plus 2.
        callAdviceBannerList.add(new CallAdviceBanner(
                11,
                R.drawable.ic_call_advice_12,
                R.color.mud_blue,
                getString(R.string.call_advice_banner_title_12),
                getString(R.string.call_advice_banner_text_12)
        ));
    }

    /**
     * Fills the header, the three cards and all click handlers; it must run after iniView and
     * prepareData.
     */
    private void bindView() {
        ((TextView) findViewById(R.id.txt_activity_title)).setText(getIntent().getStringExtra("callAdviceBannerTitle"));
        // The back arrow goes through the onBackPressed override below, so the arrow and the
        // system back key close the screen the same way.
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Unseeded, so each opening of the screen may show a different run of three cards.
        Random rand = new Random();
        // Banner numbers run from 1 to 12 and case n of setAdvices shows banner n + 1, so the
        // number is passed on less one. The fallback -1 matches no case, so the four advice texts
        // keep whatever the layout defines.
        int callAdviceBannerNumber = getIntent().getIntExtra("callAdviceBannerNumber", -1);
        // Three consecutive banners starting at a random index 0..9
        int randomNumber = rand.nextInt(10);

        // With an extra of 3, case 2 runs and the four header texts come from the strings numbered
        // 3.
        setAdvices(callAdviceBannerNumber - 1);

        // randomNumber 0 shows entries 0, 1 and 2; randomNumber 9 shows entries 9, 10 and 11.
        // Because randomNumber + 2 never goes past 11, every get stays inside the list.
        CallAdviceBanner callAdviceBanner = callAdviceBannerList.get(randomNumber);
        img_media_view_one.setImageDrawable(getDrawable(callAdviceBanner.getDrawableBannerId()));
        txt_title_one.setText(callAdviceBanner.getTitle());
        txt_description_one.setText(callAdviceBanner.getDescription());
        // getColor turns the color resource id into a color int, and ColorStateList.valueOf wraps
        // it as a one-color list, so the button keeps the same tint in every state.
        txt_open_btn_one.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(callAdviceBanner.getColorId())));

        // The entry after the first card's entry. For example, randomNumber 4 gives id 5, whose
        // strings are numbered 6.
        CallAdviceBanner callAdviceBanner2 = callAdviceBannerList.get(randomNumber + 1);
        img_media_view_two.setImageDrawable(getDrawable(callAdviceBanner2.getDrawableBannerId()));
        txt_title_two.setText(callAdviceBanner2.getTitle());
        txt_description_two.setText(callAdviceBanner2.getDescription());
        txt_open_btn_two.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(callAdviceBanner2.getColorId())));

        // The third consecutive entry, at most index 11.
        CallAdviceBanner callAdviceBanner3 = callAdviceBannerList.get(randomNumber + 2);
        img_media_view_three.setImageDrawable(getDrawable(callAdviceBanner3.getDrawableBannerId()));
        txt_title_three.setText(callAdviceBanner3.getTitle());
        txt_description_three.setText(callAdviceBanner3.getDescription());
        txt_open_btn_three.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(callAdviceBanner3.getColorId())));

        // The listener uses the local variable callAdviceBanner, which Java allows only because
        // that variable is never reassigned. Each tap builds a new intent, so repeated taps start
        // a new detail screen each time.
        call_advice_banner_1_ll.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              Intent intent = new Intent(CallAdviceBannerOneActivity.this, CallAdviceBannerTwoActivity.class);
              // Passes the entry's id, 0 to 11, under the key this screen reads in bindView, along
              // with the title the detail screen can show in its header.
              intent.putExtra("callAdviceBannerNumber", callAdviceBanner.getId());
              intent.putExtra("callAdviceBannerTitle", callAdviceBanner.getTitle());
              startActivity(intent);
          }
      });

        // Same pattern as the first card, bound to the second entry.
        call_advice_banner_2_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CallAdviceBannerOneActivity.this, CallAdviceBannerTwoActivity.class);
                intent.putExtra("callAdviceBannerNumber", callAdviceBanner2.getId());
                intent.putExtra("callAdviceBannerTitle", callAdviceBanner2.getTitle());
                startActivity(intent);
            }
        });

        // Same pattern again, bound to the third entry.
        call_advice_banner_3_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CallAdviceBannerOneActivity.this, CallAdviceBannerTwoActivity.class);
                intent.putExtra("callAdviceBannerNumber", callAdviceBanner3.getId());
                intent.putExtra("callAdviceBannerTitle", callAdviceBanner3.getTitle());
                startActivity(intent);
            }
        });
    }

    /**
     * Writes the four header texts for one advice. It expects the zero-based value that bindView
     * computes by subtracting one from the intent extra.
     */
    private void setAdvices(int callAdviceBannerNumber){
        // Cases 0 to 11 each load the string set numbered one higher. getText returns a
        // CharSequence, so any styling defined in those string resources is kept.
        switch (callAdviceBannerNumber){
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

            // Any value outside 0 to 11 changes none of the four texts, so they keep what the
            // layout defines.
            default:
                break;
        }
    }

    /**
     * Reached both from the system back key and from the back arrow's click listener set in
     * bindView.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed(), so the screen ends up closed whichever path led here.
        finish();
    }


}
