package melvenor.recharge.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import melvenor.recharge.R;
import melvenor.recharge.adapter.MyIssueListAdapter;
import melvenor.recharge.apputil.Apputil;
import melvenor.recharge.bean.PolicyListBean;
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
 * Acts as its own Volley success and error listener and as the click listener for the date button.
 * Because the first request is sent in onCreate, its response may arrive only after onCreateView
 * has bound bookingListLV and noFoundTV, which parseData writes to.
 */
public class IssuePolicyListFragment extends Fragment implements Response.Listener, Response.ErrorListener, View.OnClickListener {
    /**
     * Set on every request in serviceHit, so the queue can cancel this fragment's requests by this
     * tag.
     */
    public static final String REQUEST_TAG = "IssuePolicyList";
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Text shown in the date header. It starts as today in dd/MM/yyyy and is replaced by a
     * readable from–to range after a valid submit.
     */
    private String datetoset="";
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    private ProgressDialog mDialog;
    private RequestQueue mQueue;
    private AppSharedPreference appSharedPreference;
    private ListView bookingListLV;
    /**
     * Full result of the last parse; the search filter always reads from it.
     */
    private ArrayList<PolicyListBean> bookingArray;
    /**
     * Filtered view of bookingArray, rebuilt on each keystroke and when the view is recreated.
     */
    private ArrayList<PolicyListBean> bookingArrayTemp;
    private MyIssueListAdapter adapter;
    private ImageButton dateFilter;
    private Context context;
    private TextView noFoundTV;
    private TextView totalSaleTV;
    /**
     * Picker start values. Months are zero-based as in Calendar, so a month index of 2 means the
     * third month.
     */
    private int fYear, fMonth, fDay;
    private int tYear, tMonth, tDay;
    private EditText edtSearch;
    private TextView datetv;
    /**
     * From and to dates as unpadded d/M/yyyy strings built from picker values. Submit pads them to
     * dd/MM/yyyy before sending.
     */
    private String date;
    private String dateTo;
    RelativeLayout daterele;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment IssuePolicyListFragment.
     */
    public static IssuePolicyListFragment newInstance(String param1, String param2) {
        // Parameters go into the arguments bundle so they are restored if the system recreates the
        // fragment.
        IssuePolicyListFragment fragment = new IssuePolicyListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        bookingArray = new ArrayList<PolicyListBean>();
        bookingArrayTemp = new ArrayList<PolicyListBean>();
        context = getActivity();
        // Both ends of the range default to today, so the first request covers a single day.
        Calendar mcurrentDate = Calendar.getInstance();
        fYear = mcurrentDate.get(Calendar.YEAR);
        fMonth = mcurrentDate.get(Calendar.MONTH);
        fDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        tYear = mcurrentDate.get(Calendar.YEAR);
        tMonth = mcurrentDate.get(Calendar.MONTH);
        tDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        // Calendar.MONTH is zero-based, hence the +1. For example, day 5 with month index 2 gives
        // "5/3/yyyy".
        date = fDay + "/" + (fMonth + 1) + "/" + fYear;
        dateTo = fDay + "/" + (fMonth + 1) + "/" + fYear;
        Date d = null;
        try {
            // Parsing and reformatting pads day and month to two digits, so "5/3/yyyy" becomes
            // "05/03/yyyy". If parsing fails, datetoset stays empty.
            d = new SimpleDateFormat("dd/MM/yyyy").parse(date);
            datetoset = new SimpleDateFormat("dd/MM/yyyy").format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Must be ready before serviceHit, because the request value reads the login email, user
        // and merchant id from it.
        appSharedPreference = AppSharedPreference.getsharedprefInstance(context);
        if (Apputil.isInternetOn(context)) {
            // The value is five comma-joined fields: from date, to date, then three stored
            // preference values. The same layout is built again on dialog submit.
            serviceHit("POLICYLIST",
                    datetoset+","+datetoset+","+appSharedPreference.getLoginEmail()+","
                            +appSharedPreference.getDonecardUser()+","+appSharedPreference.getMerchant_id());
        } else {
            // Without a connection no request is sent, and bookingArray stays empty until a later
            // submit.
            Apputil.showToast(context, "No Internet Connection");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_issue_policy_list, container, false);
        bookingListLV = (ListView) view.findViewById(R.id.lv_booking_list);
        dateFilter = (ImageButton) view.findViewById(R.id.imageButton);
        noFoundTV = (TextView) view.findViewById(R.id.tv_nofound);
        totalSaleTV = (TextView) view.findViewById(R.id.total_sale_tv);
        daterele = (RelativeLayout) view.findViewById(R.id.daterele);
        datetv = (TextView) view.findViewById(R.id.date_tv);
        edtSearch = (EditText) view.findViewById(R.id.edt_search);

        // Shows the date text already computed in onCreate.
        datetv.setText(datetoset);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Empty search text matches every row, since contains("") is true. The match
                // ignores case because both sides are lowercased.
                bookingArrayTemp.clear();
                for (int j = 0; j < bookingArray.size(); j++) {
                    if (bookingArray.get(j).getName()
                            .toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        bookingArrayTemp.add(bookingArray.get(j));
                    }
                }
                // A new adapter is built on every keystroke over the filtered copy, so
                // bookingArray itself is never changed by filtering.
                adapter = new MyIssueListAdapter(context, bookingArrayTemp);
                bookingListLV.setAdapter(adapter);
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });


