/*
 * Retrofit interface for two form-encoded POST calls: a login that sends a device id and a user
 * name and returns a user model, and a block request that sends the blocked user's id with the
 * blocking user's id.
 */
package com.privimex.livevideochat.api;

import com.privimex.livevideochat.models.BlockUserModel;
import com.privimex.livevideochat.models.VideoCallUserModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {
    @FormUrlEncoded
    @POST("login.php")
    Call<VideoCallUserModel> getLoginInformation(@Field("user_device_id") String user_device_id,
                                                 @Field("user_name") String user_name);

    @FormUrlEncoded
    @POST("user_block.php")
    Call<BlockUserModel> blockUser(@Field("user_id") String user_id,
                                   @Field("block_by_user") String block_by_user);
}
