/*
 * Builds the dashboard screen: a grid of tiles, each opening another fragment in the activity's
 * R.id.container slot, plus a helper that sends one GET request and blocks the screen with a
 * progress dialog until Volley answers. The host activity is captured in onAttach as an
 * onSomeEventListener and is told a screen title before this view is created and before each tile
 * navigation. The stored verification code chooses which tiles show and which fragment the deposit
 * and credit tiles open. json, onResponse and onErrorResponse share mDialog: json shows it and
 * whichever callback fires dismisses it.
 */
package melvenor.recharge.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import melvenor.recharge.R;
import melvenor.recharge.apputil.Apputil;
import melvenor.recharge.sharedpreferences.AppSharedPreference;
import melvenor.recharge.volley.CustomJSONObjectRequest;
import melvenor.recharge.volley.CustomVolleyRequestQueue;

import org.json.JSONObject;

/**
 * Registers itself as both the success and the error listener for the requests json queues, so
 * Volley calls back into this fragment.
 */
public class DashboardFragment extends Fragment implements Response.Listener, Response.ErrorListener {

    RelativeLayout depositerequest, creditrequest, agentList, buking, statement, image_id_Gds, rechargeBillListRL;
    TextView deposit, credit;
    String screenName = "DashBoard";
    private Context context;
    private AppSharedPreference appSharedPreference;
    private RequestQueue mQueue;
    private AlertDialog mDialog;
    /**
     * Set in onAttach from the host activity; onCreateView and openFragment call it without a null
     * check, so it must be assigned before either runs.
     */
    onSomeEventListener someEventListener;
    /**
     * Attached to every request json queues, which lets the queue cancel them together by tag.
     */
    private String REQUEST_TAG = "Dashboard";

    public DashboardFragment() {
    }

    /**
     * Interface to pass event
     */
    public interface onSomeEventListener {
        /**
         * Receives a screen title such as "DashBoard" or the name passed to openFragment.
         */
        public void someEvent(String s);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored here so the tile handlers, the preferences lookup and json can use it after the
        // view exists.
        context = getActivity();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);

