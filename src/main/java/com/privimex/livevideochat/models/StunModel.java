package com.privimex.livevideochat.models;

/**
 * One ICE server of a login.php reply, as Gson fills it from the keys "url", "unm" and "psw".
 */
public class StunModel {
    private String url;
    private String unm;
    private String psw;
}
