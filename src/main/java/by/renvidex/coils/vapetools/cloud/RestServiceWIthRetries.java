/*
 * Serializes the request to JSON once, then posts it up to TRIES times, each time on a new
 * connection, and parses the first reply that can be read into the given class. Any exception from
 * connecting, writing, an HTTP error status or parsing is logged. The next try then starts at
 * once, with no pause between tries.
 */
package by.renvidex.coils.vapetools.cloud;

import android.util.Log;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * JSON POST to the server, tried a few times when the connection fails.
 */
public class RestServiceWIthRetries {

    private static final int TRIES = 3;

    private static final Gson GSON = new Gson();

    /**
     * The parsed response, or null when every try failed.
     */
    public static <R> R doPost(String url, Object request, Class<R> responseClass) {
        // Encoded once, outside the loop, so every try sends the same bytes.
        byte[] body = GSON.toJson(request).getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < TRIES; i++) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(10000);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
                try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                    // A reply that parses is returned even when its code is not 0, so callers must
                    // check getCode themselves.
                    return GSON.fromJson(in, responseClass);
                }
            } catch (Exception e) {
                Log.w("rest", url + " try " + (i + 1) + ": " + e);
            }
        }
        return null;
    }
}
