/*
 * Gson model for the getIceCandidates reply. It holds status and message text, room and user
 * identifiers, a signaling value and a list of ICE server entries, each with a URL and
 * credentials.
 */
package com.privimex.livevideochat.extra;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WebStunServerPojo {
    @SerializedName("signaling")
    @Expose
    public String signaling;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("room_id")
    @Expose
    public String roomId;
    @SerializedName("user_id")
    @Expose
    public Integer userId;
    /**
     * Stays null when the reply has no stun_server array, so callers must check it before
     * iterating.
     */
    @SerializedName("stun_server")
    public List<IceServerList> iceServerList = null;
  public class IceServerList{
        @SerializedName("url")
        @Expose
        public String url;
        /**
         * Short JSON keys are mapped to readable field names here: "unm" fills username and "psw"
         * fills password.
         */
        @SerializedName("unm")
        @Expose
        public String username;
        @SerializedName("psw")
        @Expose
        public String password;
    }
}
