/*
 * Drives the dashboard with real taps on HomeActivity after a login against the stub server. It
 * then checks which screen each tile opens, the lists those screens fill from server replies, and
 * what the server records. Every test starts with dashboard(), which signs in and taps the
 * drawer's Dashboard row. tile() goes back to the dashboard before each tap, so one activity can
 * open tiles one after another. Lists are read through count() and rows(), which ask the adapter
 * and not the laid-out rows. Form tests check the last request the stub server logged and the
 * balances it holds.
 */
package melvenor.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import melvenor.recharge.activity.HomeActivity;
import melvenor.recharge.fragment.AgencyStatement;
import melvenor.recharge.fragment.AgentListFragment;
import melvenor.recharge.fragment.CreditReportFragment;
import melvenor.recharge.fragment.CreditRequestFragment;
import melvenor.recharge.fragment.Creditreport_update_Fragment;
import melvenor.recharge.fragment.DashboardFragment;
import melvenor.recharge.fragment.DepositRequestFragment;
import melvenor.recharge.fragment.DepositeRrportFragment;
import melvenor.recharge.fragment.Depositreport_updateFragment;
import melvenor.recharge.fragment.IssuePolicyListFragment;
import melvenor.recharge.fragment.RechargeListFragment;
import stubserver.StubServer;

/** Dashboard: its tiles, agency statement, agent commission, deposit and credit requests and reports. */
public class DashboardTest extends AppTest {

    @Test
    public void dashboardTilesOpenTheirScreensByUserType() throws Exception {
        HomeActivity home = dashboard("asha@travelassist.example", "asha123"); // type A
        assertEquals("DashBoard", text(home, R.id.tv_header_second));
        // The agent-list tile is hidden for a type A user and shown for type D, as the next block
        // checks.
        assertEquals(View.GONE, home.findViewById(R.id.image6).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_recharge_bill_demo).getVisibility());
        assertTrue(tile(home, R.id.image1) instanceof IssuePolicyListFragment);
        assertTrue(tile(home, R.id.image2) instanceof AgencyStatement);
        assertTrue(tile(home, R.id.image5) instanceof DepositRequestFragment);
        assertTrue(tile(home, R.id.image3) instanceof CreditRequestFragment);
        assertTrue(tile(home, R.id.rl_recharge_bill_list) instanceof RechargeListFragment);

        home = dashboard("dev@ezeeibe.example", "dev,pass1"); // type D
        assertEquals(View.VISIBLE, home.findViewById(R.id.image6).getVisibility());
        assertTrue(tile(home, R.id.image6) instanceof AgentListFragment);
        assertTrue(tile(home, R.id.image5) instanceof DepositRequestFragment);

