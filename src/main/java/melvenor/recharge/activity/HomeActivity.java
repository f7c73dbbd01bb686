/*
 * Hosts the main screen: a toolbar, a navigation drawer drawn as a RecyclerView list, and a
 * container whose content is swapped by fragment transactions. onCreate reads the stored user's
 * name and verification code to pick one of two menu layouts, then shows RechargeFragment. Taps on
 * drawer rows go through onTouchDrawer, which maps the row position to a fragment, a logout, or
 * the account top-up flow. Top-up runs in order: hitService fetches gateway data, openDialogBox
 * shows an amount form, select() recomputes charge and total whenever the amount or payment type
 * changes, and submit opens BookingWebViewActivity with the built URL. Shared fields (pgData,
 * selector, Amount, total, pgUrlTemp) carry state between these steps, and onBackPressed folds
 * several screens back to RechargeFragment.
 */
package melvenor.recharge.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import melvenor.recharge.R;
import melvenor.recharge.adapter.MyAdapter;
import melvenor.recharge.apputil.Apputil;
import melvenor.recharge.fragment.AboutUsFragment;
import melvenor.recharge.fragment.BookInsuranceFragment;
import melvenor.recharge.fragment.BookingListFragment;
import melvenor.recharge.fragment.DashboardFragment;
import melvenor.recharge.fragment.Money_Transfer;
import melvenor.recharge.fragment.RechargeFragment;
import melvenor.recharge.fragment.Recharge_commission_Fragment;
import melvenor.recharge.fragment.TermsOfuseFragment;
import melvenor.recharge.myinterface.TitleInterface;
import melvenor.recharge.sharedpreferences.AppSharedPreference;
import melvenor.recharge.volley.CustomVolleyRequestQueue;

