// Stand-in for WebRTC (org.webrtc), the media engine, camera and renderer, whose real library is
// native Android code that cannot load on a JVM (see README): only the members the app calls.
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    AudioTrack(String id) {
        super(id);
    }
}
