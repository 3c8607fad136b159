/*
 * Base PeerConnection.Observer whose four callbacks shown here only write a debug log line naming
 * the callback and its argument. Subclasses override the callbacks they act on. The tag built in
 * the constructor joins the runtime class's canonical name with the caller's label, so log lines
 * from different connections can be told apart.
 */
package com.privimex.livevideochat.utils;

import android.util.Log;

import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;

/**
 * Logs each peer connection callback under the tag it was given; callers override what they act
 * on.
 */
public class CustomPeerConnectionObserver implements PeerConnection.Observer {
    private final String logTag;

    public CustomPeerConnectionObserver(String logTag) {
        // getClass() returns the runtime class, so a subclass's canonical name is used. An
        // anonymous subclass has no canonical name, so the tag then begins with "null".
        this.logTag = this.getClass().getCanonicalName() + " " + logTag;
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState signalingState) {
        Log.d(logTag, "onSignalingChange() called with: signalingState = [" + signalingState + "]");
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        Log.d(logTag, "onIceConnectionChange() called with: iceConnectionState = [" + iceConnectionState + "]");
    }

    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
        Log.d(logTag, "onIceCandidate() called with: iceCandidate = [" + iceCandidate + "]");
    }

    @Override
    public void onAddStream(MediaStream mediaStream) {
        Log.d(logTag, "onAddStream() called with: mediaStream = [" + mediaStream + "]");
    }
}