import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity implements DashboardFragment.onSomeEventListener, TitleInterface, View.OnClickListener {
    String tag = "Home Activity LifeCycle";
    /**
     * Parallel arrays: TITLES[i] and ICONS[i] describe drawer row i+1, because the adapter puts
     * the header at row 0.
     */
    private String[] TITLES;
    private int[] ICONS;
    int PROFILE = R.drawable.registration_avatar;
    private Toolbar toolbar;
    RecyclerView mRecyclerView;
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    DrawerLayout Drawer;
    ActionBarDrawerToggle mDrawerToggle;
    Context context;
    private AppSharedPreference appSharedPreference;
    private Fragment mContent;
    private TextView headerfirstTV;
    private TextView headersecondTV;
    RelativeLayout header;
    private ProgressDialog mDialog;
    Float Amount;
    private RadioButton debitRDB, netbankingRDB, creditRDB;
    EditText tvAmount;
    TextView tvCharges, tvTotalAmt;
    /**
     * "a" means no payment type is chosen yet; otherwise it holds "Debitcard", "Netbanking" or
     * "Creditcard", which select() branches on and submit sends as the last value.
     */
    private String selector;
    /**
     * total is the entered amount plus the gateway charge; submit checks it against the 100
     * minimum and sends it.
     */
    private float pgCharges, total;
    private String pgMethodName = "";
    /**
     * pgUrl is the top-up URL template holding the urlReplacementString token; pgUrlTemp is the
     * same URL with that token replaced by the chosen gateway's method name.
     */
    private String pgUrl,pgUrlTemp,urlParams="";
    private String urlParamsTemp;
    /**
     * select() swaps every occurrence of this token in pgUrl for the gateway method name read from
     * PGData.
     */
    private String urlReplacementString = "PGName";
    private String bookingAmountReplacement = "BookingAmount";
    private int[] AllIcons;
    private String[] TitlesToShow;
    private int[] IconsToShow;
    /**
     * Volley tag given to the gateway-data request, which groups it for
     * RequestQueue.cancelAll(tag).
     */
    public static final String REQUEST_TAG = "topup";
    private RequestQueue mQueue;
    private String urlParamsBooking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        context=this;
        appSharedPreference = AppSharedPreference.getsharedprefInstance(context);
        String name=appSharedPreference.getName();
        // The header layout is looked up but not used again in this class.
        header=(RelativeLayout)findViewById(R.id.toolbar_rele);
        String EMAIL = appSharedPreference.getDonecardUser();
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        headersecondTV=(TextView)findViewById(R.id.tv_header_first);
        // The first character of the stored name is dropped for display, so "Xabc" shows "abc";
        // an empty name shows as empty, as in the drawer header.
        headersecondTV.setText(name.length() > 0 ? name.substring(1,name.length()) : "");
        // headerfirstTV is the view every later setText in this class uses as the screen title.
        headerfirstTV=(TextView)findViewById(R.id.tv_header_second);
        setSupportActionBar(toolbar);
        mRecyclerView = (RecyclerView) findViewById(R.id.RecyclerView);
        mRecyclerView.setHasFixedSize(true);
        String NAME="";
        // For an empty name substring(1, 0) throws StringIndexOutOfBoundsException, a subclass of
        // IndexOutOfBoundsException, so NAME stays "" instead of the screen failing.
        try{
            NAME=name.substring(1,name.length());
        }catch (IndexOutOfBoundsException e){

        }
        // Code "A" gets eight rows with no "Recharge commission"; every other code gets nine,
        // which shifts top-up, about, terms and logout down by one row in onTouchDrawer.
        if (appSharedPreference.getVerificationCode().equalsIgnoreCase("A")){
            TITLES = new String[]{"Recharge / Pay Bills", "Travel Insurance", "Money Transfer", "Dashboard", "Top-up a/c", "About us", "Terms of use", "Logout"};
            ICONS =new int[]{R.drawable.coins, R.drawable.booking,R.drawable.money_transfer, R.drawable.dashboard, R.drawable.currency,R.drawable.about_us, R.drawable.terms_of_use, R.drawable.logout_icon};
        }else{
            TITLES = new String[]{"Recharge / Pay Bills", "Travel Insurance", "Money Transfer", "Dashboard", "Recharge commission","Top-up a/c", "About us", "Terms of use", "Logout"};
            ICONS =new int[]{R.drawable.coins, R.drawable.booking, R.drawable.money_transfer,R.drawable.dashboard,R.drawable.commition_icon, R.drawable.currency,R.drawable.about_us, R.drawable.terms_of_use, R.drawable.logout_icon};
        }
        mAdapter = new MyAdapter(TITLES,ICONS, NAME,EMAIL,PROFILE,context);
        mRecyclerView.setAdapter(mAdapter);
        // Both branches show RechargeFragment with the same title, so the first screen does not
        // depend on the verification code.
        if (appSharedPreference.getVerificationCode().equalsIgnoreCase("D")){
            openFragment(new RechargeFragment());
            headerfirstTV.setText("Recharge / Utility/ Postpaid");
        }
        else{
            openFragment(new RechargeFragment());
            headerfirstTV.setText("Recharge / Utility/ Postpaid");
        }
        // onSingleTapUp returns true, so onTouchEvent below reports true only for a completed tap;
        // downs, drags and flings fall through and the list can still scroll.
        final GestureDetector mGestureDetector = new GestureDetector(HomeActivity.this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

        mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

                View child=recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                // Returning true intercepts the tap, so the row's own views never receive it.
                if (child!=null && mGestureDetector.onTouchEvent(motionEvent)){
                    // Drawer is assigned further down in onCreate, but this listener only runs on
                    // later taps, after onCreate has returned.
                    Drawer.closeDrawers();
                    // Position 0 is the drawer header
                    if (mRecyclerView.getChildLayoutPosition(child) == 0) {
                    }
                    else{
                        // Row positions count the header, so position 1 is TITLES[0];
                        // onTouchDrawer relies on that offset.
                        int position = mRecyclerView.getChildLayoutPosition(child);
                        onTouchDrawer(position,child);
                    }
                    TextView selecter = (TextView) child.findViewById(R.id.rowText);
                    return true;
                }
                return false;
            }
            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            }
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        Drawer = (DrawerLayout) findViewById(R.id.DrawerLayout);
        // The toggle ties the hamburger icon on the toolbar to the drawer's open state.
        mDrawerToggle = new ActionBarDrawerToggle(this, Drawer, toolbar,R.string.openDrawer, R.string.closeDrawer) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // The soft keyboard is hidden when the drawer opens so it doesn't cover the menu
                // while a form field below still has focus.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(drawerView.getWindowToken(), 0);
            }
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        // syncState must follow listener setup so the toolbar icon matches the drawer's current
        // state on first display.
        Drawer.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

    }

    /**
     * Maps a drawer row to an action; the two switches differ only because the non-"A" menu has
     * the extra "Recharge commission" row at 5.
     */
    private void onTouchDrawer(int position,View child) {
        if (appSharedPreference.getVerificationCode().equalsIgnoreCase("A")){
            switch (position){
                // Unlike the other menu's row 1, the title is left unchanged here.
                case 1:openFragment(new RechargeFragment());
                    break;
                case 2: headerfirstTV.setText("");
                    openFragment(new BookInsuranceFragment());
                    break;
                case 3: headerfirstTV.setText("Money Transfer");
                    openFragment(new Money_Transfer());
                    break;
                case 4:openFragment(new DashboardFragment());
                    headerfirstTV.setText("Dashboard");
                    break;
                // The top-up URL keeps the token "PGName" so select() can fill in the gateway name
                // later; pgUrlTemp starts as the unreplaced URL until a payment type is picked.
                case 5: pgUrl = "https://www.paygateway.example/eZeeRedirectPGName"+"Topup" + "_app.aspx?method=BOOKINGPAYMENTREDIRECT";
                    pgUrlTemp=pgUrl;
                    urlParamsTemp=urlParams;
                    String valueNew = "AGENT-ID-PLACEHOLDER";
                    byte[] newvalue = valueNew.getBytes();
                    // Base64.DEFAULT breaks lines and ends with a newline, so the newlines are
                    // stripped; Uri.encode then escapes the '+', '/' and '=' that Base64 can
                    // produce so they survive as one query value.
                    valueNew = Base64.encodeToString(newvalue, Base64.DEFAULT).replaceAll("\n", "");
                    String url = "https://www.agentservice.example/mobile/agentdata.aspx?method=" + "PGCHARGES" + "&value=" + Uri.encode(valueNew);
                    // The dialog isn't opened here; hitService opens it only after the charges
                    // arrive with status "0".
                    hitService(url);
                    break;
                case 6:headerfirstTV.setText("About us");
                    openFragment(new AboutUsFragment());
                    break;
                case 7:headerfirstTV.setText("Terms of use");
                    openFragment(new TermsOfuseFragment());
                    break;
                // CLEAR_TOP removes activities above an existing LoginActivity; the preferences
                // are cleared and this activity finished so Back from the login screen can't
                // return here.
                case 8: Intent intent = new Intent(context, LoginActivity.class);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    appSharedPreference.logoutUser();
                    finish();
                    break;
                // Any position not listed, for example a row past the last title, falls back to
                // the insurance screen with a blank title.
                default:openFragment(new BookInsuranceFragment());
                    headerfirstTV.setText("");
            }
        }else{
            switch (position){
                case 1:openFragment(new RechargeFragment());
                    headerfirstTV.setText("");
                    break;
                case 2: headerfirstTV.setText("");
                    openFragment(new BookInsuranceFragment());
                    break;
                case 3: headerfirstTV.setText("Money Transfer");
                    openFragment(new Money_Transfer());
                    break;
                case 4:openFragment(new DashboardFragment());
                    headerfirstTV.setText("Dashboard");
                    break;
                case 5:openFragment(new Recharge_commission_Fragment());
                    headerfirstTV.setText("Recharge commission");
                    break;
                case 6: pgUrl = "https://www.paygateway.example/eZeeRedirectPGName"+"Topup" + "_app.aspx?method=BOOKINGPAYMENTREDIRECT";
                    pgUrlTemp=pgUrl;
                    urlParamsTemp=urlParams;
                    String valueNew = "AGENT-ID-PLACEHOLDER";
                    byte[] newvalue = valueNew.getBytes();
                    valueNew = Base64.encodeToString(newvalue, Base64.DEFAULT).replaceAll("\n", "");
                    String url = "https://www.agentservice.example/mobile/agentdata.aspx?method=" + "PGCHARGES" + "&value=" + Uri.encode(valueNew);
                    hitService(url);
                    break;
                case 7:headerfirstTV.setText("About us");
                    openFragment(new AboutUsFragment());
                    break;
                case 8:headerfirstTV.setText("Terms of use");
                    openFragment(new TermsOfuseFragment());
                    break;
                case 9: Intent intent = new Intent(context, LoginActivity.class);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    appSharedPreference.logoutUser();
                    finish();
                    break;
                default:openFragment(new BookInsuranceFragment());
                    headerfirstTV.setText("");
            }
        }
    }

    /**
     * Shows a progress dialog and sends one GET through the app-wide Volley queue; the response or
     * error callback always dismisses the dialog before anything else.
     */
    private void hitService(String url) {
        mDialog=new ProgressDialog(context);
        mDialog.setMessage("please wait...");
        mDialog.show();
        mQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
        StringRequest strReq = new StringRequest(Request.Method.GET,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    mDialog.dismiss();
                    // Expected shape is an object with "UM" holding "SC" and "PGData"; "SC" equal
                    // to "0" means gateway data was returned.
                    JSONObject jObj = new JSONObject(response);
                    JSONObject secondJson=jObj.getJSONObject("UM");
                    if(secondJson.getString("SC").equalsIgnoreCase("0")){
                        openDialogBox(secondJson.getString("PGData"));
                    }else {
                        Toast.makeText(context, "No type of payment found", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    Toast.makeText(context, "No data found", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try{
                    mDialog.dismiss();
                    Toast.makeText(context, "No data found", Toast.LENGTH_SHORT).show();
                }catch (Exception e){
                    Toast.makeText(context,"Exception",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // 15000 ms timeout with 0 retries means exactly one attempt; the backoff multiplier has no
        // effect without a retry.
        int socketTimeout = 15000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
        strReq.setTag(REQUEST_TAG);
        mQueue.add(strReq);
    }

    /**
     * Raw PGData from the last successful charges request, kept for select() to parse on every
     * amount or type change.
     */
    String pgData ="";
    /**
     * Builds the top-up dialog and binds its widgets to fields so onClick and select() can update
     * them while it is open.
     */
    private void openDialogBox(String res) {
        pgData =res;
        final Dialog dialog = new Dialog(context,R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.topup_money_dialog);
        dialog.getWindow();
        RelativeLayout cancelREL=(RelativeLayout)dialog.findViewById(R.id.rel_cancel);
        RelativeLayout submitREL=(RelativeLayout)dialog.findViewById(R.id.rel_submit);
        EditText edtAmount=(EditText)dialog.findViewById(R.id.edt_money);
        debitRDB=(RadioButton)dialog.findViewById(R.id.spn_debit);
        netbankingRDB=(RadioButton)dialog.findViewById(R.id.spn_netbanking);
        creditRDB=(RadioButton)dialog.findViewById(R.id.spn_creditcard);
        tvAmount=(EditText)dialog.findViewById(R.id.tv_amount);
        tvCharges=(TextView)dialog.findViewById(R.id.tv_pg_charges);
        tvTotalAmt=(TextView)dialog.findViewById(R.id.tv_total_amt);
        // Each opening starts with no payment type and a zero amount and total, so values from an
        // earlier dialog never carry over.
        selector="a";
        Amount=0f;
        total=0;
        tvCharges.setText("");
        tvTotalAmt.setText("");
        try{
            tvAmount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Blank or unreadable text (such as "." alone) counts as no amount, so the
                    // charges and total follow the field and a cleared amount is not paid.
                    try {
                        Amount=Float.parseFloat(tvAmount.getText().toString());
                    } catch (NumberFormatException e) {
                        Amount=0f;
                    }
                    // With no type chosen select() matches no branch, so typing only stores Amount
                    // until a type is picked.
                    select();
                }
            });
        }catch (Exception e){
        }
        // The activity's onClick handles all three buttons and checks them by hand, keeping
        // exactly one of them checked.
        debitRDB.setOnClickListener(this);
        netbankingRDB.setOnClickListener(this);
        creditRDB.setOnClickListener(this);
        cancelREL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting here makes a dismissed dialog leave no payable total behind.
                selector = "a";
                total=0;
                dialog.dismiss();
            }
        });
        submitREL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked before anything else, so offline users see only the connection message.
                if (Apputil.isInternetOn(context)){
                    if  (tvAmount.getText().toString().trim().length() >= 0) {
                        try{
                            // With no type chosen total is still 0 from the dialog's setup, so the
                            // minimum-amount message follows this one and nothing is sent.
                            if (selector.equalsIgnoreCase("a")) {
                                Apputil.showToast(context, "Choose your Payment Type");
                            }
                            // The minimum applies to the total including charges: amount 98 with a
                            // flat charge of 25 gives 123 and passes.
                            if (total < 100) {
                                Apputil.showToast(context, "amount should be at least hundred");
                            } else {
                                // Sends email, user, merchant id, total and payment type as one
                                // comma-separated value; a float total of 102 prints as "102.0",
                                // giving "...,102.0,Debitcard".
                                String url2 = pgUrlTemp + "&value=" + appSharedPreference.getLoginEmail() + "," + appSharedPreference.getDonecardUser() + ","
                                        + appSharedPreference.getMerchant_id() + "," + total + "," + selector;
                                startActivity(new Intent(HomeActivity.this,BookingWebViewActivity.class).putExtra("URL",url2));
                                dialog.dismiss();
                            }
                        } catch (NumberFormatException e) {
                            Apputil.showToast(context, "please enter correct number");
                        }catch (NullPointerException e){
                            // A missing widget or field closes the dialog and clears total rather
                            // than leaving a half-built payment open.
                            dialog.dismiss();
                            total=0;
                        }
                    }
                }else {
                    Apputil.showToast(context, "No Internet Connection");
                }
            }
        });
        // The reset is repeated right before show, after the listeners are attached, so the dialog
        // appears blank with no type selected.
        selector="a";
        total=0f;
        tvCharges.setText("");
        tvTotalAmt.setText("");
        dialog.show();
    }

    private void serviceHit() {
    }
    /**
     * Every screen, including the first RechargeFragment, is added to the back stack with a fade
     * animation; onBackPressed depends on this.
     */
    private void openFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out);
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed without any action.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    public void onErrorone(String errorone) {
    }
    /**
     * Called by DashboardFragment to change the title; the null check covers a call made before
     * onCreate binds the view.
     */
    @Override
    public void someEvent(String s) {
        if(headerfirstTV != null) {
            headerfirstTV.setText(s);
        }
    }

    /**
     * The lifecycle callbacks below only log each event under the tag and defer to the superclass.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.e(tag, "In the onStart() event");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Log.e(tag, "In the onRestart() event");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(tag, "In the onPause() event");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e(tag, "In the onStop() event");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(tag, "In the onDestroy() event");
    }
    /**
     * An open drawer always takes Back first; otherwise the action depends on the fragment now in
     * the container.
     */
    @Override
    public void onBackPressed() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // Closing only the START drawer matches the drawer the toggle opens from the toolbar.
        if (Drawer.isDrawerOpen(GravityCompat.START)) {
            Drawer.closeDrawer(GravityCompat.START);
        }
        else if (currentFragment instanceof RechargeFragment) finish();
        else if (currentFragment instanceof DashboardFragment) {
            // POP_BACK_STACK_INCLUSIVE with a null name pops the whole back stack before a fresh
            // RechargeFragment is pushed.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            openLastFragment();
        }
        else if (currentFragment instanceof BookingListFragment) {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            openLastFragment();
        }
        else if (currentFragment instanceof TermsOfuseFragment) {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            openLastFragment();
        }
        else if (currentFragment instanceof AboutUsFragment) {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            openLastFragment();
        }
        else super.onBackPressed();
    }

    /**
     * Shared by the Back branches to restore the start screen with its title.
     */
    private void openLastFragment() {
        openFragment(new RechargeFragment());
        headerfirstTV.setText("Recharge/Pay Bills");
    }

    /**
     * Fragments call this through TitleInterface; it writes the custom toolbar text view, not the
     * action bar title.
     */
    @Override
    public void setTitle(String title) {
        headerfirstTV.setText(title);
    }

    @Override
    public void onClick(View v) {
        // Each case checks one button and clears the other two, sets selector, then recomputes
        // charges at once so the total follows the new type.
        switch (v.getId()){
            case R.id.spn_debit:
                debitRDB.setChecked(true);
                netbankingRDB.setChecked(false);
                creditRDB.setChecked(false);
                selector="Debitcard";
                select();
                break;
            case R.id.spn_netbanking:
                debitRDB.setChecked(false);
                netbankingRDB.setChecked(true);
                creditRDB.setChecked(false);
                selector="Netbanking";
                select();
                break;
            case R.id.spn_creditcard:
                debitRDB.setChecked(false);
                netbankingRDB.setChecked(false);
                creditRDB.setChecked(true);
                selector="Creditcard";
                select();
                break;
        }
    }

    // PGData holds '$'-separated entries (netbanking, credit card, debit card), each '-'-separated:
    // [1] gateway method name, [2] charge (percentage when <= 20, flat otherwise), [3] "0" to round to whole numbers.
    private void select() {
        // Any index or parse failure on PGData is swallowed; total goes to 0, so the previous
        // type's total can't be submitted.
        try{
            // Worked example: entry "x-DC-2-1" with amount 500 gives charge 2% of 500 = 10 and
            // total 510; a charge of 25 would exceed 20 and be added flat, giving 525.
            if (selector.equalsIgnoreCase("Debitcard")) {
                String val1=pgData.split("\\$")[2];
                pgMethodName=val1.split("-")[1];
                final Float pgCharges1=Float.parseFloat(val1.split("-")[2]);
                float charges;
                // A value of exactly 20 still counts as a percentage, so 20 means 20%, not a flat
                // 20.
                if (pgCharges1<=20) {
                    charges = Amount * (pgCharges1 / 100);
                } else {
                    charges = pgCharges1;
                }
                // Rounding case: charge 1.5% of 333 is 4.995, Math.round gives 5, and the total is
                // rounded again to 338.
                if(val1.split("-")[3].equalsIgnoreCase("0")){
                    charges=Math.round(charges);
                    tvCharges.setText("" + charges);
                    total = Amount + charges;
                    total=Math.round(total);
                    tvTotalAmt.setText("" + total);
                }else {
                    charges= Float.parseFloat(Apputil.getDecimalValueUptoTwoPlace(charges));
                    tvCharges.setText("" + Apputil.getDecimalValueUptoTwoPlace(charges));
                    total = Amount + charges;
                    tvTotalAmt.setText("" + Apputil.getDecimalValueUptoTwoPlace(total));
                }
                // Replacing in pgUrl, not pgUrlTemp, means switching types never compounds
                // replacements; each pick starts from the template.
                pgUrlTemp=pgUrl.replace(urlReplacementString, pgMethodName);
            }
            if (selector.equalsIgnoreCase("Netbanking")) {
                // Netbanking reads entry 0 of PGData and follows the same charge and rounding
                // rules as debit card.
                String val=pgData.split("\\$")[0];
                pgMethodName=val.split("-")[1];
                final Float pgCharges2=Float.parseFloat(val.split("-")[2]);
                float chargenet;
                if (pgCharges2<=20) {
                    chargenet = Amount * (pgCharges2 / 100);
                } else {
                    chargenet = pgCharges2;
                }
                if (val.split("-")[3].equalsIgnoreCase("0")){
                    chargenet=Math.round(chargenet);
                    tvCharges.setText("" + chargenet);
                    total = Amount + chargenet;
                    total=Math.round(total);
                    tvTotalAmt.setText("" + total);
                }else{
                    chargenet= Float.parseFloat(Apputil.getDecimalValueUptoTwoPlace(chargenet));
                    tvCharges.setText("" + Apputil.getDecimalValueUptoTwoPlace(chargenet));
                    total = Amount + chargenet;
                    tvTotalAmt.setText("" + Apputil.getDecimalValueUptoTwoPlace(total));
                }
                pgUrlTemp=pgUrl.replace(urlReplacementString, pgMethodName);
            }
            if (selector.equalsIgnoreCase("Creditcard")) {
                // Credit card reads entry 1; the same percentage-or-flat rule and rounding flag
                // apply.
                String val3=pgData.split("\\$")[1];
                pgMethodName=val3.split("-")[1];
                final Float pgCharge = Float.parseFloat(val3.split("-")[2]);
                float charges;
                if (pgCharge<=20) {
                    charges = Amount * (pgCharge / 100);
                } else {
                    charges= pgCharge;
                }
                if (val3.split("-")[3].equalsIgnoreCase("0")){
                    charges=Math.round(charges);
                    tvCharges.setText("" + charges);
                    total = Amount + charges;
                    total=Math.round(total);
                    tvTotalAmt.setText("" + total);
                }else{
                    charges= Float.parseFloat(Apputil.getDecimalValueUptoTwoPlace(charges));
                    tvCharges.setText("" + Apputil.getDecimalValueUptoTwoPlace(charges));
                    total = Amount + charges;
                    tvTotalAmt.setText("" + Apputil.getDecimalValueUptoTwoPlace(total));
                }
                pgUrlTemp=pgUrl.replace(urlReplacementString, pgMethodName);
            }

        }catch (Exception e){
            // Only total is cleared; the charge and total text views may still show the last
            // computed values.
            total=0;
        }
    }
}
