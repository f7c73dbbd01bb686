/*
 * Asks for an e-mail address, checks it, and sends it with an app id to the FORGETPASSWORD service
 * method, then shows the reply in a text view. The request value is the address and app id joined
 * by commas, Base64-encoded with line breaks removed and then URL-encoded. When SC is "0" the Pwd
 * of the first Data entry is shown along with an OK button that closes the screen; otherwise the
 * MSG text is shown. One OnClickListener serves the back, send and OK buttons, switching on view
 * id.
 */
package melvenor.recharge.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import melvenor.recharge.R;
import melvenor.recharge.apputil.Apputil;
import melvenor.recharge.volley.CustomVolleyRequestQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForgetPasswordActivity extends Activity implements View.OnClickListener {

    private Context context;
    //Forget Password
    private RelativeLayout forgotpasswordREL, validsendREL, backForgetREL, relOK;
    private TextView tvForgetPass, tvSend;
    private EditText validemailEDT;

    private ProgressDialog mDialog;
    //REQUEST QUEUE
    private RequestQueue mQueue;

    /* Tag used to cancel the request */
    public static final String REQUEST_TAG = "CarBooking";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        context = this;
        initialize();
    }

    private void initialize() {
        //Findview by Id for forget Password
        forgotpasswordREL = (RelativeLayout) findViewById(R.id.rel_email_forgot_validate);
        validemailEDT = (EditText) findViewById(R.id.edt_validate_email);
        validsendREL = (RelativeLayout) findViewById(R.id.rel_send_validate);
        relOK = (RelativeLayout) findViewById(R.id.rel_ok_validate);
        backForgetREL = (RelativeLayout) findViewById(R.id.rel_back_forget_passwrd);
        tvForgetPass = (TextView) findViewById(R.id.tv_reset_password);
        tvSend = (TextView) findViewById(R.id.tv_send);
        // The result text and OK button start hidden and are revealed only by a server reply.
        tvForgetPass.setVisibility(View.INVISIBLE);
        backForgetREL.setOnClickListener(this);
        validsendREL.setOnClickListener(this);
        relOK.setOnClickListener(this);
        relOK.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_back_forget_passwrd:
                finish();
                break;
            case R.id.rel_send_validate:
                // The empty check comes before the format check so each case gets its own message.
                if (validemailEDT.getText().toString().trim().length() == 0) {
                    Apputil.showToast(this, getString(R.string.forget_password_act_enter_email));
                } else if (!Apputil.isEmailValid(validemailEDT.getText().toString().trim())) {
                    Apputil.showToast(this, getString(R.string.forget_password_act_incorrect_email_format));
                } else {
                    String AgentId = "" + validemailEDT.getText().toString().trim() + ",YOUR_APP_ID,";
                    serviceHit("FORGETPASSWORD", AgentId);
                }
                break;
            case R.id.rel_ok_validate:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * @param AgentId e-mail address followed by the app id, sent Base64-encoded
     */
    private void serviceHit(String method, String AgentId) {
        mDialog = new ProgressDialog(context);
        mDialog.setMessage("please wait...");
        mDialog.show();
        byte[] newvalue = AgentId.getBytes();
        // newlines are stripped because Base64.DEFAULT wraps long output, and Uri.encode escapes
        // the +, / and = Base64 may produce.
        String URL = "https://www.api.example/mobile/agentdata.aspx?method=" + method + "&value=" + Uri.encode(Base64.encodeToString(newvalue, Base64.DEFAULT).replaceAll("\n", ""));
        mQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
        StringRequest strReq = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    mDialog.dismiss();
                    // Clears any earlier result before parsing this reply.
                    tvForgetPass.setText("");

                    JSONObject jsonObject = new JSONObject(response).getJSONObject("CL");
                    if (jsonObject.getString("SC").equalsIgnoreCase("0")) {
                        tvForgetPass.setVisibility(View.VISIBLE);
                        relOK.setVisibility(View.VISIBLE);
                        JSONArray jsonArray = jsonObject.getJSONArray("Data");

                        // Only the first Data entry is read; an empty array throws and lands in
                        // the catch.
                        JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                        String Pd = jsonObject1.getString("Pwd");
                        tvForgetPass.setText("Your Password id - '" + Pd + "'");

                    } else {
                        // On a non-zero SC the OK button stays hidden, so the user leaves through
                        // the back button.
                        tvForgetPass.setVisibility(View.VISIBLE);
                        String ms = jsonObject.getString("MSG");
                        tvForgetPass.setText(ms.toString());
                    }

                } catch (Exception e) {
                    tvForgetPass.setText("");
                    Toast.makeText(context, "No data found", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {

                try {
                    mDialog.dismiss();

                    Toast.makeText(context, "No data found", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(context, "No data found", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // 15 000 ms timeout and zero retries, so one attempt per send tap.
        strReq.setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        strReq.setTag(REQUEST_TAG);
        mQueue.add(strReq);
    }
}
