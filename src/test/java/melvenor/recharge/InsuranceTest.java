/*
 * Walks the travel-insurance flow from the Recharge screen's travel tile. The booking form picks a
 * plan through three chained spinners, dates and a birth date, gets a premium from the stub
 * server, then continues to Issue_Policy, PolicyDetailActivity and the policy list with its PDF
 * viewer and mail dialog. The home field holds the current test's HomeActivity, and view() reads
 * from whatever fragment it shows, so openBooking or an explicit open has to set it first. The
 * checks cover the toast for each refused input, the premium figures, and the balance and mails
 * the stub server records.
 */
package melvenor.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDatePickerDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import melvenor.recharge.activity.HomeActivity;
import melvenor.recharge.activity.Issue_Policy;
import melvenor.recharge.activity.PdfWebView;
import melvenor.recharge.activity.PolicyDetailActivity;
import melvenor.recharge.fragment.BookInsuranceFragment;
import melvenor.recharge.fragment.DashboardFragment;
import melvenor.recharge.fragment.IssuePolicyListFragment;
import stubserver.StubServer;

public class InsuranceTest extends AppTest {

    /**
     * Seeded with a balance of 50000.00, as issuePolicyChecksShowTheirMessages confirms.
     */
    private static final String ASHA = "asha@travelassist.example";
    /**
     * The policy PDF's URL is URL-encoded and appended to this prefix to give the address the
     * viewer loads.
     */
    private static final String VIEWER = "https://docs.google.com/viewer?embedded=true&url=";
    private HomeActivity home;

    @Test
    public void bookingShowsPlansBenefitsAndTheServersPremium() throws Exception {
        openBooking(ASHA, "asha123");
        choosePlan();
        // Each spinner shows the -Select- placeholder first, then the options the server returned.
        assertEquals(Arrays.asList("-Select-", "Single Trip", "Annual Multi Trip"), items(R.id.plan));
        assertEquals(Arrays.asList("-Select-", "Asia Plan", "Europe Schengen Plan"), items(R.id.Area));

        view(R.id.rel_check_ben).performClick();
        // The benefits dialog fills its container only after a server reply, so the test waits for
        // the container as well as the dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.lin_container) != null);
        LinearLayout rows = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.lin_container);
        // One child per benefit; each text starts with a newline.
        assertEquals(3, rows.getChildCount());
        assertEquals("\nMedical expenses", text(rows.getChildAt(0), R.id.tv_ben));
        assertEquals("\n50000", text(rows.getChildAt(0), R.id.tv_sum));

        // Asia Plan: 45 a day x 10 days (both ends) x 1.5 for a traveller of 49.
        pick(R.id.rel_calenderfrom_dob, -365 * 50 - 10);
        // 365 × 50 + 10 = 18260 days back falls a few days short of the fiftieth birthday, so the
        // traveller is 49. Arrival nine days ahead makes 10 days counting both ends, and 45 × 10 ×
        // 1.5 = 675.00.
        pick(R.id.rel_calenderfrom_ari, 9);
        assertEquals("675.00", calculate());
        // Continue appears only once a premium has been calculated.
        assertEquals(View.VISIBLE, view(R.id.continue1).getVisibility());

