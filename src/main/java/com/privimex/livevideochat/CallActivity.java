/*
 * Runs one peer-to-peer WebRTC video call screen, with a fallback to a locally played video when
 * no peer connects in time. On create it shows a waiting countdown and asks a web service for the
 * room, signalling URL and ICE servers. Once camera and microphone are granted, start() builds the
 * capturer, tracks and factory and opens signalling, whose callbacks drive the offer, answer and
 * ICE exchange through the shared localPeer. A join or a received answer hides the waiting panel
 * and starts the duration clock; if the countdown runs out first, the screen switches to the local
 * video. hangup() tears everything down and finishes, and several paths can enter it.
 */
package com.privimex.livevideochat;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import com.privimex.livevideochat.extra.WebCallUtils;
import com.privimex.livevideochat.extra.WebStunServerPojo;
import com.privimex.livevideochat.models.VideoCallUserModel;
import com.privimex.livevideochat.utils.CustomPeerConnectionObserver;
import com.privimex.livevideochat.utils.CustomSdpObserver;
import com.privimex.livevideochat.utils.SignallingClient;
import com.privimex.livevideochat.utils.VideoCallAudioManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RendererCommon;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoEncoderFactory;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;
import org.webrtc.audio.AudioDeviceModule;
import org.webrtc.audio.JavaAudioDeviceModule;
import org.webrtc.audio.JavaAudioDeviceModule.AudioRecordErrorCallback;
import org.webrtc.audio.JavaAudioDeviceModule.AudioRecordStartErrorCode;
import org.webrtc.audio.JavaAudioDeviceModule.AudioTrackErrorCallback;
import org.webrtc.audio.JavaAudioDeviceModule.AudioTrackStartErrorCode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallActivity extends AppCompatActivity implements View.OnClickListener, SignallingClient.SignalingInterface {
  /**
   * Static, so it counts openings of this screen across the process, not per call, and
   * showCounterAd reads its parity. Example: the third opening makes it 3, so the exit shows no
   * full ad, and the fourth makes it 4, so it shows one.
   */
  public static int callCounter = 0;
  private SurfaceViewRenderer remote_gl_surface_view;
  private SurfaceViewRenderer local_gl_surface_view;
  private TextView txtNameOfOpponent, txtCallDuration;
  private PeerConnectionFactory peerConnectionFactory;
  private LinearLayout linCallContainer;
  private SignallingClient signallingClient;
  private EglBase rootEglBase;
  private ImageView imgMic;
  private CircularProgressIndicator circularProgress;
  /**
   * Filled by getLoginInfo from the web response before start(); start() adds its two built-in
   * servers only if the list is still empty.
   */
  private List<PeerConnection.IceServer> peerIceServersList = new ArrayList<>();
  //Peerconnections
  private PeerConnection localPeer;
  /**
   * Toggled by taps on either video view; true means the call controls container is shown.
   */
  private boolean callControlFragmentVisible = true;
  // Local Tracks
  private VideoTrack localVideoTrack;
  private AudioTrack localAudioTrack;
  private RelativeLayout relWaitingMessage;
  private VideoCallAudioManager audioManager;

  private VideoCapturer videoCapturerAndroid;
  private VideoSource videoSource;
  private SurfaceTextureHelper surfaceTextureHelper;

  /**
   * Ticks once a second while connected; cancelled and nulled by stoptimertask.
   */
  private Timer timerDuration;
  private TimerTask timerTaskDuration;
  private TimerTask timerTaskWaiting;
  private Timer timerWaiting;
  /**
   * Seconds since the duration clock last started; startTimer resets it to 0 and each tick shows
   * it as HH:MM:SS.
   */
  private long callduration = 0;
  /**
   * Remaining ticks of the waiting countdown, also fed to the circular progress ring.
   */
  private long callWaitingCount;



  /**
   * Calls Ads.showFullAd only when the shared counter is even; odd counts show nothing. Reached
   * from hangup and onBackPressed.
   */
  private void showCounterAd() {

    if (callCounter % 2 == 0){
      Ads.showFullAd(CallActivity.this);
    }

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_call);

    // Counted on every creation, including a recreation after a configuration change.
    callCounter++;
    Log.e("callCounter", String.valueOf(callCounter));

    // Loaded at creation; showCounterAd may show it later on exit.
    Ads.loadFullAd(CallActivity.this);


    remote_gl_surface_view = findViewById(R.id.remote_gl_surface_view);
    local_gl_surface_view = findViewById(R.id.local_gl_surface_view);
    txtNameOfOpponent = findViewById(R.id.txtNameOfOpponent);
    txtNameOfOpponent.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    txtCallDuration = findViewById(R.id.txtCallDuration);
    linCallContainer = findViewById(R.id.linCallContainer);
    imgMic = findViewById(R.id.imgMic);
    circularProgress = findViewById(R.id.circular_progress);
    relWaitingMessage = findViewById(R.id.relWaitingMessage);

    remote_gl_surface_view.setOnClickListener(this);
    local_gl_surface_view.setOnClickListener(this);

    findViewById(R.id.imgDisconnectCall).setOnClickListener(this);
    findViewById(R.id.reportUser).setOnClickListener(this);
    imgMic.setOnClickListener(this);
    findViewById(R.id.imgCameraSwitch).setOnClickListener(this);
    findViewById(R.id.blockUser).setOnClickListener(this);


    // The client gets this activity as its callback target; its room and URL are set later in
    // getLoginInfo, and it is initialised only in start().
    signallingClient = new SignallingClient(this);
    // The countdown starts before any network reply, so a slow or failed lookup still ends in the
    // local video screen.
    showWaitingDialog();

    // Asynchronous; its reply sets the room and ICE servers, then starts the call or asks for
    // permissions.
    getLoginInfo();

    Ads.nativeLoad(CallActivity.this, findViewById(R.id.facebook_native), findViewById(R.id.admob_native));

  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Request code 1 matches the request in getLoginInfo. Both CAMERA and RECORD_AUDIO must be
    // granted; any denial, or a cancelled request with empty results, closes the screen.
    if (requestCode == 1 && grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
      //Permission Granted
      start();
    } else {
      finish();
    }
  }

  /**
   * Tracks which camera faces the user; flipped before each switch and sent to the peer.
   */
  boolean isFrontCameraOn = true;
  /**
   * Set only by the hang-up button, so onDestroy skips a second hangup; every other exit leaves it
   * false.
   */
  boolean isHangUpCallByButton = false;

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.remote_gl_surface_view:
      case R.id.local_gl_surface_view:
      // The fragment transaction carries no operations; only the container's visibility changes.
      callControlFragmentVisible = !callControlFragmentVisible;
      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (callControlFragmentVisible) {
          linCallContainer.setVisibility(View.VISIBLE);

        } else {
          linCallContainer.setVisibility(View.GONE);
        }
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();
        break;
      case R.id.imgDisconnectCall:
        isHangUpCallByButton = true;
        // hangup ends with finish(), so onDestroy follows and finds the flag already set.
        hangup();
        break;
      case R.id.imgCameraSwitch:
        // Front camera output is mirrored. The flag is also sent to the peer so it can mirror its
        // remote view (see onCameraSwitchNode). Nothing happens until start() has made a capturer,
        // nor on a device with no camera.
        if (videoCapturerAndroid == null) {
          return;
        }
        isFrontCameraOn = !isFrontCameraOn;
        local_gl_surface_view.setMirror(isFrontCameraOn);
        signallingClient.emitChatSwitchCameramsg(isFrontCameraOn);
        ((CameraVideoCapturer) videoCapturerAndroid).switchCamera(null);
        break;
      case R.id.imgMic:
        // There is no track before start(), so the tap is ignored.
        if (localAudioTrack == null) {
          return;
        }
        // Disabling the track stops sending sound without renegotiating; the icon follows the
        // state.
        if (isMicOn) {
          isMicOn = false;
          imgMic.setImageResource(R.drawable.ic_mic_off_icon);
          localAudioTrack.setEnabled(false);
        } else {
          isMicOn = true;
          imgMic.setImageResource(R.drawable.ic_mic_on_icon);
          localAudioTrack.setEnabled(true);
        }
        break;
      case R.id.reportUser:
        // The report dialog can lead on to the block dialog when its block option is chosen.
        showReportUserDialog();
        break;
      case R.id.blockUser:
        showBlockUserDialog();
        break;
    }
  }

  /**
   * One EGL context is shared by both renderers, the encoder and decoder factories and the capture
   * texture helper, so start() calls this before building any of them. The local view fits the
   * whole frame, the remote one fills and crops, and setZOrderMediaOverlay puts the local surface
   * above the remote one.
   */
  private void initVideos() {
    rootEglBase = EglBase.create();
    local_gl_surface_view.init(rootEglBase.getEglBaseContext(), null);
    local_gl_surface_view.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
    remote_gl_surface_view.init(rootEglBase.getEglBaseContext(), null);
    remote_gl_surface_view.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
    local_gl_surface_view.setZOrderMediaOverlay(true);
    local_gl_surface_view.setEnableHardwareScaler(true);
    local_gl_surface_view.setEnableHardwareScaler(false);

  }

  /**
   * Runs once permissions are held and after getLoginInfo has set the room and ICE servers. The
   * order matters: the EGL base first, then signalling, then the factory that needs the EGL
   * context, then the capturer, sources and tracks. The initiator tries to start at once; the
   * other side waits for an offer.
   */
  public void start() {
    initVideos();

    // Fallback servers, used only when the web reply listed none.
    if (peerIceServersList == null || peerIceServersList.size() == 0) {
      peerIceServersList = new ArrayList<>();
      peerIceServersList.add(PeerConnection.IceServer.builder("stun:stun.l.google.com:19302").createIceServer());
      peerIceServersList.add(PeerConnection.IceServer.builder("turn:numb.viagenie.ca").setUsername("turn-user@mail.example").setPassword("TURN_PASSWORD").createIceServer());
    }
    // If a signalling callback reaches onTryToStart before the tracks below exist, its null check
    // on localVideoTrack makes it do nothing.
    signallingClient.init(this);

    // Process-wide initialisation; the internal tracing enabled here is stopped in hangup.
    PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(this)
            .setFieldTrials("WebRTC-IntelVP8/Enabled/")
            .setEnableInternalTracer(true)
            .createInitializationOptions());

    PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();

    // The two true flags enable the Intel VP8 encoder and H.264 high profile in the default
    // encoder factory.
    final VideoEncoderFactory encoderFactory = new DefaultVideoEncoderFactory(rootEglBase.getEglBaseContext(), true, true);

    peerConnectionFactory = PeerConnectionFactory
            .builder()
            .setOptions(options)
            .setAudioDeviceModule(createJavaAudioDevice())
            .setVideoEncoderFactory(encoderFactory)
            .setVideoDecoderFactory(new DefaultVideoDecoderFactory(rootEglBase.getEglBaseContext()))
            .createPeerConnectionFactory();


    // Prefers a front-facing camera, then any other. Null when no camera gives a capturer, in
    // which case no capture is started and the local video track stays blank.
    videoCapturerAndroid = createCameraCapturer(new Camera1Enumerator(false));

    if (videoCapturerAndroid != null) {

      surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", rootEglBase.getEglBaseContext());

      // The capturer's frames reach this source through its capturer observer, bound in initialize
      // below.
      videoSource = peerConnectionFactory.createVideoSource(videoCapturerAndroid.isScreencast());

      videoCapturerAndroid.initialize(surfaceTextureHelper, this, videoSource.getCapturerObserver());

    } else {
      // Without a camera a source is still made, so a video track can be created and sent, just
      // with no frames.
      videoSource = peerConnectionFactory.createVideoSource(false);
    }

    // The ids "100", "101" and "102" are local labels for the tracks and stream.
    localVideoTrack = peerConnectionFactory.createVideoTrack("100", videoSource);


    MediaConstraints audioConstraints = new MediaConstraints();
    AudioSource audioSource = peerConnectionFactory.createAudioSource(audioConstraints);
    localAudioTrack = peerConnectionFactory.createAudioTrack("101", audioSource);

    if (videoCapturerAndroid != null) {
      // Asks for 1024x720 at 30 fps; the camera may deliver the closest format it supports.
      videoCapturerAndroid.startCapture(1024, 720, 30);
    }


    // The local preview renders the same frames that are sent.
    localVideoTrack.addSink(local_gl_surface_view);

    // Both views start mirrored for the front camera; the remote mirror is later set from the
    // peer's camera flag.
    local_gl_surface_view.setMirror(true);
    remote_gl_surface_view.setMirror(true);
    gotUserMedia = true;
    // Only the initiator makes an offer; a non-initiator handles one in onOfferReceived.
    if (signallingClient.isInitiator) {
      onTryToStart();
    }
  }


  @Override
  public void onTryToStart() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (!signallingClient.isStarted && localVideoTrack != null && signallingClient.isChannelReady) {
          createPeerConnection();
          signallingClient.isStarted = true;
          if (signallingClient.isInitiator) {
            doCall();
          }
        }
      }
    });
  }

  private void createPeerConnection() {
    // Uses the ICE servers from the web reply or the built-in pair. TCP candidates are off, one
    // bundled transport carries RTCP muxed with RTP, gathering continues after the first round,
    // and the certificate uses ECDSA keys.
    PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(peerIceServersList);
    rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
    rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
    rtcConfig.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
    rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
    rtcConfig.keyType = PeerConnection.KeyType.ECDSA;
    localPeer = peerConnectionFactory.createPeerConnection(rtcConfig, new CustomPeerConnectionObserver("localPeerCreation") {
      @Override
      public void onIceCandidate(IceCandidate iceCandidate) {
        super.onIceCandidate(iceCandidate);
        // Each locally gathered candidate is sent to the peer through signalling.
        CallActivity.this.onIceCandidateReceived(iceCandidate);
      }

      @Override
      public void onAddStream(MediaStream mediaStream) {
        super.onAddStream(mediaStream);
        gotRemoteStream(mediaStream);
      }

      @Override
      public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        super.onIceConnectionChange(iceConnectionState);
        // Only DISCONNECTED ends the call; FAILED and CLOSED do not. The callback arrives off
        // the UI thread, so hangup is posted.
        if (iceConnectionState == PeerConnection.IceConnectionState.DISCONNECTED) {
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              hangup();
            }
          });
        }
      }
    });
    // Adds both local tracks right after creation, so any offer or answer made later includes
    // them.
    addStreamToLocalPeer();
  }


  /**
   * Both local tracks travel in one stream; the peer receives it in its own onAddStream.
   */
  private void addStreamToLocalPeer() {
    //creating local mediastream
    MediaStream stream = peerConnectionFactory.createLocalMediaStream("102");
    stream.addTrack(localAudioTrack);
    stream.addTrack(localVideoTrack);
    localPeer.addStream(stream);
  }

  /**
   * Initiator only. The offer asks to receive both audio and video; on success the local
   * description is set and the offer is sent, and the answer returns through onAnswerReceived.
   */
  private void doCall() {
    MediaConstraints sdpMediaConstraints = new MediaConstraints();
    sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
    sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
    localPeer.createOffer(new CustomSdpObserver("localCreateOffer") {
      @Override
      public void onCreateSuccess(SessionDescription sessionDescription) {
        super.onCreateSuccess(sessionDescription);
        localPeer.setLocalDescription(new CustomSdpObserver("localSetLocalDesc"), sessionDescription);
        signallingClient.emitMessage(sessionDescription);
      }
    }, sdpMediaConstraints);
  }

  public void gotRemoteStream(final MediaStream mediaStream) {
    //we have remote video stream. add to the renderer.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        try {
          // Only the first video track is rendered; a stream with no video makes get(0) throw,
          // which is caught, leaving the remote view blank.
          VideoTrack videoTrack = mediaStream.videoTracks.get(0);
          videoTrack.addSink(remote_gl_surface_view);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  public void onIceCandidateReceived(IceCandidate iceCandidate) {
    //we have received ice candidate. We can set it to the other peer.
    signallingClient.emitIceCandidate(iceCandidate);
  }

  @Override
  public void onCreatedRoom() {
    // Announces to the room that local media is ready.
    signallingClient.emitMessage("got user media");
  }

  @Override
  public void onJoinedRoom() {
    signallingClient.emitMessage("got user media");
    // The duration clock starts here on the joining side; onAnswerReceived is the other place that
    // starts it.
    startTimer();
  }

  @Override
  public void onNewPeerJoined() {

  }

  @Override
  public void onNewMessage(JSONObject sdpMessage) {

  }

  @Override
  public void onCameraSwitchNode(JSONObject sdpMessage) {
    try {
      if (sdpMessage != null) {
        // A front-camera sender's video is shown mirrored; a message without "cameraFlag" is
        // caught and leaves the mirror unchanged.
        boolean isCameraMirrored = sdpMessage.getBoolean("cameraFlag");
        remote_gl_surface_view.setMirror(isCameraMirrored);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onRemoteHangUp(String msg) {
    // The signalling callback may arrive off the UI thread, so hangup is posted to it.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        hangup();
      }
    });
  }

  @Override
  public void onOfferReceived(final JSONObject data) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Only a non-initiator that has not started asks onTryToStart to build the connection.
        if (!signallingClient.isInitiator && !signallingClient.isStarted) {
          onTryToStart();
        }
        try {
          // Sets the offer as the remote description, answers it and shrinks the local preview;
          // with no localPeer the offer is skipped.
          if (localPeer != null) {
            localPeer.setRemoteDescription(new CustomSdpObserver("localSetRemote"), new SessionDescription(SessionDescription.Type.OFFER, data.getString("sdp")));
            doAnswer();
            updateVideoViews();
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }

  private void doAnswer() {
    // The answer uses empty constraints; it is set and sent only if localPeer was not closed
    // meanwhile.
    localPeer.createAnswer(new CustomSdpObserver("localCreateAns") {
      @Override
      public void onCreateSuccess(SessionDescription sessionDescription) {
        super.onCreateSuccess(sessionDescription);
        if (localPeer != null) {
          localPeer.setLocalDescription(new CustomSdpObserver("localSetLocal"), sessionDescription);
          signallingClient.emitMessage(sessionDescription);
        }
      }
    }, new MediaConstraints());
  }

  @Override
  public void onAnswerReceived(JSONObject data) {
    try {
      // The description type comes from the message's type field, lowercased before parsing. The
      // preview then shrinks and the clock starts, which also hides the waiting panel.
      localPeer.setRemoteDescription(new CustomSdpObserver("localSetRemote"), new SessionDescription(SessionDescription.Type.fromCanonicalForm(data.getString("type").toLowerCase()), data.getString("sdp")));
      updateVideoViews();
      startTimer();
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onIceCandidateReceived(final JSONObject data) {
    // Each candidate message also carries the peer's nickname and device id; they are shown and
    // stored on the UI thread, with the device id kept in Constant.opponentDeviceId. A message
    // missing either field skips the label update only.
    if (data != null) {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          try {
            String nickname = data.getString("nikename");
            String device_id = data.getString("device_id");
            Constant.opponentDeviceId = device_id;
            txtNameOfOpponent.setText(nickname);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      });
    }
    if (localPeer != null) {
      try {
        // The fields id, label and candidate map to the candidate's sdpMid, sdpMLineIndex and sdp;
        // the candidate is added only when localPeer exists.
        localPeer.addIceCandidate(new IceCandidate(data.getString("id"), data.getInt("label"), data.getString("candidate")));
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  private void updateVideoViews() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (local_gl_surface_view != null) {
          // Once a remote description is set, the local preview becomes a 100 dp square at the top
          // end corner; the 10 margins are raw pixels, not dp.
          FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) local_gl_surface_view.getLayoutParams();
          params.height = dpToPx(100);
          params.width = dpToPx(100);
          params.setMargins(10, 10, 10, 10);
          params.gravity = Gravity.END;
          local_gl_surface_view.setLayoutParams(params);
        }
      }
    });
  }

  /**
   * This can run several times: from the hang-up button, a remote hang-up, an ICE disconnect,
   * report or block responses, and onDestroy. Timers stop first so no tick touches released views.
   * Renderers, the capturer, the video source, the texture helper, the factory and the EGL base are
   * released and nulled so a later pass skips them. Any Throwable is caught so finish() is always
   * reached.
   */
  public void hangup() {


    try {
      stoptimertask();
      stoptimertaskForWaiting();
      // Shows the full ad on even counts before the teardown starts.
      showCounterAd();
      if (localPeer != null) {
        localPeer.close();
        localPeer = null;
      }
      signallingClient.close();
      if (local_gl_surface_view != null) {
        local_gl_surface_view.release();
        local_gl_surface_view = null;
      }
      if (remote_gl_surface_view != null) {
        remote_gl_surface_view.release();
        remote_gl_surface_view = null;
      }

      if (videoCapturerAndroid != null) {
        videoCapturerAndroid.stopCapture();
        videoCapturerAndroid.dispose();
        videoCapturerAndroid = null;
      }
      if (videoSource != null) {
        videoSource.dispose();
        videoSource = null;
      }
      if (surfaceTextureHelper != null) {
        surfaceTextureHelper.dispose();
        surfaceTextureHelper = null;
      }
      if (audioManager != null) {
        audioManager.stop();
        audioManager = null;
      }
      // Stops the tracing that start() enabled through setEnableInternalTracer.
      PeerConnectionFactory.stopInternalTracingCapture();
      if (peerConnectionFactory != null) {
        // The factory is disposed after the capturer and video source it served.
        peerConnectionFactory.dispose();
        peerConnectionFactory = null;
      }
      if (rootEglBase != null) {
        rootEglBase.release();
        rootEglBase = null;
      }
    } catch (Throwable th) {
      th.printStackTrace();
    }

    // finish() leads to onDestroy, which calls hangup again unless the button set the flag; the
    // nulled fields make most of that second pass skip.
    finish();
  }

  @Override
  public void onBackPressed() {

    // super finishes the activity, and onDestroy then runs hangup because the button flag is still
    // false.
    super.onBackPressed();
    showCounterAd();
    finish();

  }

  @Override
  public void onDestroy() {
    // Clears the process-wide default uncaught exception handler.
    Thread.setDefaultUncaughtExceptionHandler(null);
    // Every exit not made by the hang-up button gets its full teardown here.
    if (!isHangUpCallByButton) {
      hangup();
    }
    super.onDestroy();
  }

  public int dpToPx(int dp) {
    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    // Uses the horizontal physical dpi, not the density bucket: on a screen with an xdpi of 320,
    // 100 dp gives round(100 × 320 / 160) = 200 px.
    return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
  }

  private VideoCapturer createCameraCapturer(CameraEnumerator enumerator) {
    // Two passes over the camera names: front-facing first, then the rest; a name whose capturer
    // comes back null is skipped, and null is returned when none works or no camera is listed.
    final String[] deviceNames = enumerator.getDeviceNames();

    // First, try to find front facing camera
    for (String deviceName : deviceNames) {
      if (enumerator.isFrontFacing(deviceName)) {
        VideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);
        if (videoCapturer != null) {
          return videoCapturer;
        }
      }
    }
    // Front facing camera not found, try something else
    for (String deviceName : deviceNames) {
      if (!enumerator.isFrontFacing(deviceName)) {
        VideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);
        if (videoCapturer != null) {
          return videoCapturer;
        }
      }
    }
    return null;
  }

  /**
   * Set true once start() has built the local media.
   */
  boolean gotUserMedia = false;
  /**
   * Follows the enabled state of the local audio track, toggled by the mic button.
   */
  boolean isMicOn = true;

  public AudioDeviceModule createJavaAudioDevice() {
    // Set audio record error callbacks.
    AudioRecordErrorCallback audioRecordErrorCallback = new AudioRecordErrorCallback() {
      @Override
      public void onWebRtcAudioRecordInitError(String errorMessage) {
      }

      @Override
      public void onWebRtcAudioRecordStartError(
              AudioRecordStartErrorCode errorCode, String errorMessage) {
      }

      @Override
      public void onWebRtcAudioRecordError(String errorMessage) {
      }
    };

    AudioTrackErrorCallback audioTrackErrorCallback = new AudioTrackErrorCallback() {
      @Override
      public void onWebRtcAudioTrackInitError(String errorMessage) {
      }

      @Override
      public void onWebRtcAudioTrackStartError(
              AudioTrackStartErrorCode errorCode, String errorMessage) {
      }

      @Override
      public void onWebRtcAudioTrackError(String errorMessage) {
      }
    };

    // The hardware echo canceller and noise suppressor are turned off, and the record and playback
    // error callbacks above are empty, so audio errors are ignored here.
    return JavaAudioDeviceModule.builder(this)
            .setUseHardwareAcousticEchoCanceler(false)
            .setUseHardwareNoiseSuppressor(false)
            .setAudioRecordErrorCallback(audioRecordErrorCallback)
            .setAudioTrackErrorCallback(audioTrackErrorCallback)
            .createAudioDeviceModule();
  }

  public static String getDeviceID(Context mContext) {
    // A null ANDROID_ID becomes the fixed text "Device Issue", which is then sent as the id. This
    // id keys the ICE lookup, the login call and the report and block requests.
    String deviceId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    if (deviceId == null) {
      return "Device Issue";
    } else {
      return deviceId;
    }
  }

  /**
   * (---------------------------------------------------------------------------------)
   * AUDIO MANAGER METHOD
   * (---------------------------------------------------------------------------------)
   */

  public void onAudioManagerDevicesChanged(VideoCallAudioManager.AudioDevice device, Set<VideoCallAudioManager.AudioDevice> availableDevices) {

  }

  /**
   * (---------------------------------------------------------------------------------)
   * Web Call Start
   * (---------------------------------------------------------------------------------)
   */

  public void getLoginInfo() {
    // Asks the web service, keyed by device id, for the room id, signalling URL and ICE servers;
    // Retrofit delivers the callbacks on the main thread.
    WebCallUtils.getInstance().getRetrofitInstance().getIceCandidates(getDeviceID(CallActivity.this)).enqueue(new Callback<WebStunServerPojo>() {
      @Override
      public void onResponse(Call<WebStunServerPojo> call, Response<WebStunServerPojo> response) {
        Log.e("TAG", response.toString());

        WebStunServerPojo webStunServerPojo = response.body();
        // roomName must be set before start() initialises signalling. On failure, or an error
        // status with no body, start() is never called, and after about 10 s the waiting countdown
        // opens the local video call.
        if (webStunServerPojo == null) {
          return;
        }
        signallingClient.roomName = webStunServerPojo.roomId;
        signallingClient.signalingUrl = webStunServerPojo.signaling;

        List<WebStunServerPojo.IceServerList> iceServerLists = webStunServerPojo.iceServerList;
        if (iceServerLists != null && iceServerLists.size() > 0) {
          for (int i = 0; i < iceServerLists.size(); i++) {
            WebStunServerPojo.IceServerList sl = iceServerLists.get(i);
            // Each listed server is appended with its url, username and password, so start() skips
            // its fallback when the list had at least one entry.
            peerIceServersList.add(PeerConnection.IceServer.builder(sl.url).setUsername(sl.username).setPassword(sl.password).createIceServer());
          }
        }
        // Starts at once when camera and microphone are granted; else asks for both, and
        // onRequestPermissionsResult starts or closes the screen.
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        if (ContextCompat.checkSelfPermission(CallActivity.this, permissions[0]) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(CallActivity.this, permissions[1]) == PackageManager.PERMISSION_GRANTED) {
          start();
        } else {
          ActivityCompat.requestPermissions(CallActivity.this, permissions, 1);
        }
      }

      @Override
      public void onFailure(Call<WebStunServerPojo> call, Throwable t) {
        t.printStackTrace();
        Log.e("TAG", "Failed" + t.toString());
      }
    });


  }

  private String formatHHMMSS(long secondsCount) {
    // Splits seconds into two-digit hours, minutes and seconds: 3725 gives 5 seconds, (3725 − 5) /
    // 60 = 62 minutes, 62 % 60 = 2 minutes and (62 − 2) / 60 = 1 hour, so "01:02:05". Hours do not
    // wrap at 24.
    int seconds = (int) secondsCount % 60;
    secondsCount -= seconds;
    long minutesCount = secondsCount / 60;
    long minutes = minutesCount % 60;
    minutesCount -= minutes;
    long hoursCount = minutesCount / 60;
    return String.format("%02d", hoursCount) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds);

  }

  /**
   * Both handlers are built with the activity on the main thread and bound to its looper, so ticks
   * from Timer threads post their UI changes there.
   */
  final Handler handlerDuration = new Handler();
  final Handler handlerWaiting = new Handler();

  public void initializeTimerTask() {

    // Each tick adds one before showing the value, so the first tick, at delay 0, shows 00:00:01.
    timerTaskDuration = new TimerTask() {
      public void run() {
        // post to the main thread to update the call duration text
        handlerDuration.post(new Runnable() {
          public void run() {
            callduration++;
            txtCallDuration.setText(formatHHMMSS(callduration));
          }
        });
      }
    };
  }

  /**
   * Called when a call connects. It hides the waiting panel on the UI thread, which also stops the
   * countdown, starts the audio manager and restarts the duration clock from zero, cancelling any
   * earlier timer so two never run at once.
   */
  public void startTimer() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        hideWaitingDialog();
      }
    });
    audioManager = VideoCallAudioManager.create(getApplicationContext());
    audioManager.start(new VideoCallAudioManager.AudioManagerEvents() {
      @Override
      public void onAudioDeviceChanged(VideoCallAudioManager.AudioDevice selectedAudioDevice, Set availableAudioDevices) {
        CallActivity.this.onAudioManagerDevicesChanged(selectedAudioDevice, availableAudioDevices);
      }
    });

    if (timerDuration != null) {
      timerDuration.cancel();
      timerDuration = null;
    }

    if (timerTaskDuration != null) {
      timerTaskDuration.cancel();
      timerTaskDuration = null;
    }

    callduration = 0;
    timerDuration = new Timer();
    initializeTimerTask();
    timerDuration.schedule(timerTaskDuration, 0, 1000);
  }

  /**
   * Cancels and clears both the timer and its task; when both are already null it does nothing.
   */
  public void stoptimertask() {
    //stop the timer, if it's not already null
    if (timerDuration != null) {
      timerDuration.cancel();
      timerDuration = null;
    }

    if (timerTaskDuration != null) {
      timerTaskDuration.cancel();
      timerTaskDuration = null;
    }
  }

  private void showReportUserDialog() {
    ReportUserDialogFragment.newInstance(new ReportUserDialogFragment.ReportUserDialogListener() {
      @Override
      public void onReportSelected(String reason, boolean isUserBlock) {
        // A block choice in the report dialog opens the block confirmation instead of sending a
        // report.
        if (isUserBlock){
          showBlockUserDialog();
        }else {
          userReportChannelResponse(reason);
        }
      }
    }).show(getSupportFragmentManager(), "report_user_dialog_fragment");

  }

  public void showBlockUserDialog() {
    final Dialog dialog = new Dialog(CallActivity.this);

    // Only the yes button sends the block request; either button closes the dialog.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.dialog_block_user);

    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    TextView txtYes = dialog.findViewById(R.id.tv_yes);
    txtYes.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        blockUserChannelResponse();
        dialog.dismiss();
      }
    });
    TextView txtCancel = dialog.findViewById(R.id.tv_no);
    txtCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    dialog.show();
  }

  public void blockUserChannelResponse() {
    // Sends a GET with method "block", this device's id, the current room name and an empty
    // reason. On success the reply's "Message" is shown in a toast and the call hangs up; a reply
    // that is not JSON or lacks "Message" is only printed and the call goes on. A failure logs the
    // status code.
    String deviceID = getDeviceID(CallActivity.this);
    String channelName = signallingClient.roomName;
    AsyncHttpClient client = new AsyncHttpClient();
    RequestParams params = new RequestParams();
    params.put("method", "block");
    params.put("unique_id", deviceID);
    params.put("channel", channelName);
    params.put("reason", "");
    client.get(WebCallUtils.webBaseUrl + WebCallUtils.webBaseUrlEndPoint, params, new AsyncHttpResponseHandler() {
      @Override
      public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

        String response = "";
        try {
          response = new String(responseBody, "UTF-8");
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        try {
          JSONObject jsonObject = new JSONObject(response);
          String response_message = jsonObject.getString("Message");
          Toast.makeText(CallActivity.this, response_message, Toast.LENGTH_LONG).show();

          hangup();

        } catch (JSONException e) {
          e.printStackTrace();
        }


      }

      @Override
      public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Log.e("onFailure", "Failurecode" + statusCode);
      }

    });

  }

  public void showWaitingDialog() {
    // Shows the panel and starts the countdown; onCreate is the one caller.
    relWaitingMessage.setVisibility(View.VISIBLE);
    startTimerForCallWaiting();
  }

  public void userReportChannelResponse(String reason) {
    // The same request as the block one, but with method "report" and the chosen reason.
    String deviceID = getDeviceID(CallActivity.this);
    String channelName = signallingClient.roomName;
    AsyncHttpClient client = new AsyncHttpClient();
    RequestParams params = new RequestParams();
    params.put("method", "report");
    params.put("unique_id", deviceID);
    params.put("channel", channelName);
    params.put("reason", reason);
    client.get(WebCallUtils.webBaseUrl + WebCallUtils.webBaseUrlEndPoint, params, new AsyncHttpResponseHandler() {
      @Override
      public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

        String response = "";
        try {
          response = new String(responseBody, "UTF-8");
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        try {
          JSONObject jsonObject = new JSONObject(response);
          String response_message = jsonObject.getString("Message");
          Toast.makeText(CallActivity.this, response_message, Toast.LENGTH_LONG).show();
          hangup();

        } catch (JSONException e) {
          e.printStackTrace();
        }


      }

      @Override
      public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Log.e("onFailure", "Failurecode" + statusCode);
      }

    });
  }

  public void reportUser() {

  }

  public void hideWaitingDialog() {

    // Stopping the countdown here keeps openLocalCall from firing once a call connects.
    relWaitingMessage.setVisibility(View.GONE);
    stoptimertaskForWaiting();
  }

  public void startTimerForCallWaiting() {

    // Cancels any earlier countdown so two never tick at once.
    if (timerWaiting != null) {
      timerWaiting.cancel();
      timerWaiting = null;
    }

    if (timerTaskWaiting != null) {
      timerTaskWaiting.cancel();
      timerTaskWaiting = null;
    }

    // Ten ticks 1 s apart, with the first at delay 0. The count reaches 0 on the tick at about 9
    // s, and the tick at about 10 s opens the local video call unless hideWaitingDialog cancelled
    // it first.
    callWaitingCount = 10;
    timerWaiting = new Timer();
    initializeTimerTaskForWaiting();
    timerWaiting.schedule(timerTaskWaiting, 0, 1000);
    // The maximum matches the starting count, so the ring runs from 10 down to 0.
    circularProgress.setMaxProgress(callWaitingCount);
  }

  public void initializeTimerTaskForWaiting() {

    // Each tick posts to the main thread, so the count and the ring are read and written only
    // there. The tick that finds the count at 0 also shows 0.
    timerTaskWaiting = new TimerTask() {
      public void run() {
        // post to the main thread to count down the waiting time
        handlerWaiting.post(new Runnable() {
          public void run() {
            if (callWaitingCount != 0) {
              callWaitingCount--;
            } else {
              // Stop first so no later tick opens the local call a second time.
              stoptimertaskForWaiting();
              openLocalCall();
            }
            circularProgress.setCurrentProgress(callWaitingCount);
          }
        });
      }
    };
  }

  /**
   * Nobody was paired within the wait: login.php names a video that LocalCallActivity plays in
   * place of the call. No link, or no answer, backs out.
   */
  public void openLocalCall() {
    // Sends the device id and the stored user name. A returned video link is kept in
    // Constant.localVideoUrl for LocalCallActivity, and finishing this screen then runs hangup
    // through onDestroy.
    WebCallUtils.getInstance().getApiInterface().getLoginInformation(getDeviceID(CallActivity.this),
            PreferencesUtil.getPreferences(CallActivity.this).getUserName()).enqueue(new Callback<VideoCallUserModel>() {
      @Override
      public void onResponse(Call<VideoCallUserModel> call, Response<VideoCallUserModel> response) {
        VideoCallUserModel user = response.body();
        if (user != null && !TextUtils.isEmpty(user.getVideo_link())) {
          Constant.localVideoUrl = user.getVideo_link();
          startActivity(new Intent(CallActivity.this, LocalCallActivity.class));
          finish();
        } else {
          // onBackPressed finishes the screen, and onDestroy then runs hangup.
          onBackPressed();
        }
      }

      @Override
      public void onFailure(Call<VideoCallUserModel> call, Throwable t) {
        Log.e("TAG", "Failed" + t.toString());
        onBackPressed();
      }
    });
  }

  /**
   * Cancels and clears the waiting timer and its task; hideWaitingDialog, hangup and the final
   * countdown tick call it, and a repeat call does nothing.
   */
  public void stoptimertaskForWaiting() {
    //stop the timer, if it's not already null
    if (timerWaiting != null) {
      timerWaiting.cancel();
      timerWaiting = null;
    }

    if (timerTaskWaiting != null) {
      timerTaskWaiting.cancel();
      timerTaskWaiting = null;
    }
  }

}
