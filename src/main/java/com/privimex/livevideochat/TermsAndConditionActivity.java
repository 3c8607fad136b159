/*
 * Shows the terms and conditions page in a WebView from an HTML file packaged in the app's assets,
 * with a back icon that behaves like the system back key.
 */
package com.privimex.livevideochat;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class TermsAndConditionActivity extends AppCompatActivity {
    WebView webView;
    ImageView img_back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_condition);

        iniView();
        bindView();
    }

    private void iniView() {
        img_back = findViewById(R.id.img_back);
        webView = findViewById(R.id.webView);


    }

    private void bindView() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        webView.loadUrl("file:///android_asset/Video_Chat_Terms.html");
    }
}
