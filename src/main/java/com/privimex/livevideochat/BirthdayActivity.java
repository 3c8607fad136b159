/*
 * Collects the user's birth date and lets them reach ConnectActivity only at an age of 18 or more.
 * onCreate loads ads, then iniView finds the views and builds the date dialog, then bindView
 * restores a saved date and wires the clicks. Picking a date sets timeInMillis and
 * isNextAvailable, and onNextButtonClick reads both. It always saves timeInMillis through
 * PreferencesUtil, then opens ConnectActivity or shows a toast.
 */
package com.privimex.livevideochat;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BirthdayActivity extends Activity {
    private DatePickerDialog datePickerDialog;
    CardView birthdate_ll;
    TextView txt_next_btn, txt_birth_date;
    ImageView img_back;
    /**
     * Birth date as epoch millis. It stays -1 until a date is picked or restored, and
     * onNextButtonClick saves it as it is even while it is still -1.
     */
    long timeInMillis = -1;
    /**
     * True only when the picked or restored date gives an age of 18 or more. It is false until
     * then, so tapping Next with no date shows the toast.
     */
    boolean isNextAvailable = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday);

        Ads.nativeLoad(this,
                findViewById(R.id.facebook_native),
                findViewById(R.id.admob_native)
        );

        // iniView must run before bindView: bindView writes into txt_birth_date, and its click
        // listener shows datePickerDialog, both of which iniView sets up.
        iniView();
        bindView();

        Ads.loadFullAd(this);
    }
    private void iniView() {
        img_back = findViewById(R.id.img_back);
        birthdate_ll = findViewById(R.id.birthdate_ll);
        txt_next_btn = findViewById(R.id.txt_next_btn);
        txt_birth_date = findViewById(R.id.txt_birth_date);
        initDatePicker();
        txt_next_btn.setText("NEXT");
    }

    private void bindView() {

        // getAge holds the birth date as epoch millis, the same value setAge stores from
        // timeInMillis.
        long lastAge = PreferencesUtil.getPreferences(this).getAge();

        // 0 means nothing was saved and -1 that Next was pressed with no date, so timeInMillis stays
        // -1 and Next stays blocked. Any other value, a date before 1970 too, is a birth date.
        if (lastAge != 0 && lastAge != -1){
            timeInMillis = lastAge;
            // Formats a date such as "Mar 5 1990", the same shape makeDateString builds after a
            // pick.
            txt_birth_date.setText(new SimpleDateFormat("MMM d yyyy").format(new Date(lastAge)));
            isNextAvailable = getPerfectAgeInYears(lastAge) >= 18;
        }


        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        birthdate_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.show();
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
        // The save happens before the age check, so an under-18 date or -1 is stored as well, and
        // bindView and initDatePicker read it back on the next visit.
        PreferencesUtil.getPreferences(this).setAge(timeInMillis);
        if (isNextAvailable) {
            startActivity(new Intent(this, ConnectActivity.class));
            Ads.showFullAd(this);
        } else {
            Toast.makeText(this, "You must be 18 years or older to use this app", Toast.LENGTH_SHORT).show();
        }
    }

    private void initDatePicker() {

        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // month arrives 0-based from the DatePicker, the same base as Calendar.MONTH
                // inside getPerfectAgeInYears.
                int age = getPerfectAgeInYears(year,month,day);
                // Calendar.getInstance starts at the current moment, so only day, month and year
                // are replaced and the stored millis keep the current time of day.
                Calendar c = Calendar.getInstance();
                c.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                c.set(Calendar.MONTH, datePicker.getMonth());
                c.set(Calendar.YEAR, datePicker.getYear());
                timeInMillis = c.getTimeInMillis();
                isNextAvailable = age >= 18;
                // month+1 moves the 0-based value into the 1 to 12 range that getMonthFormat
                // matches.
                txt_birth_date.setText(makeDateString( day, month+1,year));
            }
        };
        Calendar calendar = Calendar.getInstance();
        long lastAge = PreferencesUtil.getPreferences(this).getAge();

        // The dialog opens on the saved birth date when there is one, otherwise on today.
        if (lastAge != 0 && lastAge != -1){
            calendar.setTimeInMillis(lastAge);
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int style = DatePickerDialog.THEME_HOLO_LIGHT;
        datePickerDialog = new DatePickerDialog(this, style, dateSetListener, year, month, day);
        // Future dates can't be picked, so an age computed from a pick is never negative.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
    }


    public String makeDateString(int day, int month, int year) {
        return getMonthFormat(month) + " " + day + " " + year;
    }

    /**
     * Counts whole years from the given date to today: the year difference, minus one if today's
     * month and day come before the birth month and day. Example: born 1 Oct 2006 (month 9) and
     * today 15 Jun 2024 (month 5) gives 18 - 1 = 17. month is 0-based.
     */
    public static int getPerfectAgeInYears(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - cal.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) == cal.get(Calendar.MONTH)) {
            if (today.get(Calendar.DAY_OF_MONTH) < cal.get(Calendar.DAY_OF_MONTH)) {
                age--;
            }
        } else if (today.get(Calendar.MONTH) < cal.get(Calendar.MONTH)) {
            age--;
        }
        return age;
    }
    /**
     * Applies the same rule as the year, month and day overload, but reads the date from epoch
     * millis in the default time zone. bindView uses it for a saved date.
     */
    public static int getPerfectAgeInYears(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - cal.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) == cal.get(Calendar.MONTH)) {
            if (today.get(Calendar.DAY_OF_MONTH) < cal.get(Calendar.DAY_OF_MONTH)) {
                age--;
            }
        } else if (today.get(Calendar.MONTH) < cal.get(Calendar.MONTH)) {
            age--;
        }
        return age;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Maps 1 to 12 onto three-letter English month names. Any other value falls through to "Jan".
     */
    private String getMonthFormat(int month) {
        if (month == 1)
            return "Jan";
        if (month == 2)
            return "Feb";
        if (month == 3)
            return "Mar";
        if (month == 4)
            return "Apr";
        if (month == 5)
            return "May";
        if (month == 6)
            return "Jun";
        if (month == 7)
            return "Jul";
        if (month == 8)
            return "Aug";
        if (month == 9)
            return "Sep";
        if (month == 10)
            return "Oct";
        if (month == 11)
            return "Nov";
        if (month == 12)
            return "Dec";
        //default should never happen
        return "Jan";
    }

}
