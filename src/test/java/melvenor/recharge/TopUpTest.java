package melvenor.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import melvenor.recharge.activity.BookingWebViewActivity;
import melvenor.recharge.activity.HomeActivity;
import melvenor.recharge.activity.TopUpResponseActivity;
import melvenor.recharge.fragment.AboutUsFragment;
import melvenor.recharge.fragment.TermsOfuseFragment;
import stubserver.StubServer;

/** Top-up of the agent's account through the payment gateway, About us, Terms of use. */
public class TopUpTest extends AppTest {

    @Test
    public void topUpGoesThroughTheGatewayWhichAnswersUnpaid() throws Exception {
        HomeActivity home = open(HomeActivity.class, login("asha@travelassist.example", "asha123"));
        Dialog dialog = openTopUp(home);
        // Net banking: 1.5 percent, two decimals.
        fill(dialog, "500", R.id.spn_netbanking);
        assertEquals("7.50", text(dialog, R.id.tv_pg_charges));
        assertEquals("507.50", text(dialog, R.id.tv_total_amt));

        TopUpResponseActivity response = submitAndReturn(home, dialog,
                "https://www.paygateway.example/eZeeRedirectNetBankTopup_app.aspx?method=BOOKINGPAYMENTREDIRECT"
                        + "&value=asha@travelassist.example,DC1001,INFL-TRAVELASSIST,507.5,Netbanking");
        assertEquals(R.drawable.cross, shadowOf(response.findViewById(R.id.img_response).getBackground()).getCreatedFromResId());
        assertEquals("Payment not completed", text(response, R.id.tv_response));
        assertEquals("50000.00", StubServer.balance("asha@travelassist.example"));
    }

    @Test
    public void paidTopUpShowsTheTickAndCreditsTheAmount() throws Exception {
        StubServer.setGatewayPaid(true);
        HomeActivity home = open(HomeActivity.class, login("dev@ezeeibe.example", "dev,pass1"));
        Dialog dialog = openTopUp(home);
        // Debit card: 25 is above 20, so a flat charge, rounded to whole numbers.
        fill(dialog, "500", R.id.spn_debit);
        assertEquals("25.0", text(dialog, R.id.tv_pg_charges));
        assertEquals("525.0", text(dialog, R.id.tv_total_amt));

        TopUpResponseActivity response = submitAndReturn(home, dialog,
                "https://www.paygateway.example/eZeeRedirectDebitCardTopup_app.aspx?method=BOOKINGPAYMENTREDIRECT"
                        + "&value=dev@ezeeibe.example,DC2001,EZEEIBE,525.0,Debitcard");
        assertEquals(R.drawable.tick, shadowOf(response.findViewById(R.id.img_response).getBackground()).getCreatedFromResId());
        assertTrue(text(response, R.id.tv_response).startsWith("Payment successful, Rs 500.00 credited"));
        assertEquals("25500.00", StubServer.balance("dev@ezeeibe.example"));
    }

    @Test
    public void topUpRefusesNoPaymentTypeAndATotalUnderHundred() throws Exception {
        HomeActivity home = open(HomeActivity.class, login("asha@travelassist.example", "asha123"));
        Dialog dialog = openTopUp(home);
        ((EditText) dialog.findViewById(R.id.tv_amount)).setText("500");
        dialog.findViewById(R.id.rel_submit).performClick();
        waitForToast("Choose your Payment Type");

        fill(dialog, "90", R.id.spn_creditcard);
        assertEquals("91.80", text(dialog, R.id.tv_total_amt));
        dialog.findViewById(R.id.rel_submit).performClick();
        waitForToast("amount should be at least hundred");
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        // "." alone is no amount, and neither is a cleared field: the earlier total is not paid.
        fill(dialog, "500", R.id.spn_creditcard);
        ((EditText) dialog.findViewById(R.id.tv_amount)).setText(".");
        ((EditText) dialog.findViewById(R.id.tv_amount)).setText("");
        ShadowToast.reset();
        dialog.findViewById(R.id.rel_submit).performClick();
        waitForToast("amount should be at least hundred");
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aboutUsShowsTheServersText() throws Exception {
        HomeActivity home = open(HomeActivity.class, login("asha@travelassist.example", "asha123"));
        tapDrawer(home, "About us");
        LinearLayout texts = waitForTexts(home, AboutUsFragment.class, 2);
        assertEquals("Travel Assist is a recharge, bill payment and travel insurance service for travel agents.",
                ((TextView) texts.getChildAt(0)).getText().toString());
        assertTrue(((TextView) texts.getChildAt(1)).getText().toString().startsWith("Agents keep a prepaid balance"));
    }

    @Test
    public void termsOfUseShowsTheServersTerms() throws Exception {
        HomeActivity home = open(HomeActivity.class, login("dev@ezeeibe.example", "dev,pass1"));
        tapDrawer(home, "Terms of use");
        LinearLayout texts = waitForTexts(home, TermsOfuseFragment.class, 3);
        assertEquals("1. Recharges are final once the operator confirms them.", ((TextView) texts.getChildAt(0)).getText().toString());
        assertTrue(((TextView) texts.getChildAt(2)).getText().toString().startsWith("3. Deposits and credits"));
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** Taps "Top-up a/c" and waits for the amount dialog that the PGCHARGES reply opens. */
    static Dialog openTopUp(HomeActivity home) throws Exception {
        tapDrawer(home, "Top-up a/c");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_amount) != null);
        return ShadowDialog.getLatestDialog();
    }

    static void fill(Dialog dialog, String amount, int paymentType) {
        ((EditText) dialog.findViewById(R.id.tv_amount)).setText(amount);
        dialog.findViewById(paymentType).performClick();
    }

    /**
     * Submits the dialog, checks the gateway address the app opens, fetches the gateway page as the
     * WebView would, and hands its return address to the screen's WebViewClient.
     */
    static TopUpResponseActivity submitAndReturn(HomeActivity home, Dialog dialog, String gatewayUrl) throws Exception {
        dialog.findViewById(R.id.rel_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(BookingWebViewActivity.class.getName(), next.getComponent().getClassName());
        BookingWebViewActivity web = open(BookingWebViewActivity.class, next);
        WebView webView = web.findViewById(R.id.webView);
        String loaded = shadowOf(webView).getLastLoadedUrl();
        assertEquals(gatewayUrl, loaded);

        HttpURLConnection c = (HttpURLConnection) new URL(loaded).openConnection();
        String page;
        try (InputStream in = c.getInputStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher back = Pattern.compile("<a id=\"return\" href=\"([^\"]+)\"").matcher(page);
        assertTrue(page, back.find());
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, back.group(1)));
        assertTrue(web.isFinishing());
        Intent result = shadowOf(web).getNextStartedActivity();
        assertEquals(TopUpResponseActivity.class.getName(), result.getComponent().getClassName());
        return open(TopUpResponseActivity.class, result);
    }

    /** Waits for the fragment to show its texts from the server. */
    static LinearLayout waitForTexts(HomeActivity home, Class<? extends Fragment> type, int count) throws Exception {
        waitUntil(() -> {
            Fragment f = current(home);
            return type.isInstance(f) && f.getView() != null
                    && ((LinearLayout) f.getView().findViewById(R.id.lin_main)).getChildCount() >= count;
        });
        LinearLayout texts = current(home).getView().findViewById(R.id.lin_main);
        assertEquals(count, texts.getChildCount());
        return texts;
    }

    static String text(Dialog dialog, int id) {
        return text(dialog.findViewById(id));
    }
}
