/*
 * Robolectric tests for recharge and bill pay inside HomeActivity: paying through to the
 * Recharge_status screen, the app's input checks, saved-number suggestions, editing commission
 * rows, and the recharge list and detail reports. The static helpers share one pattern: find views
 * in the current fragment, wait for the asynchronous part (spinner counts, adapters, started
 * intents), then open the started screen. StubServer balances show whether a recharge actually
 * debited the account. The helpers are package-visible statics and keep no state between calls.
 */
package melvenor.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;

import melvenor.recharge.activity.HomeActivity;
import melvenor.recharge.activity.RechargeListDetail;
import melvenor.recharge.activity.Recharge_status;
import melvenor.recharge.bean.SpinnerValueAgentBeen;
import melvenor.recharge.bean.SpinnerValuedistributorBeen;
import melvenor.recharge.bean.SpinnerValuesBean2;
import melvenor.recharge.fragment.Operator;
import melvenor.recharge.fragment.RechargeListFragment;
import melvenor.recharge.fragment.Recharge_commission_Fragment;
import stubserver.StubServer;

/** Recharge and bill pay: recharge, saved numbers, commissions, recharge reports. */
public class RechargeTest extends AppTest {

    /**
     * The agent used by most tests, both to sign in and to read the server balance.
     */
    static final String ASHA = "asha@travelassist.example";

    @Test
    public void mobileRechargeDebitsTheBalanceAndShowsItsStatus() throws Exception {
        HomeActivity home = open(HomeActivity.class, login(ASHA, "asha123"));
        // Mobile tile with five operators, so the spinner is awaited at six entries.
        tile(home, R.id.mob, 5);
        Recharge_status status = pay(home, "9812345678", "Airtel", "199");
        assertEquals("9812345678", text(status, R.id.tv_mob_bills));
        assertEquals("Success", text(status, R.id.tv_Status));
        assertTrue(text(status, R.id.tv_RechargetarID).startsWith("OP"));
        assertTrue(text(status, R.id.tv_RechargeRefID).startsWith("RS"));
        // The starting balance is 50000.00, as the refused test below shows; 50000.00 − 199 =
        // 49801.00.
        assertEquals("49801.00", StubServer.balance(ASHA));
    }

    @Test
    public void refusedRechargeAndTheAppsOwnChecksShowTheirMessages() throws Exception {
        HomeActivity home = open(HomeActivity.class, login(ASHA, "asha123"));
        tile(home, R.id.mob, 5);
        // 60000 is above the 50000.00 balance, so the server refuses the recharge with "Low
        // balance".
        Recharge_status status = pay(home, "9812345678", "Airtel", "60000");
        assertEquals(View.VISIBLE, status.findViewById(R.id.Status_MsgLinearLayout).getVisibility());
        assertEquals(View.GONE, status.findViewById(R.id.sucess).getVisibility());
        assertEquals("Recharge Failed", text(status, R.id.Status_Msg));
        assertEquals("Low balance", text(status, R.id.Reason));
        assertEquals("Failed", text(status, R.id.tv_Status));
        assertTrue(text(status, R.id.tv_RechargeRefID).startsWith("RS"));
        // A refused recharge leaves the balance unchanged.
        assertEquals("50000.00", StubServer.balance(ASHA));

        // Each check sets both fields, clicks continue, and expects the toast and no new screen; a
        // five-digit number fails first.
        check(home, "98123", "100", "mobile_number");
        check(home, "9812345678", "", "Please Enter Amount ..!");
        check(home, "9812345678", "0", "amount should not be zero ..!");
        ((Spinner) view(home, R.id.operator)).setSelection(0);
        check(home, "9812345678", "100", "select operator ..!");
        // Back returns to the tiles, and the landline tile loads three operators.
        view(home, R.id.rel_back_flightlist).performClick();
        tile(home, R.id.landline, 3);
        ((Spinner) view(home, R.id.operator)).setSelection(1);
        // A landline needs an account number, so the app refuses before any request.
        check(home, "0201234567", "500", "Please Enter A/c Number..");
        // None of the app-side checks reached the server's debit.
        assertEquals("50000.00", StubServer.balance(ASHA));
    }

