/*
 * Declares the Retrofit endpoints. Every method takes the full request path through @Url, which is
 * resolved against the base URL ApiClient sets, and returns the raw ResponseBody as an RxJava
 * Observable for ApiObserver to parse.
 */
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

    // The other names the screens call: a path with its query is a GET, a path with a
    // parameter map posts the map as the body.

    @GET
    Observable<ResponseBody> request(@Url String url);

    @GET
    Observable<ResponseBody> requestUrl(@Url String url);

    @GET
    Observable<ResponseBody> getRequest(@Url String url);

    @GET
    Observable<ResponseBody> getData(@Url String url);

    @GET
    Observable<ResponseBody> getGroupInfo(@Url String url);

    /**
     * Same name as the GET above but a POST: Java picks the overload by argument count, so passing
     * a map changes the HTTP method.
     */
    @POST
    Observable<ResponseBody> get(@Url String url, @Body Map<String, Object> map);

    @POST
    Observable<ResponseBody> request(@Url String url, @Body Map<String, Object> map);

    @POST
    Observable<ResponseBody> requestWithParams(@Url String url, @Body Map<String, Object> map);

    @POST
    Observable<ResponseBody> postRequest(@Url String url, @Body Map<String, Object> map);

    @POST
    Observable<ResponseBody> postData(@Url String url, @Body Map<String, Object> map);

    /**
     * Unlike the other map-taking methods, this body holds only string values; the Gson converter
     * serializes either kind of map as a JSON object.
     */
    @POST
    Observable<ResponseBody> addCommentDigg(@Url String url, @Body Map<String, String> map);
}
