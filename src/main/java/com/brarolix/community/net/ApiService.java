package com.brarolix.community.net;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {
    @POST
    Observable<ResponseBody> post(@Url String url, @Body Map<String, Object> map);

    @GET
    Observable<ResponseBody> get(@Url String url);
}
