package com.pribenix.streamit.retofit;

import android.os.Handler;
import android.os.Looper;

import com.pribenix.streamit.config.Constant;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the whole app. The base URL is Constant.ADMIN_PANEL_URL unless the system
 * property "panel.url" names another panel; it is read once, when the instance is built.
 * Callbacks run on the main looper, as they do on a device.
 */
public class RetrofitClient {

    private static Retrofit retrofit;

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("panel.url", Constant.ADMIN_PANEL_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
