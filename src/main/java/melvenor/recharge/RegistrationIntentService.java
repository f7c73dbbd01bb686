package melvenor.recharge;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the push-registration service that LoginActivity starts on each login tap. No push
 * provider can be had here and nothing reads a token, so it only logs and stops (an IntentService
 * stops itself once the intent is handled).
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i(TAG, "No push provider: nothing to register");
    }
}
