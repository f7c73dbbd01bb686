/*
 * Collects an agency name, name, email and mobile number, checks them, and sends a new
 * registration as a single GET request through the shared Volley queue. The fields are joined with
 * commas, Base64-encoded and percent-encoded into the value parameter. A non-cancelable progress
 * dialog stays up until onResponse or onErrorResponse dismisses it. onResponse reads the
 * REGISTRATION object: StatusCode 0 stores the email through setEmailToShow and closes the screen,
 * and other codes show the server's Status text.
 */
package melvenor.recharge.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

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

import org.json.JSONException;
import org.json.JSONObject;

public class Registration extends AppCompatActivity implements Response.ErrorListener, Response.Listener,
        View.OnClickListener {
    /**
     * Tag set on every registration request, so the queue can identify this screen's requests by
     * it.
     */
    public static final String REQUEST_TAG = "Registration";
    EditText edt_sign_agency_name, edt_sign_name, edt_sign_email, edt_sign_mob;
    private RequestQueue mQueue;
    private String name, email, mob;
    private ProgressDialog mDialog;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        context = this;
        edt_sign_agency_name = (EditText) findViewById(R.id.edt_agency_name);
        edt_sign_name = (EditText) findViewById(R.id.edt_name);
        edt_sign_email = (EditText) findViewById(R.id.edt_email);
        edt_sign_mob = (EditText) findViewById(R.id.edt_mobile);
        findViewById(R.id.btn_continue).setOnClickListener(this);
        findViewById(R.id.rel_back).setOnClickListener(this);
    }

    /**
     * check that all fields are empty or not
     */
    private Boolean isEmpty() {
        if (edt_sign_agency_name.getText().toString().trim().length() == 0) {
            Apputil.showToast(this, "please enter agency name");
            return true;
        } else if (edt_sign_name.getText().toString().trim().length() == 0) {
            Apputil.showToast(this, "please enter your name");
            return true;
        } else if (edt_sign_email.getText().toString().trim().length() == 0) {
            Apputil.showToast(this, "please enter your email");
            return true;
        } else if (edt_sign_mob.getText().toString().trim().length() == 0) {
            Apputil.showToast(this, "please enter your mobile");
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_back:
                finish();
                break;
            case R.id.btn_continue:
                email = edt_sign_email.getText().toString().trim();
                name = edt_sign_name.getText().toString().trim();
                // The mobile number is kept untrimmed, unlike the name and email, so its spaces
                // count toward the length check.
                mob = edt_sign_mob.getText().toString();
                if (!isEmpty()) {
                    // After the empty checks, the email format is checked, then the mobile length,
                    // which must be at least 10 characters.
                    if (!Apputil.isEmailValid(email)) {
                        Apputil.showToast(this, "please enter valid email address");
                    } else if (mob.length() < 10) {
                        Apputil.showToast(this, "please enter valid mobile number");
                    } else {
                        // Commas in the agency name and name become spaces so they do not add
                        // fields. For example, agency "A, B", name C, email e@x and mobile
                        // 9999999999 give "A  B,C,e@x,9999999999,INFL-TRAVELASSIST".
                        String value = edt_sign_agency_name.getText().toString().trim().replace(",", " ") + "," + name.replace(",", " ") + "," + email + "," + mob + ",INFL-TRAVELASSIST";
                        serviceHit("newRegistration", value);
                    }
                }
                break;
        }
    }

    /**
     * inititalize the Json request queue
     */
    private void serviceHit(String method, String value) {
        // The dialog cannot be cancelled, so the user waits until one of the Volley callbacks
        // dismisses it.
        mDialog = new ProgressDialog(context);
        mDialog.setMessage(context.getString(R.string.async_task_please_wait));
        mDialog.setCancelable(false);
        mDialog.show();
        mQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
        String url = "https://www.agentportal.example/mobile/agentdata.aspx";
        // getBytes() without an argument uses the platform default charset.
        byte[] newvalue = value.getBytes();
        // Base64.DEFAULT wraps its output with newlines, which are removed before Uri.encode
        // percent-encodes +, / and = for the query string.
        url = url + "?method=" + method + "&value=" + Uri.encode(Base64.encodeToString(newvalue, Base64.DEFAULT).replaceAll("\n", ""));
        CustomJSONObjectRequest jsonRequest = new CustomJSONObjectRequest(
                Request.Method.GET, url, new JSONObject(), this, this);
        // A 20000 ms timeout with 0 retries gives one attempt of up to 20 seconds before
        // onErrorResponse runs.
        int socketTimeout = 20000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonRequest.setRetryPolicy(policy);
        jsonRequest.setTag(REQUEST_TAG);
        mQueue.add(jsonRequest);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // The dialog is dismissed only if it exists and is showing, and any exception while
            // dismissing is swallowed.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            Apputil.showToast(context, "No data found");
        } catch (Exception e) {
        }
    }

    @Override
    public void onResponse(Object response) {
        try {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } catch (Exception e) {
        }
        // The response is turned into text and parsed again. A missing REGISTRATION object,
        // StatusCode or Status key throws JSONException and shows the generic failure toast.
        String data = response.toString();
        try {
            JSONObject regData = new JSONObject(data).getJSONObject("REGISTRATION");
            if (regData.getString("StatusCode").equalsIgnoreCase("0")) {
                Apputil.showToast(context, regData.getString("Status"));
                // The stored email is the trimmed value captured at the click.
                AppSharedPreference.getsharedprefInstance(context).setEmailToShow(email);
                finish();
            } else {
                Apputil.showToast(context, regData.getString("Status"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Apputil.showToast(context, "Registration Failed");
        }
    }
}
