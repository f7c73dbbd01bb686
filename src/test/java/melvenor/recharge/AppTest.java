package melvenor.recharge;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import melvenor.recharge.activity.LoginActivity;
import stubserver.StubServer;

/**
 * Base of the app's tests: the stand-in server runs from its seed, the app's process-wide singletons
 * start empty as in a new process, and helpers sign in and wait for the app's background work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startServerAndFreshProcess() throws Exception {
        StubServer.start();
        StubServer.reset();
        clearSingleton("melvenor.recharge.sharedpreferences.AppSharedPreference", "appSharedPrefrence");
        clearSingleton("melvenor.recharge.networkcall.NetworkCall", "networkCall");
        clearSingleton("melvenor.recharge.network.NetworkCall", "networkCall");
        clearSingleton("melvenor.recharge.volley.CustomVolleyRequestQueue", "customVolleyRequestQueue");
    }

    private static void clearSingleton(String className, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper until the condition holds; network replies arrive on worker threads. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Waits for a toast with this text. */
    public static void waitForToast(final String text) throws Exception {
        waitUntil(() -> ShadowToast.showedToast(text));
    }

    /** Signs in through the login screen and returns the intent it starts (HomeActivity). */
    public static Intent login(String email, String password) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_login_email)).setText(email);
        ((EditText) login.findViewById(R.id.edt_login_password)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    public static <T extends Activity> T open(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }
}
