/*
 * Lets the user choose male or female, then moves on to BirthdayActivity. The two image views act
 * as a two-way toggle through their selected state. onCreate restores the saved choice from
 * PreferencesUtil. onNextButtonClick stores the choice as a boolean that is true for male.
 */
package com.privimex.livevideochat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class GenderActivity extends Activity {

    ImageView img_back, img_male, img_female;
    TextView txt_next_btn;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender);
        img_back = findViewById(R.id.img_back);
        img_male = findViewById(R.id.img_male);
        img_female = findViewById(R.id.img_female);
        txt_next_btn = findViewById(R.id.txt_next_btn);
        // Exactly one image starts selected. Female is preselected whenever the stored flag is
        // false.
        if (PreferencesUtil.getPreferences(this).isGender()) {
            img_male.setSelected(true);
            img_female.setSelected(false);
        } else {
            img_female.setSelected(true);
            img_male.setSelected(false);
        }
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Each click handler selects its own image and clears the other, so exactly one stays
        // selected.
        img_male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_male.setSelected(true);
                img_female.setSelected(false);
            }
        });
        img_female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_female.setSelected(true);
                img_male.setSelected(false);
            }
        });
        txt_next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextButtonClick();
            }
        });

        Ads.nativeLoad(this,
                findViewById(R.id.facebook_native),
                findViewById(R.id.admob_native)
        );
    }

    public void onNextButtonClick() {
        // Only the male image's state is stored, and false stands for female.
        PreferencesUtil.getPreferences(this).setGender(img_male.isSelected());
        Intent intent = new Intent(this, BirthdayActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


}
