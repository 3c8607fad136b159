// Stand-in for WebRTC (org.webrtc), the media engine, camera and renderer, whose real library is
// native Android code that cannot load on a JVM (see README): only the members the app calls.
package org.webrtc;

import android.hardware.Camera;

/**
 * The device's cameras as android.hardware.Camera lists them, named by their index.
 */
public class Camera1Enumerator implements CameraEnumerator {
    public Camera1Enumerator(boolean captureToTexture) {
    }

    @Override
    public String[] getDeviceNames() {
        String[] names = new String[Camera.getNumberOfCameras()];
        for (int i = 0; i < names.length; i++) {
            // Names here are bare indexes, whereas WebRTC builds descriptive names that hold the
            // index and the facing.
            names[i] = String.valueOf(i);
        }
        return names;
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(Integer.parseInt(deviceName), info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new Camera1Capturer(Integer.parseInt(deviceName));
    }

    /**
     * Opens its camera while capturing; a switch moves to the next camera.
     */
    static class Camera1Capturer implements CameraVideoCapturer {
        private int cameraIndex;
        private Camera camera;
        private CapturerObserver observer;

        Camera1Capturer(int cameraIndex) {
            this.cameraIndex = cameraIndex;
        }

        @Override
        public void initialize(SurfaceTextureHelper surfaceTextureHelper, android.content.Context context, CapturerObserver capturerObserver) {
            observer = capturerObserver;
        }

        @Override
        public void startCapture(int width, int height, int framerate) {
            camera = Camera.open(cameraIndex);
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(width, height);
            parameters.setPreviewFrameRate(framerate);
            camera.setParameters(parameters);
            // No frames reach the observer, only the start and stop reports, whereas WebRTC passes
            // it every captured frame.
            camera.startPreview();
            observer.onCapturerStarted(true);
        }

        @Override
        public void stopCapture() {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
                observer.onCapturerStopped();
            }
        }

        @Override
        public void dispose() {
            stopCapture();
        }

        @Override
        public boolean isScreencast() {
            return false;
        }

        @Override
        public void switchCamera(CameraSwitchHandler switchEventsHandler) {
            // This switches even when not capturing, where WebRTC reports a switch error, and a
            // reopened camera gets no requested size or rate.
            boolean capturing = camera != null;
            stopCapture();
            cameraIndex = (cameraIndex + 1) % Camera.getNumberOfCameras();
            if (capturing) {
                camera = Camera.open(cameraIndex);
                camera.startPreview();
                observer.onCapturerStarted(true);
            }
            if (switchEventsHandler != null) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraIndex, info);
                switchEventsHandler.onCameraSwitchDone(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
            }
        }
    }
}
