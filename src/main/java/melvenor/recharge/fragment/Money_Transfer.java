/*
 * A fragment that runs a multi-step money-transfer sign-up and lookup for a ten-digit mobile
 * number. It shows one panel at a time for the mobile number, the name form, the OTP form and the
 * beneficiary details. Each step Base64-encodes a comma-joined payload made of the login email,
 * user and merchant id from AppSharedPreference plus step data, and sends it as a GET to the
 * money-transfer service. Submit runs hitService1 (number validation), then hitService (customer
 * validation). Registration runs hitService2 "res", which stores requestNo and requestId; OTP
 * confirmation sends those back through hitService2 "otpconfirm", then reaches hitService, which
 * opens BeneficiaryDisplay.
 */
package melvenor.recharge.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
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

import melvenor.recharge.DataBaseHelper;
import melvenor.recharge.R;
import melvenor.recharge.activity.BeneficiaryDisplay;
import melvenor.recharge.apputil.Apputil;
import melvenor.recharge.bean.Beneficiary_detail_been;
import melvenor.recharge.myinterface.TitleInterface;
import melvenor.recharge.sharedpreferences.AppSharedPreference;
import melvenor.recharge.volley.CustomVolleyRequestQueue;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The handlers rely on lifecycle order: onAttach sets titleInterface, onCreate sets context, the
 * preference helper and the list, and only then does onCreateView wire the clicks that use them.
 */
