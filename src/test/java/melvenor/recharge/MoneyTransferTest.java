/*
 * Robolectric tests for the money transfer flow: finding a customer by mobile number, registering
 * one with a one-time code, adding and validating a beneficiary, and listing transfers. Each test
 * signs in, reaches the Money_Transfer fragment inside HomeActivity from the tile or the drawer,
 * then fills fields and clicks buttons. The test follows any intent the app starts into a new
 * BeneficiaryDisplay screen. The home field is set by openFromTile or openFromDrawer and read by
 * search, so one of them must run before search. StubServer supplies the customers and reports the
 * code it sent.
 */
package melvenor.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import melvenor.recharge.activity.BeneficiaryDisplay;
import melvenor.recharge.activity.HomeActivity;
import melvenor.recharge.fragment.Money_Transfer;
import stubserver.StubServer;

public class MoneyTransferTest extends AppTest {

    /** A name in Devanagari (Rajesh Patil): the add request's Base64 holds a '+', which must reach the server escaped. */
    private static final String RAJESH_PATIL = "\u0930\u093e\u091c\u0947\u0936 \u092a\u093e\u091f\u0940\u0932";

    /**
     * Set by the two open helpers; search reads it to find the intent the screen started, so it is
     * null until one of them has run.
     */
    private HomeActivity home;

    /** Signs in as Asha and opens Money transfer from the Recharge screen's tile. */
    private View openFromTile() throws Exception {
        // login returns the intent that open uses to start home.
        home = open(HomeActivity.class, login("asha@travelassist.example", "asha123"));
        current(home).getView().findViewById(R.id.moneytra).performClick();
        // The fragment swap after the click happens later on the main thread, so the view is read
        // only once the new fragment is current.
        waitUntil(() -> current(home) instanceof Money_Transfer);
        return current(home).getView();
    }

    /** Signs in as Asha and taps the drawer's "Money Transfer" row. */
    private View openFromDrawer() throws Exception {
        home = open(HomeActivity.class, login("asha@travelassist.example", "asha123"));
        tapDrawer(home, "Money Transfer");
        waitUntil(() -> current(home) instanceof Money_Transfer);
        return current(home).getView();
    }

    /** Types the number, taps Submit and opens the beneficiaries screen the app starts. */
    private BeneficiaryDisplay search(View screen, String mobile) throws Exception {
        ((EditText) screen.findViewById(R.id.mobile_number)).setText(mobile);
        screen.findViewById(R.id.rel_submits).performClick();
        // peek leaves the intent queued and get removes it, so a later search in the same test
        // sees only the next screen started.
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(BeneficiaryDisplay.class.getName(), next.getComponent().getClassName());
        return open(BeneficiaryDisplay.class, next);
    }

