/*
 * Passes every argument unchanged to Volley's JsonObjectRequest, adding no behaviour of its own,
 * so it can be queued like any Volley request.
 */
package melvenor.recharge.volley;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/** A Volley request whose reply is delivered as a JSONObject. */
public class CustomJSONObjectRequest extends JsonObjectRequest {

    public CustomJSONObjectRequest(int method, String url, JSONObject jsonRequest,
                                   Response.Listener<JSONObject> listener,
                                   Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }
}