public class Money_Transfer extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public static final String REQUEST_TAG = "Money_Transfar";
    DataBaseHelper dataBaseHelper;
    /**
     * Set from the "RequestNo" field of a successful registration reply and sent back in the OTP
     * verification payload, so OTP confirmation is meaningful only after registration succeeds.
     */
    String requestNo;
    /**
     * Set from the "RequestId" field of the registration reply; it follows requestNo as the last
     * item in the OTP verification payload.
     */
    String requestId;
    String Fname;
    String Lname;
    LinearLayout  Liner_name;
    LinearLayout Liner_Lin_otp;
    Context context;
    TitleInterface titleInterface;
    EditText mobile_number;
    TextView mobnumset;
    TextView mobnumset2;
    TextView mobnumset3;
    TextView mobmsgs;
    /**
     * Shared mobile number, set by the Submit or Registration click and reused by every later
     * request and by the intent that opens BeneficiaryDisplay.
     */
    String mobilenumber;
    Spinner paymode;
    EditText fastname;
    EditText lastname;
    EditText OTP_refcode;
    EditText username;
    EditText bankname;
    EditText acnumber;
    EditText Ifsccode;
    TextView msgcon;
    /**
     * Reset to "" before each registration attempt and set to "code" for each item of a successful
     * registration reply.
     */
    String otp ="";
    /**
     * Filled by hitService from the customer-validation reply and handed whole to
     * BeneficiaryDisplay; it is cleared before each refill, so entries never pile up across
     * lookups.
     */
    private ArrayList<Beneficiary_detail_been> beneficiaryDisplay;
    /**
     * One progress dialog field is shared by all three request methods; each method replaces it
     * before sending, and its listeners dismiss whatever it holds when the reply arrives.
     */
    private ProgressDialog mDialog;
    /**
     * Fetched again from the CustomVolleyRequestQueue singleton on every request rather than
     * cached once.
     */
    private RequestQueue mQueue;
    private AppSharedPreference appSharedPreference;
    /**
     * Copied from the arguments bundle in onCreate; nothing else here reads it.
     */
    private String mParam1;
    private String mParam2;
    /**
     * Read only by onButtonPressed and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;
    TextView addBeneficiaryopen;

    public Money_Transfer() {
    }

    /**
     * Puts the two strings into the arguments bundle rather than the constructor, because the
     * framework rebuilds fragments through the empty constructor and restores only the arguments.
     */
    public static Money_Transfer newInstance(String param1, String param2) {
        Money_Transfer fragment = new Money_Transfer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every toast, dialog and intent below uses this context, so no click handler may run
        // before onCreate.
        context=getActivity();
        beneficiaryDisplay=new ArrayList<>();
        appSharedPreference=AppSharedPreference.getsharedprefInstance(context);
        // The arguments bundle is null when the fragment was built with the plain constructor
        // rather than newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The panels found below are all in this one layout; the flow moves between steps only by
        // changing their visibility, with no fragment transactions.
        View view = inflater.inflate(R.layout.fragment_money__transfer, container, false);
        final LinearLayout mobile=(LinearLayout) view.findViewById(R.id.money_mob);
        Liner_name=(LinearLayout) view.findViewById(R.id.Lin_name);
        Liner_Lin_otp=(LinearLayout) view.findViewById(R.id.Lin_otp);
        final LinearLayout Liner_Beneficiarydetail=(LinearLayout)view.findViewById(R.id.lin_Beneficiary);
        RelativeLayout submit=(RelativeLayout)view.findViewById(R.id.rel_submits);
        RelativeLayout back=(RelativeLayout)view.findViewById(R.id.rel_back);
        RelativeLayout otpback=(RelativeLayout)view.findViewById(R.id.otp_back);
        RelativeLayout optconform_yesno=(RelativeLayout)view.findViewById(R.id.rel_opt);
        RelativeLayout backmoney=(RelativeLayout)view.findViewById(R.id.rel_back_flightlist);
        RelativeLayout Registration2=(RelativeLayout)view.findViewById(R.id.rel_res2);
        RelativeLayout Registration=(RelativeLayout)view.findViewById(R.id.rel_res);
        RelativeLayout relValidate=(RelativeLayout)view.findViewById(R.id.rel_Validate);
        RelativeLayout AddBeneficiary=(RelativeLayout)view.findViewById(R.id.Add_Beneficiary);
        paymode=(Spinner)view.findViewById(R.id.pay_mode);
        mobile_number =(EditText)view.findViewById(R.id.mobile_number);
        fastname =(EditText)view.findViewById(R.id.fname);
        lastname =(EditText)view.findViewById(R.id.lname);
        OTP_refcode =(EditText)view.findViewById(R.id.OTP_ref);
        username =(EditText)view.findViewById(R.id.name);
        bankname =(EditText)view.findViewById(R.id.bank_name);
        acnumber =(EditText)view.findViewById(R.id.ac);
        Ifsccode=(EditText)view.findViewById(R.id.Ifsc);
        mobnumset =(TextView)view.findViewById(R.id.mobset);
        mobnumset2=(TextView)view.findViewById(R.id.mobset2);
        mobnumset3=(TextView)view.findViewById(R.id.mobset3);
        msgcon=(TextView)view.findViewById(R.id.msg);
        mobmsgs =(TextView)view.findViewById(R.id.mobmsg);

        addBeneficiaryopen=(TextView)view.findViewById(R.id.addben);

        // Submit starts the lookup path: check the number, then ask the service whether it exists;
        // hitService1 continues to customer validation on success.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mobilenumber =mobile_number.getText().toString();
                // The length check trims, but the raw text goes into mobilenumber, so "9876543210
                // " passes here yet is sent with its trailing space.
                if (mobile_number.getText().toString().trim().length() == 10) {
                    mobnumset.setText(mobilenumber.toString());


                    if (Apputil.isInternetOn(context)) {
                        // Payload shape is "email,user,merchant#mobile"; for example
                        // "e,u,m#9876543210" is what gets encoded for user u at merchant m.
                        String value = appSharedPreference.getLoginEmail() + "," + appSharedPreference.getDonecardUser() + "," + appSharedPreference.getMerchant_id() + "#" + mobilenumber ;
                        // With Base64.DEFAULT the encoder breaks lines every 76 characters, so a
                        // 60-byte payload becomes 80 characters split over two lines; removing
                        // "\n" joins them into a single query value.
                        value = Base64.encodeToString(value.getBytes(), Base64.DEFAULT).replaceAll("\n", "");

                        // Uri.encode escapes the '+', '/' and '=' that Base64 can produce, so they
                        // survive as literal characters in the query string.
                        String url = "https://rechargeapi.example/mobile/MoneyTransfe.aspx?method=MOBILENUMBERVALIDATION&value=" + Uri.encode(value);
                        hitService1(url);
                    } else {
                        Apputil.showToast(context, "no internet connection");
                    }

                } else {
                    Toast.makeText(context, "Please Enter mobile number ..!", Toast.LENGTH_LONG).show();
                }




            }


        });

        // Registration only switches to the name panel and copies the number into both labels; no
        // request is sent until Registration2 is pressed.
        Registration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mobile_number.getText().toString().trim().length() == 10) {
                    mobilenumber = mobile_number.getText().toString();

                    Liner_name.setVisibility(View.VISIBLE);
                    mobnumset2.setText(mobilenumber.toString());
                    mobnumset3.setText(mobilenumber.toString());
                    mobile.setVisibility(View.GONE);
                    mobmsgs.setVisibility(View.GONE);
                    String allpayModes = paymode.getSelectedItem().toString();
                } else {
                    Toast.makeText(context, "Please Enter mobile number ..!", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Back from the name form shows the mobile panel again and hides the OTP error text, but
        // keeps the typed names.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobile.setVisibility(View.VISIBLE);
                Liner_name.setVisibility(View.GONE);
                msgcon.setVisibility(View.INVISIBLE);
            }
        });
        // Leaving the OTP step clears the typed code and hides every later panel, so the user
        // starts over from the mobile number.
        otpback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OTP_refcode.setText("");

                Liner_name.setVisibility(View.GONE);
                Liner_Lin_otp.setVisibility(View.GONE);
                mobile.setVisibility(View.VISIBLE);
                Liner_Beneficiarydetail.setVisibility(View.GONE);
                msgcon.setVisibility(View.INVISIBLE);
                Toast.makeText(context, "session is Out ..!", Toast.LENGTH_LONG).show();
            }
        });
        // OTP confirmation: the name fields are emptied first, so any later registration attempt
        // needs the names typed again.
        optconform_yesno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fastname.setText("");
                lastname.setText("");

                String OTP_refcodes = OTP_refcode.getText().toString();

                // An empty or all-space code stops here with a toast and sends nothing.
                if (OTP_refcodes.toString().trim().length() == 0) {
                    Toast.makeText(context, "Please Enter OTP number ..!", Toast.LENGTH_LONG).show();
                } else {

                    if (Apputil.isInternetOn(context)) {
                        // Unlike the other payloads, a comma follows '#', then mobile, requestNo,
                        // the code and requestId; for example "e,u,m#,9876543210,RN,123456,RI".
                        String value = appSharedPreference.getLoginEmail() + "," + appSharedPreference.getDonecardUser() + "," + appSharedPreference.getMerchant_id() + "#," +mobilenumber+","+requestNo+","+OTP_refcodes+","+requestId;
                        value = Base64.encodeToString(value.getBytes(), Base64.DEFAULT).replaceAll("\n", "");

                        String url = "https://rechargeapi.example/mobile/MoneyTransfe.aspx?method=DMTVERIFYOTC&value=" + Uri.encode(value);
                        // The "otpconfirm" tag makes hitService2 parse the VERIFYOTC reply instead
                        // of the registration reply.
                        hitService2(url,"otpconfirm");
                    } else {
                        Apputil.showToast(context, "no internet connection");
                    }
                    // This toast and the hiding of the name panel run whether or not a request was
                    // sent.
                    Toast.makeText(context, "OTP conform yes_ no ..!", Toast.LENGTH_LONG).show();
                    Liner_name.setVisibility(View.GONE);

                }
            }
        });
        // Registration2 submits the name form; it relies on mobilenumber having been set by an
        // earlier Submit or Registration click.
        Registration2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fname = fastname.getText().toString();
                Lname = lastname.getText().toString();

                otp = "";
                mobnumset2.setText(mobilenumber.toString());
                mobnumset3.setText(mobilenumber.toString());

                    // Names are checked in order, so with both empty only the first-name message
                    // appears.
                    if (Fname.trim().length() == 0) {
                        Toast.makeText(context, "Please Enter Fname ..!", Toast.LENGTH_LONG).show();
                    } else if (Lname.trim().length() == 0) {
                        Toast.makeText(context, "Please Enter Lname ..!", Toast.LENGTH_LONG).show();
                    }else {

                        if (Apputil.isInternetOn(context)) {
                            // Payload is "email,user,merchant#mobile,first,last," followed by the
                            // fixed suffix written here.
                            String value = appSharedPreference.getLoginEmail() + "," + appSharedPreference.getDonecardUser() + "," + appSharedPreference.getMerchant_id() + "#" + mobilenumber + "," + Fname + "," + Lname + "," + "16" + "ghjkg";
                            value = Base64.encodeToString(value.getBytes(), Base64.DEFAULT).replaceAll("\n", "");

                            String url = "https://rechargeapi.example/mobile/MoneyTransfe.aspx?method=DMTCUSTOMERREGISTRATION&value=" + Uri.encode(value);
                            // The "res" tag sends the reply down hitService2's registration
                            // branch, which reveals the OTP panel on success.
                            hitService2(url,"res");
                            Apputil.showToast(context, " Submit ");
                        } else {
                            Apputil.showToast(context, "no internet connection");
                        }
                    }


            }
        });
        // Validate shows a toast and hides the OTP panel; it sends no request.
        relValidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Apputil.showToast(context, "Validate");
                Liner_Lin_otp.setVisibility(View.GONE);
            }
        });


        // Shows the beneficiary detail form in place of the OTP panel.
        addBeneficiaryopen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Liner_Beneficiarydetail.setVisibility(View.VISIBLE);
                Liner_Lin_otp.setVisibility(View.GONE);

            }
        });
        // The Add Beneficiary button only shows a toast here.
        AddBeneficiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Apputil.showToast(context, "Add Beneficiary");
            }
        });
        // Pops the back stack at once, so the previous fragment is shown before this handler
        // returns.
        backmoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.popBackStackImmediate();

            }
        });
         return view;
    }

    /*
     *  parameter is mobile number then method is MOBILENUMBERVALIDATION
     * */
    private void hitService1(String url) {
        // The dialog is shown before sending and dismissed first in both listeners, so it stays up
        // for at most the 15-second timeout set below.
        mDialog = new ProgressDialog(context);
        mDialog.setMessage("please wait...");
        mDialog.show();

        mQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
        final StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    mDialog.dismiss();
                    JSONObject responseJson = new JSONObject(response);
                    // Expects {"MobileNumberValidate":{"D":[...]}} with "SC" and "Response" inside
                    // each item; a missing key throws and drops to the catch.
                    JSONObject ob = responseJson.getJSONObject("MobileNumberValidate");
                    JSONArray jsonArray = ob.getJSONArray("D");
                    // Each item is handled on its own, so a reply with two successful items starts
                    // customer validation twice.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);


                        String   success = jsonObject1.getString("SC");

                        // SC "0" means the number was found; the message is shown as a toast and
                        // the lookup moves straight on to customer validation.
                        if (success.equalsIgnoreCase("0")){

                            String messages = jsonObject1.getString("Response");
                            mobmsgs.setVisibility(View.GONE);
                            Toast.makeText(context, messages, Toast.LENGTH_SHORT).show();
                            display("a");
                        }else {
                            // Any other SC leaves the user on the mobile panel with the service's
                            // message shown under the field.
                            String messages = jsonObject1.getString("Response");
                            mobmsgs.setVisibility(View.VISIBLE);
                            mobmsgs.setText(messages);
                            final Toast toast = Toast.makeText(context, messages, Toast.LENGTH_LONG);
                            toast.show();
                            // Volley delivers replies on the main thread, so this Handler binds to
                            // the main looper and the cancel runs there 100000 ms (100 s) later.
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
                    // Malformed JSON, a missing key or a failure inside display all end in this
                    // single toast.
                    Toast.makeText(context, "No data found", Toast.LENGTH_SHORT).show();
                }
            }
            // Builds the same customer-validation request as Display, with the mobile number plus
            // a fixed suffix after '#', and sends it through hitService.
            private void display(String  a) {

                String value = appSharedPreference.getLoginEmail() + "," + appSharedPreference.getDonecardUser() + "," + appSharedPreference.getMerchant_id() + "#" + mobilenumber+ "," + "131216NYH6GHITL";
                value = Base64.encodeToString(value.getBytes(), Base64.DEFAULT).replaceAll("\n", "");
                String url = "https://rechargeapi.example/mobile/MoneyTransfe.aspx?method=DMTCUSTOMERVALIDATION&value=" + Uri.encode(value);

                hitService(url);

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors, timeouts and non-2xx replies arrive here; the dialog is
                // dismissed before the toast.
                try {
                    mDialog.dismiss();
                    Toast.makeText(context, "No data found", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(context, "Exception", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Timeout is 15000 ms with 0 retries, so each request is tried exactly once and a slow
        // reply counts as an error; the backoff multiplier has no effect with no retries.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // All requests share this tag, so Volley's cancelAll with REQUEST_TAG can drop every
        // pending request from this screen at once.
        strReq.setTag(REQUEST_TAG);
        mQueue.add(strReq);
    }

    /*
     *  handles DMTVERIFYOTC ("otpconfirm") and DMTCUSTOMERREGISTRATION responses
     * */
    private void hitService2(String url, final String value) {
        // Serves two request kinds, chosen by the value argument: "otpconfirm" for OTP
        // verification and anything else for customer registration.
        mDialog = new ProgressDialog(context);
        mDialog.setMessage("please otpconfirmwait...");
        mDialog.show();

        mQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
        StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    mDialog.dismiss();
                    // The tag comparison ignores case; any value other than "otpconfirm", "res"
                    // included, takes the registration branch.
                    if (value.equalsIgnoreCase("otpconfirm")){
                        JSONObject responseJson = new JSONObject(response);
                        // Here "SC" sits on the VERIFYOTC object itself rather than on each item
                        // of "D" as in hitService1.
                        JSONObject ob = responseJson.getJSONObject("VERIFYOTC");
                        String   success = ob.getString("SC");
                        if (success.equalsIgnoreCase("0")){
                            JSONArray jsonArray = ob.getJSONArray("D");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                String messagesss = jsonObject1.getString("Response");

                                // getString throws when a key is absent, so an item without
                                // "RequestId" or "Message" aborts the loop and shows "No data
                                // found".
                                String reqId = jsonObject1.getString("RequestId");
                                String  massage = jsonObject1.getString("Message");

                                // Only a "Response" of FAILED (any case) counts as a wrong code;
                                // any other text is treated as verified.
                                if (messagesss.equalsIgnoreCase("FAILED")) {

                                    msgcon.setText("REQUEST OTP NO IS NOT CORRECT");

                                    msgcon.setVisibility(View.VISIBLE);
                                    final Toast toast = Toast.makeText(context, massage, Toast.LENGTH_LONG);
                                    toast.show();
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            toast.cancel();

                                        }
                                    }, 70000);
                                }else{
                                    // A verified code hides the OTP panel and moves to customer
                                    // validation, which ends by opening BeneficiaryDisplay.
                                    Liner_Lin_otp.setVisibility(View.GONE);
                                    Display("b");
                                }
                            }
                        }else{

                            // With SC not "0" the reply carries its message directly on the
                            // VERIFYOTC object, not inside "D".
                            String messagesss = ob.getString("Response");
                            final Toast toast = Toast.makeText(context, messagesss, Toast.LENGTH_LONG);
                            toast.show();
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    toast.cancel();

                                }
                            }, 40000);
                        }

                    }else {

                        // Registration reply is {"CUSTREGISTRATION":{"SC":...,"D":[...]}}, and
                        // each item carries "RequestNo" and "RequestId".
                        JSONObject responseJson = new JSONObject(response);
                        JSONObject ob = responseJson.getJSONObject("CUSTREGISTRATION");
                        String   success = ob.getString("SC");
                        if (success.equalsIgnoreCase("0")){
                            JSONArray jsonArray = ob.getJSONArray("D");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                String messagess = jsonObject1.getString("Response");
                                // When "D" holds several items, the last item's numbers are the
                                // ones kept for OTP verification.
                                requestNo = jsonObject1.getString("RequestNo");
                                requestId = jsonObject1.getString("RequestId");
                                otp ="code";
                                if (otp.equalsIgnoreCase("code")){

                                    // Successful registration moves the user from the name form to
                                    // the OTP form.
                                    Liner_Lin_otp.setVisibility(View.VISIBLE);
                                    Liner_name.setVisibility(View.GONE);
                                }
                            }
                        }else{
                            String  messages = ob.getString("Response");

                            final Toast toast = Toast.makeText(context, messages, Toast.LENGTH_LONG);
                            toast.show();
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    toast.cancel();

                                }
                            }, 40000);

                        }

                    }

                } catch (Exception e) {
                    // A JSON failure in either branch lands here, after the dialog has already
                    // been dismissed at the top of the try.
                    Toast.makeText(context, "No data found", Toast.LENGTH_SHORT).show();
                }
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    mDialog.dismiss();
                    Toast.makeText(context, "No data found", Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    Toast.makeText(context, "Exception", Toast.LENGTH_SHORT).show();
                }
            }
        });

        strReq.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        strReq.setTag(REQUEST_TAG);
        mQueue.add(strReq);
    }


    private void Display(String  b) {

        // Same payload and request as display inside hitService1: the mobile number followed by a
        // fixed suffix after '#'.
        String value = appSharedPreference.getLoginEmail() + "," + appSharedPreference.getDonecardUser() + "," + appSharedPreference.getMerchant_id() + "#" + mobilenumber+ "," + "131216NYH6GHITL";
        value = Base64.encodeToString(value.getBytes(), Base64.DEFAULT).replaceAll("\n", "");
        String url = "https://rechargeapi.example/mobile/MoneyTransfe.aspx?method=DMTCUSTOMERVALIDATION&value=" + Uri.encode(value);

        hitService(url);

    }

    /*
     *  parameter is method=DMTCUSTOMERVALIDATION
     * */
    private void hitService(String url) {
        // Customer validation: it fills beneficiaryDisplay from the reply and opens
        // BeneficiaryDisplay with it.
        mDialog = new ProgressDialog(context);
        mDialog.setMessage("please wait...");
        mDialog.show();

        mQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
        StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    mDialog.dismiss();

                    JSONObject responseJson = new JSONObject(response);
                    // Expects
                    // {"CUSTVALIDATION":{"SC":...,"D":[{"Response":...,"Beneficiary":[...]}]}}; an
                    // item without a "Beneficiary" array throws and aborts the whole parse.
                    JSONObject ob = responseJson.getJSONObject("CUSTVALIDATION");
                    String   success = ob.getString("SC");
                    if (success.equalsIgnoreCase("0")) {
                    JSONArray jsonArray = ob.getJSONArray("D");
                    // The list is cleared only after SC is "0", so a failed lookup leaves the
                    // previous results in place.
                    beneficiaryDisplay.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                // Beneficiaries are flattened across all items of "D" into the one
                                // list, in reply order.
                                JSONArray jsonArrays =jsonObject1.getJSONArray("Beneficiary");
                            for (int j = 0; j <jsonArrays.length(); j++){
                                Beneficiary_detail_been beng = new Beneficiary_detail_been();
                                JSONObject   jsonObject =jsonArrays.getJSONObject(j);
                                String BeneficiaryCodes = jsonObject.getString("BeneficiaryCode");
                                String beneficiaryName = jsonObject.getString("BeneficiaryName");
                                beng.setBeneficiaryName(beneficiaryName.toString());
                                beng.setBeneficiaryCode(BeneficiaryCodes);
                                beng.setBeneficiaryType(jsonObject.getString("BeneficiaryType"));
                                beng.setAccountNo(jsonObject.getString("AccountNumber"));
                                beng.setIFSC(jsonObject.getString("IFSC"));
                                // Status comes from the enclosing item's "Response", so every
                                // beneficiary in one item shares the same status.
                                beng.setStatus(jsonObject1.getString("Response"));
                                // Each entry starts with a "Remove" label and an amount of "0" for
                                // the next screen to use.
                                beng.setRemove("Remove");
                                beng.setAmount("0");
                                beneficiaryDisplay.add(beng);
                                }

                            }

                    // The list is created in onCreate and never set to null, so the activity opens
                    // even when the reply lists no beneficiaries.
                    if (beneficiaryDisplay !=null) {
                        Intent i =new Intent(context,BeneficiaryDisplay.class);
                        i.putExtra("mobnum",mobilenumber);

                        i.putExtra("Beneficiary_detail"  , beneficiaryDisplay);
                        startActivity(i);

                    }

                    }else {
                        // Any SC other than "0" shows this toast and opens nothing.
                        Toast.makeText(context, "No type of payment found", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "No data found", Toast.LENGTH_SHORT).show();
                }
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    mDialog.dismiss();
                    Toast.makeText(context, "No data found", Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    Toast.makeText(context, "Exception", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same single-attempt, 15-second policy as the other two requests.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        strReq.setTag(REQUEST_TAG);
        mQueue.add(strReq);
    }



    /**
     * Forwards the Uri to mListener when one is set; in every other case the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        super.onAttach(context);
        // The host activity must implement TitleInterface, or this cast throws ClassCastException
        // while attaching.
        titleInterface = (TitleInterface) context;

    }

    /**
     * Clearing mListener means onButtonPressed does nothing once the fragment is detached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }



    /**
     * Callback through which onButtonPressed passes a Uri to the listener held in mListener.
     */
    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }
}
