package com.pelroria.dreamcircle.Utils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Collects the parts of a multipart request. There is one shared builder: callers clean it first.
 */
public class RetrofitUploadFileParameterBuilder {

    private static final RetrofitUploadFileParameterBuilder builder = new RetrofitUploadFileParameterBuilder();

    private final Map<String, RequestBody> params = new LinkedHashMap<>();

    private RetrofitUploadFileParameterBuilder() {
    }

    public static RetrofitUploadFileParameterBuilder newBuilder() {
        return builder;
    }

    public RetrofitUploadFileParameterBuilder cleanParams() {
        params.clear();
        return this;
    }

    public RetrofitUploadFileParameterBuilder addParameter(String key, String value) {
        params.put(key, RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), value == null ? "" : value));
        return this;
    }

    /**
     * A null file is left out. The key carries the file name, so the part is sent as a file.
     */
    public RetrofitUploadFileParameterBuilder addParameter(String key, File file) {
        if (file != null) {
            params.put(key + "\"; filename=\"" + file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        return this;
    }

    public Map<String, RequestBody> bulider() {
        return new LinkedHashMap<>(params);
    }
}
