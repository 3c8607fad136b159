/*
 * Exercises the audio routing manager against Robolectric's AudioManager with telephony present.
 * Starting reports the selected device through the start callback, switches the mode to
 * in-communication and turns on the speaker. Stop restores the earlier mode and speaker state. The
 * test then stores false for the audio-mode preference, and later plugs in a wired headset, to see
 * the choice move to earpiece and then to headset.
 */
package com.privimex.livevideochat.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;

import com.privimex.livevideochat.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoCallAudioManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    private VideoCallAudioManager.AudioDevice selected;

    private VideoCallAudioManager start() {
        VideoCallAudioManager manager = VideoCallAudioManager.create(app);
        // The callback only records the selected device; the list of available devices is ignored.
        manager.start((device, available) -> selected = device);
        return manager;
    }

    @Test
    public void routesToHeadsetThenSpeakerOrEarpieceAndRestoresOnStop() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        audio.setMode(AudioManager.MODE_NORMAL);

        VideoCallAudioManager manager = start();
        assertEquals(VideoCallAudioManager.AudioDevice.SPEAKER_PHONE, selected);
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        assertTrue(audio.isSpeakerphoneOn());
        manager.stop();
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertFalse(audio.isSpeakerphoneOn());

        // Storing false for AUDIO_MODE in the app's preferences makes the next start choose the
        // earpiece instead of the speaker.
        app.getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean(Constant.AUDIO_MODE, false).commit();
        start().stop();
        assertEquals(VideoCallAudioManager.AudioDevice.EARPIECE, selected);

        // With a wired headset plugged in, the headset is chosen even though the earpiece
        // preference is still stored.
        audio.setWiredHeadsetOn(true);
        start().stop();
        assertEquals(VideoCallAudioManager.AudioDevice.WIRED_HEADSET, selected);
    }
}