        // For type OO the same image5 and image3 tiles open reports instead of request forms, so
        // one view id leads to a different fragment depending on the user type.
        home = dashboard("ops@travelassist.example", "ops123"); // type OO
        assertTrue(tile(home, R.id.image5) instanceof DepositeRrportFragment);
        assertTrue(tile(home, R.id.image3) instanceof CreditReportFragment);
    }

    @Test
    public void agencyStatementListsTheLedgerOfTheRangeAndSearchesByAgency() throws Exception {
        HomeActivity home = dashboard("asha@travelassist.example", "asha123");
        Fragment statement = tile(home, R.id.image2);
        ListView list = statement.getView().findViewById(R.id.list_item);
        // On opening, the statement covers today only, which gives one ledger row; waitUntil is
        // needed because the reply arrives off the main thread.
        waitUntil(() -> count(list) == 1);
        // The header shows today as weekday name, two-digit day, short month and two-digit year.
        assertEquals(new SimpleDateFormat("EEEE dd MMM yy").format(new Date()), text(statement.getView(), R.id.date_tv));
        // A row's texts come in view-id order; today(0) is today's date as dd/MM/yyyy.
        assertEquals("[Asha Travels, DP0970, Deposit OnlineTransfer confirmed by Omkar Shah, 5000.00, "
                + today(0) + ", NEFT credit, 50000.00]", rows(list).get(0));

        // Moving the from-date to three days ago widens the range to four rows, oldest first: the
        // recharge dated three days back sits at row 0 and today's deposit, with its 50000.00
        // balance, comes last.
        filterFrom(statement.getView(), -3);
        waitUntil(() -> count(list) == 4);
        List<String> rows = rows(list);
        assertTrue(rows.get(0), rows.get(0).contains("RS0950") && rows.get(0).endsWith("-199.00, " + today(3) + ", Success, 45975.00]"));
        assertTrue(rows.get(3), rows.get(3).contains("DP0970") && rows.get(3).endsWith("50000.00]"));

        EditText search = statement.getView().findViewById(R.id.edt_search);
        // Counts are read straight after setText, so the search filters at once. "asha tr"
        // matching "Asha Travels" shows the match ignores case and takes a substring that includes
        // a space.
        search.setText("mehta");
        assertEquals(0, count(list));
        search.setText("asha tr");
        assertEquals(4, count(list));
    }

    @Test
    public void agentWiseCommissionIsStoredAndAnEmptyValueIsRefused() throws Exception {
        HomeActivity home = dashboard("dev@ezeeibe.example", "dev,pass1");
        Fragment agents = tile(home, R.id.image6);
        ListView list = agents.getView().findViewById(R.id.lv_booking_list);
        // Three agents, with the commission as the row's last text.
        waitUntil(() -> count(list) == 3);
        assertEquals("[Lina Das, DC2002, 3]", rows(list).get(2));

        // The filter button is what reveals the search field.
        agents.getView().findViewById(R.id.imgbtn_filter_agency).performClick();
        EditText search = agents.getView().findViewById(R.id.edt_search);
        assertEquals(View.VISIBLE, search.getVisibility());
        search.setText("lina");
        assertEquals(1, count(list));
        // Position 0 of the filtered list is Lina, so the commission dialog opens for her.
        shadowOf(list).performItemClick(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Lina Das", text(dialog.findViewById(R.id.tv_agent_name)));
        dialog.findViewById(R.id.tv_submit).performClick();
        // Submitting with the value field still empty is refused with this toast, and nothing is
        // stored.
        waitForToast("please enter value");

        ((EditText) dialog.findViewById(R.id.edt_agent_per)).setText("4.5");
        dialog.findViewById(R.id.tv_submit).performClick();
        waitForToast("Commission updated for Lina Das");
        // Both count and row are polled, because the list reloads from the server after the update
        // and a decimal commission such as 4.5 is kept as entered.
        waitUntil(() -> count(list) == 3 && rows(list).get(2).equals("[Lina Das, DC2002, 4.5]"));
    }

    @Test
    public void depositRequestIsStoredAndShowsInTheDepositReport() throws Exception {
        HomeActivity home = dashboard("dev@ezeeibe.example", "dev,pass1");
        Fragment form = tile(home, R.id.image5);
        View v = form.getView();
        // The agent code is filled in from the signed-in user, DC2001.
        assertEquals("DC2001", text(v, R.id.agentcode));
        v.findViewById(R.id.rele1).performClick();
        choose(R.id.cashrele);
        assertEquals("Cash", text(v, R.id.spiner));
        v.findViewById(R.id.rele2).performClick();
        choose(R.id.bankrele);
        assertEquals("Cash Bank Deposit", text(v, R.id.spiner1));
        ((EditText) v.findViewById(R.id.edittext)).setText("3000");
        v.findViewById(R.id.edittext1).performClick();
        // The deposit date is set to yesterday.
        pickDate(-1);
        ((EditText) v.findViewById(R.id.edittext2)).setText("9823456701");
        ((EditText) v.findViewById(R.id.edittext6)).setText("TX7731");
        ((EditText) v.findViewById(R.id.edittext5)).setText("Deposited at branch");
        ((Spinner) v.findViewById(R.id.spiner2)).setSelection(3);
        // The looper is run so the spinner's selection listener fires before submit reads the
        // form.
        idle();
        v.findViewById(R.id.submit_btn).performClick();
        waitForToast("Data Submit Successfully");
        assertTrue(current(home) instanceof DashboardFragment);
        List<String> requests = StubServer.requests();
        // The stub server logs each request as kind|agent|amount|reference; the 3000 typed in is
        // stored with two decimals.
        assertEquals("deposit|DC2001|3000.00|TX7731", requests.get(requests.size() - 1));

        home = dashboard("ops@travelassist.example", "ops123");
        Fragment report = tile(home, R.id.image5);
        ListView list = report.getView().findViewById(R.id.lis);
        waitUntil(() -> count(list) == 2);
        // Row 1 is the new request, after the seeded one; "Update" is the text of the row's
        // action.
        assertEquals("[DC2001, Cash, 3000.00, HDFC Bank, Update]", rows(list).get(1));
    }

    @Test
    public void depositReportUpdateApprovesTheRequestAndAddsToTheBalance() throws Exception {
        HomeActivity home = dashboard("ops@travelassist.example", "ops123");
        Fragment report = tile(home, R.id.image5);
        ListView list = report.getView().findViewById(R.id.lis);
        waitUntil(() -> count(list) == 1);

        // From two days ago, the range adds DC1001's cheque request to the single row shown for
        // today.
        filterFrom(report.getView(), -2);
        waitUntil(() -> count(list) == 2);
        assertTrue(rows(list).get(1), rows(list).get(1).startsWith("[DC1001, Cheque, 2500.00, ICICI Bank"));

        // populateItems gives the ListView real child views, without which getChildAt would return
        // nothing to click.
        shadowOf(list).populateItems();
        list.getChildAt(1).findViewById(R.id.update).performClick();
        idle();
        Fragment update = current(home);
        assertTrue(update instanceof Depositreport_updateFragment);
        View v = update.getView();
        assertEquals("DC1001", text(v, R.id.agentid));
        // The update form opens prefilled with the request's agent and amount.
        assertEquals("2500.00", text(v, R.id.acountcreditedt));
        ((EditText) v.findViewById(R.id.creditamountedtedt)).setText("Omkar Shah");
        ((EditText) v.findViewById(R.id.banklagerrefedt)).setText("Current");
        ((EditText) v.findViewById(R.id.remarkedt)).setText("Cheque cleared");
        v.findViewById(R.id.submitb).performClick();
        waitForToast("Data Submit Successfully");
        // DC1001's approval is credited to asha, who is seeded with 50000.00: 50000.00 + 2500.00 =
        // 52500.00.
        assertEquals("52500.00", StubServer.balance("asha@travelassist.example"));
        Fragment back = current(home);
        // After the submit the screen returns to the report; the approved request has left the
        // list and only DC2001's remains.
        assertTrue(back instanceof DepositeRrportFragment);
        ListView after = back.getView().findViewById(R.id.lis);
        assertEquals(1, count(after));
        assertTrue(rows(after).get(0).contains("DC2001"));
    }

    @Test
    public void creditRequestIsStoredAndShowsInTheCreditReport() throws Exception {
        HomeActivity home = dashboard("dev@ezeeibe.example", "dev,pass1");
        Fragment form = tile(home, R.id.image3);
        View v = form.getView();
        ((EditText) v.findViewById(R.id.creditamount)).setText("3000000000"); // past int: checked, not thrown
        ((EditText) v.findViewById(R.id.mob_no)).setText("98234");
        ((EditText) v.findViewById(R.id.remark)).setText("Festival sales");
        v.findViewById(R.id.button1).performClick();
        // A five-digit mobile number is refused; the amount beyond int range was checked on the
        // way without throwing.
        waitForToast("Mobile number not valid");
        ((EditText) v.findViewById(R.id.creditamount)).setText("4000");
        ((EditText) v.findViewById(R.id.mob_no)).setText("9823456701");
        v.findViewById(R.id.rele11).performClick();
        // The last payment date is three days ago, which reappears in the logged request as
        // today(3).
        pickDate(-3);
        ((EditText) v.findViewById(R.id.lastamount)).setText("2000");
        v.findViewById(R.id.rele4).performClick();
        choose(R.id.cashrele1);
        v.findViewById(R.id.button1).performClick();
        waitForToast("Data Submit Successfully");
        assertTrue(current(home) instanceof DashboardFragment);
        List<String> requests = StubServer.requests();
        // For a credit request the log's reference part joins the last payment date, the last
        // amount and the Yes given by the cashrele1 choice.
        assertEquals("credit|DC2001|4000.00|" + today(3) + ",2000,Yes", requests.get(requests.size() - 1));

        home = dashboard("ops@travelassist.example", "ops123");
        Fragment report = tile(home, R.id.image3);
        ListView list = report.getView().findViewById(R.id.listv);
        waitUntil(() -> count(list) == 2);
        // The credit report shows the agent code with the agency name in brackets, followed by the
        // amount twice.
        assertTrue(rows(list).get(1), rows(list).get(1).contains("DC2001(Mehta Tours), 4000.00, 4000.00"));
    }

    @Test
    public void creditReportUpdateGivesTheCreditAndAddsToTheBalance() throws Exception {
        HomeActivity home = dashboard("ops@travelassist.example", "ops123");
        Fragment report = tile(home, R.id.image3);
        ListView list = report.getView().findViewById(R.id.listv);
        waitUntil(() -> count(list) == 1);

        // From yesterday, the range adds DC2002's 2000.00 request.
        filterFrom(report.getView(), -1);
        waitUntil(() -> count(list) == 2);
        assertTrue(rows(list).get(1), rows(list).get(1).contains("DC2002(Das Travels)") && rows(list).get(1).contains("2000.00"));

        shadowOf(list).populateItems();
        list.getChildAt(1).findViewById(R.id.update_tv).performClick();
        idle();
        Fragment update = current(home);
        assertTrue(update instanceof Creditreport_update_Fragment);
        View v = update.getView();
        assertEquals("DC2002", text(v, R.id.agentid));
        assertEquals("2000.00", text(v, R.id.acountcreditedt));
        ((EditText) v.findViewById(R.id.creditamountedt)).setText("Omkar Shah");
        ((EditText) v.findViewById(R.id.bankedt)).setText("HDFC Bank");
        ((EditText) v.findViewById(R.id.remarkedt)).setText("Season credit");
        v.findViewById(R.id.submitb).performClick();
        waitForToast("Data Submit Successfully");
        // DC2002 belongs to lina, who is seeded with 8000.00: 8000.00 + 2000.00 = 10000.00.
        assertEquals("10000.00", StubServer.balance("lina@ezeeibe.example"));
        Fragment back = current(home);
        assertTrue(back instanceof CreditReportFragment);
        ListView after = back.getView().findViewById(R.id.listv);
        assertEquals(1, count(after));
        // The granted request has left the list; only DC2001's remains.
        assertTrue(rows(after).get(0).contains("DC2001"));
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** Signs in and opens the drawer's "Dashboard" row with a tap on the drawer list. */
    private static HomeActivity dashboard(String email, String password) throws Exception {
        HomeActivity home = open(HomeActivity.class, login(email, password));
        // The looper is run so HomeActivity's posted start-up work finishes before the drawer is
        // laid out and tapped.
        idle();
        tapDrawer(home, "Dashboard");
        assertTrue(current(home) instanceof DashboardFragment);
        return home;
    }

    /** Taps a dashboard tile and returns the screen it opens; goes back to the dashboard first if needed. */
    private static Fragment tile(HomeActivity home, int id) {
        // A single back press is expected to reach the dashboard from any tile's screen.
        if (!(current(home) instanceof DashboardFragment)) {
            home.onBackPressed();
            idle();
        }
        home.findViewById(id).performClick();
        // The fragment transaction commits only when the looper runs, so current() would still see
        // the old screen without this idle.
        idle();
        return current(home);
    }

    /** Picks a choice in the latest Dialog_Box chooser and presses its button. */
    private static void choose(int choiceId) {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(choiceId).performClick();
        // The chooser's button with id button confirms the picked option and closes the dialog.
        d.findViewById(R.id.button).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The argument counts days into the past, the opposite sign from pickDate: today(3) is three
     * days ago, as dd/MM/yyyy.
     */
    private static String today(int daysBefore) {
        return String.format("%1$td/%1$tm/%1$tY", LocalDate.now().minusDays(daysBefore));
    }

    private static int count(ListView list) {
        // A null adapter or a list that is not VISIBLE counts as empty, so a report that hides its
        // list on an empty reply reads 0.
        return list.getAdapter() == null || list.getVisibility() != View.VISIBLE ? 0 : list.getAdapter().getCount();
    }

    /** Each row's texts (of the views with an id), as the adapter draws them. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            List<String> texts = new ArrayList<>();
            // A null convertView makes the adapter build a fresh row each time, independent of
            // what the ListView has laid out.
            texts(list.getAdapter().getView(i, null, list), texts);
            rows.add(texts.toString());
        }
        return rows;
    }

    private static void texts(View v, List<String> out) {
        // Only TextViews with an id are collected, so labels without an id drop out. EditTexts and
        // Buttons are TextViews too, and the walk is depth-first in child order.
        if (v instanceof TextView && v.getId() != View.NO_ID) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
