/*
 * Reads the settings reply's bytes as a JSONObject, or reports a parse error when that fails.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONObject;

/**
 * The settings request: its reply body is read as a JSON object.
 */
public class ServerRequest extends SettingsRequest<JSONObject> {

    public ServerRequest(int method, String url, String body, Response.Listener<JSONObject> listener,
                         Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }

    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, falling back to UTF-8 when the
            // header names none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // A bad charset name or malformed JSON ends here as a ParseError response rather than
            // a thrown exception.
            return Response.error(new ParseError(e));
        }
    }
}
