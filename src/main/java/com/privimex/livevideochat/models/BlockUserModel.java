/*
 * Gson fills these two private fields from the JSON keys status and message.
 */
package com.privimex.livevideochat.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BlockUserModel {
    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
}
