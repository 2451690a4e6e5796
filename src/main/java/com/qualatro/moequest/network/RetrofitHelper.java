package com.qualatro.moequest.network;

import com.qualatro.moequest.network.api.LieApi;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class RetrofitHelper {

    /**
     * The logged-in user's id; empty while logged out.
     */
    public static String userid = "";

    /**
     * The server's address, a setting: this machine by default, changed at run time to point
     * elsewhere.
     */
    public static String baseUrl = "http://localhost:8080/";

    public static LieApi getEssayApi() {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(LieApi.class);
    }
}
