package melvenor.recharge.volley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/** The one Volley RequestQueue of the process. */
public class CustomVolleyRequestQueue {

    private static CustomVolleyRequestQueue customVolleyRequestQueue;
    private RequestQueue requestQueue;

    private CustomVolleyRequestQueue(Context context) {
        // Built as Volley.newRequestQueue builds it on current Android, without its path to the
        // Apache HTTP client that the platform no longer has.
        File cacheDir = new File(context.getApplicationContext().getCacheDir(), "volley");
        requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
        requestQueue.start();
    }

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
