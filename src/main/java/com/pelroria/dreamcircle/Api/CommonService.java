package com.pelroria.dreamcircle.Api;

import com.google.gson.JsonObject;

import retrofit2.http.GET;
import retrofit2.http.Url;
import rx.Observable;

/**
 * Requests to other services (WeChat's sign-in API), by whole URL.
 */
public interface CommonService {

    @GET
    Observable<JsonObject> getExternalRequest(@Url String url);
}
