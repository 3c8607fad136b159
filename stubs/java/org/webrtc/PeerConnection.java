// Stand-in for WebRTC (org.webrtc), the media engine, camera and renderer, whose real library is
// native Android code that cannot load on a JVM (see README): only the members the app calls.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Offers and answers are SDP text listing the local stream's tracks. After setLocalDescription it
 * reports one local host candidate; once both descriptions are set it hands the observer a remote
 * stream (with a video track when the remote SDP has video) and CONNECTED. close() reports
 * CLOSED. Callbacks come from a thread of its own, as WebRTC's do, the candidate after a short
 * gathering time.
 */
public class PeerConnection {
    public enum TcpCandidatePolicy {ENABLED, DISABLED}

    public enum BundlePolicy {BALANCED, MAXBUNDLE, MAXCOMPAT}

    public enum RtcpMuxPolicy {NEGOTIATE, REQUIRE}

    public enum ContinualGatheringPolicy {GATHER_ONCE, GATHER_CONTINUALLY}

    public enum KeyType {RSA, ECDSA}

    public enum SignalingState {STABLE, HAVE_LOCAL_OFFER, HAVE_REMOTE_OFFER, CLOSED}

    public enum IceConnectionState {NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED}

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceCandidate(IceCandidate candidate);

        void onAddStream(MediaStream stream);
    }

    public static class IceServer {
        public final String url;
        public final String username;
        public final String password;

        private IceServer(String url, String username, String password) {
            this.url = url;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String url) {
            return new Builder(url);
        }

        public static class Builder {
            private final String url;
            private String username = "";
            private String password = "";

            private Builder(String url) {
                this.url = url;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(url, username, password);
            }
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public KeyType keyType = KeyType.ECDSA;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    private final Observer observer;
    private final ScheduledExecutorService signalingThread = Executors.newSingleThreadScheduledExecutor();
    private final List<MediaStream> localStreams = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private boolean connected = false;
    private boolean closed = false;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    public boolean addStream(MediaStream stream) {
        return localStreams.add(stream);
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        // This calls the observer at once on the caller's thread and ignores the constraints,
        // whereas WebRTC answers later from its signaling thread.
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, localSdp()));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (remoteDescription == null) {
            sdpObserver.onCreateFailure("no remote offer");
            return;
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, localSdp()));
    }

    private String localSdp() {
        StringBuilder sdp = new StringBuilder("v=0\r\no=- " + System.identityHashCode(this) + " 2 IN IP4 127.0.0.1\r\ns=-\r\n");
        for (MediaStream stream : localStreams) {
            for (AudioTrack track : stream.audioTracks) {
                sdp.append("m=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=msid:").append(stream.id).append(' ').append(track.id).append("\r\n");
            }
            for (VideoTrack track : stream.videoTracks) {
                sdp.append("m=video 9 UDP/TLS/RTP/SAVPF 96\r\na=msid:").append(stream.id).append(' ').append(track.id).append("\r\n");
            }
        }
        return sdp.toString();
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        localDescription = sdp;
        // Any description is accepted and reported set at once on the caller's thread, whereas
        // WebRTC parses it, may call onSetFailure, and replies from its signaling thread.
        sdpObserver.onSetSuccess();
        signalingThread.schedule(() -> {
            if (!closed) {
                observer.onIceCandidate(new IceCandidate("0", 0, "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host"));
            }
        }, 200, TimeUnit.MILLISECONDS);
        negotiate();
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        remoteDescription = sdp;
        sdpObserver.onSetSuccess();
        negotiate();
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        // Candidates are only stored, and adding one succeeds even before a remote description
        // exists, which WebRTC rejects.
        return remoteCandidates.add(candidate);
    }

    private void negotiate() {
        if (localDescription == null || remoteDescription == null || connected) {
            return;
        }
        // The connection counts as made once both descriptions are set, with none of the candidate
        // exchange or connectivity checks WebRTC needs.
        connected = true;
        observer.onSignalingChange(SignalingState.STABLE);
        MediaStream remote = new MediaStream("remote");
        String kind = "";
        for (String line : remoteDescription.description.split("\r\n")) {
            if (line.startsWith("m=")) {
                kind = line.substring(2, line.indexOf(' '));
            } else if (line.startsWith("a=msid:")) {
                String trackId = line.substring(line.indexOf(' ') + 1);
                if (kind.equals("video")) {
                    remote.addTrack(new VideoTrack(trackId));
                } else {
                    remote.addTrack(new AudioTrack(trackId));
                }
            }
        }
        signalingThread.execute(() -> {
            if (!closed) {
                observer.onAddStream(remote);
                observer.onIceConnectionChange(IceConnectionState.CONNECTED);
            }
        });
    }

    public void close() {
        closed = true;
        signalingThread.shutdown();
        observer.onIceConnectionChange(IceConnectionState.CLOSED);
    }
}
