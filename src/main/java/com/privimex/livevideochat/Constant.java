/*
 * Holds app-wide values: the video path that LocalCallActivity plays, shared-preference names, and
 * a speaker setting that reads true when unset. getDeviceId returns a new random UUID on each
 * call, so two calls never give the same id.
 */
package com.privimex.livevideochat;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class Constant {
    public static String localVideoUrl = "-";
    public static String PREF_NAME = "PREF_VIDEO";
    public static String AUDIO_MODE = "audio_mode";
    public static String opponentDeviceId = "";

    public static boolean isSpeakerEnable(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Constant.PREF_NAME,
                Context.MODE_PRIVATE);
        return preferences.getBoolean(Constant.AUDIO_MODE, true);
    }

    public static String getDeviceId() {
        return UUID.randomUUID().toString();
    }
}