    @Test
    public void rechargedNumberIsOfferedUnderTheNumberFieldOnce() throws Exception {
        HomeActivity home = open(HomeActivity.class, login(ASHA, "asha123"));
        tile(home, R.id.mob, 5);
        LinearLayout saved = view(home, R.id.ll_showNum_container);
        // Before any recharge, tapping the field offers no saved numbers.
        view(home, R.id.mobile_number).performClick();
        assertEquals(0, saved.getChildCount());
        pay(home, "9812345678", "Airtel", "10");
        // The same number paid twice must produce one suggestion, not two.
        pay(home, "9812345678", "Airtel", "20");

        view(home, R.id.mobile_number).performClick();
        assertEquals(View.VISIBLE, saved.getVisibility());
        assertEquals(1, saved.getChildCount());
        TextView number = saved.getChildAt(0).findViewById(R.id.tv_showNumTV);
        assertEquals("9812345678", number.getText().toString());
        // Picking the suggestion fills the field and hides the list.
        number.performClick();
        assertEquals("9812345678", ((EditText) view(home, R.id.mobile_number)).getText().toString());
        assertEquals(View.GONE, saved.getVisibility());
    }

    @Test
    public void commissionValuesEditedAndSavedComeBackOnReload() throws Exception {
        // This user's drawer has the Recharge commission row.
        HomeActivity home = open(HomeActivity.class, login("dev@ezeeibe.example", "dev,pass1"));
        ListView rows = commissionScreen(home);
        assertEquals("2", field(rows, 0, R.id.ed_comm_fixed_com_b).getText().toString());
        field(rows, 0, R.id.ed_comm_fixed_com_b).setText("3");
        field(rows, 0, R.id.ed_comm_markup_b).setText("0.5");
        view(home, R.id.continue2).performClick();
        // Waits for the save reply before the rows are reloaded.
        waitForToast("Commission updated");

        // The old adapter is kept so the wait below ends only when a reload has replaced it.
        Object before = rows.getAdapter();
        view(home, R.id.prepaid).performClick();
        waitUntil(() -> rows.getAdapter() != before);
        // Lays out the new children so getChildAt can read the first row.
        shadowOf(rows).populateItems();
        assertEquals("Airtel", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_comm_opname_b)).getText().toString());
        assertEquals("3", field(rows, 0, R.id.ed_comm_fixed_com_b).getText().toString());
        // The commission value is not edited, so it must come back unchanged.
        assertEquals("2.5", field(rows, 0, R.id.ed_comm_comm_b).getText().toString());
        assertEquals("0.5", field(rows, 0, R.id.ed_comm_markup_b).getText().toString());
    }

    @Test
    public void refusedCommissionSaveDoesNotSpoilTheNextSave() throws Exception {
        HomeActivity home = open(HomeActivity.class, login("dev@ezeeibe.example", "dev,pass1"));
        ListView rows = commissionScreen(home);
        // Emptying one field makes the server refuse the row; the toast quotes the row as it was
        // sent, with the empty value between two commas.
        field(rows, 0, R.id.ed_comm_fixed_com_b).setText("");
        view(home, R.id.continue2).performClick();
        waitForToast("Invalid commission row: Airtel,,2.5,0,0");

        // A valid value on the same screen must then save, so the refused save left no state
        // behind.
        field(rows, 0, R.id.ed_comm_fixed_com_b).setText("4");
        view(home, R.id.continue2).performClick();
        waitForToast("Commission updated");
    }

    @Test
    public void rechargeDetailListsTodayThenTheFilteredRange() throws Exception {
        HomeActivity home = open(HomeActivity.class, login(ASHA, "asha123"));
        tile(home, R.id.mob, 5);
        pay(home, "9812345678", "Airtel", "50");
        tapDrawer(home, "Dashboard");
        // After the drawer tap, the dashboard fragment and its view appear later, so the wait
        // checks each in turn.
        waitUntil(() -> current(home) != null && current(home).getView() != null
                && current(home).getView().findViewById(R.id.rl_recharge_bill_list) != null);
        view(home, R.id.rl_recharge_bill_list).performClick();
        waitUntil(() -> current(home) instanceof RechargeListFragment && current(home).getView() != null);
        ListView list = view(home, R.id.lv_booking_list);
        waitUntil(() -> list.getAdapter() != null);
        // Only today's recharge, the one just paid, is listed before filtering.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("9812345678", rowText(list, 0, R.id.ed_number));
        assertEquals("50", rowText(list, 0, R.id.ed_rechargeAmt));

        // filterFrom is given -3 as the start offset; with the seeded earlier recharges the list
        // then grows to three rows.
        filterFrom(current(home).getView(), -3);
        waitUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("RS0950", rowText(list, 0, R.id.ed_rechargeRefID));
        assertEquals("Pending", rowText(list, 1, R.id.ed_status));
    }

    @Test
    public void detailButtonOpensTheReportAndPendingRowsAreChecked() throws Exception {
        HomeActivity home = open(HomeActivity.class, login(ASHA, "asha123"));
        // The detail button on home's first fragment opens the Operator report screen.
        view(home, R.id.detail).performClick();
        waitUntil(() -> current(home) instanceof Operator && current(home).getView() != null);
        Spinner distributors = view(home, R.id.Select_Distributor);
        Spinner agents = view(home, R.id.Select_Agent);
        // The spinners fill from server replies; three distributor entries and one agent entry are
        // expected.
        waitUntil(() -> distributors.getCount() == 3 && agents.getCount() == 1);
        assertEquals("Western Travel Distributors", ((SpinnerValuedistributorBeen) distributors.getItemAtPosition(1)).getDistributorName());
        assertEquals("Asha Rao", ((SpinnerValueAgentBeen) agents.getItemAtPosition(0)).getAgentName());

        // A from-date is picked before the second tap starts the detail activity.
        view(home, R.id.rel_calenderfrom).performClick();
        pickDate(-3);
        view(home, R.id.detail).performClick();
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        RechargeListDetail detail = open(RechargeListDetail.class, shadowOf(home).getNextStartedActivity());
        ListView list = detail.findViewById(R.id.List_detail);
        shadowOf(list).populateItems();
        // Two rows in the picked range: one succeeded and one still pending.
        assertEquals(2, list.getCount());
        TextView success = list.getChildAt(0).findViewById(R.id.tv_item9);
        TextView pending = list.getChildAt(1).findViewById(R.id.tv_item9);
        assertEquals("RS0951", ((TextView) list.getChildAt(1).findViewById(R.id.tv_item2)).getText().toString());
        // Tapping a status cell only toasts a success; a pending row is checked with the server,
        // and the toast names its reference.
        success.performClick();
        waitForToast("Status Success");
        pending.performClick();
        waitForToast("Recharge RS0951 status Pending");
    }

    // ---- helpers -------------------------------------------------------------------------------

    @SuppressWarnings("unchecked")
    static <T extends View> T view(HomeActivity home, int id) {
        // The cast is unchecked, so a wrong target type fails with ClassCastException where the
        // caller assigns the result.
        return (T) current(home).getView().findViewById(id);
    }

    /** Taps a service tile and waits for its operators ("-Select-" first). */
    static void tile(HomeActivity home, int tile, int operators) throws Exception {
        view(home, tile).performClick();
        Spinner operator = view(home, R.id.operator);
        // The spinner holds the operators plus the leading "-Select-" entry; for example, 5
        // operators give a count of 6.
        waitUntil(() -> operator.getCount() == operators + 1);
    }

    /** Types the number digit by digit, waits for the operator the server names, pays; returns the status screen. */
    static Recharge_status pay(HomeActivity home, String number, String operatorName, String amount) throws Exception {
        EditText field = view(home, R.id.mobile_number);
        // Each append is a separate text change, as if typed by hand; the app then chooses the
        // operator from the number, and the wait below expects the named one.
        for (char c : number.toCharArray()) field.append(String.valueOf(c));
        Spinner operator = view(home, R.id.operator);
        // The selected item must be a SpinnerValuesBean2.
        waitUntil(() -> operatorName.equals(((SpinnerValuesBean2) operator.getSelectedItem()).getOperatorName()));
        ((EditText) view(home, R.id.Amount)).setText(amount);
        view(home, R.id.continue2).performClick();
        // A successful pay starts Recharge_status; the test expects only that screen.
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Recharge_status.class.getName(), next.getComponent().getClassName());
        return open(Recharge_status.class, next);
    }

    static void check(HomeActivity home, String number, String amount, String toast) throws Exception {
        ((EditText) view(home, R.id.mobile_number)).setText(number);
        ((EditText) view(home, R.id.Amount)).setText(amount);
        view(home, R.id.continue2).performClick();
        waitForToast(toast);
        // getNextStartedActivity also removes any queued intent, so a screen started by an earlier
        // step would fail here too.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Opens "Recharge commission" from the drawer and waits for the prepaid rows. */
    static ListView commissionScreen(HomeActivity home) throws Exception {
        tapDrawer(home, "Recharge commission");
        waitUntil(() -> current(home) instanceof Recharge_commission_Fragment && current(home).getView() != null);
        ListView rows = view(home, R.id.operators);
        waitUntil(() -> rows.getAdapter() != null);
        // Lays out the children, which field reads through getChildAt.
        shadowOf(rows).populateItems();
        return rows;
    }

    static EditText field(ListView rows, int row, int id) {
        // Reads only laid-out children, so the list must have been populated first.
        return rows.getChildAt(row).findViewById(id);
    }

    static String rowText(ListView list, int row, int id) {
        // Builds the row fresh from the adapter, so it works without laying out the list.
        return text(list.getAdapter().getView(row, null, list), id);
    }
}
