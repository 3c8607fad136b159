/*
 * Collects the user's display name, prefilled from the stored value, and moves on to the gender
 * screen. Both the Next button and the keyboard's next action run onNextButtonClick. It saves the
 * trimmed name through PreferencesUtil before starting GenderActivity; empty input stays on this
 * screen with an error.
 */
package com.privimex.livevideochat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

public class NameActivity extends Activity {

    ImageView img_back;
    TextInputEditText edt_name;
    TextView txt_next_btn;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name);
        // Ads.loadFullAd runs here, before any Next tap can reach Ads.showFullAd in
        // onNextButtonClick.
        Ads.loadFullAd(this);
        Ads.nativeLoad(this, findViewById(R.id.facebook_native), findViewById(R.id.admob_native));

        img_back = findViewById(R.id.img_back);
        edt_name = findViewById(R.id.edt_name);
        txt_next_btn = findViewById(R.id.txt_next_btn);

        String s = PreferencesUtil.getPreferences(NameActivity.this).getUserName();
        // A stored name is null until the first successful Next, and an empty one is skipped, so
        // in those cases the field starts blank.
        if (s != null && s.length() > 0) {
            edt_name.setText(s);
        }

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        edt_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the next action is consumed by returning true; any other action, such as
                // done, returns false so the system's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    onNextButtonClick();
                    return true;
                }


                return false;
            }
        });

        txt_next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextButtonClick();
            }
        });
    }

    public void onNextButtonClick() {
        // Empty text, or only spaces, shows an error on the field and keeps the user on this screen.
        if (edt_name.getText() != null && edt_name.getText().toString().trim().length() > 0) {
            // The trimmed text is stored, so input "  Ana " is saved as "Ana".
            PreferencesUtil.getPreferences(this).setUserName(edt_name.getText().toString().trim());

            startActivity(new Intent(this, GenderActivity.class));
            Ads.showFullAd(NameActivity.this);
        } else {
            edt_name.setError("Enter Your name to continue");

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
