// Stand-in for WebRTC (org.webrtc), the media engine, camera and renderer, whose real library is
// native Android code that cannot load on a JVM (see README): only the members the app calls.
package org.webrtc;

public class EglBase {
    public interface Context {
    }

    private final Context context = new Context() {
    };

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
    }
}
