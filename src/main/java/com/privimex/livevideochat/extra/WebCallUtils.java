/*
 * Holds one shared Retrofit client, built on first use with a fixed base URL and a Gson converter,
 * and creates WebStunServer and ApiInterface proxies from it. Both proxies send requests through
 * the same client and base URL.
 */
package com.privimex.livevideochat.extra;

import com.privimex.livevideochat.api.ApiInterface;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WebCallUtils {
    /**
     * Relative paths in service annotations, such as app_services.php, are resolved against this
     * base, which Retrofit requires to end with a slash.
     */
    public static String webBaseUrl = "https://api.example/App/live_video_call_v2/webrtc_v2/Services/";
    public static String webBaseUrlEndPoint = "app_services.php";

    static WebCallUtils webCallUtils;
    private Retrofit retrofit;
    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static WebCallUtils getInstance() {
        if (webCallUtils==null){
            webCallUtils=new WebCallUtils();
        }
        return webCallUtils;
    }
    public WebStunServer getRetrofitInstance(){
        // Each call creates a new proxy object, but all proxies share the one Retrofit built in
        // getRetrofit.
        return getRetrofit().create(WebStunServer.class);
    }

    public ApiInterface getApiInterface(){
        return getRetrofit().create(ApiInterface.class);
    }

    /**
     * Builds the client once; changing webBaseUrl after the first request has no effect on the
     * client that already exists.
     */
    private Retrofit getRetrofit(){
        if (retrofit==null){
            retrofit = new Retrofit.Builder()
                    .baseUrl(webBaseUrl).addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
