/*
 * Edits a credit report entry: the fragment receives the entry's code, its value and an update
 * marker through its arguments and shows them, then collects executive name, account credit, bank
 * and remark. Submit hides the keyboard, requires all four inputs to be non-blank, and joins them
 * with the arguments and login email into one comma-separated string. json sends that string
 * Base64-encoded as a GET parameter. A "yes" reply sets a success flag in shared preferences and
 * returns to the previous screen. context is set in onCreate and used by every later step.
 */
package melvenor.recharge.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import melvenor.recharge.R;
import melvenor.recharge.apputil.Apputil;
import melvenor.recharge.sharedpreferences.AppSharedPreference;
import melvenor.recharge.volley.CustomVolleyRequestQueue;

public class Creditreport_update_Fragment extends Fragment {
    Context context;
    ProgressDialog mDialog;
    public static final String REQUEST_TAG = "SplashVolleyActivity";
    private RequestQueue mQueue;
    private AppSharedPreference appSharedPreference;
    /**
     * Free-text values are refilled on every submit tap, and complete holds the payload passed to
     * json.
     */
    String creditPending, date, formattedDate, currentdate, remarks, exicutiv, banks, acount, complete, creditAmount, remarkString, datedeposit, lastDepositAmount, mobile, string1;
    Button submit, cancel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_creditreport_update_, container, false);

        final EditText exicutivname = (EditText) view.findViewById(R.id.creditamountedt);
        final EditText acountcredit = (EditText) view.findViewById(R.id.acountcreditedt);
        final EditText bankname = (EditText) view.findViewById(R.id.bankedt);
        final EditText remarkEdit = (EditText) view.findViewById(R.id.remarkedt);
        final TextView agentidcode = (TextView) view.findViewById(R.id.agentid);
        final TextView creditCodeText = (TextView) view.findViewById(R.id.creditamountcode);

        submit = (Button) view.findViewById(R.id.submitb);
        cancel = (Button) view.findViewById(R.id.cancelbutton);
        appSharedPreference = AppSharedPreference.getsharedprefInstance(context);

        // The fragment must be created with an argument bundle; getArguments returns null
        // otherwise, and this line would throw.
        final String code = getArguments().getString("Code");
         agentidcode.setText(code);
        final String value = getArguments().getString("value");
        creditCodeText.setText(value);
        // The account field starts with the same value as the label, and the user may edit it; the
        // unedited argument is still sent as the second field.
        acountcredit.setText(getArguments().getString("value"));
        final String update=getArguments().getString("update");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before popping, using the window token of this fragment's
                // view.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                getFragmentManager().popBackStackImmediate();

            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commas typed into these free-text fields become spaces because commas separate
                // the payload fields; the account text is used as typed.
                exicutiv = exicutivname.getText().toString().replace(",", " ");
                acount = acountcredit.getText().toString();
                banks = bankname.getText().toString().replace(",", " ");
                remarks = remarkEdit.getText().toString().replace(",", " ");
                final String emaillogin = appSharedPreference.getLoginEmail();

                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                if (Apputil.isInternetOn(context)) {
                    // All four inputs must be non-blank, or nothing is sent.
                    Boolean empty = checkForEmptyString(exicutiv, acount, banks, remarks);

                    if (!empty) {
                        // Field order: code, original value, executive, account credit, bank,
                        // remark, update marker, login email.
                        complete = code + "," + value + "," + exicutiv + "," + acount + "," + banks + "," + remarks + "," +update+","+ emaillogin ;
                        json(complete);

                    } else {
                        Apputil.showToast(context, "Please enter all values");
                    }
                } else {
                    Apputil.showToast(context, "No Internet  Connection");
                }
            }
        });

        return view;

    }

    private Boolean checkForEmptyString(String exicutivname, String acountcredit, String bankname, String remarkString) {

        // Returns true if any of the four trimmed values is empty; "  " counts as empty.
        return (exicutivname.trim().length() == 0 || acountcredit.trim().length() == 0 || bankname.trim().length() == 0 || remarkString.trim().length() == 0);

    }

    public void json(final String value) {
        mDialog = new ProgressDialog(context);
        mDialog.setMessage(context.getString(R.string.async_task_please_wait));
        mDialog.setCancelable(false);
        mDialog.show();


        RequestQueue queue = Volley.newRequestQueue(context);
        mQueue = CustomVolleyRequestQueue.getInstance(context.getApplicationContext()).getRequestQueue();
        String url = "https://www.agentportal.example/mobile/agentdata.aspx?";

        // Same encoding as the credit request: the Base64 line breaks are left unescaped by
        // Uri.encode and then removed, so the value is sent unbroken.
        byte[] newvalue = value.getBytes();
        url += "METHOD=CreditUpdate&VALUE=" + Uri.encode(Base64.encodeToString(newvalue, Base64.DEFAULT), "\n");
        url = url.replaceAll("\n", "");
        StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {


                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }

                if (response.equalsIgnoreCase("yes")) {
                    Toast.makeText(context.getApplicationContext(), "Data Submit Successfully", Toast.LENGTH_SHORT).show();
                    // The success flag is stored before popping, so it is set by the time the
                    // previous screen resumes.
                    appSharedPreference.setIsUpdateSuccess(true);
                    getFragmentManager().popBackStackImmediate();
                } else {
                    Toast.makeText(context.getApplicationContext(), "Data Not Submit", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                Toast.makeText(context.getApplicationContext(), "Data Not Submit", Toast.LENGTH_SHORT).show();
            }
        });
        // Thirty-second timeout and zero retries, so a slow server never gets a duplicate update.
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
// Adding request to volley request queue
        queue.add(strReq);
    }
}
