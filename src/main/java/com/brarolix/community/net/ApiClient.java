/*
 * Builds the Retrofit ApiService the app talks to by pairing a base URL from the stored config
 * with an OkHttp client, a Gson converter and an RxJava2 call adapter. getInstance hands out one
 * shared ApiClient, but each createService call builds a new Retrofit and client, so the host
 * preference is read again every time.
 */
package com.brarolix.community.net;

import android.text.TextUtils;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.brarolix.community.activity.LLApplication;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static class SingletonHolder {
        private static final ApiClient INSTANCE = new ApiClient();
    }

    public static ApiClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public ApiService createService() {
        return new Retrofit.Builder()
                .baseUrl(createBaseUrl()).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(createHttpClient()).build().create(ApiService.class);

    }

    public static OkHttpClient createHttpClient() {
        // Every outgoing request gets the LL-REAL-DOMAIN header; header() replaces any value
        // already set rather than adding a second one.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request()
                        .newBuilder()
                        .header("LL-REAL-DOMAIN", "api.service.example")
                        .build();
                return chain.proceed(request);
            }
        }).connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).writeTimeout(15, TimeUnit.SECONDS);
        return builder.build();
    }

    private static HttpUrl createBaseUrl() {
        String host = LLApplication.configPrefs.getString("httpHost", "");
        if (TextUtils.isEmpty(host)) {
            host = "api.service.example";
        }
        // An empty or missing httpHost preference falls back to the default host; the resulting
        // base URL is plain http with no path.
        return new HttpUrl.Builder().scheme("http").host(host).build();
    }
}
