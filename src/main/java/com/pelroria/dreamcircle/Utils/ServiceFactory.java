/*
 * Keeps one OkHttp client and a Retrofit built on it, and hands out services for
 * Constants.BASE_URL. createService builds Retrofit again only when that setting no longer matches
 * the address it was built on. Every request passes through the interceptor, which copies a
 * form-encoded body field by field and then appends each field from commonFields that the body
 * does not already hold.
 */
package com.pelroria.dreamcircle.Utils;

import com.pelroria.dreamcircle.Consts.Constants;

import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services on Constants.BASE_URL. Every form request also carries the caller
 * (userId, token) and the fields that the multipart callers send by hand.
 */
public class ServiceFactory {

    private static ServiceFactory instance;

    /**
     * Every Retrofit built here shares this one client, so the timeouts, the interceptor and the
     * connection pool carry over when the base address changes.
     */
    private final OkHttpClient client;

    private Retrofit retrofit;

    private ServiceFactory() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new CommonFieldsInterceptor())
                .build();
    }

    public static synchronized ServiceFactory GetInstance() {
        if (instance == null) {
            instance = new ServiceFactory();
        }
        return instance;
    }

    /**
     * A service on the current Constants.BASE_URL; Retrofit is built again only when the address
     * setting has changed.
     */
    public synchronized <T> T createService(Class<T> serviceClass) {
        // This check runs on every call, so a changed Constants.BASE_URL applies to the next
        // service created, while services made earlier keep the address they were built with.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(Constants.BASE_URL)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Constants.BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit.create(serviceClass);
    }

    /**
     * The fields added to a form request that does not carry them already.
     */
    static Map<String, String> commonFields() {
        Map<String, String> fields = new LinkedHashMap<>();
        // Read from preferences on every request, so a sign-in saved a moment ago is sent at once
        // without rebuilding the client.
        fields.put("userId", PreferenceUtils.GetUserId());
        fields.put("token", PreferenceUtils.GetUserToken());
        fields.put("f", "android");
        fields.put("language", "zh_cn");
        fields.put("countryCode", "+86");
        fields.put("version", DeviceUtils.getVersionName());
        return fields;
    }

    static class CommonFieldsInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Multipart bodies and requests with no body pass through untouched, so their callers
            // must send these fields themselves.
            if (!(request.body() instanceof FormBody)) {
                return chain.proceed(request);
            }
            FormBody form = (FormBody) request.body();
            FormBody.Builder builder = new FormBody.Builder();
            // A field the caller already set wins: a form with its own userId keeps that value and
            // gains only the other five common fields.
            Set<String> names = new HashSet<>();
            for (int i = 0; i < form.size(); i++) {
                names.add(form.name(i));
                builder.add(form.name(i), form.value(i));
            }
            for (Map.Entry<String, String> field : commonFields().entrySet()) {
                if (!names.contains(field.getKey())) {
                    builder.add(field.getKey(), field.getValue());
                }
            }
            return chain.proceed(request.newBuilder().method(request.method(), builder.build()).build());
        }
    }
}
