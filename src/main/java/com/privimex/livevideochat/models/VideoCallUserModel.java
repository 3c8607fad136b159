/*
 * A mutable bean for a video call: user id, room id, a list of StunModel entries, a video count
 * and a video link. Each field has a plain getter and setter.
 */
package com.privimex.livevideochat.models;

import java.util.ArrayList;

public class VideoCallUserModel {
    private String user_id;
    private String room_id;
    /**
     * The setter stores the given list and the getter returns that same list, so changes made
     * through either reference affect this object.
     */
    private ArrayList<StunModel> stun_server;
    /**
     * Stays 0 until set; the reference fields stay null until set.
     */
    private int video_count;
    private String video_link;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public ArrayList<StunModel> getStun_server() {
        return stun_server;
    }

    public void setStun_server(ArrayList<StunModel> stun_server) {
        this.stun_server = stun_server;
    }

    public int getVideo_count() {
        return video_count;
    }

    public void setVideo_count(int video_count) {
        this.video_count = video_count;
    }

    public String getVideo_link() {
        return video_link;
    }

    public void setVideo_link(String video_link) {
        this.video_link = video_link;
    }
}
