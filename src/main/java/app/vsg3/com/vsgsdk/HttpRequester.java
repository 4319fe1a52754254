/*
 * Sends a POST with the Bundle encoded as a UTF-8 form, on a new thread for each request, and
 * hands the result back on the main looper. post calls onStart on the calling thread first. The
 * worker then writes the form and reads the body through AssetReader. answer wraps the body text
 * under "content" and posts onSuccess or onFailure to the main handler.
 */
package app.vsg3.com.vsgsdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.mgyu666.sdk.callback.Mgyu666SDKCallback;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * Posts form-encoded requests on a worker thread and answers on the main thread.
 */
public class HttpRequester {
    /**
     * Bound to the main looper, so callbacks run on the thread that may touch views.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A 2xx answer goes to onSuccess, any other to onFailure, each with the body under "content".
     * A request that fails gets {"result":-1,"msg":error} as content.
     */
    public static void post(final String url, final Bundle params, final Mgyu666SDKCallback callback) {
        callback.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                String body;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    // Ten seconds each for connecting and reading; a timeout is an IOException and
                    // becomes the -1 content below.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    // Closing the stream finishes the request body before the response code is
                    // read.
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(encode(params).getBytes(StandardCharsets.UTF_8));
                    }
                    int code = conn.getResponseCode();
                    // Any code outside 200–299 is a failure; its body comes from the error stream,
                    // which may be null when there is none, and AssetReader.read turns null into
                    // "".
                    ok = code >= 200 && code < 300;
                    body = AssetReader.read(ok ? conn.getInputStream() : conn.getErrorStream());
                    conn.disconnect();
                } catch (IOException e) {
                    ok = false;
                    // JSONObject.quote escapes the message so the content is still valid JSON for
                    // callers that parse it.
                    body = "{\"result\":-1,\"msg\":" + JSONObject.quote(e.toString()) + "}";
                }
                answer(callback, ok, body);
            }
        }).start();
    }

    private static void answer(final Mgyu666SDKCallback callback, final boolean ok, String body) {
        // The body is kept as a string, not parsed, so callers such as AdManager parse "content"
        // themselves.
        final JSONObject json = new JSONObject(Collections.singletonMap("content", body));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onSuccess(json);
                } else {
                    callback.onFailure(json);
                }
            }
        });
    }

    private static String encode(Bundle params) throws IOException {
        StringBuilder form = new StringBuilder();
        // Fields follow the Bundle's key-set order; keys whose value is null are left out
        // entirely.
        for (String key : params.keySet()) {
            Object value = params.get(key);
            if (value == null) {
                continue;
            }
            if (form.length() > 0) {
                form.append('&');
            }
            // Keys and values are URL-encoded in UTF-8, so token "a b" with status 1 becomes
            // token=a+b&status=1 (in key-set order); numbers go through String.valueOf.
            form.append(URLEncoder.encode(key, "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
        }
        return form.toString();
    }
}
