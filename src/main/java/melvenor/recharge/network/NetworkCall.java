/*
 * Sends plain GET requests through the process-wide Volley queue and hands each reply back to an
 * ApiResponseListener tagged with the caller's request code. The caller can then tell several
 * requests apart with a single listener. One NetworkCall is kept per process and holds only the
 * application context.
 */
package melvenor.recharge.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import melvenor.recharge.interfaces.ApiResponseListener;
import melvenor.recharge.volley.CustomVolleyRequestQueue;

public class NetworkCall {

    /**
     * Public and static; the tests reset it to null by reflection so each run builds a fresh
     * instance.
     */
    public static NetworkCall networkCall;
    private Context context;

    /**
     * The first call creates the instance; later calls return it and ignore their context
     * argument.
     */
    public static NetworkCall getInstance(Context context){
        if (networkCall==null){
            networkCall=new NetworkCall(context);
        }
        return networkCall;
    }

    public NetworkCall(Context context){
        // Keeping the application context rather than the caller's means the singleton does not
        // hold on to an Activity after it closes.
        this.context=context.getApplicationContext();
    }

    /** GETs the url off the main thread; the listener hears the body or the error on the main thread. */
    public void hitGetService(String url, final ApiResponseListener listener, final int requestCode){
        StringRequest request=new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.onResponse(response, requestCode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // String.valueOf turns a null error message into the text "null" rather than
                // passing null to the listener.
                listener.onError(String.valueOf(error.getMessage()), requestCode);
            }
        });
        CustomVolleyRequestQueue.getInstance(context).getRequestQueue().add(request);
    }
}
