package com.example.InternetUtils;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit client for the whole app. The base URL is the app's server unless the system
 * property "coremining.baseUrl" names another (runs and tests point it at the server in stubs/).
 * Callbacks arrive on the main thread.
 */
public class HttpClient {
    static final String BASE_URL = "https://examplemine.example/";
    private static HttpClient instance;
    private final Api api;

    private HttpClient() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("coremining.baseUrl", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        api = retrofit.create(Api.class);
    }

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public Api getApi() {
        return api;
    }
}
