/*
 * Shows the terms of use from a packaged HTML file, plus a summary line whose two marked ranges
 * open the privacy policy and the terms and conditions screens. Agreeing stores the consent flag
 * in PreferencesUtil and replaces this screen with NameActivity. Rejecting or tapping back leaves
 * as the back key does.
 */
package com.privimex.livevideochat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class TermsOfUseActivity extends Activity {
    TextView txt_privacy_and_terms, txt_btn_agree, txt_btn_reject;
    WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_of_use);
        iniView();
        bindView();

    }

    private void iniView() {
        txt_privacy_and_terms = findViewById(R.id.txt_privacy_and_terms);
        txt_btn_agree = findViewById(R.id.txt_btn_agree);
        txt_btn_reject = findViewById(R.id.txt_btn_reject);
        ImageView img_back = findViewById(R.id.img_back);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView = findViewById(R.id.webView);

    }

    private void bindView() {
        webView = findViewById(R.id.webView);
        webView.loadUrl("file:///android_asset/Video_Chat_TOUse.html");
        // Html.fromHtml parses the string resource, so the span offsets below count characters of
        // the parsed text, not of the raw markup.
        Spanned html = Html.fromHtml(getString(R.string.terms_of_use));
        SpannableString text = new SpannableString(html);
        ClickableSpan privacyClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {

                startActivity(new Intent(TermsOfUseActivity.this, PrivacyPolicyActivity.class));
            }
        };
        ClickableSpan termsClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                startActivity(new Intent(TermsOfUseActivity.this, TermsAndConditionActivity.class));
            }
        };


        // The ranges 40 to 54 and 59 to 77 are start-inclusive, end-exclusive character offsets
        // that must match where the two link phrases sit in terms_of_use; if that text changes the
        // links shift, and an end past the text length makes setSpan throw.
        text.setSpan(privacyClick, 40, 54, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(termsClick, 59, 77, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The same two ranges also get the light_blue color so the tappable phrases stand out.
        text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_blue)), 40, 54, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_blue)), 59, 77, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        txt_privacy_and_terms.setLinksClickable(true);
        // LinkMovementMethod routes taps to the ClickableSpans; without it the ranges would be
        // styled but do nothing.
        txt_privacy_and_terms.setMovementMethod(LinkMovementMethod.getInstance());
        txt_privacy_and_terms.setText(text, TextView.BufferType.SPANNABLE);
        // A transparent highlight hides the tint that otherwise flashes over a span when it is
        // tapped.
        txt_privacy_and_terms.setHighlightColor(Color.TRANSPARENT);

        txt_btn_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreferencesUtil.getPreferences(TermsOfUseActivity.this).setTermAgree(true);
                goToNextActivity();
            }
        });
        txt_btn_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    public void goToNextActivity() {
        Intent intent = new Intent(this, NameActivity.class);
        startActivity(intent);
        // finish removes this screen, so back from NameActivity does not return to the consent
        // prompt.
        finish();
    }
}
