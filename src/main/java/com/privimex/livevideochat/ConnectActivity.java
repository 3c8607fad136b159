/*
 * Offers three entries, random video call, call advice and matched video chat, each opening its
 * own activity. Until the user has confirmed the restriction bottom sheet once, a tap shows the
 * sheet instead. PreferencesUtil's restriction flag records that confirmation. The sheet's confirm
 * button sets the flag and starts the activity that was tapped. The call advice and matched chat
 * entries also call Ads.showFullAd after either branch.
 */
package com.privimex.livevideochat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.privimex.livevideochat.calladvice.CallAdviceActivity;
import com.privimex.livevideochat.matchedvideochat.MatchedVideoChatActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ConnectActivity extends AppCompatActivity {
    /**
     * Built on the first showDialog call and reused after that.
     */
    private BottomSheetDialog dialog;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect);

        Ads.loadFullAd(this);
        Ads.nativeLoad(this,
                findViewById(R.id.facebook_native),
                findViewById(R.id.admob_native)
        );

        findViewById(R.id.randomVideoCall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ConnectActivity.this, CallActivity.class);
                // A true flag means the sheet was confirmed before, so the activity opens
                // directly.
                if (PreferencesUtil.getPreferences(ConnectActivity.this).isRestrictionDialog()) {
                    startActivity(intent);
                } else {
                    showDialog(intent);
                }

            }
        });

        findViewById(R.id.callAdvice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ConnectActivity.this, CallAdviceActivity.class);
                if (PreferencesUtil.getPreferences(ConnectActivity.this).isRestrictionDialog()) {
                    startActivity(intent);
                } else {
                    showDialog(intent);
                }
                Ads.showFullAd(ConnectActivity.this);

            }
        });
        findViewById(R.id.matchVideoChat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ConnectActivity.this, MatchedVideoChatActivity.class);
                if (PreferencesUtil.getPreferences(ConnectActivity.this).isRestrictionDialog()) {
                    startActivity(intent);
                } else {
                    showDialog(intent);
                }
                Ads.showFullAd(ConnectActivity.this);

            }
        });

    }


    private void showDialog(Intent intent) {
        if (dialog == null) {
            dialog = new BottomSheetDialog(this);
            dialog.setContentView(R.layout.restriction_dialog);
        }
        // The listener is replaced on every call, so confirm starts the intent from the latest tap
        // rather than the first one.
        TextView txtConfirmButton = dialog.findViewById(R.id.txt_confirm);
        txtConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once this flag is saved, later taps on any of the three entries skip the sheet.
                PreferencesUtil.getPreferences(ConnectActivity.this).setRestrictionDialog(true);
                hideDialog();
                startActivity(intent);
            }
        });
        dialog.create();
        dialog.show();
    }

    private void hideDialog() {
        // Skips the dismiss when the dialog was never built or is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