        // Reset: the trip the screen opens with (today and tomorrow), and the birth date asked for again.
        pick(R.id.rel_calenderfrom, 3);
        assertEquals(View.GONE, view(R.id.continue1).getVisibility()); // new dates need a new premium
        view(R.id.reset).performClick();
        assertEquals(View.GONE, view(R.id.continue1).getVisibility());
        calculateShows("D.O.B. is required!");
        pick(R.id.rel_calenderfrom_dob, -365 * 50 - 10);
        // After reset the trip runs from today to tomorrow, 2 days: 45 × 2 × 1.5 = 135.00.
        assertEquals("135.00", calculate());
    }

    @Test
    public void bookingChecksShowTheirMessages() throws Exception {
        openBooking("lina@ezeeibe.example", "lina123"); // balance 8000
        // The checks run in order (birth date, plan, area, dates), and each toast only appears
        // once the ones before it pass.
        calculateShows("D.O.B. is required!");
        pick(R.id.rel_calenderfrom_dob, -365 * 50 - 10);
        calculateShows("Plan is required!");
        select(R.id.spinner1, 1, R.id.plan);
        select(R.id.plan, 1, R.id.Area);
        calculateShows("Area is required!");
        select(R.id.Area, 1, 0);
        // The arrival picker's minimum keeps it after departure; its listener can still get an earlier day.
        view(R.id.rel_calenderfrom_ari).performClick();
        Calendar yesterday = day(-1);
        // Calling the listener directly gets past the picker's minimum date.
        shadowOf((DatePickerDialog) ShadowDialog.getLatestDialog()).getOnDateSetListenerCallback().onDateSet(null,
                yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DATE));
        calculateShows("Departure date should be less than or equal to arrival date");

        // Arrival 119 days ahead means 120 days: 45 × 120 × 1.5 = 8100.00, which is more than
        // lina's 8000 balance.
        pick(R.id.rel_calenderfrom_ari, 119);
        assertEquals("8100.00", calculate());
        continueShows("Your balance is low");
        // Ten days costs 675.00, within the balance, so the next check is reached.
        pick(R.id.rel_calenderfrom_ari, 9);
        assertEquals("675.00", calculate());
        continueShows("please confirm, you are an Indian citizen");
        ((CheckBox) view(R.id.checkbox)).setChecked(true);
        continueShows("you have not accepted our terms of use");
        // Every refusal leaves the user on the booking screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void issuingAPolicyStoresItDebitsThePremiumAndShowsIt() throws Exception {
        View detail = issuePolicy().getWindow().getDecorView();
        // The insured name and city come back upper-cased.
        assertEquals("ANN LEE", text(detail, R.id.tv_name));
        assertEquals("POL1001", text(detail, R.id.tv_policy));
        assertEquals("Asia Plan", text(detail, R.id.tv_area));
        assertEquals("PUNE", text(detail, R.id.tv_location));
        assertEquals(ASHA.toUpperCase(), text(detail, R.id.tv_email));
        // The premium is debited on issue: 50000.00 − 675.00 = 49325.00.
        assertEquals("49325.00", StubServer.balance(ASHA));
    }

    @Test
    public void issuePolicyChecksShowTheirMessages() throws Exception {
        Issue_Policy form = reachIssuePolicy();
        // With every field blank, the first check fires.
        issueShows(form, "please fill all details of Traveler");
        // Each value here fails its own check; the lines after fix them one at a time in the order
        // checked: mobile, email, address, pin code.
        fill(form, "98765", "asha@", "ab", "4110");
        issueShows(form, "invalid mobile number");
        setText(form, R.id.edt_mobile1, "9876543210");
        issueShows(form, "invalid email");
        setText(form, R.id.edt_email1, ASHA);
        issueShows(form, "invalid address");
        setText(form, R.id.edt_address1, "12 Park Street");
        issueShows(form, "invalid pin code");
        assertNull(shadowOf(form).getNextStartedActivity());
        // No policy was issued, so the balance is untouched.
        assertEquals("50000.00", StubServer.balance(ASHA));
    }

    @Test
    public void policyDocumentOpensInTheViewerFromTheDetailAndTheList() throws Exception {
        PolicyDetailActivity detail = issuePolicy();
        String document = VIEWER + "http%3A%2F%2Fwww.agentportal.example%2Fmobile%2Fpolicy%2FPOL1001.pdf";
        detail.findViewById(R.id.tv_document).performClick();
        assertEquals(document, loadedUrl(shadowOf(detail).getNextStartedActivity()));

        // The policy list opens on today's range.
        ListView list = openPolicyList(); // today's policies: the one just issued
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Rows are built through the adapter, so the PDF link is clicked on a fresh row view.
        row(list, 0).findViewById(R.id.tv_pdf).performClick();
        assertEquals(document, loadedUrl(shadowOf(home).getNextStartedActivity()));
    }

    @Test
    public void policyListShowsTheRangeSearchesByNameAndMailsAPolicy() throws Exception {
        home = open(HomeActivity.class, login(ASHA, "asha123"));
        ListView list = openPolicyList(); // today's policies: none
        // Right after opening, the latest dialog is the list's loading dialog, which closes once
        // the reply arrives.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !loading.isShowing());
        // An empty reply hides the list instead of showing it with no rows.
        assertEquals(View.GONE, list.getVisibility());
        Fragment fragment = current(home);
        // From yesterday, the range includes one seeded policy.
        filterFrom(fragment.getView(), -1);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("RAVI KUMAR", text(row(list, 0), R.id.insured_name));

        EditText search = (EditText) fragment.getView().findViewById(R.id.edt_search);
        search.setText("kumar");
        // The search is read at once with no wait, so it filters synchronously on the insured
        // name.
        assertEquals(1, list.getAdapter().getCount());
        row(list, 0).findViewById(R.id.tv_email).performClick();
        Dialog mail = ShadowDialog.getLatestDialog();
        ((EditText) mail.findViewById(R.id.edt_email)).setText("ravi@example.com");
        mail.findViewById(R.id.rel_submit).performClick();
        waitForToast("mail send successfully");
        // The stub server records one line per mail, with the reference, the policy and the
        // document URL unencoded.
        assertEquals(Arrays.asList("to=ravi@example.com|reference=TI0960|policy=POL0960"
                + "|document=http://www.agentportal.example/mobile/policy/POL0960.pdf"), StubServer.mails());

        search.setText("neha");
        assertEquals(0, list.getAdapter().getCount());

        filterFrom(fragment.getView(), -40, -35); // no policies
        waitUntil(() -> view(R.id.tv_nofound).getVisibility() == View.VISIBLE);
        // The no-results text replaces the list.
        assertEquals(View.GONE, list.getVisibility());
    }

    // ---- helpers ------------------------------------------------------------------------------

    private void openBooking(String email, String password) throws Exception {
        // Sets home, which view() and current() depend on.
        home = open(HomeActivity.class, login(email, password));
        home.findViewById(R.id.travel).performClick(); // the Recharge screen's travel tile
        waitUntil(() -> current(home) instanceof BookInsuranceFragment && current(home).getView() != null);
    }

    /** Excluding USA and CANADA, Single Trip, Asia Plan. */
    private void choosePlan() throws Exception {
        // Position 1 in each of the three spinners gives the plan named in the comment above.
        select(R.id.spinner1, 1, R.id.plan);
        select(R.id.plan, 1, R.id.Area);
        select(R.id.Area, 1, 0);
    }

    /** Selects a position, then waits until the next spinner holds more than the placeholder. */
    private void select(int spinnerId, int position, int nextId) throws Exception {
        // Robolectric's spinner shadow would also call the listener at once, besides the real layout.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        ((Spinner) view(spinnerId)).setSelection(position);
        // Cleared at once so other selections keep Robolectric's default behaviour.
        System.clearProperty("robolectric.useRealSpinnerSelection");
        // A nextId of 0 marks the last spinner, which has nothing further to wait for.
        waitUntil(() -> nextId == 0 || ((Spinner) view(nextId)).getCount() > 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> items(int spinnerId) {
        Spinner spinner = (Spinner) view(spinnerId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            // Each item is rendered through the adapter's own view and read from tv_spinner_item.
            texts.add(text(spinner.getAdapter().getView(i, null, spinner), R.id.tv_spinner_item));
        }
        return texts;
    }

    /** Opens a date picker and picks today plus some days. */
    private void pick(int id, int daysFromToday) throws Exception {
        // Opens the date picker for this field, then sets the date.
        view(id).performClick();
        pickDate(daysFromToday);
    }

    private static Calendar day(int daysFromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, daysFromToday);
        return c;
    }

    /** Calculate Premium; returns the premium shown. */
    private String calculate() throws Exception {
        view(R.id.Calculate_Premium).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The latest dialog straight after the tap is the progress dialog, and its closing marks
        // the server's reply.
        waitUntil(() -> !progress.isShowing());
        assertEquals(View.VISIBLE, view(R.id.tv_rs).getVisibility());
        return text(current(home).getView(), R.id.tv_rs);
    }

    private void calculateShows(String toast) throws Exception {
        view(R.id.Calculate_Premium).performClick();
        waitForToast(toast);
    }

    private void continueShows(String toast) throws Exception {
        view(R.id.continue1).performClick();
        waitForToast(toast);
    }

    /** Books Asia Plan for a traveller of 49, 10 days from today, and continues to the policy form. */
    private Issue_Policy reachIssuePolicy() throws Exception {
        openBooking(ASHA, "asha123");
        choosePlan();
        pick(R.id.rel_calenderfrom_dob, -365 * 50 - 10);
        pick(R.id.rel_calenderfrom_ari, 9);
        calculate();
        ((CheckBox) view(R.id.checkbox)).setChecked(true);
        ((CheckBox) view(R.id.checkbox_terms)).setChecked(true);
        view(R.id.continue1).performClick();
        // With both boxes ticked and a premium calculated, continue starts Issue_Policy straight
        // away, so no wait is needed.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Issue_Policy.class.getName(), next.getComponent().getClassName());
        return open(Issue_Policy.class, next);
    }

    private PolicyDetailActivity issuePolicy() throws Exception {
        Issue_Policy form = reachIssuePolicy();
        // Every value is valid, so the only thing left is the server call.
        fill(form, "9876543210", ASHA, "12 Park Street", "411001");
        form.findViewById(R.id.tv_Issue_Policy).performClick();
        // Issuing goes through the server, so the detail screen starts only after the reply.
        waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(PolicyDetailActivity.class.getName(), next.getComponent().getClassName());
        return open(PolicyDetailActivity.class, next);
    }

    /**
     * The traveller is always Ann Lee of Pune; only the four checked fields vary.
     */
    private static void fill(Activity form, String mobile, String email, String address, String pin) {
        setText(form, R.id.edt_fName1, "Ann");
        setText(form, R.id.edt_lName1, "Lee");
        setText(form, R.id.edt_mobile1, mobile);
        setText(form, R.id.edt_email1, email);
        setText(form, R.id.edt_address1, address);
        setText(form, R.id.edt_city1, "Pune");
        setText(form, R.id.edt_state1, "Maharashtra");
        setText(form, R.id.edt_pin_code11, pin);
        setText(form, R.id.edt_passport1, "P1234567");
        setText(form, R.id.edt_nominee1, "Bob Lee");
        setText(form, R.id.edt_relation1, "Brother");
    }

    private static void issueShows(Activity form, String toast) throws Exception {
        form.findViewById(R.id.tv_Issue_Policy).performClick();
        waitForToast(toast);
    }

    private static void setText(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Drawer "Dashboard", then its Policy List tile. */
    private ListView openPolicyList() throws Exception {
        // Reached through the drawer and then the dashboard's image1 tile, each step waiting until
        // its fragment has a view.
        tapDrawer(home, "Dashboard");
        waitUntil(() -> current(home) instanceof DashboardFragment && current(home).getView() != null);
        view(R.id.image1).performClick();
        waitUntil(() -> current(home) instanceof IssuePolicyListFragment && current(home).getView() != null);
        return (ListView) view(R.id.lv_booking_list);
    }

    private static View row(ListView list, int position) {
        // A fresh row view every call, independent of the list's layout.
        return list.getAdapter().getView(position, null, list);
    }

    private static String loadedUrl(Intent intent) {
        // Checks that the intent targets PdfWebView, then reads back the last URL its WebView
        // loaded.
        assertEquals(PdfWebView.class.getName(), intent.getComponent().getClassName());
        PdfWebView viewer = open(PdfWebView.class, intent);
        return shadowOf((WebView) viewer.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private View view(int id) {
        // Reads from whatever fragment home currently shows, so the result follows the latest
        // navigation.
        return current(home).getView().findViewById(id);
    }
}
