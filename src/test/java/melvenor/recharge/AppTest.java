package melvenor.recharge;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import melvenor.recharge.activity.HomeActivity;
import melvenor.recharge.activity.LoginActivity;
import stubserver.StubServer;

/**
 * Base of the app's tests: the stand-in server runs from its seed, the app's process-wide singletons
 * start empty as in a new process, and helpers sign in, wait for the app's background work, and
 * work the screens the tests share (the drawer, the fragment shown, date pickers, texts).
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

    /** The drawer list laid out tall enough for every row, as the user scrolls through it: header first, then the rows. */
    public static RecyclerView layOutDrawer(HomeActivity home) {
        RecyclerView drawer = home.findViewById(R.id.RecyclerView);
        drawer.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 600, 5000);
        return drawer;
    }

    /**
     * Taps the drawer row whose title is this text, the way HomeActivity reads taps (a GestureDetector
     * on the list): a down and an up at the row's centre, then lets the main looper run.
     */
    public static void tapDrawer(HomeActivity home, String title) {
        RecyclerView drawer = layOutDrawer(home);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < drawer.getChildCount(); i++) {
            View row = drawer.getChildAt(i);
            TextView rowText = row.findViewById(R.id.rowText);
            if (rowText == null) {
                continue; // the header
            }
            String shown = text(rowText);
            titles.add(shown);
            if (title.equals(shown)) {
                float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
                long t = SystemClock.uptimeMillis();
                drawer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                drawer.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no drawer row \"" + title + "\" among " + titles);
    }

    /** The fragment HomeActivity shows in its container. */
    public static Fragment current(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Sets the open date picker to today plus some days (minus: before today), presses OK and lets the main looper run. */
    public static void pickDate(int daysFromToday) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, daysFromToday);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * On a report screen: opens its filter, sets the from-date (and the to-date, where given) to today
     * plus some days (minus: before today) and submits.
     */
    public static void filterFrom(View screen, int daysFromToday, int... toDaysFromToday) {
        screen.findViewById(R.id.imageButton).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.rel_calenderfrombookinglist).performClick();
        pickDate(daysFromToday);
        for (int to : toDaysFromToday) {
            filter.findViewById(R.id.rel_tocalenderbookinglist).performClick();
            pickDate(to);
        }
        filter.findViewById(R.id.rel_submit).performClick();
    }

    /** The text a TextView shows. */
    public static String text(View textView) {
        assertNotNull(textView);
        return ((TextView) textView).getText().toString();
    }

    public static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    public static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }
}
