/*
 * Shows six plan tiles, and tapping one opens PdfWebView with a PDF address and a display title
 * passed as extras. The host activity must implement DashboardFragment.onSomeEventListener.
 * onAttach captures that listener, and onCreateView then reports this screen's title through it. A
 * Volley path sits alongside the tiles: json shows a modal progress dialog and queues a GET
 * request built from a method name and a Base64 value. onResponse and onErrorResponse close that
 * dialog. success joins stored login details and sends them with the SENDOTP method, but only when
 * a connection is available.
 */
package melvenor.recharge.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import melvenor.recharge.R;
import melvenor.recharge.activity.PdfWebView;
import melvenor.recharge.apputil.Apputil;
import melvenor.recharge.sharedpreferences.AppSharedPreference;
import melvenor.recharge.volley.CustomJSONObjectRequest;
import melvenor.recharge.volley.CustomVolleyRequestQueue;

import org.json.JSONObject;

/**
 * The fragment acts as the Volley success listener, the Volley error listener and the click
 * handler for all six tiles, so json passes this for both callbacks.
 */
public class CheckBenefitsFragment extends Fragment implements Response.Listener, Response.ErrorListener, View.OnClickListener {

    String checkBenefitsTitle="Check Benefits";
    private Context context;
    /**
     * json creates this dialog and the callbacks close it; both callbacks do nothing with it
     * unless it is still showing.
     */
    private AlertDialog mDialog;
    private RequestQueue mQueue;
    private String REQUEST_TAG = "CheckBenefits";
    private AppSharedPreference appSharedPreference;
    RelativeLayout DomesticPlan,InboundPlan,OverseasStudentPlan,OverseasPlan,OverseasAnnualPlan,OverseasSchengenPlan;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_check_benifits, container, false);
        // onAttach runs before onCreateView in the fragment lifecycle, so the listener is already
        // set when the title is reported here.
        someEventListener.someEvent(checkBenefitsTitle);
        initializeUI(view);

        return view;
    }

    private void initializeUI(View view){

        DomesticPlan =(RelativeLayout)view.findViewById(R.id.image1);
        InboundPlan =(RelativeLayout)view.findViewById(R.id.image2);
        OverseasStudentPlan =(RelativeLayout)view.findViewById(R.id.image3);
        OverseasPlan =(RelativeLayout)view.findViewById(R.id.image4);
        OverseasAnnualPlan =(RelativeLayout)view.findViewById(R.id.image5);
        OverseasSchengenPlan =(RelativeLayout)view.findViewById(R.id.image6);

        // success later reads the login email, user and merchant id from this instance.
        appSharedPreference = AppSharedPreference.getsharedprefInstance(context);

        DomesticPlan.setOnClickListener(this);
        InboundPlan.setOnClickListener(this);
        OverseasStudentPlan.setOnClickListener(this);
        OverseasPlan.setOnClickListener(this);
        OverseasAnnualPlan.setOnClickListener(this);
        OverseasSchengenPlan.setOnClickListener(this);

    }

    DashboardFragment.onSomeEventListener someEventListener;
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            someEventListener = (DashboardFragment.onSomeEventListener) activity;
        } catch (ClassCastException e) {
            // The message includes the host's description so the failing activity can be
            // identified; attaching still fails, as the cast did.
            throw new ClassCastException(activity.toString() + "implement onSomeEventListener");
        }

    }

    @Override
    public void onClick(View v) {
        // One Intent is built per click, and the switch fills its URL and TITLE extras; a view id
        // outside the six cases starts nothing.
        Intent intent=new Intent(context,PdfWebView.class);
        switch (v.getId()){
            case R.id.image1:
                intent.putExtra("URL","http://resources.plandocs.example/plans/Domestic.pdf");
                intent.putExtra("TITLE","Domestic Plan");
                startActivity(intent);
                break;
            case R.id.image2:
                intent.putExtra("URL","http://resources.plandocs.example/plans/Inbond.pdf");
                intent.putExtra("TITLE","Inbound Plan");
                startActivity(intent);
                break;
            case R.id.image3:
                intent.putExtra("URL","http://resources.plandocs.example/plans/OverseasStudentPlan.pdf");
                intent.putExtra("TITLE","Overseas Student Plan");
                startActivity(intent);
                break;
            case R.id.image4:
                intent.putExtra("URL","http://resources.plandocs.example/plans/OverseasPlan.pdf");
                intent.putExtra("TITLE","Overseas Plan");
                startActivity(intent);
                break;
            case R.id.image5:
                intent.putExtra("URL","http://resources.plandocs.example/plans/OverseasAnnual.pdf");
                intent.putExtra("TITLE","Overseas Annual Plan");
                startActivity(intent);
                break;
            case R.id.image6:
                intent.putExtra("URL","http://resources.plandocs.example/plans/OverseasSchengen.pdf");
                intent.putExtra("TITLE","Overseas Schengen Plan");
                startActivity(intent);
                break;
        }

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The toast appears only when the dialog was still showing, so a late error after the
        // dialog has closed stays silent.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            Apputil.showToast(context, "Please try Again..");
        }
    }

    @Override
    public void onResponse(Object response) {
        response.toString();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    // Sends the Base64-encoded value to the agent endpoint with the given method name.
    public void json(String searchmethod, String value) {
        // The dialog cannot be cancelled, so it stays up until onResponse or onErrorResponse
        // dismisses it.
        mDialog = new ProgressDialog(context);
        mDialog.setMessage("please wait");
        mDialog.setCancelable(false);
        mDialog.show();
        mQueue = CustomVolleyRequestQueue.getInstance(context.getApplicationContext())
                .getRequestQueue();
        String url = "https://www.agentapi.example/mobile/agentdata.aspx?";
        url = url + "method=" + searchmethod;
        // getBytes without an argument uses the platform default charset.
        byte[] newvalue = value.getBytes();
        // Base64.DEFAULT ends the output with a newline, which is stripped before Uri.encode
        // escapes '+', '/' and '='. For example, "ab" becomes "YWI=\n", then "YWI=", then
        // "YWI%3D".
        url = url + "&value=" + Uri.encode(Base64.encodeToString(newvalue, Base64.DEFAULT).replaceAll("\n", ""));

        CustomJSONObjectRequest jsonRequest = new CustomJSONObjectRequest(Request.Method.GET, url,
                new JSONObject(), this, this);
        jsonRequest.setTag(REQUEST_TAG);
        // A 20000 ms timeout with zero retries gives a single attempt, so the backoff multiplier
        // never applies.
        int socketTimeout = 20000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonRequest.setRetryPolicy(policy);
        mQueue.add(jsonRequest);
    }

    private void success() {
        // The connection is checked before json runs, so no progress dialog appears when offline.
        if (Apputil.isInternetOn(context)) {
            String searchmethod = "SENDOTP";
            String userID = appSharedPreference.getLoginEmail() + "," + appSharedPreference.getDonecardUser() + "," + appSharedPreference.getMerchant_id();

            json(searchmethod, userID);
        } else {
            Apputil.showToast(context, "No Internet Connection");
        }
    }

    @Override
    public void onResume() {
        // Only the superclass is called here; the fragment restores no state on resume.
        super.onResume();
    }
}
