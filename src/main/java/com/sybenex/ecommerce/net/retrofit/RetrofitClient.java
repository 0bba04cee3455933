/*
 * Builds a single Retrofit with Gson conversion against the server_url string and hands out API
 * implementations from it. init must run before getInstance, getBaseUrl or api, since until then
 * instance and baseUrl are null.
 */
package com.sybenex.ecommerce.net.retrofit;

import android.content.Context;

import com.sybenex.ecommerce.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the app, made by init() from the server_url setting (res/values/config.xml).
 */
public class RetrofitClient {
    private static RetrofitClient instance;
    private static String baseUrl;
    private final Retrofit retrofit;

    private RetrofitClient() {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Calling init again reads the URL anew and replaces the shared instance.
     */
    public static void init(Context context) {
        baseUrl = context.getString(R.string.server_url);
        instance = new RetrofitClient();
    }

    public static RetrofitClient getInstance() {
        return instance;
    }

    /** The server's address, ending with "/". */
    public static String getBaseUrl() {
        return baseUrl;
    }

    public <T> T api(Class<T> service) {
        return retrofit.create(service);
    }
}