        // Runs before the tiles are built; the listener is already set because onAttach precedes
        // onCreateView in the fragment lifecycle.
        someEventListener.someEvent(screenName);
        initializeUI(view);
        return view;
    }

    private void initializeUI(View view) {
        //image1 Booking, image2 Statement, image3 Credit Report,
        // image5 Deposit Report, image6 Agent List
        buking = (RelativeLayout) view.findViewById(R.id.image1);
        statement = (RelativeLayout) view.findViewById(R.id.image2);
        depositerequest = (RelativeLayout) view.findViewById(R.id.image5);
        creditrequest = (RelativeLayout) view.findViewById(R.id.image3);
        agentList = (RelativeLayout) view.findViewById(R.id.image6);
        rechargeBillListRL = (RelativeLayout) view.findViewById(R.id.rl_recharge_bill_list);
        //deposite  text view
        deposit = (TextView) view.findViewById(R.id.deposit_tv);
        credit = (TextView) view.findViewById(R.id.credit_tv);
        appSharedPreference = AppSharedPreference.getsharedprefInstance(context);

        // A verification code of "A", compared ignoring case, hides the agent-list tile and shows
        // the recharge demo tile; any other code hides that demo tile and leaves the agent list as
        // laid out.
        if (appSharedPreference.getVerificationCode().equalsIgnoreCase("A")) {
            view.findViewById(R.id.image6).setVisibility(View.GONE);
            view.findViewById(R.id.rl_recharge_bill_demo).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.rl_recharge_bill_demo).setVisibility(View.GONE);
        }

        /**
         * booking list for id "image1" enabled
         */
        buking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each network-dependent tile checks connectivity first and shows a toast instead
                // of navigating when offline.
                if (Apputil.isInternetOn(context)) {
                    openFragment(new IssuePolicyListFragment(), "Policy List");
                } else {
                    Apputil.showToast(context, getResources().getString(R.string.no_internet_connection));
                }
            }
        });

        /**
         * AgencyStatement for id image2
         */
        statement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Apputil.isInternetOn(context)) {
                    openFragment(new AgencyStatement(), "Agency Statement");
                } else {
                    Apputil.showToast(context, getResources().getString(R.string.no_internet_connection));
                }

            }
        });

        /**
         * DepositRequestFragment for id image5, DepositeRrportFragment for "OO" / "OOU" users
         */
        depositerequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Apputil.isInternetOn(context)) {
                    String vcode = appSharedPreference.getVerificationCode();
                    // The codes "OO" and "OOU", matched with exact case, get the report screen;
                    // every other code gets the request form. The credit tile below applies the
                    // same split.
                    if (vcode.equals("OO") || vcode.equals("OOU")) {
                        openFragment(new DepositeRrportFragment(), "Deposit Report");
                    } else {
                        openFragment(new DepositRequestFragment(), "Deposit Request");

                    }

                } else {
                    Apputil.showToast(context, getResources().getString(R.string.no_internet_connection));
                }

            }
        });
        creditrequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Apputil.isInternetOn(context)) {
                    String vcode = appSharedPreference.getVerificationCode();
                    if (vcode.equals("OO") || vcode.equals("OOU")) {
                        openFragment(new CreditReportFragment(), "Credit Report");
                    } else {
                        openFragment(new CreditRequestFragment(), "Credit Request");
                    }

                } else {
                    Apputil.showToast(context, getResources().getString(R.string.no_internet_connection));
                }

            }
        });
        agentList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Apputil.isInternetOn(context)) {
                    appSharedPreference.getVerificationCode();
                    openFragment(new AgentListFragment(), "Agent wise commission");


                } else {
                    Apputil.showToast(context, getResources().getString(R.string.no_internet_connection));
                }

            }
        });

        rechargeBillListRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other tiles, this one navigates without a connectivity check.
                openFragment(new RechargeListFragment(), "Recharge / Pay Bills Detail");
            }
        });
    }

    /**
     * Tells the host the new title first, then swaps the given fragment into R.id.container with a
     * fade.
     */
    private void openFragment(Fragment fragment, String name) {
        FragmentManager fragmentManager = getFragmentManager();
        someEventListener.someEvent(name);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out);
        fragmentTransaction.replace(R.id.container, fragment);
        // Pushing the transaction onto the back stack lets the back button return to this
        // dashboard.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement onSomeEventListener; otherwise attaching fails with a
            // ClassCastException naming the activity.
            someEventListener = (onSomeEventListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "implement onSomeEventListener");
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The retry toast is shown only when the progress dialog was still up, so an error
        // arriving after the dialog closed stays silent.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            Apputil.showToast(context, "Please try Again..");
        }
    }

    @Override
    public void onResponse(Object response) {

        response.toString();
        // Only closes the dialog; the response body is not used here.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();

        }

    }

    /**
     * Shows a non-cancelable progress dialog, then queues one GET request carrying the search
     * method and a Base64-encoded value; the result arrives in onResponse or onErrorResponse.
     */
    public void json(String searchmethod, String value) {


        /**
         * Display processing dialog
         */
        mDialog = new ProgressDialog(context);
        mDialog.setMessage("please wait");
        mDialog.setCancelable(false);
        // Because cancelable is false, the user cannot dismiss the dialog; only the response or
        // error callback closes it.
        mDialog.show();

        /**
         * Get RequestQueue from CustomVolleyRequestQueue class
         */
        mQueue = CustomVolleyRequestQueue.getInstance(this.context.getApplicationContext())
                .getRequestQueue();


        String url = "https://www.hotelportal.example/mobile/agentdata.aspx?";
        // Converts the value with the platform default charset.
        byte[] newvalue = value.getBytes();

        // Base64.DEFAULT wraps long output and ends it with a newline, so the newlines are
        // stripped; Uri.encode then escapes characters such as '+', '/' and '='. For the value
        // "ab", the Base64 text "YWI=\n" becomes "YWI=" and then "YWI%3D".
        url = url + "method=" + searchmethod + "&value=" + Uri.encode(Base64.encodeToString(newvalue, Base64.DEFAULT).replaceAll("\n", ""));

        CustomJSONObjectRequest jsonRequest = new CustomJSONObjectRequest(Request.Method.GET,
                url, new JSONObject(), this, this);

        /**
         * Set request TAG
         */
        jsonRequest.setTag(REQUEST_TAG);
        /**
         * Set retry policy
         */
        int socketTimeout = 20000;
        // Waits up to 20000 ms and makes zero retries, so a single timeout goes straight to
        // onErrorResponse.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonRequest.setRetryPolicy(policy);

        /**
         * Add JSONObject request into RequestQueue
         */
        mQueue.add(jsonRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
