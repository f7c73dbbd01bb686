/*
 * Drives a recharge and bill-payment form inside a host activity. Picking a service tile records
 * the current service and fetches that service's operator list. The user then enters a number, an
 * amount and any service-specific extras and submits a payment. Operator lists come back through a
 * Volley GET whose JSON fills the operator spinner behind a "-Select-" placeholder, while the
 * number-based operator lookup and the payment itself run through two async-task classes that are
 * handed this fragment. Shared fields carry the chosen service, the prepaid/postpaid choice, the
 * date string and the last submitted number between listeners and callbacks. getArray and getmsg
 * are public methods for outside callers; getmsg opens a status screen after a payment result.
 */
package melvenor.recharge.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import melvenor.recharge.DataBaseHelper;
import melvenor.recharge.R;
import melvenor.recharge.activity.HomeActivity;
import melvenor.recharge.activity.Recharge_status;
import melvenor.recharge.adapter.Spinner_Adapter2;
import melvenor.recharge.apputil.Apputil;
import melvenor.recharge.asynctask.OperatorAsynctask;
import melvenor.recharge.asynctask.mobileAsyncTask;
import melvenor.recharge.bean.SpinnerValuesBean2;
import melvenor.recharge.myinterface.TitleInterface;
import melvenor.recharge.sharedpreferences.AppSharedPreference;
import melvenor.recharge.volley.CustomJSONObjectRequest;
import melvenor.recharge.volley.CustomVolleyRequestQueue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements both Volley listeners so serviceHit can pass this object as the success and the error
 * callback. The host context must implement TitleInterface, because onAttach casts to it and
 * onCreateView calls it.
 */