        // Fields outlive the view, so when the view is recreated, for example on returning from
        // the back stack, the last loaded rows are shown again without a new request.
        if (bookingArray != null && bookingArray.size() > 0) {
            bookingListLV.setVisibility(View.VISIBLE);
            noFoundTV.setVisibility(View.GONE);
            bookingArrayTemp.clear();
            bookingArrayTemp.addAll(bookingArray);
            adapter = new MyIssueListAdapter(context, bookingArrayTemp);
            bookingListLV.setAdapter(adapter);
            Float totalsale = 0f;

        }
        dateFilter.setOnClickListener(this);
        bookingListLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        return view;
    }

    private void serviceHit(String method, String value) {
        // The dialog cannot be cancelled by the user; only onResponse or onErrorResponse dismisses
        // it.
        mDialog = new ProgressDialog(context);
        mDialog.setMessage(context.getString(R.string.async_task_please_wait));
        mDialog.setCancelable(false);
        mDialog.show();
        mQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
        String url = "https://www.bookingservice.example/Mobile/TravelInsurance.aspx?";
        // the value is sent Base64 encoded, without line breaks
        url = url + "method=" + method + "&value=" + Uri.encode(Base64.encodeToString(value.getBytes(), Base64.DEFAULT).replaceAll("\n", ""));
        CustomJSONObjectRequest jsonRequest = new CustomJSONObjectRequest(Request.Method.GET, url, new JSONObject(),
                this, this);
        int socketTimeout = 20000;
        // With a 20000 ms timeout and zero retries, each request is tried exactly once before
        // onErrorResponse fires.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonRequest.setRetryPolicy(policy);
        jsonRequest.setTag(REQUEST_TAG);
        mQueue.add(jsonRequest);
    }

    @Override
    public void onClick(View v) {
        // Only the date button is handled; other ids fall through with no effect.
        switch (v.getId()) {
            case R.id.imageButton:
                openDialogBox();
                break;
        }
    }

    private void openDialogBox() {
        final Dialog dialog = new Dialog(context, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.policy_list_dialog);
        dialog.getWindow();
        // Each opening resets both ends to today, so a submit with no picker used requests only
        // today's date, whatever range was chosen before.
        Calendar mcurrentDate = Calendar.getInstance();
        fYear = mcurrentDate.get(Calendar.YEAR);
        fMonth = mcurrentDate.get(Calendar.MONTH);
        fDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        tYear = mcurrentDate.get(Calendar.YEAR);
        tMonth = mcurrentDate.get(Calendar.MONTH);
        tDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        date = fDay + "/" + (fMonth + 1) + "/" + fYear;
        dateTo = tDay + "/" + (tMonth + 1) + "/" + tYear;


        RelativeLayout cancelREL = (RelativeLayout) dialog.findViewById(R.id.rel_cancel);
        RelativeLayout submitREL = (RelativeLayout) dialog.findViewById(R.id.rel_submit);
        RelativeLayout fromCalenderREL = (RelativeLayout) dialog.findViewById(R.id.rel_calenderfrombookinglist);
        RelativeLayout toCalenderREL = (RelativeLayout) dialog.findViewById(R.id.rel_tocalenderbookinglist);

        final TextView fromdateTv = (TextView) dialog.findViewById(R.id.tv_from_day);
        final TextView frommonthTV = (TextView) dialog.findViewById(R.id.tv_from_month);
        final TextView fromdayTv = (TextView) dialog.findViewById(R.id.tv_daynamedialog);
        final TextView todateTv = (TextView) dialog.findViewById(R.id.tv_to_date);
        final TextView tomonthTv = (TextView) dialog.findViewById(R.id.tv_to_month);
        final TextView todayTv = (TextView) dialog.findViewById(R.id.tv_to_daynamedialog);

        // Fills both halves of the dialog with today's text, to match the reset fields above.
        currentdata(fromdateTv, fromdayTv, frommonthTV, todateTv, todayTv, tomonthTv);

        fromCalenderREL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateSetFromCalender(fromdateTv, fromdayTv, frommonthTV);
            }
        });
        toCalenderREL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateSetToCalender(todateTv, todayTv, tomonthTv);
            }
        });
        cancelREL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        submitREL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date d = null;
                try {
                    // Pads day and month to two digits before the values are joined into the
                    // request, so 7/1/yyyy is sent as 07/01/yyyy.
                    d = new SimpleDateFormat("dd/MM/yyyy").parse(dateTo);
                    dateTo = new SimpleDateFormat("dd/MM/yyyy").format(d);
                    d = new SimpleDateFormat("dd/MM/yyyy").parse(date);
                    date = new SimpleDateFormat("dd/MM/yyyy").format(d);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                String value =  date+","+dateTo+","+appSharedPreference.getLoginEmail()+","
                        +appSharedPreference.getDonecardUser()+","+appSharedPreference.getMerchant_id();
                String method = "POLICYLIST";
                // These defaults stay in place only if the parsing below fails.
                Date fromDate = new Date();
                Date toDate = new Date();
                try {
                    fromDate = new SimpleDateFormat("dd/MM/yyyy").parse(date);
                    toDate = new SimpleDateFormat("dd/MM/yyyy").parse(dateTo);
                } catch (ParseException e) {

                }
                // A from date later than the to date shows a toast and sends nothing. Equal dates
                // pass, which is the single-day default case.
                if (fromDate.after(toDate)) {
                    Apputil.showToast(context, "please check your date");
                } else {
                    // The header is built from the dialog's text views (weekday, day, month'yy on
                    // each side), not from the date strings sent to the service.
                    datetoset = fromdayTv.getText().toString()+" "+fromdateTv.getText().toString()+" "+frommonthTV.getText().toString()+
                            "        -        "+todayTv.getText().toString()+" "+todateTv.getText().toString()+" "+tomonthTv.getText().toString();
                    datetv.setText(datetoset);
                    serviceHit(method, value);
                }
                // The dialog closes in both branches, so after an invalid range the user must
                // reopen it and pick again.
                dialog.dismiss();
            }
        });

        dialog.show();
    }
    private void dateSetToCalender(final TextView todateTv, final TextView todayTv, final TextView tomonthTv) {
        // Opens at the current to-date. Picking 7 with month index 0 sets dateTo to "7/1/yyyy",
        // then shows "07" and the month abbreviation with the last two year digits.
        DatePickerDialog mDatePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                dateTo = selectedday + "/" + (selectedmonth + 1) + "/" + selectedyear;
                tYear = selectedyear;
                tDay = selectedday;
                tMonth = selectedmonth;
                Log.d("DATA", date);
                try {
                    Date datee = new SimpleDateFormat("dd/MM/yyyy").parse(dateTo);
                    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
                    String ddate = sdf.format(datee);
                    // "dd MMM yyyy" yields three space-separated tokens: day, abbreviated month in
                    // the default locale, and year. substring(2) keeps the last two digits of the
                    // four-digit year.
                    String[] tokens = ddate.split(" ");
                    String day = tokens[0];
                    String month = tokens[1];
                    String year = tokens[2];
                    String shortYear = year.substring(2);
                    todateTv.setText(day);
                    tomonthTv.setText(month + "' " + shortYear);
                    // Also updates the weekday label from the same unpadded string.
                    dayConverter(dateTo, todayTv);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, tYear, tMonth, tDay);
        mDatePicker.setTitle("Select Date");
        DatePicker datePicker = mDatePicker.getDatePicker();
        mDatePicker.show();
    }

    private void dateSetFromCalender(final TextView fromdateTv, final TextView fromdayTv, final TextView frommonthTV) {
        // Mirror of dateSetToCalender for the from side. It writes date and the f* fields and
        // fills the from-side views.
        DatePickerDialog mDatePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                date = selectedday + "/" + (selectedmonth + 1) + "/" + selectedyear;
                fYear = selectedyear;
                fDay = selectedday;
                fMonth = selectedmonth;
                Log.d("DATA", date);
                try {
                    Date datee = new SimpleDateFormat("dd/MM/yyyy").parse(date);
                    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
                    String ddate = sdf.format(datee);
                    String[] tokens = ddate.split(" ");
                    String day = tokens[0];
                    String month = tokens[1];
                    String year = tokens[2];
                    String shortYear = year.substring(2);
                    fromdateTv.setText(day);
                    frommonthTV.setText(month + "' " + shortYear);
                    dayConverter(date, fromdayTv);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, fYear, fMonth, fDay);
        mDatePicker.setTitle("Select Date");
        DatePicker datePicker = mDatePicker.getDatePicker();
        mDatePicker.show();
    }

    /**
     * Formats the current time once and splits it into four tokens (weekday, day, month, year),
     * then puts the same values on both sides. The from and to sides start identical.
     */
    private void currentdata(TextView fromdateTv, TextView fromdayTv, TextView frommonthTV, TextView todateTv, TextView todayTv, TextView tomonthTv) {
        Date curDate = new Date();
        SimpleDateFormat format = new SimpleDateFormat("EEEE dd MMM yyyy");
        String DateToStr = format.format(curDate);
        String[] tokens = DateToStr.split(" ");
        String weekday = tokens[0];
        String day = tokens[1];
        String month = tokens[2];
        String year = tokens[3];
        String substring = year.substring(2);
        fromdateTv.setText(day);
        fromdayTv.setText(weekday);
        frommonthTV.setText(month + "'" + substring);

        todateTv.setText(day);
        tomonthTv.setText(month + "'" + substring);
        todayTv.setText(weekday);

        try {
            // The round-trip parse only prints the result; it does not change any view.
            Date date = format.parse(DateToStr);
            System.out.println(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }



    private void dayConverter(String data, TextView fromdayTv) {
        try {
            // Skips the update when Apputil.dateValidate rejects the string, and the label keeps
            // its previous weekday.
            if (Apputil.dateValidate(data)) {
                // With a two-letter year pattern, SimpleDateFormat reads a four-digit year such as
                // that in "7/1/yyyy" literally, so the full year is kept. Unpadded day and month
                // also parse.
                SimpleDateFormat df = new SimpleDateFormat("dd/MM/yy");
                Date date = df.parse(data);
                // Reuses the parsed Date with the full weekday pattern, so the label shows a name
                // like Monday.
                df.applyPattern("EEEE");
                String day = df.format(date);
                System.out.println("Day of given Date:" + day);
                fromdayTv.setText(day);
            } else {
                System.out.println("Invalid Date!!!");

            }
        } catch (Exception e) {
            System.out.println("Invalid Date Formats!!!");

        }


    }


    private String giveService() {
        Calendar cal=Calendar.getInstance();
        // Today as eight digits: year, then month, then day, each zero-padded.
        String newstring=new SimpleDateFormat("yyyyMMdd").format(cal.getTime());
        System.out.println(newstring);
        return newstring;
    }
    private void openFragment(Fragment fragment) {
        // update the main content by replacing fragments
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out);
        // Replaces whatever is in R.id.container with a fade. Because of addToBackStack, the Back
        // button returns to this fragment, whose view is then rebuilt through onCreateView.
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A failed request only closes the progress dialog. The list and header keep their
        // previous content.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

    }

    @Override
    public void onResponse(Object response) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // The response object's toString gives the JSON text that parseData reads.
        String data = response.toString();
        parseData(data);
    }

    private void parseData(String data) {
        // Clearing first means a status other than "0" ends in an empty list and the not-found
        // text. If an exception is thrown, bookingArray is left empty or partly filled, and the
        // views are not touched.
        bookingArray.clear();
        try {
            JSONObject jsonObject = new JSONObject(data).getJSONObject("PD");
            String statuscode=jsonObject.getString("SC");
            // Only a "PD.SC" value of "0" (compared ignoring case) reads the "D" array; any other
            // status yields no rows.
            if(statuscode.equalsIgnoreCase("0")){
                JSONArray array = jsonObject.getJSONArray("D");
                for(int i =0 ; i<array.length(); i++){
                    JSONObject obj = array.getJSONObject(i);
                    PolicyListBean bean = new PolicyListBean();
                    // Each record must carry all nine keys, because getString throws on a missing
                    // key, which ends the loop in the catch below.
                    bean.setName(obj.getString("InsuredName"));
                    bean.setEmail(obj.getString("EmailID"));
                    bean.setAddress(obj.getString("Address"));
                    bean.setAmount(obj.getString("PremiumAmount"));
                    bean.setPlanName(obj.getString("PlanName"));
                    bean.setReferenceId(obj.getString("ReferenceID"));
                    bean.setDateFrom(obj.getString("TravelFromDate"));
                    bean.setDateTo(obj.getString("TravelToDate"));
                    bean.setPdfFile(obj.getString("PdfDownload"));
                    bookingArray.add(bean);
                }
            }
            // The new adapter wraps bookingArray directly; later typing in the search box replaces
            // it with a filtered copy.
            bookingListLV.setAdapter(new MyIssueListAdapter(context,bookingArray));
            if(bookingArray.size()>0){
                bookingListLV.setVisibility(View.VISIBLE);
                noFoundTV.setVisibility(View.GONE);
            } else {
                bookingListLV.setVisibility(View.GONE);
                noFoundTV.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }

    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
