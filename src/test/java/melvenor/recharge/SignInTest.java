/*
 * Robolectric tests for signing in and out: login with the drawer that fits the user's type,
 * refusals, starting from a stored session, registration, forgotten password and logout. Most
 * tests reach their screen from a fresh LoginActivity or SplashMainActivity built by Robolectric,
 * click one button, and inspect the intent started or the toast shown. StubServer reports the
 * password it set for a new agent. splashOpens checks whether a session is stored: it returns home
 * when one exists and login after logout.
 */
package melvenor.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import melvenor.recharge.activity.ForgetPasswordActivity;
import melvenor.recharge.activity.HomeActivity;
import melvenor.recharge.activity.LoginActivity;
import melvenor.recharge.activity.Registration;
import melvenor.recharge.activity.SplashMainActivity;
import melvenor.recharge.sharedpreferences.AppSharedPreference;
import stubserver.StubServer;

/** The sign-in jobs: login, start with a stored session, registration, forgotten password, logout. */
public class SignInTest extends AppTest {

    @Test
    public void loginOpensHomeWithTheNameAndTheDrawerOfTheUsersType() throws Exception {
        HomeActivity home = open(HomeActivity.class, login("asha@travelassist.example", "asha123"));
        assertEquals("Asha Rao", text(home, R.id.tv_header_first));
        // The password must not appear among the stored preference values.
        assertFalse(home.getSharedPreferences("sharedpref", 0).getAll().containsValue("asha123")); // not kept on the device
        List<String> rows = drawerRows(home);
        assertEquals("Asha Rao", rows.get(0));
        assertEquals("Logout", rows.get(rows.size() - 1));
        // An agent's drawer lacks the commission row, which the second user below has.
        assertFalse(rows.contains("Recharge commission"));

        // A second login in the same test replaces the stored session.
        home = open(HomeActivity.class, login("dev@ezeeibe.example", "dev,pass1"));
        assertEquals("Dev Mehta", text(home, R.id.tv_header_first));
        assertTrue(drawerRows(home).contains("Recharge commission"));

        AppSharedPreference.getsharedprefInstance(home).setName(""); // an empty stored name opens home too
        // Home is opened with a plain intent, so the header comes from the stored empty name.
        assertEquals("", text(open(HomeActivity.class, new Intent(home, HomeActivity.class)), R.id.tv_header_first));
    }

    @Test
    public void loginRefusesWrongPasswordEmptyFieldsAndOtherMerchants() throws Exception {
        assertRefused("asha@travelassist.example", "wrong", "Invalid login");
        assertRefused("", "asha123", "Please Enter Email");
        assertRefused("asha@travelassist.example", "", "Please Enter Password");
        // Correct credentials for another merchant are still refused.
        assertRefused("sam@othermerch.example", "sam123", "You are not allowed to use this app");
    }

    @Test
    public void startWithAStoredSessionOpensHome() throws Exception {
        // login is called only for the session it stores; splash is then expected to skip the
        // login screen.
        login("asha@travelassist.example", "asha123");
        assertEquals(HomeActivity.class.getName(), splashOpens().getComponent().getClassName());
    }

    @Test
    public void registrationStoresTheAgentWithAServerSetPassword() throws Exception {
        Registration form = open(Registration.class, fromLogin(R.id.rel_register));
        ((EditText) form.findViewById(R.id.edt_agency_name)).setText("Nair Tours, Kochi");
        ((EditText) form.findViewById(R.id.edt_name)).setText("Meera Nair");
        ((EditText) form.findViewById(R.id.edt_email)).setText("meera@travelassist.example");
        ((EditText) form.findViewById(R.id.edt_mobile)).setText("9876543210");
        form.findViewById(R.id.btn_continue).performClick();
        waitForToast("Registered, password sent");
        // A successful registration closes the form.
        assertTrue(form.isFinishing());

        // The password is set by the server, so the test reads it there to sign in.
        String password = StubServer.password("meera@travelassist.example");
        assertNotNull(password);
        HomeActivity home = open(HomeActivity.class, login("meera@travelassist.example", password));
        assertEquals("Meera Nair", text(home, R.id.tv_header_first));
        // The drawer shows the agent's code: the next free one, not the seeded Asha Rao's DC1001.
        assertEquals("DC1002", text(layOutDrawer(home).getChildAt(0), R.id.tv_drawer_user));
    }

    @Test
    public void forgottenPasswordShowsAKnownAgentsPasswordOrTheServersMessage() throws Exception {
        final ForgetPasswordActivity screen = open(ForgetPasswordActivity.class, fromLogin(R.id.rel_forget_pass));
        ((EditText) screen.findViewById(R.id.edt_validate_email)).setText("asha@travelassist.example");
        screen.findViewById(R.id.rel_send_validate).performClick();
        // The reply is shown later, so the test waits for any text before comparing.
        waitUntil(() -> text(screen, R.id.tv_reset_password).length() > 0);
        assertEquals("Your Password id - 'asha123'", text(screen, R.id.tv_reset_password));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_reset_password).getVisibility());

        ((EditText) screen.findViewById(R.id.edt_validate_email)).setText("nobody@travelassist.example");
        screen.findViewById(R.id.rel_send_validate).performClick();
        // An unknown address replaces the shown password with the server's message.
        waitUntil(() -> text(screen, R.id.tv_reset_password).equals("E-mail not registered"));
    }

    @Test
    public void logoutFromTheDrawersLastItemShowsLoginAndTheNextStartAsksForLogin() throws Exception {
        HomeActivity home = open(HomeActivity.class, login("asha@travelassist.example", "asha123"));
        List<String> rows = drawerRows(home);
        assertEquals("Logout", rows.get(rows.size() - 1));
        tapDrawer(home, "Logout");

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Logout starts login and finishes home, so back cannot return to it.
        assertTrue(home.isFinishing());
        LoginActivity login = open(LoginActivity.class, next);
        // The login screen comes back with the email already filled in.
        assertEquals("asha@travelassist.example", text(login, R.id.edt_login_email));
        // The next start asks for login, so logout cleared the stored session.
        assertEquals(LoginActivity.class.getName(), splashOpens().getComponent().getClassName());
    }

    private static void assertRefused(String email, String password, String message) throws Exception {
        // A fresh login screen for each case, so no field or started intent carries over.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_login_email)).setText(email);
        ((EditText) login.findViewById(R.id.edt_login_password)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        waitForToast(message);
        // A refused login starts no screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        // Clears recorded toasts so the next case starts with none.
        ShadowToast.reset();
    }

    /** Taps a button on a fresh login screen and returns the screen it starts. */
    private static Intent fromLogin(int button) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(button).performClick();
        // Null if the button starts no screen.
        return shadowOf(login).getNextStartedActivity();
    }

    /** Launches the splash, lets its time pass, and returns the screen it starts. */
    private static Intent splashOpens() {
        Activity splash = Robolectric.buildActivity(SplashMainActivity.class).setup().get();
        // Advances the main looper by three seconds; the test relies on the splash starting its
        // next screen within that time.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** The drawer's header name, then each row's title. */
    private static List<String> drawerRows(HomeActivity home) {
        RecyclerView drawer = layOutDrawer(home);
        List<String> rows = new ArrayList<>();
        // Child 0 is the header, and its name sits in a different view from the row titles that
        // follow.
        rows.add(text(drawer.getChildAt(0), R.id.tv_drawer_name));
        for (int i = 1; i < drawer.getChildCount(); i++) {
            rows.add(text(drawer.getChildAt(i), R.id.rowText));
        }
        return rows;
    }
}
