/*
 * Declares a single form-encoded POST that sends the device id and parses the reply into
 * WebStunServerPojo.
 */
package com.privimex.livevideochat.extra;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface WebStunServer {
    @FormUrlEncoded
    @POST("app_services.php")
    Call<WebStunServerPojo> getIceCandidates(@Field("user_device_id") String userDeviceId);

}
