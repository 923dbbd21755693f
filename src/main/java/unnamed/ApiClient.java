/*
 * Sends one blocking request and reports through the callback: a status below 400 goes to
 * onSuccess with the body, 400 or above to onError with the error body, and an IOException to
 * onError with its message and the status read so far, 0 if none.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Calls the apps server on the caller's thread. The base URL is the "server.url" setting (a system
 * property). params are form-encoded pairs: the body of a POST, or the query of a GET.
 */
public class ApiClient {

    public interface Callback {
        void onSuccess(int code, String response);

        void onError(int code, String response);
    }

    public static String baseUrl() {
        return System.getProperty("server.url", "http://localhost:8766/");
    }

    public static void request(String params, String path, boolean post, Callback callback) {
        int code = 0;
        String body;
        try {
            // For a GET with params "a=1&b=2" and path "list" the URL becomes baseUrl +
            // "list?a=1&b=2"; empty params add no "?".
            String query = !post && !params.isEmpty() ? "?" + params : "";
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + path + query).openConnection();
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // Try-with-resources closes the body stream before getResponseCode waits for the
                // reply.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(params.getBytes(StandardCharsets.UTF_8));
                }
            }
            code = connection.getResponseCode();
            // getErrorStream can return null when the error reply has no body; the next line turns
            // that into "".
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            body = in == null ? "" : readAll(in);
            connection.disconnect();
        } catch (IOException e) {
            // String.valueOf turns a null exception message into the text "null" rather than
            // passing null on.
            callback.onError(code, String.valueOf(e.getMessage()));
            return;
        }
        if (code < 400) {
            callback.onSuccess(code, body);
        } else {
            callback.onError(code, body);
        }
    }

    public static String readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads in 4096-byte chunks until read returns -1; the bytes are decoded as UTF-8 only
            // once at the end, so a character split across two chunks stays whole.
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
