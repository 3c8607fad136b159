/*
 * Final screen with a native ad and an exit button; back is ignored, and exit calls
 * finishAffinity, which closes this activity and those below it in the task that share its
 * affinity.
 */
package com.privimex.livevideochat;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class ThanksActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thanks);
        Ads.nativeLoad(this, findViewById(R.id.facebook_native), findViewById(R.id.admob_native));
        findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAffinity();
            }
        });

    }

    // Back is disabled on this screen; leaving goes through the exit button
    @Override
    public void onBackPressed() {

    }
}
