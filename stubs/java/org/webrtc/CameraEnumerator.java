// Stand-in for WebRTC (org.webrtc), the media engine, camera and renderer, whose real library is
// native Android code that cannot load on a JVM (see README): only the members the app calls.
package org.webrtc;

public interface CameraEnumerator {
    String[] getDeviceNames();

    boolean isFrontFacing(String deviceName);

    CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler);
}
