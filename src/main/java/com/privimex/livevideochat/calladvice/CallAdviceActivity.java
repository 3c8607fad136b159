/*
 * Screen of twelve category tiles that each open CallAdviceBannerOneActivity with a title and a
 * number from 1 to 12. onCreate loads three native ad slots, wires the tiles and the back arrow,
 * then loads a full-screen ad. A tap on a tile writes its extras into one shared intent, starts
 * the activity, and then calls Ads.showFullAd. iniView must run before any tap, because it creates
 * that intent.
 */
package com.privimex.livevideochat.calladvice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.privimex.livevideochat.Ads;
import com.privimex.livevideochat.R;

public class CallAdviceActivity extends Activity implements View.OnClickListener {
    /**
     * One field per tile. All twelve use this activity as their click listener, and onClick tells
     * them apart by view id.
     */
    LinearLayout call_advice_banner_1_ll, call_advice_banner_2_ll,
            call_advice_banner_3_ll, call_advice_banner_4_ll, call_advice_banner_5_ll, call_advice_banner_6_ll, call_advice_banner_7_ll,
            call_advice_banner_8_ll, call_advice_banner_9_ll, call_advice_banner_10_ll, call_advice_banner_11_ll, call_advice_banner_12_ll;
    /**
     * A single intent is reused for every tile. Each tap overwrites the same two extra keys, so
     * the started activity always sees the values of the tile just tapped.
     */
    Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_advice);

        // Each call gets the pair of containers for one native ad slot, and the layout holds three
        // such slots.
        Ads.nativeLoad(this, findViewById(R.id.facebook_native), findViewById(R.id.admob_native));
        Ads.nativeLoad(this, findViewById(R.id.facebook_native_2), findViewById(R.id.admob_native_2));
        Ads.nativeLoad(this, findViewById(R.id.facebook_native_3), findViewById(R.id.admob_native_3));

        // The view lookups only work after setContentView above, so both setup steps must follow
        // it.
        iniView();
        bindView();
        // The full-screen ad is loaded once here; onClick calls Ads.showFullAd after each tile
        // tap.
        Ads.loadFullAd(this);
    }

    /**
     * Looks up the twelve tiles, makes this activity their shared click listener, and builds the
     * one intent that every tile starts.
     */
    private void iniView() {
        call_advice_banner_1_ll = findViewById(R.id.call_advice_banner_1_ll);
        call_advice_banner_2_ll = findViewById(R.id.call_advice_banner_2_ll);
        call_advice_banner_3_ll = findViewById(R.id.call_advice_banner_3_ll);
        call_advice_banner_4_ll = findViewById(R.id.call_advice_banner_4_ll);
        call_advice_banner_5_ll = findViewById(R.id.call_advice_banner_5_ll);
        call_advice_banner_6_ll = findViewById(R.id.call_advice_banner_6_ll);
        call_advice_banner_7_ll = findViewById(R.id.call_advice_banner_7_ll);
        call_advice_banner_8_ll = findViewById(R.id.call_advice_banner_8_ll);
        call_advice_banner_9_ll = findViewById(R.id.call_advice_banner_9_ll);
        call_advice_banner_10_ll = findViewById(R.id.call_advice_banner_10_ll);
        call_advice_banner_11_ll = findViewById(R.id.call_advice_banner_11_ll);
        call_advice_banner_12_ll = findViewById(R.id.call_advice_banner_12_ll);

        call_advice_banner_1_ll.setOnClickListener(this);
        call_advice_banner_2_ll.setOnClickListener(this);
        call_advice_banner_3_ll.setOnClickListener(this);
        call_advice_banner_4_ll.setOnClickListener(this);
        call_advice_banner_5_ll.setOnClickListener(this);
        call_advice_banner_6_ll.setOnClickListener(this);
        call_advice_banner_7_ll.setOnClickListener(this);
        call_advice_banner_8_ll.setOnClickListener(this);
        call_advice_banner_9_ll.setOnClickListener(this);
        call_advice_banner_10_ll.setOnClickListener(this);
        call_advice_banner_11_ll.setOnClickListener(this);
        call_advice_banner_12_ll.setOnClickListener(this);

        // The target is the same for all tiles; only the extras added in onClick differ.
        intent = new Intent(CallAdviceActivity.this, CallAdviceBannerOneActivity.class);
    }

    /**
     * The back arrow goes through onBackPressed, so it takes the same path as the system back key,
     * finish included.
     */
    private void bindView() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Example: tapping the seventh tile puts title "Bollywood" and number 7 into the shared intent
     * and starts the banner activity. Then, after the switch, the full-screen ad is shown. A view
     * id that matches no case starts nothing but still reaches the ad call.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.call_advice_banner_1_ll:
                intent.putExtra("callAdviceBannerTitle","Hollywood");
                intent.putExtra("callAdviceBannerNumber",1);
                startActivity(intent);
                break;

            case R.id.call_advice_banner_2_ll:
                intent.putExtra("callAdviceBannerTitle","Models");
                intent.putExtra("callAdviceBannerNumber",2);
                startActivity(intent);

                break;

            case R.id.call_advice_banner_3_ll:
                intent.putExtra("callAdviceBannerTitle","Romance");
                intent.putExtra("callAdviceBannerNumber",3);
                startActivity(intent);
                break;

            case R.id.call_advice_banner_4_ll:
                intent.putExtra("callAdviceBannerTitle","Call Advice");
                intent.putExtra("callAdviceBannerNumber",4);
                startActivity(intent);
                break;

            case R.id.call_advice_banner_5_ll:
                intent.putExtra("callAdviceBannerTitle","Adult");
                intent.putExtra("callAdviceBannerNumber",5);
                startActivity(intent);
                break;

            case R.id.call_advice_banner_6_ll:
                intent.putExtra("callAdviceBannerTitle","Alone in Home");
                intent.putExtra("callAdviceBannerNumber",6);
                startActivity(intent);
                break;

            case R.id.call_advice_banner_7_ll:
                intent.putExtra("callAdviceBannerTitle","Bollywood");
                intent.putExtra("callAdviceBannerNumber",7);
                startActivity(intent);
                break;
            case R.id.call_advice_banner_8_ll:
                intent.putExtra("callAdviceBannerTitle","Boys Only");
                intent.putExtra("callAdviceBannerNumber",8);
                startActivity(intent);
                break;
            case R.id.call_advice_banner_9_ll:
                intent.putExtra("callAdviceBannerTitle","Conference");
                intent.putExtra("callAdviceBannerNumber",9);
                startActivity(intent);
                break;
            case R.id.call_advice_banner_10_ll:
                intent.putExtra("callAdviceBannerTitle","Family & Friends");
                intent.putExtra("callAdviceBannerNumber",10);
                startActivity(intent);
                break;
            case R.id.call_advice_banner_11_ll:
                intent.putExtra("callAdviceBannerTitle","Business");
                intent.putExtra("callAdviceBannerNumber",11);
                startActivity(intent);
                break;
            case R.id.call_advice_banner_12_ll:
                intent.putExtra("callAdviceBannerTitle","15+ Friends");
                intent.putExtra("callAdviceBannerNumber",12);
                startActivity(intent);
                break;
        }
        // This runs after startActivity for every tile tap, so the ad call follows the launch of
        // the banner screen.
        Ads.showFullAd(CallAdviceActivity.this);
    }

    /**
     * Calls finish() after the default back handling, so pressing back closes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
