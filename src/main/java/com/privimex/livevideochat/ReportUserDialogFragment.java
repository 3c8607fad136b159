/*
 * Shows a report dialog where the user picks one reason from a radio group and then reports,
 * reports and blocks, or closes. The listener comes in through newInstance and is kept only in a
 * field. bindView keeps the label of the checked reason and, after dismissing the dialog, passes
 * it with a block flag to the listener. Closing calls no listener.
 */
package com.privimex.livevideochat;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

public class ReportUserDialogFragment extends DialogFragment {
    TextView btn_report_and_block, btn_report;
    ImageView img_close;
    RadioGroup rg_report_user;
    RadioButton rd_inappropriate_behaviour, rd_language_violence, rd_spam_ads_and_bot, rd_fake_gender, rd_pornographic_behaviour, rd_other_issue;

    /**
     * Set only by newInstance; it is a plain field, not put into the fragment's arguments or saved
     * state.
     */
    ReportUserDialogListener listener;

    /**
     * Use this rather than the constructor, since onCreate dismisses a dialog that has no
     * listener.
     */
    public static ReportUserDialogFragment newInstance(ReportUserDialogListener listener) {
        ReportUserDialogFragment r = new ReportUserDialogFragment();
        r.listener = listener;
        return r;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The system restores a shown dialog without its listener, when its screen is recreated,
        // and that screen's call is gone: the dialog closes instead of reporting to nobody.
        if (listener == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_user_dialog, container, false);
        // The window is styled while the view is built because requestFeature only takes effect
        // before the window's content is set; the transparent drawable removes the default dialog
        // background behind the layout.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        iniView(view);
        bindView();

        return view;
    }

    private void iniView(View view) {
        img_close = view.findViewById(R.id.img_close);

        rg_report_user = view.findViewById(R.id.rg_report_user);
        rd_inappropriate_behaviour = view.findViewById(R.id.rd_inappropriate_behaviour);
        rd_language_violence = view.findViewById(R.id.rd_language_violence);
        rd_spam_ads_and_bot = view.findViewById(R.id.rd_spam_ads_and_bot);
        rd_fake_gender = view.findViewById(R.id.rd_fake_gender);
        rd_pornographic_behaviour = view.findViewById(R.id.rd_pornographic_behaviour);
        rd_other_issue = view.findViewById(R.id.rd_other_issue);

        btn_report = view.findViewById(R.id.btn_report);
        btn_report_and_block = view.findViewById(R.id.btn_report_and_block);
    }

    private void bindView() {
        // A one-element array lets the anonymous listeners below share and change the reason,
        // since a plain captured local must stay effectively final. Null means no option has been
        // checked yet.
        String[] reason = {null};
        rg_report_user.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Remember the text of the checked reason
                switch (checkedId) {
                    case R.id.rd_fake_gender:
                        reason[0] = (String) rd_fake_gender.getText();
                        break;
                    case R.id.rd_inappropriate_behaviour:
                        reason[0] = (String) rd_inappropriate_behaviour.getText();
                        break;
                    case R.id.rd_language_violence:
                        reason[0] = (String) rd_language_violence.getText();
                        break;
                    case R.id.rd_other_issue:
                        reason[0] = (String) rd_other_issue.getText();
                        break;
                    case R.id.rd_pornographic_behaviour:
                        reason[0] = (String) rd_pornographic_behaviour.getText();
                        break;
                    case R.id.rd_spam_ads_and_bot:
                        reason[0] = (String) rd_spam_ads_and_bot.getText();
                        break;
                }
            }
        });

        btn_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plain report needs a reason: with none checked, a toast asks for one and the
                // dialog stays open.
                if (reason[0] == null) {
                    Toast.makeText(getActivity(), "Select one option from above to report user", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is dismissed before the listener runs, so anything the listener opens
                // appears with this dialog already closing.
                dismiss();
                listener.onReportSelected(reason[0], false);
            }
        });

        btn_report_and_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike plain report, no reason is required here: with nothing checked the
                // listener gets a null reason and isBlockUser true.
                dismiss();
                listener.onReportSelected(reason[0], true);
            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Receives the label text of the checked option and whether the user also asked to block.
     */
    public interface ReportUserDialogListener {
        void onReportSelected(String reason, boolean isBlockUser);
    }
}
