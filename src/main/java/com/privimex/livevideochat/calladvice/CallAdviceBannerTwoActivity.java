/*
 * Shows one call-advice page chosen by the "callAdviceBannerNumber" extra, plus two adjacent
 * promotional banners picked at random from a fixed list of twelve, each of which opens
 * CallActivity when tapped. onCreate first starts loading two native ad slots, then runs iniView,
 * prepareData and bindView in that order. bindView depends on both earlier steps: it writes into
 * the view fields that iniView fills and reads entries from the list that prepareData builds. The
 * page text is set by setAdvices and does not depend on the random banner choice.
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
import com.privimex.livevideochat.CallActivity;
import com.privimex.livevideochat.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CallAdviceBannerTwoActivity extends Activity {
    /**
     * Page text views that setAdvices fills; when the requested number has no matching case they
     * keep whatever the layout defines.
     */
    TextView txt_title,txt_sub_title,txt_text,txt_bottom_title;
    /**
     * Whole-banner containers used as tap targets, so a tap anywhere on a banner opens the call
     * screen.
     */
    LinearLayout call_advice_banner_1_ll,call_advice_banner_2_ll;
    TextView txt_description_one,txt_description_two,txt_title_one,txt_title_two,txt_open_btn_one,txt_open_btn_two;
    ImageView img_media_view_one,img_media_view_two;
    /**
     * Filled once per activity instance by prepareData, and read by bindView through list
     * positions.
     */
    List<CallAdviceBanner> callAdviceBannerList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_advice_banner_two);
        // Each call passes the activity and one pair of ad containers from the layout; the second
        // call targets the second pair, so two ad slots load independently.
        Ads.nativeLoad(this,findViewById(R.id.facebook_native),findViewById(R.id.admob_native));
        Ads.nativeLoad(this,findViewById(R.id.facebook_native_2),findViewById(R.id.admob_native_2));
        // Order matters: views must be found before anything is set on them, and the list must
        // exist before bindView reads positions from it.
        iniView();
        prepareData();
        bindView();
    }

    /**
     * Caches every view that bindView and setAdvices write to, so it must run before either of
     * them.
     */
    private void iniView() {
        txt_title = findViewById(R.id.txt_title);
        txt_sub_title = findViewById(R.id.txt_sub_title);
        txt_text = findViewById(R.id.txt_text);
        txt_bottom_title = findViewById(R.id.txt_bottom_title);


        call_advice_banner_1_ll = findViewById(R.id.call_advice_banner_1_ll);
        call_advice_banner_2_ll = findViewById(R.id.call_advice_banner_2_ll);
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
     * List position matches the first constructor argument (0 to 11). bindView() reads
     * positions 0 to 11, so the list must keep all 12 entries or get(random_start + 1) throws
     * IndexOutOfBoundsException.
     */
    private void prepareData() {
        callAdviceBannerList.add(new CallAdviceBanner(0,R.drawable.ic_call_advice_1,R.color.light_red,getString(R.string.call_advice_banner_title_1),getString(R.string.call_advice_banner_text_1)));
        callAdviceBannerList.add(new CallAdviceBanner(1,R.drawable.ic_call_advice_2,R.color.bright_green,getString(R.string.call_advice_banner_title_2),getString(R.string.call_advice_banner_text_2)));
        callAdviceBannerList.add(new CallAdviceBanner(2,R.drawable.ic_call_advice_3,R.color.jambu,getString(R.string.call_advice_banner_title_3),getString(R.string.call_advice_banner_text_3)));
        callAdviceBannerList.add(new CallAdviceBanner(3,R.drawable.ic_call_advice_4,R.color.ugly_yellow,getString(R.string.call_advice_banner_title_4),getString(R.string.call_advice_banner_text_4)));
        callAdviceBannerList.add(new CallAdviceBanner(4,R.drawable.ic_call_advice_5,R.color.light_red,getString(R.string.call_advice_banner_title_5),getString(R.string.call_advice_banner_text_5)));
        callAdviceBannerList.add(new CallAdviceBanner(5,R.drawable.ic_call_advice_6,R.color.jambu,getString(R.string.call_advice_banner_title_6),getString(R.string.call_advice_banner_text_6)));
        callAdviceBannerList.add(new CallAdviceBanner(6,R.drawable.ic_call_advice_7,R.color.ugly_yellow,getString(R.string.call_advice_banner_title_7),getString(R.string.call_advice_banner_text_7)));
        callAdviceBannerList.add(new CallAdviceBanner(7,R.drawable.ic_call_advice_8,R.color.mud_blue,getString(R.string.call_advice_banner_title_8),getString(R.string.call_advice_banner_text_8)));
        callAdviceBannerList.add(new CallAdviceBanner(8,R.drawable.ic_call_advice_9,R.color.light_red,getString(R.string.call_advice_banner_title_9),getString(R.string.call_advice_banner_text_9)));
        callAdviceBannerList.add(new CallAdviceBanner(9,R.drawable.ic_call_advice_10,R.color.ugly_yellow,getString(R.string.call_advice_banner_title_10),getString(R.string.call_advice_banner_text_10)));
        callAdviceBannerList.add(new CallAdviceBanner(10,R.drawable.ic_call_advice_11,R.color.ripe_jambu,getString(R.string.call_advice_banner_title_11),getString(R.string.call_advice_banner_text_11)));
        callAdviceBannerList.add(new CallAdviceBanner(11,R.drawable.ic_call_advice_12,R.color.mud_blue,getString(R.string.call_advice_banner_title_12),getString(R.string.call_advice_banner_text_12)));

    }

    private void bindView() {
        ((TextView) findViewById(R.id.txt_activity_title)).setText(getIntent().getStringExtra("callAdviceBannerTitle"));
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Routes the back arrow through the same overridden onBackPressed as the system
                // back key.
                onBackPressed();
            }
        });

        // A value of -1 when the extra is absent matches no case in setAdvices, so the page keeps
        // the layout's default text.
        int bannerNumberPosition = getIntent().getIntExtra("callAdviceBannerNumber",-1);

        // nextInt(11) returns 0 to 10, so the two banners shown are always neighbours, from (0, 1)
        // up to (10, 11), the last of the twelve. Raising the bound past 11 would need a 13th entry.
        int random_start = new Random().nextInt(11);
        // The page content and the banner pair are chosen independently, so the banners do not
        // follow the requested advice number.
        setAdvices(bannerNumberPosition);

        // Example: random_start 4 puts entry 4 (ic_call_advice_5, light_red) in the first slot and
        // entry 5 (ic_call_advice_6, jambu) in the second.
        CallAdviceBanner callAdviceBanner = callAdviceBannerList.get(random_start);
        img_media_view_one.setImageDrawable(getDrawable(callAdviceBanner.getDrawableBannerId()));
        txt_title_one.setText(callAdviceBanner.getTitle());
        txt_description_one.setText(callAdviceBanner.getDescription());
        // getColor resolves the color resource id to an ARGB int, and ColorStateList.valueOf wraps
        // it as a single color, so the button tint is the same in every state.
        txt_open_btn_one.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(callAdviceBanner.getColorId())));
        // Position random_start + 1 is at most 11, because random_start never exceeds 10.
        CallAdviceBanner callAdviceBanner2 = callAdviceBannerList.get(random_start+1);
        img_media_view_two.setImageDrawable(getDrawable(callAdviceBanner2.getDrawableBannerId()));
        txt_title_two.setText(callAdviceBanner2.getTitle());
        txt_description_two.setText(callAdviceBanner2.getDescription());
        txt_open_btn_two.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(callAdviceBanner2.getColorId())));


        // Both banners start the same CallActivity with no extras, so the next screen gets no
        // information about which banner was tapped or what it showed.
        call_advice_banner_1_ll.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CallAdviceBannerTwoActivity.this,CallActivity.class);
                startActivity(intent);
            }
        });

        call_advice_banner_2_ll.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CallAdviceBannerTwoActivity.this,CallActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Maps positions 0 to 11 to string sets numbered one higher; for example, 3 selects the
     * main_title_4, sub_title_4, text_4 and bottom_title_4 resources. The switch has no default,
     * so any other value, including -1, changes no text.
     */
    private void setAdvices(int bannerNumberPosition) {
        switch (bannerNumberPosition){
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
