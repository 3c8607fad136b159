/*
 * Switches the device's audio into call mode for the length of a call. start saves the current
 * audio mode, speakerphone and mute state, then sets communication mode with the microphone on. It
 * builds the set of usable outputs, picks one, and reports both through AudioManagerEvents. stop
 * writes the saved values back. The running flag pairs the two calls, so repeated start or stop
 * calls do nothing until the other one has run.
 */
package com.privimex.livevideochat.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;

import com.privimex.livevideochat.Constant;

import java.util.HashSet;
import java.util.Set;

/**
 * Audio routing for a call: communication mode, a wired headset when one is plugged in, else the
 * speaker or the earpiece as Constant.isSpeakerEnable says. stop() puts back the state start()
 * found.
 */
public class VideoCallAudioManager {
    public enum AudioDevice {SPEAKER_PHONE, WIRED_HEADSET, EARPIECE}

    public interface AudioManagerEvents {
        void onAudioDeviceChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices);
    }

    private final Context context;
    private final AudioManager audioManager;
    private boolean running = false;
    /**
     * The three saved values are valid only while running. start writes them and stop reads them.
     */
    private int savedAudioMode;
    private boolean savedIsSpeakerPhoneOn;
    private boolean savedIsMicrophoneMute;

    public static VideoCallAudioManager create(Context context) {
        return new VideoCallAudioManager(context);
    }

    private VideoCallAudioManager(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void start(AudioManagerEvents audioManagerEvents) {
        if (running) {
            return;
        }
        running = true;
        // Saved before any change so that stop can restore the device's earlier state.
        savedAudioMode = audioManager.getMode();
        savedIsSpeakerPhoneOn = audioManager.isSpeakerphoneOn();
        savedIsMicrophoneMute = audioManager.isMicrophoneMute();

        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setMicrophoneMute(false);

        Set<AudioDevice> available = new HashSet<>();
        // The speaker is always listed, and the earpiece only on devices with the telephony
        // feature.
        available.add(AudioDevice.SPEAKER_PHONE);
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            available.add(AudioDevice.EARPIECE);
        }
        if (audioManager.isWiredHeadsetOn()) {
            available.add(AudioDevice.WIRED_HEADSET);
        }

        AudioDevice selected;
        // Priority is wired headset, then speaker when the setting asks for it or no earpiece
        // exists, then earpiece. Example: a phone with telephony, no headset and the speaker
        // setting off gives EARPIECE, while a device without telephony in the same state gives
        // SPEAKER_PHONE.
        if (available.contains(AudioDevice.WIRED_HEADSET)) {
            selected = AudioDevice.WIRED_HEADSET;
        } else if (Constant.isSpeakerEnable(context) || !available.contains(AudioDevice.EARPIECE)) {
            selected = AudioDevice.SPEAKER_PHONE;
        } else {
            selected = AudioDevice.EARPIECE;
        }
        // The speakerphone stays off for both the headset and the earpiece, and it is switched on
        // only for SPEAKER_PHONE.
        audioManager.setSpeakerphoneOn(selected == AudioDevice.SPEAKER_PHONE);
        if (audioManagerEvents != null) {
            audioManagerEvents.onAudioDeviceChanged(selected, available);
        }
    }

    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        // Restores in the reverse of the order start used, with the mode last.
        audioManager.setSpeakerphoneOn(savedIsSpeakerPhoneOn);
        audioManager.setMicrophoneMute(savedIsMicrophoneMute);
        audioManager.setMode(savedAudioMode);
    }
}
