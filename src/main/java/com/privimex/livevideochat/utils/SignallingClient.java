/*
 * Wraps one Socket.IO connection for call signalling. Callers set signalingUrl and roomName and
 * then call init, which opens the socket, registers handlers for room events and messages,
 * connects and asks to create or join the room. Room events set isInitiator and isChannelReady and
 * are passed to the SignalingInterface. Incoming "message" payloads are routed by onMessage, while
 * the emit methods send session descriptions, ICE candidates, camera state and plain strings.
 * close sends "bye" and closes the socket once the server acknowledges it.
 */
package com.privimex.livevideochat.utils;

import android.content.Context;
import android.util.Log;

import com.privimex.livevideochat.CallActivity;
import com.privimex.livevideochat.PreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import java.net.URISyntaxException;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * Socket.IO signalling of one call. It joins roomName on the server at signalingUrl: the first in
 * the room is told it created it, the second that it joined, and the first then learns that a
 * peer joined. Every message goes to the other member of the room.
 */
public class SignallingClient {
    private static final String TAG = "SignallingClient";

    /**
     * roomName and signalingUrl must be set before init, which reads both.
     */
    public String roomName = null;
    public String signalingUrl = null;
    public boolean isChannelReady = false;
    public boolean isInitiator = false;
    public boolean isStarted = false;

    private final Context context;
    private final String userName;
    /**
     * Set in init before any handler is registered, so every handler sees it.
     */
    private SignalingInterface callback;
    private Socket socket;

    public SignallingClient(Context context) {
        this.context = context;
        // Read once, here; it is attached to each ICE candidate that is sent.
        userName = PreferencesUtil.getPreferences(context).getUserName();
    }

    public void init(SignalingInterface signalingInterface) {
        this.callback = signalingInterface;
        try {
            // IO.socket only builds the client, and nothing connects until connect() below. With a
            // malformed URL, init returns leaving socket null and no handlers registered.
            socket = IO.socket(signalingUrl);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return;
        }
        // The handlers run on the Socket.IO client's event thread, not the main thread, so
        // callback implementations must move any UI work to the main thread.
        socket.on("created", args -> {
            Log.d(TAG, "created room " + roomName);
            isInitiator = true;
            callback.onCreatedRoom();
        });
        socket.on("joined", args -> {
            Log.d(TAG, "joined room " + roomName);
            isChannelReady = true;
            callback.onJoinedRoom();
        });
        socket.on("join", args -> {
            Log.d(TAG, "a peer joined room " + roomName);
            isChannelReady = true;
            callback.onNewPeerJoined();
        });
        // A full room is only logged, and the callback is not told.
        socket.on("full", args -> Log.d(TAG, "room " + roomName + " is full"));
        // Only the first argument of each message is used.
        socket.on("message", args -> onMessage(args[0]));
        socket.connect();
        // Emitted right after connect, and the client buffers the emit until the connection opens.
        socket.emit("create or join", roomName);
    }

    private void onMessage(Object message) {
        // Plain strings are control words, and a string other than the two handled here is
        // ignored.
        if (message instanceof String) {
            if (message.equals("got user media")) {
                callback.onTryToStart();
            } else if (message.equals("bye")) {
                // The raw "bye" string is passed on as the hang-up message.
                callback.onRemoteHangUp((String) message);
            }
            return;
        }
        // Any payload that is not a string is cast to JSONObject, and any other type throws
        // ClassCastException here.
        JSONObject data = (JSONObject) message;
        // A missing or unknown type falls to default and goes to onNewMessage.
        switch (data.optString("type")) {
            case "offer":
                callback.onOfferReceived(data);
                break;
            case "answer":
                callback.onAnswerReceived(data);
                break;
            case "candidate":
                callback.onIceCandidateReceived(data);
                break;
            case "camera":
                callback.onCameraSwitchNode(data);
                break;
            default:
                callback.onNewMessage(data);
                break;
        }
    }

    public void emitMessage(String message) {
        socket.emit("message", message);
    }

    public void emitMessage(SessionDescription message) {
        try {
            JSONObject obj = new JSONObject();
            // canonicalForm gives the lowercase type name, such as "offer" or "answer", which is
            // the value the receiving onMessage switches on.
            obj.put("type", message.type.canonicalForm());
            obj.put("sdp", message.description);
            socket.emit("message", obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void emitIceCandidate(IceCandidate iceCandidate) {
        try {
            JSONObject object = new JSONObject();
            object.put("type", "candidate");
            // label and id carry the candidate's m-line index and media id, and the receiving side
            // reads these keys.
            object.put("label", iceCandidate.sdpMLineIndex);
            object.put("id", iceCandidate.sdpMid);
            object.put("candidate", iceCandidate.sdp);
            object.put("nikename", userName);
            object.put("device_id", CallActivity.getDeviceID(context));
            socket.emit("message", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void emitChatSwitchCameramsg(boolean isFrontCameraOn) {
        try {
            JSONObject object = new JSONObject();
            object.put("type", "camera");
            // Sent with type "camera" so the other side's onMessage routes it to
            // onCameraSwitchNode.
            object.put("cameraFlag", isFrontCameraOn);
            socket.emit("message", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the other member that this side hung up, then leaves once the server has taken the
     * message. Later calls do nothing.
     */
    public void close() {
        if (socket != null) {
            // socket is cleared first so that a second close returns immediately.
            Socket closing = socket;
            socket = null;
            // All listeners are removed first, so no event, not even an incoming "bye", reaches
            // the callback while the socket closes.
            closing.off();
            // The socket is closed only in the acknowledgement callback, so "bye" is sent before
            // the connection is dropped.
            closing.emit("message", "bye", (Ack) args -> closing.close());
        }
    }

    /**
     * Implemented by the call screen. Its methods are called from the socket handlers in init and
     * from onMessage.
     */
    public interface SignalingInterface {
        void onRemoteHangUp(String msg);

        void onOfferReceived(JSONObject data);

        void onAnswerReceived(JSONObject data);

        void onIceCandidateReceived(JSONObject data);

        void onTryToStart();

        void onCreatedRoom();

        void onJoinedRoom();

        void onNewPeerJoined();

        void onNewMessage(JSONObject data);

        void onCameraSwitchNode(JSONObject data);
    }
}
