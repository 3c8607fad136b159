/*
 * Drives the call screen end to end against a Node stub server that is started for each test. Two
 * CallActivity instances in one Robolectric process are paired through the server's signalling and
 * exchange offer, answer and candidates. They are then steered by clicks on mic, camera switch,
 * report, block and hang-up. setUp grants camera and microphone permissions and registers a front
 * and a back camera; tearDown kills the server process. Most waiting goes through
 * StubServer.waitFor, which keeps idling the main looper so that posted callbacks run. Further
 * tests cover a failing room request, denied permissions and the fallback to a local video.
 */
package com.privimex.livevideochat;

import static com.privimex.livevideochat.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.DialogFragment;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Facing;
import com.privimex.livevideochat.extra.WebCallUtils;
import com.privimex.livevideochat.utils.SignallingClient;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class CallTest {
    /**
     * Replaced in withNoVideoTheWaitBacksOut; tearDown closes whichever instance is current at
     * that point.
     */
    private StubServer server;

    @BeforeClass
    public static void androidRetrofit() {
        // Retrofit delivers its callbacks on the main thread only where the VM says it is Android.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Before
    public void setUp() throws Exception {
        // Nulls PreferencesUtil's static myPreferences before each test so that nothing held there
        // by an earlier test carries over.
        ReflectionHelpers.setStaticField(PreferencesUtil.class, "myPreferences", null);
        // Starting the stub server also repoints WebCallUtils at its port, so every activity built
        // afterwards talks to it. Passing null leaves LOCAL_VIDEO unset for the server.
        server = new StubServer(null);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Camera 0 is marked front-facing, and camera 1 keeps the default CameraInfo facing
        // (back). This gives the camera-switch checks two devices to toggle between.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Saves the caller's name in the shared preferences before the activity is built and set up.
     * Two calls in one test share those preferences, so each call overwrites the name just before
     * its own activity starts.
     */
    static CallActivity call(String userName) {
        PreferencesUtil.getPreferences(RuntimeEnvironment.getApplication()).setUserName(userName);
        return Robolectric.buildActivity(CallActivity.class).setup().get();
    }

    private static String text(CallActivity call, int id) {
        return ((TextView) call.findViewById(id)).getText().toString();
    }

    /**
     * A call counts as connected only when the waiting overlay is GONE and the opponent's name
     * label is non-empty.
     */
    private static boolean connected(CallActivity call) {
        return call.findViewById(R.id.relWaitingMessage).getVisibility() == View.GONE
                && text(call, R.id.txtNameOfOpponent).length() > 0;
    }

    /**
     * Ann is started first and waited on until her SignallingClient reports isInitiator; only then
     * is Ben started. The later assertions rely on this order: Ann receives the ANSWER and Ben the
     * OFFER.
     */
    private static CallActivity[] pair() throws InterruptedException {
        CallActivity ann = call("Ann");
        waitFor(() -> ((SignallingClient) ReflectionHelpers.getField(ann, "signallingClient")).isInitiator, 5000);
        CallActivity ben = call("Ben");
        waitFor(() -> connected(ann) && connected(ben), 8000);
        return new CallActivity[]{ann, ben};
    }

    /**
     * Finds live threads named CaptureThread so the test can check that hanging up leaves none
     * behind.
     */
    private static Set<Thread> captureThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("CaptureThread")).collect(Collectors.toSet());
    }

    /**
     * Reads a private field of the activity's localPeer object by reflection, for example
     * remoteDescription or remoteCandidates.
     */
    private static Object peer(CallActivity call, String field) {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(call, "localPeer"), field);
    }

    @Test
    public void twoCallersArePairedAndTalkUntilOneHangsUp() throws Exception {
        // Snapshot taken before pairing, so the last wait can require that every CaptureThread
        // still alive existed before the call.
        Set<Thread> before = captureThreads();
        CallActivity[] calls = pair();
        CallActivity ann = calls[0];
        CallActivity ben = calls[1];
        assertEquals("Ben", text(ann, R.id.txtNameOfOpponent));
        assertEquals("Ann", text(ben, R.id.txtNameOfOpponent));
        // Ann initiated, so the description she holds is Ben's answer, while Ben holds Ann's
        // offer.
        assertEquals("ANSWER", ReflectionHelpers.getField(peer(ann, "remoteDescription"), "type").toString());
        assertEquals("OFFER", ReflectionHelpers.getField(peer(ben, "remoteDescription"), "type").toString());
        waitFor(() -> !((List<?>) peer(ann, "remoteCandidates")).isEmpty() && !((List<?>) peer(ben, "remoteCandidates")).isEmpty(), 3000);
        // The duration label leaving 00:00:00 on both screens shows that each call timer is
        // ticking.
        waitFor(() -> !text(ann, R.id.txtCallDuration).equals("00:00:00") && !text(ben, R.id.txtCallDuration).equals("00:00:00"), 3000);

        ImageView mic = ann.findViewById(R.id.imgMic);
        Object audio = ReflectionHelpers.getField(ann, "localAudioTrack");
        // A click swaps the mic icon and flips the enabled flag of the same local audio track
        // object, so two clicks return both to their starting state.
        mic.performClick();
        assertEquals(R.drawable.ic_mic_off_icon, shadowOf(mic.getDrawable()).getCreatedFromResId());
        assertFalse((Boolean) ReflectionHelpers.getField(audio, "enabled"));
        mic.performClick();
        assertEquals(R.drawable.ic_mic_on_icon, shadowOf(mic.getDrawable()).getCreatedFromResId());
        assertTrue((Boolean) ReflectionHelpers.getField(audio, "enabled"));

        View benRemote = ben.findViewById(R.id.remote_gl_surface_view);
        // Ben first sees Ann's front camera mirrored. After Ann switches cameras, the mirror flag
        // on Ben's remote view must turn off; the change arrives asynchronously, hence the wait
        // rather than an immediate assert.
        assertTrue((Boolean) ReflectionHelpers.getField(benRemote, "mirror"));
        ann.findViewById(R.id.imgCameraSwitch).performClick();
        waitFor(() -> !(Boolean) ReflectionHelpers.getField(benRemote, "mirror"), 3000);

        // Hang-up finishes Ann at once. Ben's screen only finishes later, so his check waits.
        ann.findViewById(R.id.imgDisconnectCall).performClick();
        assertTrue(ann.isFinishing());
        waitFor(ben::isFinishing, 3000);
        // Passes once every remaining CaptureThread was already in the snapshot, i.e. the call's
        // capture threads have ended.
        waitFor(() -> before.containsAll(captureThreads()), 3000);
    }

    @Test
    public void withoutACameraTheCallStillConnectsAndTheSwitchDoesNothing() throws Exception {
        // With no cameras registered, pairing must still succeed, and the switch clicks on both
        // sides must not throw.
        ShadowCamera.clearCameraInfo();
        CallActivity[] calls = pair();
        for (CallActivity call : calls) {
            call.findViewById(R.id.imgCameraSwitch).performClick();
        }
        calls[0].findViewById(R.id.imgDisconnectCall).performClick();
        waitFor(calls[1]::isFinishing, 3000);
    }

    @Test
    public void anErrorStatusForTheRoomLeadsToTheWaitEnd() throws Exception {
        // A separate server on a free port answers every request with status 500; the -1 length
        // means no response body.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            WebCallUtils.webBaseUrl = "http://127.0.0.1:" + failing.getAddress().getPort() + "/";
            // Nulls the webCallUtils static field, as StubServer does, so the next request is
            // built against the new base URL.
            ReflectionHelpers.setStaticField(WebCallUtils.class, "webCallUtils", null);
            CallActivity ann = call("Ann");
            ann.findViewById(R.id.imgCameraSwitch).performClick();
            // Allows 15 seconds for the failed room request to end the wait and finish the screen.
            waitFor(ann::isFinishing, 15000);
        } finally {
            // stop(0) shuts the server down with no grace period, and runs even when an assertion
            // failed.
            failing.stop(0);
        }
    }

    @Test
    public void reportNeedsAReasonThenReachesTheServerAndEndsTheCall() throws Exception {
        CallActivity ann = pair()[0];
        // The report dialog is a DialogFragment that is added asynchronously, so the test waits
        // for its tag before reading its view.
        ann.findViewById(R.id.reportUser).performClick();
        waitFor(() -> ann.getSupportFragmentManager().findFragmentByTag("report_user_dialog_fragment") != null, 2000);
        DialogFragment dialog = (DialogFragment) ann.getSupportFragmentManager().findFragmentByTag("report_user_dialog_fragment");
        View view = dialog.getView();
        // Submitting with no reason selected only shows a toast and leaves the dialog open.
        view.findViewById(R.id.btn_report).performClick();
        assertEquals("Select one option from above to report user", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.getDialog().isShowing());
        view.findViewById(R.id.rd_fake_gender).performClick();
        view.findViewById(R.id.btn_report).performClick();
        waitFor(ann::isFinishing, 5000);
        assertEquals("User reported successfully", ShadowToast.getTextOfLatestToast());
        // The first line the stub prints is the recorded report. It must contain the method, the
        // room1 channel and the chosen reason, in that order. The line doubles as the assertion
        // message, so a mismatch shows what was sent.
        assertTrue(server.lines.get(0), server.lines.get(0).matches(".*\"method\":\"report\".*\"channel\":\"room1\",\"reason\":\"Fake gender\".*"));
    }

    @Test
    public void aReportDialogThatOutlivesItsScreenCloses() throws Exception {
        PreferencesUtil.getPreferences(RuntimeEnvironment.getApplication()).setUserName("Ann");
        ActivityController<CallActivity> controller = Robolectric.buildActivity(CallActivity.class).setup();
        controller.get().findViewById(R.id.reportUser).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() destroys and rebuilds the activity, as on a configuration change. After
        // idling, the rebuilt activity must hold no report dialog fragment.
        CallActivity restored = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(restored.getSupportFragmentManager().findFragmentByTag("report_user_dialog_fragment"));
    }

    @Test
    public void blockIsConfirmedThenReachesTheServerAndEndsTheCall() throws Exception {
        CallActivity[] calls = pair();
        CallActivity ben = calls[1];
        ben.findViewById(R.id.blockUser).performClick();
        // Block first asks for confirmation in a plain Dialog; tapping yes sends the request.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_yes).performClick();
        waitFor(ben::isFinishing, 5000);
        assertEquals("User blocked successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(server.lines.get(0), server.lines.get(0).matches(".*\"method\":\"block\".*\"channel\":\"room1\".*"));
        // The blocked peer's screen must close as well.
        waitFor(calls[0]::isFinishing, 3000);
    }

    @Test
    public void deniedPermissionsCloseTheScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        CallActivity ann = call("Ann");
        // With both permissions denied, the activity requests them. The test then delivers a
        // denial for request code 1 directly, because Robolectric does not answer the request
        // itself.
        waitFor(() -> shadowOf(ann).getLastRequestedPermission() != null, 5000);
        assertEquals(1, shadowOf(ann).getLastRequestedPermission().requestCode);
        ann.onRequestPermissionsResult(1, shadowOf(ann).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(ann.isFinishing());
    }

    @Test
    public void aLoneCallerGetsTheLocalVideoCall() throws Exception {
        CallActivity ann = call("Ann");
        // A one-element array lets the lambda keep the intent it found, since a lambda may only
        // read effectively final locals.
        Intent[] next = new Intent[1];
        // With only Ann in the room, the wait ends in a switch to LocalCallActivity, and
        // localVideoUrl then points at video.mp4 under the stub's base URL.
        waitFor(() -> (next[0] = shadowOf(ann).getNextStartedActivity()) != null, 15000);
        assertEquals(LocalCallActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(WebCallUtils.webBaseUrl + "video.mp4", Constant.localVideoUrl);
        assertTrue(ann.isFinishing());

        // The recorded intent is replayed into a fresh LocalCallActivity.
        LocalCallActivity local = Robolectric.buildActivity(LocalCallActivity.class, next[0]).setup().get();
        ShadowVideoView video = shadowOf((VideoView) local.findViewById(R.id.andExoPlayerView));
        assertEquals(Constant.localVideoUrl, video.getVideoPath());
        // Robolectric never prepares media, so the prepared callback is fired by hand; playback
        // must then be in the START state.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertFalse(((TextView) local.findViewById(R.id.txtNameOfOpponent)).getText().toString().isEmpty());
        waitFor(() -> !((TextView) local.findViewById(R.id.txtCallDuration)).getText().toString().equals("00:00:00"), 3000);

        ImageView mic = local.findViewById(R.id.imgMic);
        mic.performClick();
        assertEquals(R.drawable.ic_mic_off_icon, shadowOf(mic.getDrawable()).getCreatedFromResId());
        mic.performClick();
        assertEquals(R.drawable.ic_mic_on_icon, shadowOf(mic.getDrawable()).getCreatedFromResId());

        CameraView camera = local.findViewById(R.id.camera);
        Facing facing = camera.getFacing();
        local.findViewById(R.id.imgCameraSwitch).performClick();
        // The switch flips whichever facing the camera view started with.
        assertEquals(facing == Facing.FRONT ? Facing.BACK : Facing.FRONT, camera.getFacing());

        // On this screen, report is an AlertDialog. Pressing its positive button and idling the
        // looper finishes the screen.
        local.findViewById(R.id.reportUser).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(local.isFinishing());

        // A second instance checks that video completion on its own also finishes the screen.
        LocalCallActivity ended = Robolectric.buildActivity(LocalCallActivity.class, next[0]).setup().get();
        shadowOf((VideoView) ended.findViewById(R.id.andExoPlayerView)).getOnCompletionListener().onCompletion(null);
        assertTrue(ended.isFinishing());
    }

    @Test
    public void withNoVideoTheWaitBacksOut() throws Exception {
        // The stub is restarted with LOCAL_VIDEO set to an empty string. The lone caller must then
        // finish without starting another screen.
        server.close();
        server = new StubServer("");
        CallActivity ann = call("Ann");
        waitFor(ann::isFinishing, 15000);
        assertNull(shadowOf(ann).getNextStartedActivity());
    }
}