    /**
     * Joins the text of the given views in each adapter row with spaces and ends the row with a
     * newline at the last id. For example, ids t1 and t2 on rows "A","B" and "C","D" give "A B\nC
     * D\n". Each row is built fresh through getView with no recycled view.
     */
    private static String rows(ListView list, int... ids) {
        // Lays out the list's children before the adapter is read.
        shadowOf(list).populateItems();
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            for (int id : ids) b.append(((TextView) row.findViewById(id)).getText()).append(id == ids[ids.length - 1] ? "\n" : " ");
        }
        return b.toString();
    }

    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Clicks and waits until the app's progress dialog is gone (the reply has been handled). */
    private static void clickAndWait(View button) throws Exception {
        button.performClick();
        // The dialog is read right after the click, so it is the progress dialog this click
        // opened; waiting for it to close means the reply has been handled.
        final Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());
    }

    /** Job 1: an unknown number is told so under the field (Register stays offered); a known one lists its beneficiaries. */
    @Test
    public void findCustomerByMobile() throws Exception {
        View screen = openFromTile();
        type(screen, R.id.mobile_number, "9000000001");
        // A plain click here: the unknown number is detected by waiting for its toast instead of a
        // dialog.
        screen.findViewById(R.id.rel_submits).performClick();
        waitForToast("Mobile number not registered");
        TextView message = screen.findViewById(R.id.mobmsg);
        assertEquals("Mobile number not registered", message.getText().toString());
        assertEquals(View.VISIBLE, message.getVisibility());
        // rel_res is the Register button, which must stay visible for an unknown number.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rel_res).getVisibility());

        BeneficiaryDisplay benef = search(screen, "9876543210");
        assertTrue(ShadowToast.showedToast("Customer found: Ravi Kumar, 2 beneficiaries"));
        assertEquals("9876543210", ((TextView) benef.findViewById(R.id.mobset)).getText().toString());
        // The five columns checked are name, code, account, IFSC and status for each seeded
        // beneficiary.
        assertEquals("Anita Kumar B0901 123456789012 HDFC0001234 Active\nMohan Lal B0902 987654321098 SBIN0004567 Active\n",
                rows(benef.findViewById(R.id.ben), R.id.t1, R.id.t2, R.id.t4, R.id.t5, R.id.t7));
    }

    /** Job 2: registration sends a code (the stand-in's log); a wrong code is refused, the right one opens the (empty) beneficiaries. */
    @Test
    public void registerCustomerAndVerifyOneTimeCode() throws Exception {
        View screen = openFromDrawer();
        type(screen, R.id.mobile_number, "9000000002");
        // Tapping Register reveals the name fields before any request is sent.
        screen.findViewById(R.id.rel_res).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.Lin_name).getVisibility());
        type(screen, R.id.fname, "Priya");
        type(screen, R.id.lname, "Das");
        clickAndWait(screen.findViewById(R.id.rel_res2));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.Lin_otp).getVisibility());
        // Reads the code the server sent for this number, so the test can type both a wrong code
        // and the right one.
        String code = StubServer.lastOtp("9000000002");

        // Appending a digit gives a code that cannot match, while the request still reaches the
        // server.
        type(screen, R.id.OTP_ref, code + "1");
        clickAndWait(screen.findViewById(R.id.rel_opt));
        assertTrue(ShadowToast.showedToast("Wrong OTP"));
        assertEquals("REQUEST OTP NO IS NOT CORRECT", ((TextView) screen.findViewById(R.id.msg)).getText().toString());
        // A refused code must not start the beneficiaries screen.
        assertEquals(null, shadowOf(home).peekNextStartedActivity());

        type(screen, R.id.OTP_ref, code);
        // Success is detected by the started activity, not by a dialog.
        screen.findViewById(R.id.rel_opt).performClick();
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        BeneficiaryDisplay benef = open(BeneficiaryDisplay.class, shadowOf(home).getNextStartedActivity());
        assertEquals("9000000002", ((TextView) benef.findViewById(R.id.mobset)).getText().toString());
        assertEquals(0, ((ListView) benef.findViewById(R.id.ben)).getAdapter().getCount());
    }

    /** Job 3: an added beneficiary is listed on the next search, once (no rows left from the first); validation sends the account. */
    @Test
    public void addAndValidateBeneficiary() throws Exception {
        View screen = openFromTile();
        BeneficiaryDisplay benef = search(screen, "9876543210");
        benef.findViewById(R.id.rel_beneficiary).performClick();
        View form = benef.findViewById(R.id.lin_Beneficiaryadd);
        assertEquals(View.VISIBLE, form.getVisibility());
        type(form, R.id.name, RAJESH_PATIL);
        type(form, R.id.bank_name, "ICICI Bank");
        type(form, R.id.ac, "445566778899");
        type(form, R.id.Ifsc, "ICIC0000123");
        clickAndWait(benef.findViewById(R.id.Add_Beneficiary));

        // Clears earlier toasts so the count below covers only the validation click.
        ShadowToast.reset();
        clickAndWait(benef.findViewById(R.id.rel_Validate));
        // Runs tasks still posted on the main looper, so a toast posted after the dialog closes
        // would be counted too.
        ShadowLooper.idleMainLooper();
        assertEquals(1, ShadowToast.shownToastCount()); // " Submit " only: the server found the account valid
        // A shorter IFSC makes the server refuse the same account.
        type(form, R.id.Ifsc, "ICIC123");
        clickAndWait(benef.findViewById(R.id.rel_Validate));
        assertTrue(ShadowToast.showedToast("Invalid account 445566778899 / IFSC ICIC123"));

        // Back finishes this beneficiaries screen; the search below starts a new one from the same
        // Money_Transfer view.
        benef.findViewById(R.id.rel_back_money).performClick();
        assertTrue(benef.isFinishing());
        BeneficiaryDisplay again = search(screen, "9876543210");
        // Exact match: the added beneficiary appears once, third, with no rows kept from the first
        // screen. The columns are name, transfer mode and account.
        assertEquals("Anita Kumar IMPS 123456789012\nMohan Lal NEFT 987654321098\n" + RAJESH_PATIL + " IMPS 445566778899\n",
                rows(again.findViewById(R.id.ben), R.id.t1, R.id.t3, R.id.t4));
    }

    /** Job 4: the customer's transfers. */
    @Test
    public void transactionHistory() throws Exception {
        BeneficiaryDisplay benef = search(openFromTile(), "9876543210");
        // On this screen rel_res2 opens the history list.
        benef.findViewById(R.id.rel_res2).performClick();
        ListView history = benef.findViewById(R.id.trahistory);
        // The adapter is set only after the reply arrives.
        waitUntil(() -> history.getAdapter() != null);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals("AT0901 01/03/2024 10:15 5000 123456789012 Success\nAT0902 05/03/2024 16:40 2500 987654321098 Success\n",
                rows(history, R.id.t1, R.id.t4, R.id.t5, R.id.t6, R.id.t7));
    }
}
