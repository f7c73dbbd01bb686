package melvenor.recharge.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import melvenor.recharge.R;
import melvenor.recharge.activity.Issue_Policy;
import melvenor.recharge.adapter.Spinner_Adapter;
import melvenor.recharge.apputil.Apputil;
import melvenor.recharge.asynctask.PlanAreaAsyncTask;
import melvenor.recharge.asynctask.PlanCategoryAsyncTask;
import melvenor.recharge.bean.CheckBenifitsBean;
import melvenor.recharge.bean.SpinnerValuesBean;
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
 * Acts as the click listener for its own views and as the Volley listener for the premium request
 * only; the benefits request uses its own anonymous listeners.
 */
public class BookInsuranceFragment extends Fragment implements View.OnClickListener, Response.Listener, Response.ErrorListener {
    /**
     * Selectors for the departure, arrival and date-of-birth targets in makeDateString,
     * setDateValues and dayConverter.
     */
    private static final int DEP_TYPE = 1;
    private static final int ARR_TYPE = 2;
    private static final int DOB_TYPE = 3;
    /**
     * Tag put on both the premium and the benefits requests, so they can be found in the shared
     * queue by this one name.
     */
    public static final String REQUEST_TAG = "CalculatePremium";

    Spinner spinnerCountry, spinnerPlanCategory, spinnerPlanArea;
    private Context context;
    private AppSharedPreference appSharedPreference;
    private RequestQueue mQueue;
    private ProgressDialog mDialog;
    private RelativeLayout rel_calenderfrom, rel_calenderfrom_dob, rel_calenderfrom_ari, checkBenRel;
    private Calendar mcurrentDate;
    private TextView tv_month, TVdayNameDept, TVdayNameArr, tv_month_ari, tv_month_dob, tv_day, tv_day_ari, tv_day_dob, tv_total, tv_rs, tv_DOB2;
    private CheckBox checkBoxCitizen, checkTerms;
    /**
     * Day/month/year last chosen in each picker (f = departure, t = arrival, d = date of birth);
     * months are zero-based as Calendar and DatePicker use them, and each picker reopens on these
     * values.
     */
    private int fDay;
    private int fMonth;
    private int fYear;
    private int tDay;
    private int tMonth;
    private int tYear;
    private int dDay;
    private int dMonth;
    private int dYear;

    /**
     * After setDateValues these hold "dd-MMM-yyyy" (e.g. "05-Mar-2024"), which the "dd-MMM-yyyy"
     * parsers in checkDateOfCheckIn and onClick depend on; makeDateString briefly writes the
     * numeric form first.
     */
    private String departureDate = "";
    private String arrivalDate = "";
    /**
     * Stays in the numeric "dd-MM-yyyy" form from setDates until a date of birth is picked,
     * because setDates never passes it through setDateValues.
     */
    private String dob1 = "";
    private Button reset, calculate_premium, continue1;
    /**
     * Index 0 is a placeholder, so the region listener treats only positions above 0 as a real
     * choice.
     */
    private String[] countryArray = {"-Select-", "Excluding USA and CANADA", "Including USA and CANADA (Worldwide)", "India"};
    private ArrayList<SpinnerValuesBean> countryArrayList;
    private ArrayList<SpinnerValuesBean> planCategoryArrayList;
    private ArrayList<SpinnerValuesBean> plansAreaArrayList;
    DashboardFragment.onSomeEventListener someEventListener;
    /**
     * Empty strings mean "nothing selected"; the Calculate and Continue checks and the benefits
     * check test for emptiness instead of null.
     */
    private String planAreaName = "", planAreaCode = "";
    private String planCategoryCode = "";
    private String countryName = "";
    private TitleInterface titleInterface;
    /**
     * Filled only by a successful premium response and compared on Continue; both start at 0.
     */
    private float premiumValue, balanceValue;
    private ArrayList<CheckBenifitsBean> benifitsBeanArrayList;

    /*************************
     * Life cycle starts here
     ***************************************/
    public void onCreate(Bundle savedInstanceState) {
        // Lists are created here, before onCreateView, because the region spinner adapter needs
        // countryArrayList to be filled already.
        super.onCreate(savedInstanceState);
        context = getActivity();
        appSharedPreference = AppSharedPreference.getsharedprefInstance(context);
        countryArrayList = new ArrayList<>();
        plansAreaArrayList = new ArrayList<>();
        planCategoryArrayList = new ArrayList<>();
        benifitsBeanArrayList = new ArrayList<>();
        setValuesInCountryArrayList();
        // Captured once; the departure picker's minimum and the date-of-birth picker's maximum
        // both use this instant, not the time the picker opens.
        mcurrentDate = Calendar.getInstance();
    }

