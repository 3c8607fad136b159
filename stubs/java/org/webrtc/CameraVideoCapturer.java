// Stand-in for WebRTC (org.webrtc), the media engine, camera and renderer, whose real library is
// native Android code that cannot load on a JVM (see README): only the members the app calls.
package org.webrtc;

public interface CameraVideoCapturer extends VideoCapturer {
    interface CameraEventsHandler {
    }

    interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);
    }

    void switchCamera(CameraSwitchHandler switchEventsHandler);
}
