/*
 * Runs HTTP requests synchronously through a single OkHttpClient, created once when the class
 * loads and shared by every caller of execute.
 */
package me.ltype.lightniwa.util;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class HttpUtils {
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Runs the request on the calling thread.
     */
    public static Response execute(Request request) throws IOException {
        return client.newCall(request).execute();
    }
}
