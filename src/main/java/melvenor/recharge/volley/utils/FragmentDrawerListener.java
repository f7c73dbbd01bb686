/*
 * Callback that passes the view and position of a selected drawer item to a listener.
 */
package melvenor.recharge.volley.utils;

import android.view.View;

public interface FragmentDrawerListener {
    void onDrawerItemSelected(View view, int position);
}
