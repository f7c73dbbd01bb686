/*
 * Creates Volley's RequestQueue lazily on the first getInstance call and hands the same queue to
 * every caller after that. Only the application context is kept, so no Activity is held by the
 * queue.
 */
package melvenor.recharge.volley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** The one Volley RequestQueue of the process. */
public class CustomVolleyRequestQueue {

    private static CustomVolleyRequestQueue customVolleyRequestQueue;
    private RequestQueue requestQueue;

    private CustomVolleyRequestQueue(Context context) {
        // Volley.newRequestQueue also starts the queue's worker threads.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized so that two first calls on different threads still create only one queue.
     */
    public static synchronized CustomVolleyRequestQueue getInstance(Context context) {
        if (customVolleyRequestQueue == null) {
            customVolleyRequestQueue = new CustomVolleyRequestQueue(context);
        }
        return customVolleyRequestQueue;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