    /**
     * Wraps each region label in a SpinnerValuesBean so the region spinner can share
     * Spinner_Adapter with the category and area spinners.
     */
    private void setValuesInCountryArrayList() {
        for (int i = 0; i < countryArray.length; i++) {
            SpinnerValuesBean spinnerValuesBean = new SpinnerValuesBean();
            spinnerValuesBean.setCountryName(countryArray[i]);
            countryArrayList.add(spinnerValuesBean);
        }
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.fragment_book_insurance, container, false);
        // Views must be bound first: setDates and the spinner setup both touch the buttons, labels
        // and spinners found here.
        initializeView(view);
        // someEventListener and titleInterface are set in onAttach, which runs before this, so the
        // activity must implement both.
        someEventListener.someEvent("");
        setDates();
        setSpinnerAdapterAndListener();
        titleInterface.setTitle("");
        return view;
    }


    /**
     * Resets the dates to the opening state: departure today, arrival tomorrow, and the
     * date-of-birth fields also set to today. For example, on 31 Dec 2024 the arrival becomes 1
     * Jan 2025 because Calendar.add rolls the month and year.
     */
    private void setDates() {
        final Calendar departCalendar = Calendar.getInstance();
        final Calendar returnCalendar = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        returnCalendar.add(Calendar.DATE, 1);
        fYear = departCalendar.get(Calendar.YEAR);
        fMonth = departCalendar.get(Calendar.MONTH);
        fDay = departCalendar.get(Calendar.DATE);

        tYear = returnCalendar.get(Calendar.YEAR);
        tMonth = returnCalendar.get(Calendar.MONTH);
        tDay = returnCalendar.get(Calendar.DATE);

        dYear = departCalendar.get(Calendar.YEAR);
        dMonth = departCalendar.get(Calendar.MONTH);
        dDay = departCalendar.get(Calendar.DATE);
        // Months go in one-based (+1) because makeDateString writes them straight into the text.
        makeDateString(fDay, fMonth + 1, fYear, DEP_TYPE);
        makeDateString(tDay, tMonth + 1, tYear, ARR_TYPE);
        makeDateString(dDay, dMonth + 1, dYear, DOB_TYPE);
        // The date of birth is not run through setDateValues, so its labels are left as they are
        // and dob1 keeps the numeric form.
        setDateValues(arrivalDate, ARR_TYPE);
        setDateValues(departureDate, DEP_TYPE);

    }

    /**
     * Wires the three chained spinners; a choice in one fetches the options for the next, and a
     * change of plan hides Continue because the premium shown no longer matches.
     */
    private void setSpinnerAdapterAndListener() {

        Spinner_Adapter adapter = new Spinner_Adapter(context, countryArrayList, 1);
        spinnerCountry.setAdapter(adapter);

        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Position 0 is "-Select-", so only a real region starts the category lookup.
                if (position > 0) {
                    countryName = countryArrayList.get(position).getCountryName();
                    if (Apputil.isInternetOn(context)) {
                        String method = "CATEGORYLIST";
                        // Category lookup parameters in this order: login email, user, merchant
                        // id, region name, joined with commas.
                        String value = "" + appSharedPreference.getLoginEmail() + "," + appSharedPreference.getDonecardUser() + "," + appSharedPreference.getMerchant_id() + "," + countryName;
                        new PlanCategoryAsyncTask(context, BookInsuranceFragment.this, method, value).execute();
                    } else {
                        Apputil.showToast(context, "no internet connection");
                    }
                } else {
                    // Going back to the placeholder clears every later choice so validation fails
                    // until the user picks again; the category and area spinners keep their
                    // current items.
                    countryName = "";
                    planCategoryCode = "";
                    planAreaName = "";
                    planAreaCode = "";

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerPlanCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {


                // Position 0 is the "-Select-" entry that onPlanCategoryResponse inserts.
                if (position > 0) {
                    // Only a different category invalidates the premium; re-picking the same one
                    // keeps Continue visible.
                    if (!planCategoryCode.equalsIgnoreCase(planCategoryArrayList.get(position).getPlanCategoryCode())) {
                        continue1.setVisibility(View.GONE);
                    }

                    planCategoryCode = planCategoryArrayList.get(position).getPlanCategoryCode();
                    if (Apputil.isInternetOn(context)) {
                        String method = "PLANLIST";
                        // Area lookup parameters: category name, region name, email, user,
                        // merchant id; this order differs from the category lookup.
                        String value = "" + planCategoryArrayList.get(position).getPlanCategoryName() + "," + countryName + "," + appSharedPreference.getLoginEmail() + "," + appSharedPreference.getDonecardUser() + "," + appSharedPreference.getMerchant_id();
                        new PlanAreaAsyncTask(context, BookInsuranceFragment.this, method, value).execute();
                    } else {
                        Apputil.showToast(context, "no internet connection");
                    }
                } else {
                    // Going back to the placeholder empties the area spinner, so an old area
                    // cannot be paired with no category.
                    planCategoryCode = "";
                    plansAreaArrayList.clear();
                    Spinner_Adapter adapter = new Spinner_Adapter(context, plansAreaArrayList, 3);
                    spinnerPlanArea.setAdapter(adapter);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerPlanArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                       long id) {
                spinnerPlanArea.getSelectedItem()
                        .toString();
                // Position 0 is the "-Select-" entry that onPlanAreaResponse inserts.
                if (pos > 0) {
                    // Same rule as for the category: only a different area code hides Continue.
                    if (!planAreaCode.equalsIgnoreCase(plansAreaArrayList.get(pos).getPlanAreaCode())) {
                        continue1.setVisibility(View.GONE);
                    }
                    planAreaName = plansAreaArrayList.get(pos).getPlanAreaName();
                    planAreaCode = plansAreaArrayList.get(pos).getPlanAreaCode();
                } else {
                    planAreaName = "";
                    planAreaCode = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }


    /**
     * Finds every view and registers this fragment as the click handler; onClick tells the views
     * apart by their ids.
     */
    private void initializeView(final View view) {
        spinnerCountry = (Spinner) view.findViewById(R.id.spinner1);
        spinnerPlanCategory = (Spinner) view.findViewById(R.id.plan);
        spinnerPlanArea = (Spinner) view.findViewById(R.id.Area);
        final RelativeLayout back = (RelativeLayout) view.findViewById(R.id.rel_back_flightlist);
        checkBoxCitizen = (CheckBox) view.findViewById(R.id.checkbox);
        checkTerms = (CheckBox) view.findViewById(R.id.checkbox_terms);
        rel_calenderfrom = (RelativeLayout) view.findViewById(R.id.rel_calenderfrom);
        rel_calenderfrom_dob = (RelativeLayout) view.findViewById(R.id.rel_calenderfrom_dob);
        rel_calenderfrom_ari = (RelativeLayout) view.findViewById(R.id.rel_calenderfrom_ari);
        checkBenRel = (RelativeLayout) view.findViewById(R.id.rel_check_ben);
        reset = (Button) view.findViewById(R.id.reset);
        calculate_premium = (Button) view.findViewById(R.id.Calculate_Premium);
        continue1 = (Button) view.findViewById(R.id.continue1);
        tv_month = (TextView) view.findViewById(R.id.tv_month);
        TVdayNameDept = (TextView) view.findViewById(R.id.tv_dayname);
        tv_day = (TextView) view.findViewById(R.id.tv_day);
        TVdayNameArr = (TextView) view.findViewById(R.id.tv_dayname_ari);
        tv_day_ari = (TextView) view.findViewById(R.id.tv_day_ari);
        tv_month_ari = (TextView) view.findViewById(R.id.tv_month_ari);
        tv_month_dob = (TextView) view.findViewById(R.id.tv_month_DOB);
        tv_day_dob = (TextView) view.findViewById(R.id.tv_day_DOB);
        tv_total = (TextView) view.findViewById(R.id.tv_total);
        tv_rs = (TextView) view.findViewById(R.id.tv_rs);
        tv_DOB2 = (TextView) view.findViewById(R.id.tv_DOB2);
        rel_calenderfrom.setOnClickListener(this);
        rel_calenderfrom_ari.setOnClickListener(this);
        rel_calenderfrom_dob.setOnClickListener(this);
        checkBenRel.setOnClickListener(this);
        calculate_premium.setOnClickListener(this);
        continue1.setOnClickListener(this);
        reset.setOnClickListener(this);

        back.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                back.setVisibility(View.VISIBLE);
                FragmentManager fragmentManager = getFragmentManager();
                // Leaves the screen at once by popping this fragment from the back stack.
                fragmentManager.popBackStackImmediate();

            }
        });
    }

    /**
     * Sends the premium request. The value is Base64-encoded, the line breaks that Base64.DEFAULT
     * inserts are removed, and the result is URI-encoded because Base64 can contain '+', '/' and
     * '='. The reply reaches onResponse or onErrorResponse, which close the progress dialog.
     */
    private void serviceHit(String method, String value) {
        mDialog = new ProgressDialog(context);
        mDialog.setMessage(context.getString(R.string.async_task_please_wait));
        // The dialog cannot be cancelled, so it stays until one of the two Volley callbacks
        // dismisses it.
        mDialog.setCancelable(false);
        mDialog.show();
        mQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
        String url = "https://www.travel-portal.example/Mobile/TravelInsurance.aspx?";
        byte[] newvalue = value.getBytes();
        String encodedvalue = Base64.encodeToString(newvalue, Base64.DEFAULT);
        encodedvalue = encodedvalue.replaceAll("\n", "");
        url = url + "method=" + method + "&value=" + Uri.encode(encodedvalue);
        CustomJSONObjectRequest jsonRequest = new CustomJSONObjectRequest(Request.Method.GET, url, new JSONObject(),
                BookInsuranceFragment.this, BookInsuranceFragment.this);
        // 20 s timeout with zero retries, so a slow server produces one error callback and no
        // repeated request.
        int socketTimeout = 20000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonRequest.setRetryPolicy(policy);
        jsonRequest.setTag(REQUEST_TAG);
        mQueue.add(jsonRequest);
    }

    /**
     * Zero-pads the day and month and stores "dd-MM-yyyy" in the field chosen by type; the month
     * must already be one-based. For example (5, 3, 2024, DEP_TYPE) gives departureDate
     * "05-03-2024". Unknown types change nothing.
     */
    public void makeDateString(int mDay, int mMonth, int mYear, int type) {
        String month;
        String day;
        if (mMonth < 10 && (mMonth + "").length() < 2) {
            month = "0" + mMonth;
        } else {
            month = mMonth + "";
        }
        if (mDay < 10 && (mDay + "").length() < 2) {
            day = "0" + mDay;
        } else {
            day = mDay + "";
        }
        switch (type) {

            case DEP_TYPE:
                departureDate = day + "-" + month + "-" + mYear;
                break;
            case ARR_TYPE:
                arrivalDate = day + "-" + month + "-" + mYear;
                break;
            case DOB_TYPE:
                dob1 = day + "-" + month + "-" + mYear;
                break;
            default:
                break;
        }

    }

    /**
     * Parses a numeric "dd-MM-yyyy" date, shows it as day plus "MMM'yy" and rewrites the matching
     * field to "dd-MMM-yyyy". For example "05-03-2024" gives tv_day "05", tv_month "Mar'24" and
     * departureDate "05-Mar-2024". The month name follows the device's default locale.
     */
    private void setDateValues(String checkInDate, int type) {
        // Any date change hides Continue until the premium is calculated for the new dates.
        continue1.setVisibility(View.GONE);
        try {
            Date date = new SimpleDateFormat("dd-MM-yyyy")
                    .parse(checkInDate);

            String res = new SimpleDateFormat("dd MMM yyyy").format(date);
            // Splits "dd MMM yyyy" on spaces into day, month name and year; substring(2) keeps the
            // last two digits of a four-digit year.
            String[] tokens = res.split(" ");
            String day = tokens[0];
            String month = tokens[1];
            String year = tokens[2];
            String shortYear = year.substring(2);
            switch (type) {
                case DEP_TYPE:
                    tv_day.setText(day);
                    tv_month.setText(month + "'" + shortYear);
                    departureDate = day + "-" + month + "-" + year;
                    // The weekday is worked out from the original numeric string, because
                    // dayConverter parses "dd-MM-yyyy".
                    dayConverter(checkInDate, DEP_TYPE);
                    break;
                case ARR_TYPE:
                    tv_day_ari.setText(day);
                    tv_month_ari.setText(month + "'" + shortYear);
                    arrivalDate = day + "-" + month + "-" + year;
                    dayConverter(checkInDate, ARR_TYPE);
                    break;

                case DOB_TYPE:
                    tv_day_dob.setText(day);
                    tv_month_dob.setText(month + "'" + shortYear);
                    dob1 = day + "-" + month + "-" + year;
                    // Showing the picked day and month and hiding tv_DOB2 is what lets Calculate
                    // Premium pass its date-of-birth check.
                    tv_day_dob.setVisibility(View.VISIBLE);
                    tv_month_dob.setVisibility(View.VISIBLE);
                    tv_DOB2.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If the given date is later than the arrival, the arrival is moved to the day after it and
     * the arrival picker state and labels are updated. For example, departure 10-Mar-2024 with
     * arrival 08-Mar-2024 gives arrival 11-Mar-2024. Both dates must be in "dd-MMM-yyyy" form.
     */
    private void checkDateOfCheckIn(String departureDate) {
        try {
            Date fromDate = new SimpleDateFormat("dd-MMM-yyyy")
                    .parse(departureDate);
            Date toDate = new SimpleDateFormat("dd-MMM-yyyy")
                    .parse(arrivalDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(fromDate);
            cal.setTime(fromDate);
            cal.add(Calendar.DATE, 1);
            // Builds the new arrival without zero-padding (e.g. "11-3-2024"); setDateValues still
            // reads it with "dd-MM-yyyy" and reformats it.
            String dt2 = cal.get(Calendar.DATE) + "-"
                    + (cal.get(Calendar.MONTH) + 1) + "-"
                    + cal.get(Calendar.YEAR);

            // Equal dates are allowed; only a strictly later start moves the arrival.
            if (fromDate.after(toDate)) {
                tDay = cal.get(Calendar.DATE);
                // Kept zero-based so the arrival picker reopens on the adjusted date.
                tMonth = cal.get(Calendar.MONTH);
                tYear = cal.get(Calendar.YEAR);
                makeDateString(cal.get(Calendar.DATE),
                        (cal.get(Calendar.MONTH) + 1),
                        cal.get(Calendar.YEAR), ARR_TYPE);
                setDateValues(dt2, ARR_TYPE);

            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows the full weekday name (pattern "EEEE", e.g. "Tuesday") for a numeric "dd-MM-yyyy"
     * date, and only when Apputil.dateValidate accepts it; otherwise the label is left unchanged.
     */
    private void dayConverter(final String data, final int type) {
        try {
            if (Apputil.dateValidate(data)) {
                SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                Date date = df.parse(data);
                df.applyPattern("EEEE");
                final String day = df.format(date);
                System.out.println("Day of given Date:" + day);
                switch (type) {
                    case DEP_TYPE:
                        TVdayNameDept.setText(day);
                        break;
                    case ARR_TYPE:
                        TVdayNameArr.setText(day);
                        break;

                    case DOB_TYPE:
                        tv_day_dob.setText(day);
                        break;

                    default:
                        break;
                }
            } else {
                System.out.println("Invalid Date!!!");
            }
        } catch (Exception e) {
            System.out.println("Invalid Date Formats!!!");
        }

    }

    /**
     * Rebuilds the category spinner with a "-Select-" entry at index 0 ahead of the fetched items,
     * keeping the listener's position > 0 rule. A null or empty list clears the spinner and the
     * stored category code instead.
     */
    public void onPlanCategoryResponse(ArrayList<SpinnerValuesBean> spinnerValuesBeanArrayList) {
        if (spinnerValuesBeanArrayList != null && spinnerValuesBeanArrayList.size() > 0) {
            try {
                planCategoryArrayList.clear();
                SpinnerValuesBean spinnerValuesBean = new SpinnerValuesBean();
                spinnerValuesBean.setPlanCategoryCode("");
                spinnerValuesBean.setPlanCategoryName("-Select-");
                planCategoryArrayList.add(spinnerValuesBean);
                // The list is refilled in place, so the listener's
                // planCategoryArrayList.get(position) lines up with what the spinner shows.
                planCategoryArrayList.addAll(spinnerValuesBeanArrayList);
                Spinner_Adapter adapter = new Spinner_Adapter(context, planCategoryArrayList, 2);
                spinnerPlanCategory.setAdapter(adapter);
            } catch (Exception e) {

            }
        } else {
            Apputil.showToast(context, "No plan category found");
            planCategoryArrayList.clear();
            Spinner_Adapter adapter = new Spinner_Adapter(context, planCategoryArrayList, 2);
            spinnerPlanCategory.setAdapter(adapter);
            planCategoryCode = "";
        }
    }

    /**
     * A failed lookup empties the spinner and clears the code, so Calculate Premium will refuse
     * with "Plan is required!".
     */
    public void onPlanCategoryError(ArrayList<SpinnerValuesBean> spinnerValuesBeanArrayList) {
        Apputil.showToast(context, "No data found");
        planCategoryArrayList.clear();
        Spinner_Adapter adapter = new Spinner_Adapter(context, planCategoryArrayList, 2);
        spinnerPlanCategory.setAdapter(adapter);
        planCategoryCode = "";
    }


    /**
     * Same scheme as onPlanCategoryResponse for areas: placeholder first, then the fetched items.
     * A null or empty list clears both the area name and the area code.
     */
    public void onPlanAreaResponse(ArrayList<SpinnerValuesBean> spinnerValuesBeanArrayList) {
        if (spinnerValuesBeanArrayList != null && spinnerValuesBeanArrayList.size() > 0) {
            try {
                plansAreaArrayList.clear();
                SpinnerValuesBean spinnerValuesBean = new SpinnerValuesBean();
                spinnerValuesBean.setPlanAreaCode("");
                spinnerValuesBean.setPlanAreaName("-Select-");
                plansAreaArrayList.add(spinnerValuesBean);
                plansAreaArrayList.addAll(spinnerValuesBeanArrayList);
                Spinner_Adapter adapter = new Spinner_Adapter(context, plansAreaArrayList, 3);
                spinnerPlanArea.setAdapter(adapter);
            } catch (Exception e) {

            }
        } else {
            Apputil.showToast(context, "No plan area found");
            plansAreaArrayList.clear();
            Spinner_Adapter adapter = new Spinner_Adapter(context, plansAreaArrayList, 3);
            spinnerPlanArea.setAdapter(adapter);
            planAreaName = "";
            planAreaCode = "";
        }
    }

    /**
     * Failure clears the area spinner and its name and code, so neither the premium nor the
     * benefits request can go out for a stale area.
     */
    public void onPlanAreaError(ArrayList<SpinnerValuesBean> spinnerValuesBeanArrayList) {
        Apputil.showToast(context, "No Data found");
        plansAreaArrayList.clear();
        Spinner_Adapter adapter = new Spinner_Adapter(context, plansAreaArrayList, 3);
        spinnerPlanArea.setAdapter(adapter);
        planAreaName = "";
        planAreaCode = "";
    }

    /**
     * Handles errors from the premium request only; the benefits request has its own error
     * listener.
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
     * Closes the progress dialog before parsing, so a parse failure cannot leave the dialog open.
     */
    @Override
    public void onResponse(Object response) {
        try {
            mDialog.dismiss();
            parseData(response);
        } catch (Exception e) {

        }
    }

    /**
     * The premium is accepted only when PREMIUM.SC equals "0"; then D.Premium is shown and stored,
     * D.Bal is stored, and Continue becomes visible. On any other SC the old values stay and
     * Continue keeps its current state.
     */
    private void parseData(Object response) {
        String data = response.toString();
        try {
            JSONObject mainObject = new JSONObject(data);
            JSONObject premiumObject = mainObject.getJSONObject("PREMIUM");
            if (premiumObject.getString("SC").equalsIgnoreCase("0")) {
                JSONObject d = premiumObject.getJSONObject("D");
                tv_rs.setText(d.getString("Premium"));
                tv_rs.setVisibility(View.VISIBLE);
                tv_total.setVisibility(View.VISIBLE);
                continue1.setVisibility(View.VISIBLE);
                // Premium and Bal must parse as floats; a failure there is caught below after the
                // labels and Continue have already been made visible.
                premiumValue = Float.parseFloat(d.getString("Premium"));
                balanceValue = Float.parseFloat(d.getString("Bal"));
            } else {
                Apputil.showToast(context, "premium not calculated");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One switch handles every registered view by its id: the three date pickers, the benefits
     * view, Calculate, Continue and Reset.
     */
    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.rel_calenderfrom:
                DatePickerDialog mDatePicker2 = new DatePickerDialog(context,
                        new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker datepicker,
                                                  int selectedyear, int selectedmonth, int selectedday) {
                                makeDateString(selectedday, selectedmonth + 1,
                                        selectedyear, DEP_TYPE);
                                fYear = selectedyear;
                                fDay = selectedday;
                                fMonth = selectedmonth;

                                setDateValues(departureDate, DEP_TYPE);
                                // Moves the arrival forward if the new departure is now later than
                                // it.
                                checkDateOfCheckIn(departureDate);
                            }
                        }, fYear, fMonth, fDay);
                mDatePicker2.setTitle("Select Date");
                // Earliest departure is one second before the moment the screen was created, so
                // that day can still be picked.
                mDatePicker2.getDatePicker().setMinDate(mcurrentDate.getTimeInMillis() - 1000);
                mDatePicker2.show();

                break;

            case R.id.rel_calenderfrom_ari:
                DatePickerDialog mmDatePicker = new DatePickerDialog(context,
                        new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker datepicker,
                                                  int selectedyear, int selectedmonth, int selectedday) {
                                makeDateString(selectedday, selectedmonth + 1,
                                        selectedyear, ARR_TYPE);
                                tYear = selectedyear;
                                tDay = selectedday;
                                tMonth = selectedmonth;

                                setDateValues(arrivalDate, ARR_TYPE);
                                // This passes the new arrival as the start date to
                                // checkDateOfCheckIn.
                                checkDateOfCheckIn(arrivalDate);

                            }
                        }, tYear, tMonth, tDay);
                mmDatePicker.setTitle("Select Date");
                Date d2 = new Date();
                Date nextDate = null;
                try {
                    // The arrival picker cannot go earlier than the day after departure; if
                    // departureDate does not parse as "dd-MMM-yyyy", no minimum is set.
                    nextDate = new SimpleDateFormat("dd-MMM-yyyy")
                            .parse(departureDate);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(nextDate);

                    cal.add(Calendar.DATE, 1);
                    mmDatePicker.getDatePicker().setMinDate(cal.getTimeInMillis() - 1000);

                } catch (ParseException e) {
                }

                mmDatePicker.show();


                break;

            case R.id.rel_calenderfrom_dob:
                DatePickerDialog mDatePicker = new DatePickerDialog(context,
                        android.R.style.Theme_Holo_Dialog_MinWidth, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker,
                                          int selectedyear, int selectedmonth, int selectedday) {

                        makeDateString(selectedday, selectedmonth + 1,
                                selectedyear, DOB_TYPE);

                        dYear = selectedyear;
                        dDay = selectedday;
                        dMonth = selectedmonth;

                        setDateValues(dob1, DOB_TYPE);

                    }
                }, dYear, dMonth, dDay);
                mDatePicker.setTitle("Select Date");
                // Dates of birth are limited to before the moment the screen was created; the
                // spinner-style holo dialog hides the calendar view.
                mDatePicker.getDatePicker().setMaxDate(mcurrentDate.getTimeInMillis() - 1000);
                mDatePicker.getDatePicker().setCalendarViewShown(false);
                mDatePicker.show();

                break;

            case R.id.rel_check_ben:
                String url = "https://www.travel-portal.example/Mobile/TravelInsurance.aspx?method=PlanBenefits&value=";
                // Benefits parameters: email, user, merchant id and area name, encoded the same
                // way as in serviceHit but built straight into a URL here.
                String data = "" + AppSharedPreference.getsharedprefInstance(context).getLoginEmail() + "," + AppSharedPreference.getsharedprefInstance(context).getDonecardUser() + "," + AppSharedPreference.getsharedprefInstance(context).getMerchant_id() + "," + planAreaName;
                byte[] newvalue = data.getBytes();
                data = Base64.encodeToString(newvalue, Base64.DEFAULT);
                data = data.replaceAll("\n", "");
                url = url + Uri.encode(data);
                // The request is sent only after an area has been chosen; the URL is built either
                // way.
                if (planAreaName.length() > 0) {
                    serviceHitBenefits(url);
                } else {
                    Apputil.showToast(context, "please select any plan");
                }
                break;

            case R.id.Calculate_Premium:


                // If either date fails to parse, both stay at about the current time with fromDate
                // made first, so the order check below does not block the request.
                Date fromDate = new Date();
                Date toDate = new Date();
                try {
                    fromDate = new SimpleDateFormat("dd-MMM-yyyy")
                            .parse(departureDate);
                    toDate = new SimpleDateFormat("dd-MMM-yyyy")
                            .parse(arrivalDate);
                } catch (ParseException e) {
                }

                try {

                    // tv_DOB2 is visible until a date of birth is picked, so its visibility serves
                    // as the "date of birth missing" flag.
                    if (tv_DOB2.getVisibility() == View.VISIBLE) {
                        tv_DOB2.setError("D.O.B. is required!");
                        Apputil.showToast(context, "D.O.B. is required!");

                    } else if (planCategoryCode.length() == 0) {
                        Apputil.showToast(context, "Plan is required!");


                    } else if (planAreaName.length() == 0) {
                        Apputil.showToast(context, "Area is required!");

                    } else if (fromDate.after(toDate)) {

                        Apputil.showToast(context, "Departure date should be less than or equal to arrival date");
                    } else {

                        if (Apputil.isInternetOn(context)) {
                            String method = "GETPREMIUM";
                            // Premium parameters: area name, then '^', then category code, area
                            // code, date of birth, departure and arrival joined by '#', then ','
                            // email, user, merchant id. The dates are sent in their stored forms
                            // ("dd-MMM-yyyy" once picked).
                            String value = planAreaName + "^" + planCategoryCode + "#" + planAreaCode + "#" + dob1 + "#" + departureDate + "#" + arrivalDate + "," + appSharedPreference.getLoginEmail() + "," + appSharedPreference.getDonecardUser() + "," + appSharedPreference.getMerchant_id();
                            serviceHit(method, value);


                        } else {
                            Apputil.showToast(context, "no internet connection");
                        }


                    }
                } catch (Exception e) {
                    Apputil.showToast(context, "some error occurs!!");
                }
                break;
            case R.id.continue1:
                try {
                    // Checks run in this order: funds, category, area, citizenship box, terms box;
                    // the first that fails shows its message. Continue is only visible after a
                    // premium was fetched for the current choices.
                    if (premiumValue > balanceValue) {
                        Apputil.showToast(context, "Your balance is low");
                    } else if (planCategoryCode.equalsIgnoreCase("")) {
                        Apputil.showToast(context, "please select plan");
                    } else if (planAreaCode.equalsIgnoreCase("")) {
                        Apputil.showToast(context, "please select area");
                    } else if (!checkBoxCitizen.isChecked()) {
                        Apputil.showToast(context, "please confirm, you are an Indian citizen");
                    } else if (!checkTerms.isChecked()) {
                        Apputil.showToast(context, "you have not accepted our terms of use");
                    } else {
                        // Hands every chosen value to Issue_Policy through string extras under
                        // these keys.
                        Intent i = new Intent(context, Issue_Policy.class);
                        i.putExtra("country", countryName);
                        i.putExtra("PlanAreaName", planAreaName);
                        i.putExtra("PlanCategoryCode", planCategoryCode);
                        i.putExtra("PlanAreaCode", planAreaCode);
                        i.putExtra("ArrivalDate", arrivalDate);
                        i.putExtra("DepartDate", departureDate);
                        i.putExtra("DOB", dob1);
                        context.startActivity(i);
                    }
                } catch (Exception e) {
                    Apputil.showToast(context, "some error occurs !!");
                }
                break;

            case R.id.reset:
                resetDates();
                break;

            default:
                break;
        }

    }

    /**
     * Sends the benefits request as a plain string GET with a 15 s timeout and no retries. The
     * reply goes to parseJson, which opens the result dialog; the progress dialog is closed only
     * if parseJson returns normally.
     */
    private void serviceHitBenefits(String url) {
        mDialog = new ProgressDialog(context);
        mDialog.setMessage("please wait...");
        mDialog.show();
        mQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    parseJson(response);
                    mDialog.dismiss();
                } catch (Exception e) {
                    Apputil.showToast(context, "Exception");
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    mDialog.dismiss();
                    Apputil.showToast(context, "no data found");
                } catch (Exception e) {
                    Apputil.showToast(context, "Exception");
                }
            }
        });


        strReq.setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        strReq.setTag(REQUEST_TAG);
        mQueue.add(strReq);
    }

    /**
     * Reads PL.SC: "0" turns each element of the D array into a benefit row, and "1" or any parse
     * failure opens the dialog in its no-data form. Any other SC opens no dialog at all. The list
     * is cleared first, so rows from an earlier plan are never shown.
     */
    private void parseJson(String response) {
        try {
            benifitsBeanArrayList.clear();
            JSONObject mainObj = new JSONObject(response);
            JSONObject pl = mainObj.getJSONObject("PL");
            if (pl.getString("SC").equalsIgnoreCase("0")) {
                JSONArray jsonArray = pl.getJSONArray("D");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    CheckBenifitsBean checkBenifitsBean = new CheckBenifitsBean();
                    checkBenifitsBean.setBenefits(jsonObject1.getString("Benefits"));
                    checkBenifitsBean.setSumInsured(jsonObject1.getString("SumInsured"));
                    checkBenifitsBean.setDeductible(jsonObject1.getString("Deductibles"));
                    benifitsBeanArrayList.add(checkBenifitsBean);

                }
                if (benifitsBeanArrayList.size() > 0) {
                    openDialog(0);
                } else {
                    openDialog(1);
                }
            } else if (pl.getString("SC").equalsIgnoreCase("1")) {
                openDialog(1);
            }

        } catch (Exception e) {
            e.printStackTrace();
            openDialog(1);
        }

    }


    /**
     * res 0 shows the column headings and one row per stored benefit; any other value hides the
     * headings and shows the no-data text, and the rows from the list are still added. The dialog
     * fills the whole window and is titled with the area name.
     */
    private void openDialog(int res) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.show_bebefits_dialog);

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        LinearLayout container = (LinearLayout) dialog.findViewById(R.id.lin_container);
        LinearLayout heading = (LinearLayout) dialog.findViewById(R.id.headings);
        if (res != 0) {
            heading.setVisibility(View.GONE);
            View noDataTV = dialog.findViewById(R.id.tv_no_data);
            noDataTV.setVisibility(View.VISIBLE);

        }
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        tvTitle.setText(planAreaName);
        for (int i = 0; i < benifitsBeanArrayList.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.custom_lin_benefit_dialog, null);
            TextView benTv = (TextView) view.findViewById(R.id.tv_ben);
            TextView sumTv = (TextView) view.findViewById(R.id.tv_sum);
            TextView deductTv = (TextView) view.findViewById(R.id.tv_deduct);
            // Each cell shows a line break, the label already in the row layout, and then the
            // value.
            benTv.setText("\n" + benTv.getText().toString() + benifitsBeanArrayList.get(i).getBenefits());
            sumTv.setText("\n" + sumTv.getText().toString() + benifitsBeanArrayList.get(i).getSumInsured());
            deductTv.setText("\n" + deductTv.getText().toString() + benifitsBeanArrayList.get(i).getDeductible());
            container.addView(view);
        }

        View tvDismiss = dialog.findViewById(R.id.tvdismiss);
        tvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The host activity must implement both callback interfaces; otherwise the ClassCastException
     * is thrown again with a short message.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            someEventListener = (DashboardFragment.onSomeEventListener) activity;
            titleInterface = (TitleInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "implement onSomeEventListener");
        }
    }


    /**
     * Puts the dates back as the screen opens with them (setDates: departure today, return the
     * next day) and asks for the D.O.B. again. Hiding the total and Continue means the premium has
     * to be calculated again.
     */
    private void resetDates() {
        setDates();
        tv_day_dob.setVisibility(View.GONE);
        tv_month_dob.setVisibility(View.GONE);
        tv_DOB2.setVisibility(View.VISIBLE);
        tv_rs.setVisibility(View.GONE);
        tv_total.setVisibility(View.GONE);
        continue1.setVisibility(View.GONE);
    }
}
