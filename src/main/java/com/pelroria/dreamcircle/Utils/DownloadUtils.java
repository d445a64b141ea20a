/*
 * Downloads an image as bytes, using one OkHttpClient per DownloadUtils instance.
 */
package com.pelroria.dreamcircle.Utils;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;

public class DownloadUtils {

    private final OkHttpClient client = new OkHttpClient();

    /**
     * Fetches the image's bytes when subscribed; a failed answer is an error.
     */
    public Observable<byte[]> downloadIamge(final String url) {
        // fromCallable holds the blocking call until subscribe and runs it on the subscribing
        // thread, and any thrown exception reaches onError.
        return Observable.fromCallable(new Callable<byte[]>() {
            @Override
            public byte[] call() throws Exception {
                // try-with-resources closes the response on every path, including the error throw.
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    // Reads the whole body into memory at once.
                    return response.body().bytes();
                }
            }
        });
    }
}
