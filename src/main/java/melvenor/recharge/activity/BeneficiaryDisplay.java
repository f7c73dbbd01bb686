/*
 * Shows the beneficiaries handed over by the launching intent for one mobile number and lets the
 * user switch between three panels: an add-beneficiary form, the beneficiary list and a
 * transaction history list. Each server action builds a comma-separated payload from stored login
 * details, the mobile number and any form fields. It Base64-encodes and URL-encodes that payload
 * and sends it as the value parameter of a Volley GET request. Add and validate both go through
 * hitService2, which picks the reply format from a request-type string; history goes through
 * hitService1, which fills TraHistory_detailList and binds it to the history list. Both methods
 * reassign the shared mDialog and mQueue fields on every call.
 */
package melvenor.recharge.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import melvenor.recharge.R;
import melvenor.recharge.adapter.Beneficiary_Detaillist_Adapter;
import melvenor.recharge.adapter.TraHistory_Detaillist_Adapter;
import melvenor.recharge.apputil.Apputil;
import melvenor.recharge.bean.Beneficiary_detail_been;
import melvenor.recharge.bean.TraHistory_detail_been;
import melvenor.recharge.myinterface.TitleInterface;
import melvenor.recharge.sharedpreferences.AppSharedPreference;
import melvenor.recharge.volley.CustomVolleyRequestQueue;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BeneficiaryDisplay extends AppCompatActivity  {

    RelativeLayout rel_beneficiaryadd, rel_beneficiary_details, transaction_history, Add_Beneficiarys,Validate,rel_backmoney;
    Context context;
    private RequestQueue mQueue;
    /**
     * Volley tag set on every request both service methods send, so they can be cancelled as a
     * group through the queue's cancelAll.
     */
    public static final String REQUEST_TAG = "Money_Transfar";
    private AppSharedPreference appSharedPreference;

    ListView beneficiary_detail;
    /**
     * Created once in onCreate and reused across history requests; hitService1 clears it on each
     * successful reply so repeated taps do not stack old rows.
     */
    private ArrayList<TraHistory_detail_been>TraHistory_detailList;

    Beneficiary_detail_been beneficiary_detail_been;
    TextView mobsetvalue,mobsetvalue2;
    LinearLayout lin_Beneficiaryadds, Lin_namedisplay;
    Spinner pay_modes;
    EditText Name, bankname, acno, Ifsccode;
    ListView trahistorydetail;
    TitleInterface titleInterface;
    /**
     * Reassigned by each service call; the reply listeners dismiss whatever dialog the field holds
     * when the reply arrives.
     */
    private ProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beneficiary_display);
        context = this;
        TraHistory_detailList = new ArrayList<>();
        appSharedPreference = AppSharedPreference.getsharedprefInstance(context);
        mobsetvalue = (TextView) findViewById(R.id.mobset);
        mobsetvalue2 = (TextView) findViewById(R.id.mobset2);
        beneficiary_detail = (ListView) findViewById(R.id.ben);
        trahistorydetail = (ListView) findViewById(R.id.trahistory);
        rel_beneficiaryadd = (RelativeLayout) findViewById(R.id.rel_beneficiary);
        rel_beneficiary_details = (RelativeLayout) findViewById(R.id.rel_beneficiary_detail);
        Add_Beneficiarys = (RelativeLayout) findViewById(R.id.Add_Beneficiary);
        Validate = (RelativeLayout) findViewById(R.id.rel_Validate);
        rel_backmoney = (RelativeLayout) findViewById(R.id.rel_back_money);
        transaction_history = (RelativeLayout) findViewById(R.id.rel_res2);
        lin_Beneficiaryadds = (LinearLayout) findViewById(R.id.lin_Beneficiaryadd);
        Lin_namedisplay = (LinearLayout) findViewById(R.id.Lin_name);
        Name = (EditText) findViewById(R.id.name);
        bankname = (EditText) findViewById(R.id.bank_name);
        acno = (EditText) findViewById(R.id.ac);
        Ifsccode = (EditText) findViewById(R.id.Ifsc);
        pay_modes= (Spinner) findViewById(R.id.pay_mode);
        beneficiary_detail_been = new Beneficiary_detail_been();
        // Final because the click listeners below capture it. The launching intent must supply
        // this extra, since toString is called on it in the next lines and a null value throws
        // there.
        final String mobile_num = getIntent().getStringExtra("mobnum");
        mobsetvalue.setText(mobile_num.toString());
        mobsetvalue2.setText(mobile_num.toString());
        // Unchecked cast of the serialized extra; the adapter is built once here and this list is
        // not refreshed after a beneficiary is added.
        ArrayList<Beneficiary_detail_been> myList2 = (ArrayList<Beneficiary_detail_been>) getIntent().getSerializableExtra("Beneficiary_detail");
        beneficiary_detail.setAdapter(new Beneficiary_Detaillist_Adapter(context, myList2));
        // The three panels are toggled by hand: each tab handler shows one and hides the other
        // two, so any new panel must be hidden in every handler.
        rel_beneficiaryadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lin_Beneficiaryadds.setVisibility(View.VISIBLE);
                Lin_namedisplay.setVisibility(View.GONE);
                trahistorydetail.setVisibility(View.GONE);

            }
        });
        rel_beneficiary_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Lin_namedisplay.setVisibility(View.VISIBLE);
                lin_Beneficiaryadds.setVisibility(View.GONE);
                trahistorydetail.setVisibility(View.GONE);

            }
        });
        rel_backmoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // Panels switch only when online; the history list keeps its previous adapter until a
        // successful reply replaces it.
        transaction_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Apputil.isInternetOn(context)) {
                lin_Beneficiaryadds.setVisibility(View.GONE);
                Lin_namedisplay.setVisibility(View.GONE);
                trahistorydetail.setVisibility(View.VISIBLE);
                String value = appSharedPreference.getLoginEmail()+","+appSharedPreference.getDonecardUser()+","+appSharedPreference.getMerchant_id()+"#"+mobile_num+","+"YOUR_API_KEY";
                byte[] newvalue = value.getBytes();
                // Base64.DEFAULT wraps output every 76 characters, so newlines are stripped to
                // keep one line; Uri.encode then escapes the +, / and = that Base64 can emit.
                value = Base64.encodeToString(newvalue,
                        Base64.DEFAULT).replaceAll("\n", "");
                String URL = "https://api.example/mobile/MoneyTransfe.aspx?method=DMTGETTRANSHISTORY&value=" + Uri.encode(value);
                hitService1(URL);

                }else {
                Apputil.showToast(context, "no internet connection");
            }
            // Runs after both branches, so this toast also appears when there is no connection.
            Toast.makeText(context, "transaction history", Toast.LENGTH_SHORT).show();
            }
        });
        // Fields are checked in the order name, bank, account, IFSC, and only the first empty
        // (after trim) one is reported; the pay mode spinner is not checked.
        Add_Beneficiarys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String NameAC = Name.getText().toString();
                String Bankname = bankname.getText().toString();
                String Acno = acno.getText().toString();
                String pay_mode = pay_modes.getSelectedItem().toString();
                String Ifsccodes = Ifsccode.getText().toString();

                if (NameAC.trim().length() == 0) {
                    Toast.makeText(BeneficiaryDisplay.this.context, "Please Enter name ..!", Toast.LENGTH_LONG).show();
                } else if (Bankname.trim().length() == 0) {
                    Toast.makeText(BeneficiaryDisplay.this.context, "Please Enter Bank name ..!", Toast.LENGTH_LONG).show();
                } else if (Acno.trim().length() == 0) {
                    Toast.makeText(BeneficiaryDisplay.this.context, "Please Enter AC/NO ..!", Toast.LENGTH_LONG).show();
                } else if (Ifsccodes.trim().length() == 0) {
                    Toast.makeText(BeneficiaryDisplay.this.context, "Please Enter Ifsc Code ..!", Toast.LENGTH_LONG).show();
                } else {
                    if (Apputil.isInternetOn(context)) {
                        // Field order after the mobile number is mode, account, IFSC, bank, name;
                        // the server splits on commas, so a comma typed into any field shifts
                        // every later field.
                        String value = appSharedPreference.getLoginEmail() + "," + appSharedPreference.getDonecardUser() + "," + appSharedPreference.getMerchant_id() + "#" + mobile_num + "," + pay_mode+","+ Acno + "," + Ifsccodes + "," + Bankname + "," + NameAC + "," + "YOUR_API_KEY";
                        byte[] newvalue = value.getBytes();
                        value = Base64.encodeToString(newvalue,
                                Base64.DEFAULT).replaceAll("\n", "");
                        String URL = "https://api.example/mobile/MoneyTransfe.aspx?method=DMTADDBENEFICIARY&value=" + Uri.encode(value);
                        hitService2(URL, "res");
                        // Shown as soon as the request is queued, before any reply.
                        Apputil.showToast(context, " Submit ");
                    } else {
                        Apputil.showToast(context, "no internet connection");
                    }
                }
            }
        });
        // Uses the same four checks as the add handler, so bank and holder name must be filled
        // even though this payload does not carry them.
        Validate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String NameAC = Name.getText().toString();
                String Bankname = bankname.getText().toString();
                String Acno = acno.getText().toString();
                String pay_mode = pay_modes.getSelectedItem().toString();
                String Ifsccodes = Ifsccode.getText().toString();

                if (NameAC.trim().length() == 0) {
                    Toast.makeText(BeneficiaryDisplay.this.context, "Please Enter name ..!", Toast.LENGTH_LONG).show();
                } else if (Bankname.trim().length() == 0) {
                    Toast.makeText(BeneficiaryDisplay.this.context, "Please Enter Bank name ..!", Toast.LENGTH_LONG).show();
                } else if (Acno.trim().length() == 0) {
                    Toast.makeText(BeneficiaryDisplay.this.context, "Please Enter AC/NO ..!", Toast.LENGTH_LONG).show();
                } else if (Ifsccodes.trim().length() == 0) {
                    Toast.makeText(BeneficiaryDisplay.this.context, "Please Enter Ifsc Code ..!", Toast.LENGTH_LONG).show();
                } else {
                    if (Apputil.isInternetOn(context)) {
                        // Order here is mode, IFSC, account, the reverse of the add payload for
                        // the last two fields.
                        String value = appSharedPreference.getLoginEmail() + "," + appSharedPreference.getDonecardUser() + "," + appSharedPreference.getMerchant_id() + "#" + mobile_num + "," + pay_mode + "," + Ifsccodes + "," + Acno + "," + "YOUR_API_KEY";
                        byte[] newvalue = value.getBytes();
                        value = Base64.encodeToString(newvalue,
                                Base64.DEFAULT).replaceAll("\n", "");
                        String URL = "https://api.example/mobile/MoneyTransfe.aspx?method=ValidateBeneficiaryAccount&value=" + Uri.encode(value);
                        hitService2(URL, "Validate");
                        Apputil.showToast(context, " Submit ");
                    } else {
                        Apputil.showToast(context, "no internet connection");
                    }
                }
            }
        });
            }

    /**
     * A requestType of "Validate" (any case) parses the reply under VERIFYOTC; any other value is
     * parsed as an add reply under ADDBENEFICIARY.
     */
    private void hitService2(String url, final String requestType) {
        mDialog = new ProgressDialog(context);
        mDialog.setMessage("please otpconfirmwait...");
        mDialog.show();
        mQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
        StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Dismissed before parsing so the dialog closes even when a later parse step
                    // throws into the catch below.
                    mDialog.dismiss();
                    if (requestType.equalsIgnoreCase("Validate")) {
                        JSONObject jsonObject = new JSONObject(response).getJSONObject("VERIFYOTC");
                        // SC "0" means per-entry results in D; only entries whose Response is
                        // FAILED produce a toast, and successful entries show nothing.
                        if (jsonObject.getString("SC").equalsIgnoreCase("0")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("D");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                String Response = jsonObject1.getString("Response");
                                // throws if the field is missing
                                jsonObject1.getString("RequestId");
                                String Message = jsonObject1.getString("Message");
                                if (Response.equalsIgnoreCase("FAILED")) {

                                    final Toast toast = Toast.makeText(context, Message, Toast.LENGTH_LONG);
                                    toast.show();
                                    // A no-argument Handler binds to the current thread's looper,
                                    // which is the main thread because Volley delivers responses
                                    // there.
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            toast.cancel();
                                        }
                                    }, 70000);
                                }
                            }
                        } else {
                            // A non-zero SC carries its text in a top-level Response field instead
                            // of a D array.
                            String Response = jsonObject.getString("Response");
                            final Toast toast = Toast.makeText(context, Response, Toast.LENGTH_LONG);
                            toast.show();
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    toast.cancel();
                                }
                            }, 40000);
                        }
                    } else {
                        JSONObject jsonObject = new JSONObject(response).getJSONObject("ADDBENEFICIARY");
                        if (jsonObject.getString("SC").equalsIgnoreCase("0")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("D");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                String Response = jsonObject1.getString("Response");
                                // throws if the field is missing
                                jsonObject1.getString("RequestId");
                                if (Response.equalsIgnoreCase("FAILED")) {

                                    // Unlike the validate branch, no Message field is read, so the
                                    // toast shows the Response value itself.
                                    final Toast toast = Toast.makeText(context, Response, Toast.LENGTH_LONG);
                                    toast.show();
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            toast.cancel();
                                        }
                                    }, 70000);
                                }
                            }
                        } else {
                            String Response = jsonObject.getString("Response");
                            final Toast toast = Toast.makeText(context, Response, Toast.LENGTH_LONG);
                            toast.show();
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    toast.cancel();
                                }
                            }, 100000);
                        }

                    }
                } catch (Exception e) {

                    // Any missing key, wrong type or malformed JSON in either branch ends here
                    // with the same generic toast.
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
                    Toast.makeText(context, "Exception", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // 15 000 ms timeout with zero retries, so each tap makes exactly one attempt; the backoff
        // multiplier has no effect without retries.
        strReq.setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        strReq.setTag(REQUEST_TAG);
        mQueue.add(strReq);
    }
    /**
     * Expects TRANSHISTORY.D to be an array of entries that each hold a TransDetails array; all
     * TransDetails rows from all entries are flattened into one list.
     */
    private void hitService1(String url) {
        mDialog = new ProgressDialog(context);
        mDialog.setMessage("please wait...");
        mDialog.show();
        mQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
        StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    mDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response).getJSONObject("TRANSHISTORY");
                    if (jsonObject.getString("SC").equalsIgnoreCase("0")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("D");

                        // Cleared only after SC is "0" and D is read, so a failed or non-zero
                        // reply leaves the previous rows in the list.
                        TraHistory_detailList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            // throw if the fields are missing
                            jsonObject1.getString("RequestId");
                            jsonObject1.getString("MobileNo");
                            String Response = jsonObject1.getString("Response");
                            // One toast per outer D entry, showing its Response text.
                            Toast.makeText(BeneficiaryDisplay.this.context, Response, Toast.LENGTH_SHORT).show();
                            JSONArray jsonArray2 = jsonObject1.getJSONArray("TransDetails");
                            for (int j = 0; j < jsonArray2.length(); j++) {
                                TraHistory_detail_been bean = new TraHistory_detail_been();
                                JSONObject jsonObject2 = jsonArray2.getJSONObject(j);
                                bean.setAgentTransId(jsonObject2.getString("AgentTransId"));
                                bean.setMrTransId(jsonObject2.getString("MrTransId"));
                                bean.setTopupTransId(jsonObject2.getString("TopupTransId"));
                                bean.setTransDateTime(jsonObject2.getString("TransDateTime"));
                                bean.setAmount(jsonObject2.getString("Amount"));
                                bean.setBenefAccNo(jsonObject2.getString("BenefAccNo"));
                                bean.setStatus(jsonObject2.getString("Status"));
                                TraHistory_detailList.add(bean);
                            }
                        }
                        // The adapter is replaced only when rows were found; an SC "0" reply with
                        // no TransDetails leaves the old adapter bound to the now-emptied list.
                        if ((TraHistory_detailList != null) && (TraHistory_detailList.size() > 0)) {
                            trahistorydetail.setAdapter(new TraHistory_Detaillist_Adapter(context, TraHistory_detailList));
                        }
                    } else {
                        mDialog.dismiss();
                        Toast.makeText(context, "No data  found", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    mDialog.dismiss();
                    Toast.makeText(context, "No data found", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                try {
                    mDialog.dismiss();
                    Toast.makeText(context, "No data found", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(context, "Exception", Toast.LENGTH_SHORT).show();
                }
            }
        });
        strReq.setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        strReq.setTag(REQUEST_TAG);
        mQueue.add(strReq);
    }

}
