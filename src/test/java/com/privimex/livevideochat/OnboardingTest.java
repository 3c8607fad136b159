/*
 * Walks the onboarding screens one at a time under Robolectric: consent with its two policy links,
 * name entry, gender choice, a birth date with an 18-year minimum, the hub with its one-time
 * restriction sheet, and the exit screen. Each test builds an activity directly and acts through
 * clicks or dialog buttons. It then checks the saved preferences and the next intent recorded by
 * the shadow activity. Preferences are reset before every test, and several tests build a screen a
 * second time to check that saved values are shown again.
 */
package com.privimex.livevideochat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    @Before
    public void freshPreferences() {
        // Nulls PreferencesUtil's static myPreferences so that each test starts from state it sets
        // itself.
        ReflectionHelpers.setStaticField(PreferencesUtil.class, "myPreferences", null);
    }

    private static PreferencesUtil prefs(Activity activity) {
        return PreferencesUtil.getPreferences(activity);
    }

    /**
     * Pops the next started intent from the shadow's queue and resolves its component to a class.
     * Each call consumes one intent, so a second call sees the following intent, or null if there
     * is none.
     */
    private static Class<?> next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : ReflectionHelpers.loadClass(activity.getClassLoader(), intent.getComponent().getClassName());
    }

    @Test
    public void consentAgreeSavesAndLinksOpenTheirPages() {
        TermsOfUseActivity terms = Robolectric.buildActivity(TermsOfUseActivity.class).setup().get();
        TextView links = terms.findViewById(R.id.txt_privacy_and_terms);
        Spanned text = (Spanned) links.getText();
        // Expects the first clickable span to cover "Privacy Policy" and the second "Terms &
        // Conditions", in text order.
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("Privacy Policy", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        assertEquals("Terms & Conditions", text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString());
        spans[0].onClick(links);
        assertEquals(PrivacyPolicyActivity.class, next(terms));
        spans[1].onClick(links);
        assertEquals(TermsAndConditionActivity.class, next(terms));

        // Each policy screen loads its bundled HTML asset into its WebView.
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertEquals("file:///android_asset/Video_Chat_Privacy.html",
                shadowOf((WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl());
        TermsAndConditionActivity conditions = Robolectric.buildActivity(TermsAndConditionActivity.class).setup().get();
        assertEquals("file:///android_asset/Video_Chat_Terms.html",
                shadowOf((WebView) conditions.findViewById(R.id.webView)).getLastLoadedUrl());

        // Agreeing saves the consent flag, moves to the name screen and finishes the consent
        // screen.
        assertFalse(prefs(terms).isTermAgree());
        terms.findViewById(R.id.txt_btn_agree).performClick();
        assertTrue(prefs(terms).isTermAgree());
        assertEquals(NameActivity.class, next(terms));
        assertTrue(terms.isFinishing());
    }

    @Test
    public void nameIsRequiredThenSavedAndShownAgain() {
        NameActivity name = Robolectric.buildActivity(NameActivity.class).setup().get();
        TextInputEditText field = name.findViewById(R.id.edt_name);
        // An empty name sets an error on the field and starts nothing.
        name.findViewById(R.id.txt_next_btn).performClick();
        assertEquals("Enter Your name to continue", field.getError().toString());
        assertNull(next(name));

        // Surrounding spaces are trimmed before saving, so "  Alex " is stored as Alex.
        field.setText("  Alex ");
        name.findViewById(R.id.txt_next_btn).performClick();
        assertEquals("Alex", prefs(name).getUserName());
        assertEquals(GenderActivity.class, next(name));
        // No interstitial was loaded, so none is shown over the gender screen.
        assertNull(next(name));

        // A fresh name screen is pre-filled from the saved name.
        NameActivity again = Robolectric.buildActivity(NameActivity.class).setup().get();
        assertEquals("Alex", ((TextInputEditText) again.findViewById(R.id.edt_name)).getText().toString());
    }

    @Test
    public void genderChoiceIsSaved() {
        GenderActivity gender = Robolectric.buildActivity(GenderActivity.class).setup().get();
        // Male is preselected, and tapping female clears it.
        assertTrue(gender.findViewById(R.id.img_male).isSelected());
        gender.findViewById(R.id.img_female).performClick();
        assertFalse(gender.findViewById(R.id.img_male).isSelected());
        gender.findViewById(R.id.txt_next_btn).performClick();
        // After female is chosen, isGender reads false, so false stands for female in the saved
        // preferences.
        assertFalse(prefs(gender).isGender());
        assertEquals(BirthdayActivity.class, next(gender));

        GenderActivity again = Robolectric.buildActivity(GenderActivity.class).setup().get();
        assertTrue(again.findViewById(R.id.img_female).isSelected());
    }

    /**
     * Opens the date picker, sets the date exactly yearsBack years before today and confirms it.
     * The looper is then idled so the confirm callback runs before the caller goes on.
     */
    private static void pickBirthDate(BirthdayActivity birthday, int yearsBack) {
        birthday.findViewById(R.id.birthdate_ll).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar date = Calendar.getInstance();
        date.add(Calendar.YEAR, -yearsBack);
        dialog.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void birthdayLetsOnlyAdultsThroughAndComesBack() {
        BirthdayActivity birthday = Robolectric.buildActivity(BirthdayActivity.class).setup().get();
        // Seventeen years back is refused with a toast and no navigation; thirty years back
        // passes.
        pickBirthDate(birthday, 17);
        birthday.findViewById(R.id.txt_next_btn).performClick();
        assertEquals("You must be 18 years or older to use this app", ShadowToast.getTextOfLatestToast());
        assertNull(next(birthday));

        pickBirthDate(birthday, 30);
        birthday.findViewById(R.id.txt_next_btn).performClick();
        assertEquals(ConnectActivity.class, next(birthday));

        BirthdayActivity again = Robolectric.buildActivity(BirthdayActivity.class).setup().get();
        String shown = ((TextView) again.findViewById(R.id.txt_birth_date)).getText().toString();
        // The reopened screen shows the saved date ending in the current year minus 30. It
        // proceeds without a new pick.
        assertTrue(shown, shown.endsWith(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 30)));
        again.findViewById(R.id.txt_next_btn).performClick();
        assertEquals(ConnectActivity.class, next(again));
    }

    @Test
    public void ageCountsWholeYearsUpToTheBirthday() {
        // Age counts whole years. Exactly 18 years ago today gives 18, but one day later gives 17
        // because that birthday has not come yet. The year-month-day overload must agree, and one
        // more month later is still 17.
        Calendar date = Calendar.getInstance();
        date.add(Calendar.YEAR, -18);
        assertEquals(18, BirthdayActivity.getPerfectAgeInYears(date.getTimeInMillis()));
        date.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(17, BirthdayActivity.getPerfectAgeInYears(date.getTimeInMillis()));
        assertEquals(17, BirthdayActivity.getPerfectAgeInYears(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)));
        date.add(Calendar.MONTH, 1);
        assertEquals(17, BirthdayActivity.getPerfectAgeInYears(date.getTimeInMillis()));
    }

    @Test
    public void hubShowsTheRestrictionSheetOnce() {
        // The first tap on call advice shows the restriction sheet instead of navigating.
        // Confirming saves the flag, dismisses the sheet and only then opens the advice screen.
        ConnectActivity hub = Robolectric.buildActivity(ConnectActivity.class).setup().get();
        hub.findViewById(R.id.callAdvice).performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertNull(next(hub));
        sheet.findViewById(R.id.txt_confirm).performClick();
        assertTrue(prefs(hub).isRestrictionDialog());
        assertFalse(sheet.isShowing());
        assertEquals(com.privimex.livevideochat.calladvice.CallAdviceActivity.class, next(hub));

        // The other two hub buttons navigate directly.
        hub.findViewById(R.id.matchVideoChat).performClick();
        assertEquals(com.privimex.livevideochat.matchedvideochat.MatchedVideoChatActivity.class, next(hub));
        hub.findViewById(R.id.randomVideoCall).performClick();
        assertEquals(CallActivity.class, next(hub));
    }

    @Test
    public void exitScreenExitsAndIgnoresBack() {
        ThanksActivity thanks = Robolectric.buildActivity(ThanksActivity.class).setup().get();
        // Back is ignored on this screen; only the exit button finishes it.
        thanks.onBackPressed();
        assertFalse(thanks.isFinishing());
        thanks.findViewById(R.id.exit).performClick();
        assertTrue(thanks.isFinishing());
    }
}
