/*
 * Keeps the app's user settings in one private SharedPreferences file through a single shared
 * instance. getPreferences builds it on the first call and returns the same object afterwards.
 * Each setter writes through the one static editor and applies at once, and each getter reads with
 * its own default.
 */
package com.privimex.livevideochat;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtil {
    private static final String SHARED_PREFERENCES_NAME = "com.privimex.livevideochat.preferences";
    private static final String USER_NAME = "user_name";
    private static final String AGE = "age";
    private static final String GENDER = "gender";
    private static final String TERM_OF_USE = "term_of_use";
    private static final String RESTRICTION = "restriction";

    /**
     * Created once by getPreferences; the context given on later calls is not used.
     */
    private static PreferencesUtil myPreferences;

    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;

    private PreferencesUtil(Context context) {
        sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // One editor is reused by every setter; apply updates the in-memory values right away and
        // writes to disk in the background.
        editor = sharedPreferences.edit();
        editor.apply();
    }

    public static PreferencesUtil getPreferences(Context context) {
        if (myPreferences == null) {
            myPreferences = new PreferencesUtil(context);
        }
        return myPreferences;
    }

    public void setUserName(String value) {
        editor.putString(USER_NAME, value);
        editor.apply();
    }

    public String getUserName() {
        return sharedPreferences.getString(USER_NAME, null);
    }

    public void setAge(long value) {
        editor.putLong(AGE, value);
        editor.apply();
    }

    public long getAge() {
        // Returns 0 when no age was saved.
        return sharedPreferences.getLong(AGE, 0);
    }

    public void setGender(boolean value) {
        editor.putBoolean(GENDER, value);
        editor.apply();
    }


    public boolean isGender() {
        // Defaults to true when no gender was saved, so an unset value reads the same as a stored
        // true.
        return sharedPreferences.getBoolean(GENDER, true);
    }
    public void setTermAgree(boolean value) {
        editor.putBoolean(TERM_OF_USE, value);
        editor.apply();
    }

    public boolean isTermAgree() {
        return sharedPreferences.getBoolean(TERM_OF_USE, false);
    }
    public void setRestrictionDialog(boolean value) {
        editor.putBoolean(RESTRICTION, value);
        editor.apply();
    }
    public boolean isRestrictionDialog() {
        return sharedPreferences.getBoolean(RESTRICTION, false);
    }


}