public class RechargeFragment extends Fragment implements Response.Listener, Response.ErrorListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    LinearLayout dob;
    LinearLayout Pre_postpaid;
    TextView service_type, recharge, Ac, Torrent_Power_tv;
    Spinner operator, Service2, process_unit, Landline_service, Torrent_Power, shownumSPN;
    EditText mobile_number, Account_No, billing_unit;
    ImageView cashbutton, chequebutton;
    LinearLayout showNumContainer;
    /**
     * Prepaid or postpaid choice, sent in every request string. It starts as prepaid to match the
     * cash tile that onCreateView draws as selected, and only the two tile click handlers change
     * it.
     */
    String value = "prepaid";
    TextView showNum, tv_process_unit, tv_billing_unit;
    /**
     * Current service name. Each service tile sets it, and the operator spinner listener, the
     * number lookup, the operator-list request and the submit handler all read it; every
     * comparison uses equalsIgnoreCase, so its case does not matter.
     */
    String Service3 = "MOBILE";
    /**
     * Number captured on submit. getmsg reads it later, after the input field itself has been
     * cleared.
     */
    String mobile_num;
    private RequestQueue mQueue;
    /**
     * One progress dialog per operator-list request; serviceHit replaces it, and both Volley
     * callbacks dismiss whichever one is current.
     */
    private ProgressDialog mDialog;
    /**
     * Adapter data for the operator spinner: the placeholder at index 0 followed by the parsed
     * operators, rebuilt on every response.
     */
    private ArrayList<SpinnerValuesBean2> operatorSpinnerList;
    private ArrayList<String> showNumDataList;
    Spinner_Adapter2 adapter;
    private Context context;
    DashboardFragment.onSomeEventListener someEventListener;
    /**
     * Two-digit month taken from the numeric date format in setCheckInDateValues.
     */
    String monthNumber = "";
    TextView tv_day, tv_month, tv_dayname;
    RelativeLayout rel_calenderfrom_date;
    /**
     * Last chosen date with a zero-based month, used to open the date picker on that day.
     */
    private int fYear, fMonth, fDay;
    private ArrayList<String> contactList;
    private String fromDate, toDate;
    DataBaseHelper dataBaseHelper;
    /**
     * Date sent with insurance payments, kept as zero-padded dd/MM/yyyy by makeCheckInString and
     * setCheckInDateValues.
     */
    private String Dob_Date = "";
    /**
     * Operators parsed from the latest response, without the placeholder. parseData clears it
     * first, so an empty or unusable response leaves it empty.
     */
    private ArrayList<SpinnerValuesBean2> operatorArrayList;
    private String Torrent_Power_city;

    private OnFragmentInteractionListener mListener;
    private AppSharedPreference appSharedPreference;

    TitleInterface titleInterface;
    /**
     * Tag attached to each request that serviceHit queues; Volley can cancel queued requests by
     * their tag.
     */
    public static final String REQUEST_TAG = "IssuePolicy";

    /**
     * Stores both strings in the argument bundle, which onCreate reads back. Arguments survive the
     * fragment being recreated, unlike constructor parameters.
     */
    public static RechargeFragment newInstance(String param1, String param2) {
        RechargeFragment fragment = new RechargeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public RechargeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The host activity, kept for dialogs, toasts, the database helper and the async tasks. It
        // is set here, so none of them can be used before onCreate has run.
        context = getActivity();
        dataBaseHelper = new DataBaseHelper(context);
        operatorSpinnerList = new ArrayList<>();
        operatorArrayList = new ArrayList<>();
        contactList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_recharge, container, false);
        // Recreated here as well as in onCreate, so each newly built view starts with no parsed
        // operators until a response arrives.
        operatorArrayList = new ArrayList<>();
        showNumDataList = new ArrayList<>();


        LinearLayout mobile = (LinearLayout) view.findViewById(R.id.mob);
        LinearLayout dth = (LinearLayout) view.findViewById(R.id.dth);
        LinearLayout datacard = (LinearLayout) view.findViewById(R.id.datacard);
        LinearLayout landline = (LinearLayout) view.findViewById(R.id.landline);
        LinearLayout insurange = (LinearLayout) view.findViewById(R.id.insurance);
        LinearLayout electricity = (LinearLayout) view.findViewById(R.id.electricity);
        LinearLayout gas = (LinearLayout) view.findViewById(R.id.gas);

        final RelativeLayout back = (RelativeLayout) view.findViewById(R.id.rel_back_flightlist);

        LinearLayout travels = (LinearLayout) view.findViewById(R.id.travel);
        LinearLayout moneytras = (LinearLayout) view.findViewById(R.id.moneytra);

        final LinearLayout allimages = (LinearLayout) view.findViewById(R.id.allimage);
        final LinearLayout shows = (LinearLayout) view.findViewById(R.id.show);
        mobile_number = (EditText) view.findViewById(R.id.mobile_number);
        final EditText Amount = (EditText) view.findViewById(R.id.Amount);
        Account_No = (EditText) view.findViewById(R.id.Account_No);

        Ac = (TextView) view.findViewById(R.id.ac);
        recharge = (TextView) view.findViewById(R.id.recharge);
        // Blanks the host's title through the interface that onAttach cast the context to.
        titleInterface.setTitle("");
        operator = (Spinner) view.findViewById(R.id.operator);
        Service2 = (Spinner) view.findViewById(R.id.Service);
        Landline_service = (Spinner) view.findViewById(R.id.Landline_service);
        Torrent_Power = (Spinner) view.findViewById(R.id.Torrent_Power);

        Torrent_Power_tv = (TextView) view.findViewById(R.id.Torrent_Power_tv);
        service_type = (TextView) view.findViewById(R.id.service_type);
        showNumContainer = (LinearLayout) view.findViewById(R.id.ll_showNum_container);
        process_unit = (Spinner) view.findViewById(R.id.process_unit);
        billing_unit = (EditText) view.findViewById(R.id.billing_unit);
        tv_process_unit = (TextView) view.findViewById(R.id.tv_process_unit);
        tv_billing_unit = (TextView) view.findViewById(R.id.tv_billing_unit);

        Button continue2 = (Button) view.findViewById(R.id.continue2);
        Button button = (Button) view.findViewById(R.id.detail);
        tv_day = (TextView) view.findViewById(R.id.tv_day);
        tv_month = (TextView) view.findViewById(R.id.tv_month);
        tv_dayname = (TextView) view.findViewById(R.id.tv_dayname);
        rel_calenderfrom_date = (RelativeLayout) view.findViewById(R.id.rel_calenderfrom);

        // Date fields start at today. Calendar months are zero-based, so one is added wherever the
        // month becomes text, and makeCheckInString then replaces the unpadded string built just
        // above with the padded form.
        final Calendar mcurrentDate = Calendar.getInstance();
        fYear = mcurrentDate.get(Calendar.YEAR);
        fMonth = mcurrentDate.get(Calendar.MONTH);
        fDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        Dob_Date = fDay + "/" + (fMonth + 1) + "/" + fYear;
        makeCheckInString(fDay, fMonth + 1, fYear);
        // Fills the day, month and weekday labels from the padded date string.
        setCheckInDateValues();


        LinearLayout cashrele = (LinearLayout) view.findViewById(R.id.cashrele);
        Pre_postpaid = (LinearLayout) view.findViewById(R.id.Pre_postpaid);
        dob = (LinearLayout) view.findViewById(R.id.dob);
        LinearLayout chequerele = (LinearLayout) view.findViewById(R.id.chequerele);
        cashbutton = (ImageView) view.findViewById(R.id.cash_button);
        chequebutton = (ImageView) view.findViewById(R.id.checkbutton);

        // Initial state: the prepaid tile is selected and the prepaid/postpaid row is shown,
        // matching the default value and service.
        Pre_postpaid.setVisibility(View.VISIBLE);
        cashbutton.setImageResource(R.drawable.registration_selected);
        // The cash tile means prepaid and the cheque tile means postpaid. Each handler swaps the
        // two selection images and sets value; the operator list is not fetched again.
        cashrele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cashbutton.setImageResource(R.drawable.registration_selected);
                chequebutton.setImageResource(R.drawable.registration_deselected);
                value = "prepaid";

            }
        });


        chequerele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cashbutton.setImageResource(R.drawable.registration_deselected);
                chequebutton.setImageResource(R.drawable.registration_selected);
                value = "postpaid";
            }
        });


        // Any selection on this spinner rebuilds the service layout, fetches the operator list
        // again and clears the entered number.
        Service2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                prepaidpostpad();
                mobile_number.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        rel_calenderfrom_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar currentDate = Calendar.getInstance();
                // The picker opens on the last chosen date. The chosen month is zero-based, so it
                // is shifted by one for the string, while fMonth keeps the zero-based value that
                // the next picker needs.
                android.app.DatePickerDialog mDatePicker = new android.app.DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear,
                                          int selectedmonth, int selectedday) {
                        makeCheckInString(selectedday, selectedmonth + 1, selectedyear);
                        fYear = selectedyear;
                        fDay = selectedday;
                        fMonth = selectedmonth;
                        setCheckInDateValues();
                    }
                }, fYear, fMonth, fDay);

                mDatePicker.setTitle("Select  Date");
                // The maximum is now minus one second, so later days are disabled while today
                // stays selectable.
                mDatePicker.getDatePicker().setMaxDate(currentDate.getTimeInMillis() - 1000);
                mDatePicker.show();
            }

        });
        // Each service tile follows the same steps: record the service name, swap the tile grid
        // for the form, show the back control, then call prepaidpostpad to relabel the form and
        // fetch that service's operators.
        mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Service3 = "MOBILE";
                allimages.setVisibility(View.GONE);
                shows.setVisibility(View.VISIBLE);
                back.setVisibility(view.VISIBLE);
                prepaidpostpad();

            }
        });

        dth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Service3 = "DTH";
                allimages.setVisibility(View.GONE);
                shows.setVisibility(View.VISIBLE);
                back.setVisibility(view.VISIBLE);
                prepaidpostpad();

            }
        });
        datacard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Service3 = "DATACARD";
                allimages.setVisibility(View.GONE);
                shows.setVisibility(View.VISIBLE);
                back.setVisibility(view.VISIBLE);
                prepaidpostpad();

            }
        });
        landline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Service3 = "LANDLINE";
                allimages.setVisibility(View.GONE);
                shows.setVisibility(View.VISIBLE);
                back.setVisibility(view.VISIBLE);
                prepaidpostpad();


            }
        });

        insurange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Service3 = "Insurance";
                allimages.setVisibility(View.GONE);
                shows.setVisibility(View.VISIBLE);
                back.setVisibility(view.VISIBLE);
                prepaidpostpad();

            }
        });

        electricity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Service3 = "Electricity";
                allimages.setVisibility(View.GONE);
                shows.setVisibility(View.VISIBLE);

                back.setVisibility(view.VISIBLE);
                prepaidpostpad();

            }
        });

        gas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Service3 = "Gas";
                allimages.setVisibility(View.GONE);
                shows.setVisibility(View.VISIBLE);
                back.setVisibility(view.VISIBLE);
                prepaidpostpad();

            }
        });

        // Back returns to the tile grid and clears the number; the other fields and the service
        // name stay as they were.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                back.setVisibility(view.GONE);
                allimages.setVisibility(View.VISIBLE);
                shows.setVisibility(View.GONE);
                mobile_number.setText("");
            }
        });


        // Sets the service to Electricity and shows the form before replacing this fragment with
        // the insurance booking screen, so Service3 holds Electricity when this fragment comes
        // back from the back stack.
        travels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Service3 = "Electricity";
                allimages.setVisibility(View.GONE);
                shows.setVisibility(View.VISIBLE);
                back.setVisibility(view.VISIBLE);

                openFragment(new BookInsuranceFragment());

            }
        });


        moneytras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFragment(new Money_Transfer());
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFragment(new Operator());
            }
        });

        // Shows only the extra inputs the chosen operator needs. For the electricity service, two
        // specific operator names reveal the billing-unit and process-unit inputs, and a third
        // name reveals its own spinner. For the landline service, one operator name reveals the
        // landline service spinner. Every other case hides them all.
        operator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                if (Service3.equalsIgnoreCase("Electricity")) {
                    // Position 0 is the placeholder bean, whose name matches none of these
                    // operator names, so selecting it hides every extra input.
                    String operator_o = ((SpinnerValuesBean2) operator.getSelectedItem()).getOperatorName().toString();
                    if (operator_o.equalsIgnoreCase("MSEDC Limited")) {
                        process_unit.setVisibility(View.VISIBLE);
                        billing_unit.setVisibility(View.VISIBLE);
                        tv_billing_unit.setVisibility(View.VISIBLE);
                        tv_process_unit.setVisibility(View.VISIBLE);
                    } else if (operator_o.equalsIgnoreCase("Reliance Energy")) {
                        process_unit.setVisibility(View.VISIBLE);
                        billing_unit.setVisibility(View.VISIBLE);
                        tv_billing_unit.setVisibility(View.VISIBLE);
                        tv_process_unit.setVisibility(View.VISIBLE);
                    } else {
                        tv_billing_unit.setVisibility(View.GONE);
                        tv_process_unit.setVisibility(View.GONE);
                        process_unit.setVisibility(View.GONE);
                        billing_unit.setVisibility(View.GONE);

                    }
                    if (operator_o.equalsIgnoreCase("Torrent Power")) {
                        Torrent_Power.setVisibility(View.VISIBLE);
                        Torrent_Power_tv.setVisibility(View.VISIBLE);

                    } else {

                        Torrent_Power.setVisibility(View.GONE);
                        Torrent_Power_tv.setVisibility(View.GONE);

                    }
                } else {
                    tv_billing_unit.setVisibility(View.GONE);
                    tv_process_unit.setVisibility(View.GONE);
                    process_unit.setVisibility(View.GONE);
                    billing_unit.setVisibility(View.GONE);
                    Torrent_Power.setVisibility(View.GONE);
                    Torrent_Power_tv.setVisibility(View.GONE);
                }

                if (Service3.equalsIgnoreCase("LANDLINE")) {
                    String operator_o1 = ((SpinnerValuesBean2) operator.getSelectedItem()).getOperatorName().toString();
                    if (operator_o1.equalsIgnoreCase("BSNL Landline")) {
                        service_type.setVisibility(View.VISIBLE);
                        Landline_service.setVisibility(View.VISIBLE);
                    } else {
                        service_type.setVisibility(View.GONE);
                        Landline_service.setVisibility(View.GONE);

                    }
                } else {

                    service_type.setVisibility(View.GONE);
                    Landline_service.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Tapping the field lists the saved numbers from the database beneath it. The container
        // becomes visible only when at least one number exists, and each row fills the field when
        // tapped.
        mobile_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactList = dataBaseHelper.getAllContacts();
                String mobile = "";
                showNumDataList.clear();
                for (int i = 0; i < contactList.size(); i++) {
                    mobile += contactList.get(i) + "\n";
                    showNumContainer.setVisibility(View.VISIBLE);
                    showNumDataList.add(contactList.get(i));
                }
                inflateShowNumDetail(showNumDataList);
            }
        });
        mobile_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Suggestions are hidden when the text reaches 5 characters or is emptied; at
                // length 1 or any other length their visibility is left as it is.
                if (s.length() != 1) {
                    if (s.length() == 5) {
                        showNumContainer.setVisibility(View.GONE);
                    } else {
                        if (s.length() == 0) {
                            showNumContainer.setVisibility(View.GONE);
                        }
                    }
                }

                // Look up the operator for the number once 6 or 10 characters are entered
                if (mobile_number.getText().toString().length() == 6) {
                    // Reaching six characters while the tile grid is showing also opens the form,
                    // just as a service tile would.
                    allimages.setVisibility(View.GONE);
                    shows.setVisibility(View.VISIBLE);

                    back.setVisibility(view.VISIBLE);
                    if (Apputil.isInternetOn(context)) {
                        // The lookup sends the login email, user, merchant id, the typed number
                        // and the current service joined by commas; the task is also handed this
                        // fragment.
                        String method = "NUMBERBASEDOPERATORLIST";
                        appSharedPreference = AppSharedPreference.getsharedprefInstance(context);
                        String values = appSharedPreference.getLoginEmail() + "," + appSharedPreference.getDonecardUser() + "," +
                                appSharedPreference.getMerchant_id() + "," + mobile_number.getText().toString() + "," + Service3;

                        new OperatorAsynctask(context, RechargeFragment.this, method, values).execute();
                    } else {
                        Apputil.showToast(context, "no internet connection");
                    }
                } else
                if (mobile_number.getText().toString().length() == 10) {
                    // At ten characters the same lookup runs again without changing the layout.
                    // Typing to either length, or deleting back down to it, sends the request
                    // again.
                    if (Apputil.isInternetOn(context)) {
                        String method = "NUMBERBASEDOPERATORLIST";
                        appSharedPreference = AppSharedPreference.getsharedprefInstance(context);
                        String values = appSharedPreference.getLoginEmail() + "," + appSharedPreference.getDonecardUser() + "," +
                                appSharedPreference.getMerchant_id() + "," + mobile_number.getText().toString() + "," + Service3;

                        new OperatorAsynctask(context, RechargeFragment.this, method, values).execute();
                    } else {
                        Apputil.showToast(context, "no internet connection");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        // Validates in order and stops at the first failure with a toast: a number shorter than 10
        // characters (the toast shows the field's current hint), an empty amount, an amount that
        // parses to zero, a missing prepaid/postpaid choice, or the placeholder operator at
        // position 0. For example, an amount of "0.00" parses to 0.0 and is rejected.
        continue2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String Service_c = Service3;
                mobile_num = mobile_number.getText().toString().trim();
                String amount = Amount.getText().toString().trim();


                if (mobile_num.length() < 10) {
                    Toast.makeText(context, mobile_number.getHint(), Toast.LENGTH_LONG).show();
                } else if (amount.length() == 0) {
                    Toast.makeText(context, "Please Enter Amount ..!", Toast.LENGTH_LONG).show();
                } else if (Double.parseDouble(amount) == 0) {
                    Toast.makeText(context, "amount should not be zero ..!", Toast.LENGTH_LONG).show();
                } else if (value == null) {
                    Toast.makeText(context, "select prepaid or postpaid ..!", Toast.LENGTH_LONG).show();
                } else if (operator.getSelectedItemPosition() == 0) {
                    Toast.makeText(context, "select operator ..!", Toast.LENGTH_LONG).show();
                } else {
                    // Every payment payload begins with the login email, user, merchant id, a
                    // fixed provider token, prepaid/postpaid, service, number, operator and
                    // amount, joined by commas; some services append their own fields after these.
                    String operator_o = ((SpinnerValuesBean2) operator.getSelectedItem()).getOperatorName().toString();

                    if (Apputil.isInternetOn(context)) {
                        // Landline payments need an account number, and they append it followed by
                        // the landline service choice.
                        if (Service3.equalsIgnoreCase("LANDLINE")) {
                            if (Account_No.getText().toString().trim().length() == 0) {
                                Toast.makeText(context, "Please Enter A/c Number..", Toast.LENGTH_LONG).show();
                            } else {
                                String Landline_services = Landline_service.getSelectedItem().toString();
                                String method = "MOBILERECHARGE";
                                String values = appSharedPreference.getLoginEmail() + "," + appSharedPreference.getDonecardUser()
                                        + "," + appSharedPreference.getMerchant_id() + "," + "CyberPlat," + value + "," + Service_c
                                        + "," + mobile_num + "," + operator_o + "," + amount + "," + Account_No.getText().toString() + "," + Landline_services;
                                new mobileAsyncTask(context, RechargeFragment.this, method, values).execute();
                            }
                        } else {

                            // These are read for every payment that is not a landline payment,
                            // though only the electricity payload uses them.
                            String Torrent_Powers = Torrent_Power.getSelectedItem().toString();

                            String billing_units = billing_unit.getText().toString();
                            String process_units = process_unit.getSelectedItem().toString();
                            String method = "MOBILERECHARGE";
                            String values = appSharedPreference.getLoginEmail() + "," + appSharedPreference.getDonecardUser()
                                    + "," + appSharedPreference.getMerchant_id() + "," + "CyberPlat," + value + "," + Service_c
                                    + "," + mobile_num + "," + operator_o + "," + amount;
                            // Insurance appends the date string in dd/MM/yyyy form.
                            if (Service3.equalsIgnoreCase("Insurance")) {
                                values = appSharedPreference.getLoginEmail() + "," + appSharedPreference.getDonecardUser()
                                        + "," + appSharedPreference.getMerchant_id() + "," + "CyberPlat," + value + "," + Service_c
                                        + "," + mobile_num + "," + operator_o + "," + amount + "," + Dob_Date;

                            }
                            // Electricity appends the billing unit and then the process unit. For
                            // the operator that has its own spinner, that spinner's choice takes
                            // the billing unit's place.
                            if (Service3.equalsIgnoreCase("Electricity")) {
                                if (operator_o.equalsIgnoreCase("Torrent Power")) {
                                    billing_units = Torrent_Powers;
                                }
                                values = appSharedPreference.getLoginEmail() + "," + appSharedPreference.getDonecardUser()
                                        + "," + appSharedPreference.getMerchant_id() + "," + "CyberPlat," + value + "," + Service_c
                                        + "," + mobile_num + "," + operator_o + "," + amount + "," + billing_units + "," + process_units;

                            }
                            new mobileAsyncTask(context, RechargeFragment.this, method, values).execute();
                        }

                    } else {
                        Apputil.showToast(context, "no internet connection");
                    }

                    // The number and amount are cleared after any branch above, including when the
                    // account-number check or the internet check stopped the payment. mobile_num
                    // still holds the captured value for getmsg.
                    mobile_number.setText("");
                    Amount.setText("");
                }
            }
        });

        return view;
    }

    /**
     * Replaces the host's container with the given fragment and adds the change to the back stack,
     * so Back pops it and this fragment returns.
     */
    private void openFragment(final Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out);
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Relabels the form for the current service (title, number hint, and whether the account,
     * prepaid/postpaid and date rows are visible), then requests that service's operator list.
     * Without internet, nothing changes except a toast.
     */
    private void prepaidpostpad() {
        if (Apputil.isInternetOn(context)) {
            try {
                if (Service3.equalsIgnoreCase("LANDLINE")) {
                    Ac.setVisibility(View.VISIBLE);
                    Account_No.setVisibility(View.VISIBLE);
                    recharge.setText("Pay Your Landline Bill");
                } else {
                    Ac.setVisibility(View.GONE);
                    Account_No.setVisibility(View.GONE);
                }
                // Only mobile and data card show the prepaid/postpaid choice, yet the current
                // choice is still sent for every service.
                if (Service3.equalsIgnoreCase("DATACARD") || Service3.equalsIgnoreCase("MOBILE")) {
                    Pre_postpaid.setVisibility(View.VISIBLE);
                } else {
                    Pre_postpaid.setVisibility(View.GONE);
                }
                if (Service3.equalsIgnoreCase("MOBILE")) {
                    recharge.setText("Recharge /Prepaid /Postpaid");
                    mobile_number.setHint("mobile_number");
                }
                if (Service3.equalsIgnoreCase("DATACARD")) {
                    recharge.setText("Pay For Your DataCard");
                    mobile_number.setHint("DATACARD_number");
                }
                if (Service3.equalsIgnoreCase("Insurance")) {
                    recharge.setText("Pay For Insurance Premium");
                    mobile_number.setHint("Policy/Application Number");
                    dob.setVisibility(View.VISIBLE);
                } else {
                    dob.setVisibility(View.GONE);
                }

                if (Service3.equalsIgnoreCase("Electricity")) {
                    recharge.setText("Pay Your Electricity Bill");
                    mobile_number.setHint("Consumer Id / Account Id");
                }
                if (Service3.equalsIgnoreCase("Gas")) {
                    recharge.setText("Pay Your Gas Bill");
                    mobile_number.setHint("Gas Bill no...");
                }
                // equalsIgnoreCase lets this match the "DTH" name the tile sets.
                if (Service3.equalsIgnoreCase("dtH")) {
                    recharge.setText("Pay For Your DTH Connection");
                    mobile_number.setHint("Subscriber Id");
                }
                appSharedPreference = AppSharedPreference.getsharedprefInstance(context);
                // The operator-list payload is the login email, user, merchant id, the fixed
                // provider token, prepaid/postpaid and the service, joined by commas.
                String values = appSharedPreference.getLoginEmail() + "," + appSharedPreference.getDonecardUser() + "," +
                        appSharedPreference.getMerchant_id() + "," + "CyberPlat," + value + "," + Service3;
                String method = "OPERATORLIST";
                serviceHit(method, values);
            } catch (Exception ex) {
                Apputil.showToast(context, "some error occur, please try again");
            }
        } else {
            Apputil.showToast(context, "No internet connection");
        }
    }

    /**
     * Shows a progress dialog that cannot be cancelled, then queues a GET whose method name and
     * encoded payload travel as query parameters. The result comes back to onResponse or
     * onErrorResponse on this object, and either one dismisses the dialog.
     */
    private void serviceHit(String method, String value) {
        try {

            mDialog = new ProgressDialog(context);
            mDialog.setMessage(context.getString(R.string.async_task_please_wait));
            mDialog.setCancelable(false);
            mDialog.show();

            mQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();

            // Base64 DEFAULT breaks its output into lines and ends it with a newline, which is why
            // newlines are stripped; Uri.encode then escapes the '+', '/' and '=' characters that
            // Base64 can produce.
            String url = "https://www.rechargeservice.example/Mobile/FastRecharge.aspx?";

            // The value list is sent Base64-encoded on a single line
            url += "method=" + method + "&value=" + Uri.encode(android.util.Base64.encodeToString(value.getBytes(), Base64.DEFAULT).replaceAll("\n", ""));


            CustomJSONObjectRequest jsonRequest = new CustomJSONObjectRequest(Request.Method.GET, url, new JSONObject(), this, this);
            // A twenty-second timeout with zero retries, so a slow server produces one error
            // callback after about 20 seconds instead of repeated attempts; the backoff multiplier
            // has no effect with no retries.
            int socketTimeout = 20000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonRequest.setRetryPolicy(policy);
            jsonRequest.setTag(REQUEST_TAG);
            mQueue.add(jsonRequest);
        } catch (Exception e) {

        }
    }


    /**
     * Closes the dialog and reports that no data was found; the operator spinner keeps its
     * previous contents.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            mDialog.dismiss();
            Apputil.showToast(context, "No data found");
        } catch (Exception e) {

        }
    }

    /**
     * Parsing runs inside the try, but the spinner is rebuilt after it in every case, so a bad
     * response leaves the placeholder plus whatever operatorArrayList holds. Setting a new adapter
     * puts the selection back at position 0, the placeholder.
     */
    @Override
    public void onResponse(Object response) {
        try {
            mDialog.dismiss();
            parseData(response.toString());
        } catch (Exception e) {
        }
        operatorSpinnerList.clear();

        SpinnerValuesBean2 bean = new SpinnerValuesBean2();
        bean.setOperatorName("");
        bean.setOperatorName("-Select-");
        operatorSpinnerList.add(bean);
        operatorSpinnerList.addAll(operatorArrayList);
        adapter = new Spinner_Adapter2(context, operatorSpinnerList);
        operator.setAdapter(adapter);
    }

    /**
     * Expects an object under "OPLIST" with a status "SC". A status of "0" means success, and each
     * entry of the array "D" adds its "opname". Any other status shows a toast and leaves the list
     * empty; a missing key throws, is printed, and leaves the list empty or partly filled.
     */
    private void parseData(String response) {
        try {
            operatorArrayList.clear();
            JSONObject premium = new JSONObject(response).getJSONObject("OPLIST");
            if (premium.getString("SC").equalsIgnoreCase("0")) {
                JSONArray jsonArray = premium.getJSONArray("D");
                for (int i = 0; i < jsonArray.length(); i++) {
                    SpinnerValuesBean2 bean = new SpinnerValuesBean2();
                    bean.setOperatorName(jsonArray.getJSONObject(i).getString("opname"));
                    operatorArrayList.add(bean);
                }
            } else {
                Apputil.showToast(context, "No data found");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selects the first operator whose name equals compareValue, ignoring case. The scan reads the
     * spinner on the calling thread, but the selection is posted through the host activity, which
     * must be a HomeActivity. When no name matches, the current selection stays.
     */
    public void getArray(final String compareValue) {
        for (int i = 0; i < operator.getCount(); i++) {
            if (String.valueOf(((SpinnerValuesBean2) operator.getItemAtPosition(i)).getOperatorName()).equalsIgnoreCase(compareValue)) {
                int finalI = i;
                ((HomeActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        operator.setSelection(finalI);
                    }
                });
                break;
            }
        }
    }

    /**
     * Parses Dob_Date as dd/MM/yyyy and formats it twice, once with a numeric month and once with
     * the abbreviated month name in the default locale. tv_day gets the two-digit day, and
     * tv_month gets the short month name, an apostrophe and the four-digit year. Dob_Date is then
     * rebuilt from the padded pieces, so day 05 of month 03 stays 05/03 followed by the year, and
     * the weekday label is updated.
     */
    private void setCheckInDateValues() {

        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date date = simpleDateFormat.parse(Dob_Date);


            SimpleDateFormat dtf = new SimpleDateFormat("dd MM yyyy");
            String dtff = dtf.format(date);
            SimpleDateFormat dtfp = new SimpleDateFormat("dd MMM yyyy");
            String dtfff = dtfp.format(date);
            String[] token = dtff.split(" ");

            String[] tokens = dtfff.split(" ");
            String day = tokens[0];
            monthNumber = token[1];

            String month = tokens[1];
            String year = tokens[2];
            year.substring(2);

            tv_day.setText(day);
            tv_month.setText(month + "' " + year);

            Dob_Date = day + "/" + monthNumber + "/" + year;

            dayConverterfrom(Dob_Date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pads the day and month to two digits and stores day/month/year in Dob_Date; the month passed
     * in must already be one-based. For example, day 7 and month 9 become 07/09, while 12 stays
     * 12; the year is used as given.
     */
    private void makeCheckInString(int mDay, int mMonth, int mYear) {
        String month_r;
        String day_r;
        if (mMonth < 10 && String.valueOf(mMonth).length() < 2) {
            month_r = "0" + mMonth;
        } else {
            month_r = "" + mMonth;
        }
        if (mDay < 10 && String.valueOf(mDay).length() < 2) {
            day_r = "0" + mDay;
        } else {
            day_r = "" + mDay;
        }

        Dob_Date = day_r + "/" + month_r + "/" + mYear;
    }

    /**
     * Converts the dd/MM/yyyy string to dd-MM-yyyy for Apputil.dateValidate. When that check
     * accepts the date, tv_dayname shows the full weekday name (pattern EEEE, default locale).
     * Parsing errors are caught and only printed, leaving the label unchanged.
     */
    private void dayConverterfrom(String data) {
        try {
            SimpleDateFormat formatter1 = new SimpleDateFormat(
                    "dd/MM/yyyy");

            // dd-MM-yyyy is the format the string is converted to

            SimpleDateFormat formatter2 = new SimpleDateFormat("dd-MM-yyyy");
            Date newDte = formatter1.parse(data);
            String date = formatter2.format(newDte);
            if (Apputil.dateValidate(date)) {
                SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                Date date2 = df.parse(date);
                df.applyPattern("EEEE");
                String dayofweek = df.format(date2);
                System.out.println("Day of given Date:" + dayofweek);
                tv_dayname.setText(dayofweek);

            }
            System.out.println("Invalid Date!!!");

        } catch (Exception e) {
            System.out.println("Invalid Date Formats!!!");
        }
    }

    /**
     * Records the last submitted number through the database helper and opens the status screen,
     * passing the message under "Status_msg" and the number under "mob". It relies on mobile_num
     * having been set by the submit handler.
     */
    public void getmsg(String msg) {
        dataBaseHelper.insertMobile(mobile_num);

        Intent i = new Intent(context, Recharge_status.class);
        i.putExtra("Status_msg", msg);
        i.putExtra("mob", mobile_num);
        startActivity(i);

    }

    /**
     * Does nothing while mListener is null, and onDetach resets it to null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Because of this cast, a host that lacks TitleInterface fails at attach with a
     * ClassCastException, before onCreateView calls titleInterface.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        titleInterface = (TitleInterface) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Rebuilds the suggestion container from scratch, inflating one row per saved number, and
     * finalI captures each row's index for its click handler. Tapping a row copies its number into
     * the field and hides the container. Setting the text fires the text watcher, so a number of 6
     * or 10 characters also starts the operator lookup.
     */
    private void inflateShowNumDetail(final ArrayList<String> arrayListShowNum) {
        showNumContainer.removeAllViews();
        for (int i = 0; i < arrayListShowNum.size(); i++) {
            View child = getActivity().getLayoutInflater().inflate(R.layout.row_inflate_shownum, null);

            showNum = (TextView) child.findViewById(R.id.tv_showNumTV);
            showNum.setText(arrayListShowNum.get(i));

            final int finalI = i;
            showNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (arrayListShowNum.get(finalI) != null) {
                        mobile_number.setText(arrayListShowNum.get(finalI));
                        showNumContainer.setVisibility(View.GONE);
                    }
                }
            });
            showNumContainer.addView(child);
        }
    }
}
