package melvenor.recharge.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import melvenor.recharge.R;
import melvenor.recharge.adapter.CreditReportAdapter;
import melvenor.recharge.apputil.Apputil;
import melvenor.recharge.bean.CreditReportBean;
import melvenor.recharge.sharedpreferences.AppSharedPreference;
import melvenor.recharge.volley.CustomJSONObjectRequest;
import melvenor.recharge.volley.CustomVolleyRequestQueue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is both the success listener and the error listener for its own Volley requests, so
 * each request sent by json() reports back to onResponse or onErrorResponse here.
 */
public class CreditReportFragment extends Fragment implements Response.Listener, Response.ErrorListener {

    ListView lvDetail;
    TextView alert;
    /**
     * Holds the rows from the last parsed response and outlives the view, so onCreateView can show
     * rows loaded before the view was created again. updateList removes entries from it in place.
     */
    ArrayList<CreditReportBean> myList = new ArrayList<>();
    Context context;
    public static final String REQUEST_TAG = "SplashVolleyActivity";
    private RequestQueue mQueue;
    ProgressDialog mDialog;
    private AppSharedPreference appSharedPreference;
    private CreditReportAdapter creditReportAdapter;
    private ImageButton FAB;
    /**
     * Year, zero-based month and day used to open the "from" picker. openDialogBox resets them to
     * today and dateSetFromCalender overwrites them with the pick; the t* fields below do the same
     * for the "to" picker.
     */
    private int fYear;
    private int fMonth;
    private int fDay;
    private int tYear;
    private int tMonth;
    private int tDay;
    /**
     * The from and to dates as d/M/yyyy without zero padding, for example "5/3/2024". The submit
     * handler parses both with dd/MM/yyyy, so every writer must keep this slash-separated form.
     */
    private String date;
    private String dateTo;
    private String getdate;
    /**
     * Filled by giveService with today in "EEEE dd MMM yy" form, such as "Tuesday 05 Mar 24", and
     * then copied into dateset.
     */
    private String firstdate = "";
    private String paddedFromDate;
    private String variablehit;
    private String paddedToDate;
    private String formattedtoDate;
    /**
     * Header text for datetv, kept in a field so that a recreated view shows the last chosen range
     * again.
     */
    private String dateset = "";

    public CreditReportFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=getActivity();
        appSharedPreference = AppSharedPreference.getsharedprefInstance(context);
        // giveService, reached inside success, fills firstdate, so the assignment below has to
        // follow this call. When offline, giveService is not reached, firstdate stays empty and
        // the header starts blank.
        success();
        dateset =firstdate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_credit_report, container, false);
        lvDetail=(ListView)view.findViewById(R.id.listv);
        alert=(TextView)view.findViewById(R.id.tv_nofound);
        FAB=(ImageButton)view.findViewById(R.id.imageButton);
        datetv=(TextView)view.findViewById(R.id.date_tv);
        datetv.setText(dateset);
        // Rows already in myList, from an earlier response, are bound at once. Otherwise the label
        // stays visible until onResponse fills the list.
        if (myList != null && myList.size() > 0) {
            alert.setVisibility(View.GONE);
            lvDetail.setVisibility(View.VISIBLE);
            creditReportAdapter = new CreditReportAdapter(context, myList,this);
            lvDetail.setAdapter(creditReportAdapter);
            // Applies any removal recorded in shared preferences before the rows are shown.
            updateList();
        } else {
            alert.setVisibility(View.VISIBLE);
            lvDetail.setVisibility(View.INVISIBLE);
        }
        FAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Apputil.isInternetOn(context)) {

                    openDialogBox();
                } else {
                    Apputil.showToast(context, "No Internet  Connection");
                }
            }
        });
        lvDetail.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int mLastFirstVisibleItem;

            @Override
            public void onScrollStateChanged(final AbsListView view, final int scrollState) {
                Log.i("a", "scrolling stopped...");


            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Hide the button while scrolling down, show it again when scrolling up
                if (mLastFirstVisibleItem < firstVisibleItem) {
                    FAB.setVisibility(View.GONE);
                }
                if (mLastFirstVisibleItem > firstVisibleItem) {
                    FAB.setVisibility(View.VISIBLE);
                }
                // Stored after the comparison, so the next callback measures against this scroll
                // position.
                mLastFirstVisibleItem = firstVisibleItem;
            }
        });
        return view;
    }
    /**
     * Requests today's report. Both ends of the range are today in yyyyMMdd form, followed by the
     * stored login email, for example "20240305,20240305," plus the email.
     */
    private void success() {
        if (Apputil.isInternetOn(context)) {
            appSharedPreference = AppSharedPreference.getsharedprefInstance(context);
            context = context;
            String emaillogin = appSharedPreference.getLoginEmail();
            String currentdate = giveService();
            String value = currentdate + "," + currentdate + "," + emaillogin;
            json("CreditUpdateReport", value);
        } else {

            Apputil.showToast(context, "No Internet  Connection");
        }
    }
    /**
     * Returns today as yyyyMMdd for the request and, as a side effect, stores today in display
     * form in firstdate.
     */
    private String giveService() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat md = new SimpleDateFormat("yyyyMMdd");
        String newstring = md.format(cal.getTime());
        SimpleDateFormat mdd = new SimpleDateFormat("EEEE dd MMM yy");
        firstdate = mdd.format(cal.getTime());
        System.out.println(newstring);
        return newstring;
    }
    /**
     * Shows a progress dialog that cannot be cancelled, then queues a GET on the shared request
     * queue; onResponse or onErrorResponse dismisses the dialog. The comma-separated value is
     * Base64-encoded and then URL-encoded, because Base64 output can hold '+', '/' and '=' and,
     * with DEFAULT flags, a trailing newline.
     */
    public void json(String searchmethod, String value) {
        mDialog = new ProgressDialog(context);
        mDialog.setMessage(context.getString(R.string.async_task_please_wait));
        mDialog.setCancelable(false);
        mDialog.show();
        mQueue = CustomVolleyRequestQueue.getInstance(context.getApplicationContext()).getRequestQueue();
        String url = "https://www.agentportal.example/mobile/agentdata.aspx?";
        url = url + "METHOD=" + searchmethod + "&VALUE=" + Uri.encode(Base64.encodeToString(value.getBytes(), Base64.DEFAULT));
        CustomJSONObjectRequest jsonRequest = new CustomJSONObjectRequest(Request.Method.GET, url, new JSONObject(), this, this);
        // The tag groups these requests in the queue, so they can be cancelled together by
        // REQUEST_TAG.
        jsonRequest.setTag(REQUEST_TAG);
        mQueue.add(jsonRequest);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        alert.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponse(Object response) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        String json = response.toString();
        try {
            myList.clear();
            JSONObject j = new JSONObject(json);
            JSONArray arr = j.getJSONArray("CreditUpdateReport");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject main = arr.getJSONObject(i);
                String statusCode = main.getString("SC");
                // The value is not used, but the call still throws if "ST" is absent, which ends
                // parsing.
                main.getString("ST");
                if (statusCode.equals("0")) {
                    CreditReportBean ld = new CreditReportBean();
                    ld.setAgentcode(main.getString("A"));
                    ld.setAgencycode(main.getString("B"));
                    ld.setCreditrequest(main.getString("C"));
                    ld.setCreditpanding(main.getString("D"));
                    ld.setUpdate(main.getString("E"));
                    myList.add(ld);
                }
            }
            if (myList != null && myList.size() > 0) {
                alert.setVisibility(View.GONE);
                lvDetail.setVisibility(View.VISIBLE);
                // A new adapter is bound for each response rather than refreshing the old one.
                lvDetail.setAdapter(new CreditReportAdapter(context, myList, this));
            } else {
                alert.setVisibility(View.VISIBLE);
                lvDetail.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the range dialog. Each opening resets both ends to today, so an earlier pick is not
     * carried over. The pickers write the shared date fields, and the submit handler reads them.
     */
    private void openDialogBox() {
        final Dialog dialog = new Dialog(context, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.bookinglistdialog);
        dialog.getWindow();
        Calendar mcurrentDate = Calendar.getInstance();
        fYear = mcurrentDate.get(Calendar.YEAR);
        fMonth = mcurrentDate.get(Calendar.MONTH);
        fDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        tYear = mcurrentDate.get(Calendar.YEAR);
        tMonth = mcurrentDate.get(Calendar.MONTH);
        tDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        // Calendar months are zero-based, hence the +1: March 5, 2024 gives month 2 and the string
        // "5/3/2024".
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
        currentdata(fromdateTv,fromdayTv,frommonthTV,todateTv,todayTv,tomonthTv);

        fromCalenderREL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateSetFromCalender(fromdateTv,fromdayTv,frommonthTV);
            }
        });
        toCalenderREL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateSetToCalender(todateTv,todayTv,tomonthTv);
            }
        });
        cancelREL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        submitREL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Apputil.isInternetOn(context)) {
                    try {
                        // Parsing and formatting again pads each part to two digits, so "5/3/2024"
                        // becomes "05/03/2024".
                        Date date1 = new SimpleDateFormat("dd/MM/yyyy").parse(dateTo);
                        paddedToDate = new SimpleDateFormat("dd/MM/yyyy").format(date1);
                        Date date2 = new SimpleDateFormat("dd/MM/yyyy").parse(date);
                        paddedFromDate = new SimpleDateFormat("dd/MM/yyyy").format(date2);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Joining both padded dates with "/" gives six tokens: "05/03/2024/07/03/2024"
                    // splits into the day, month and year of the from date, then of the to date.
                    // The value becomes "20240305,20240307," followed by the login email.
                    variablehit = paddedFromDate+"/"+paddedToDate;
                    String[] tokens = variablehit.split("/");
                    String dayf = tokens[0];
                    String monthf = tokens[1];
                    String yearf = tokens[2];
                    String dayt = tokens[3];
                    String montht = tokens[4];
                    String yeart = tokens[5];
                    String emaillogin = appSharedPreference.getLoginEmail();
                    String value = yearf + monthf + dayf + "," + yeart + montht + dayt + "," + emaillogin;
                    String method = "CreditUpdateReport&value";
                    Date fromDate =  new Date();
                    Date toDate =  new Date();
                    try {
                        fromDate = new SimpleDateFormat("dd/MM/yyyy").parse(date);
                        toDate = new SimpleDateFormat("dd/MM/yyyy").parse(dateTo);
                    } catch (ParseException e) {

                    }
                    // A from date later than the to date only shows a toast; no request is sent,
                    // and the dialog is still dismissed below. Equal dates pass.
                    if (fromDate.after(toDate)) {
                        Apputil.showToast(context,getString(R.string.date_validator_toast_show));

                    } else {
                        // The header is built from the dialog labels, for example "Tuesday 05 Mar'
                        // 24" and "Thursday 07 Mar' 24" joined by a spaced dash. It is stored in
                        // dateset so it survives view recreation.
                        dateset =fromdayTv.getText().toString()+" "+fromdateTv.getText().toString()+" "+frommonthTV.getText().toString()+"        -        "+todayTv.getText().toString()+" "+todateTv.getText().toString()+" "+ tomonthTv.getText().toString() ;
                        datetv.setText(fromdayTv.getText().toString()+" "+fromdateTv.getText().toString()+" "+frommonthTV.getText().toString()+"        -        "+todayTv.getText().toString()+" "+todateTv.getText().toString()+" "+ tomonthTv.getText().toString());
                        json(method, value);
                    }

                    dialog.dismiss();
                } else {
                    Apputil.showToast(context, "No Internet  Connection");
                }
            }
        });
        dialog.show();
    }
    /**
     * Opens a picker preset to the current to date. On a pick it stores dateTo in d/M/yyyy form
     * and the t* values, then formats through "dd MMM yyyy": March 7, 2024 gives "07 Mar 2024", so
     * the labels read "07" and "Mar' 24". dayConverterTo then fills in the weekday. The month
     * abbreviation follows the default locale.
     */
    private void dateSetToCalender(final TextView todateTv, final TextView todayTv, final TextView tomonthTv) {
        DatePickerDialog mDatePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                dateTo = selectedday + "/" + (selectedmonth + 1) + "/" + selectedyear;
                tYear = selectedyear;
                tDay = selectedday;
                tMonth = selectedmonth;
                try {
                    Date datee = new SimpleDateFormat("dd/MM/yyyy").parse(dateTo);
                    String dateString = new SimpleDateFormat("dd MMM yyyy").format(datee);
                    String[] tokens = dateString.split(" ");
                    String day = tokens[0];
                    String month = tokens[1];
                    String year = tokens[2];
                    String shortYear = year.substring(2);
                    todateTv.setText(day);
                    tomonthTv.setText(month + "' " + shortYear);
                    for ( String s1 : tokens ) {
                        System.out.println(s1);
                        Log.d("datesplit",s1);
                    }
                    dayConverterTo(dateTo, todayTv);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }, tYear,tMonth, tDay);
        mDatePicker.setTitle("Select Date");
        mDatePicker.getDatePicker();
        mDatePicker.show();
    }
    /**
     * Writes the weekday name of a d/M/yyyy string into the label, but only when dateValidate
     * accepts the string. The "yy" pattern still reads a four-digit year literally, because
     * SimpleDateFormat takes a year of more than two digits as written. Non-numeric parts throw
     * inside dateValidate and end in the catch, which leaves the label unchanged.
     */
    private void dayConverterTo(String data, TextView todayTv) {
        try {
            if (dateValidate(data)) {
                SimpleDateFormat df = new SimpleDateFormat("dd/MM/yy");
                java.util.Date date = df.parse(data);
                df.applyPattern("EEEE");
                String day = df.format(date);
                System.out.println("Day of given Date:" + day);
                todayTv.setText(day);
            } else {
                System.out.println("Invalid Date!!!");
            }
        } catch (Exception e) {
            System.out.println("Invalid Date Formats!!!");
        }
    }

    /**
     * Same steps as dateSetToCalender for the from end: it writes date and the f* values, sets the
     * day and month labels, and fills the weekday through dayConverter.
     */
    private void dateSetFromCalender(final TextView fromdateTv, final TextView fromdayTv, final TextView frommonthTV) {
        DatePickerDialog mDatePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                date = selectedday + "/" + (selectedmonth + 1) + "/" + selectedyear;
                fYear = selectedyear;
                fDay = selectedday;
                fMonth = selectedmonth;
                try {
                    Date datee = new SimpleDateFormat("dd/MM/yyyy").parse(date);
                    String dateString = new SimpleDateFormat("dd MMM yyyy").format(datee);
                    String[] tokens = dateString.split(" ");
                    String day = tokens[0];
                    String month = tokens[1];
                    String year = tokens[2];
                    String shortYear = year.substring(2);
                    fromdateTv.setText(day);
                    frommonthTV.setText(month + "' " + shortYear);
                    for ( String s1 : tokens ) {
                        System.out.println(s1);
                        Log.d("datesplit",s1);
                    }
                    dayConverter(date, fromdayTv);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, fYear,fMonth, fDay);
        mDatePicker.setTitle("Select Date");
        mDatePicker.getDatePicker();
        mDatePicker.show();
    }
    /**
     * Sets both ends of the dialog to today from an "EEEE dd MMM yyyy" string. For example,
     * "Tuesday 05 Mar 2024" splits into "Tuesday", "05", "Mar" and "2024", which gives the month
     * label "Mar'24". It also stores a resource-format string in getdate; the other formats are
     * only logged.
     */
    private void currentdata(TextView fromdateTv, TextView fromdayTv, TextView frommonthTV, TextView todateTv, TextView todayTv, TextView tomonthTv) {
        Date curDate = new Date();
        SimpleDateFormat format = new SimpleDateFormat(getString(R.string.tab_one_date_format));
        String DateToStr = format.format(curDate);
        System.out.println(DateToStr);
        getdate = DateToStr;

        format = new SimpleDateFormat("dd-M-yyyy hh:mm:ss");
        DateToStr = format.format(curDate);
        Log.d("Format1", format.toString());
        System.out.println(DateToStr);

        format = new SimpleDateFormat("dd MMMM yyyy zzzz", Locale.ENGLISH);
        DateToStr = format.format(curDate);
        System.out.println(DateToStr);
        Log.d("Format2", DateToStr.toString());

        format = new SimpleDateFormat("EEEE dd MMM yyyy");
        DateToStr = format.format(curDate);
        System.out.println(DateToStr);

        String[] tokens = DateToStr.split(" ");
        String weekday = tokens[0];
        String day = tokens[1];
        String month = tokens[2];
        String year = tokens[3];
        String substring = year.substring(2);

        Log.d("Substring",substring);
        Log.d("dat", weekday);
        Log.d("din", day);
        Log.d("saal", month);
        fromdateTv.setText(day);
        fromdayTv.setText(weekday);
        frommonthTV.setText(month + "'" + substring);
        todateTv.setText(day);
        tomonthTv.setText(month + "'" + substring);
        todayTv.setText(weekday);
        Log.d("saaal", year);
        Log.d("Format3", DateToStr.toString());

        // Parses the string again only to print the resulting Date; the labels are already set.
        SimpleDateFormat formatter = new SimpleDateFormat("EEEE dd MMM yyyy");
        try {
            Date date = formatter.parse(DateToStr);
            System.out.println(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    /**
     * Same as dayConverterTo, but fills the from-weekday label.
     */
    private void dayConverter(String data, TextView fromdayTv) {
        try {
            if (dateValidate(data)) {
                SimpleDateFormat df = new SimpleDateFormat("dd/MM/yy");
                java.util.Date date = df.parse(data);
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
    /**
     * Checks a d/M/yyyy string: the year must be 1900 to 2099, the month at most 12, and the day
     * no greater than the month's length. Leap years follow the Gregorian rule, so 2024 and 2000
     * give February 29 days and 1900 gives 28. Fewer than three parts or non-numeric parts throw
     * instead of returning false.
     */
    public  static boolean dateValidate(String d) {
        String dateArray[] = d.split("/");
        int day = Integer.parseInt(dateArray[0]);
        int month = Integer.parseInt(dateArray[1]);
        int year = Integer.parseInt(dateArray[2]);
        System.out.print(day + "\n" + month + "\n" + year + "\n");
        boolean leapYear = false;
        if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
            leapYear = true;
        }
        if (year > 2099 || year < 1900) {
            return false;
        } else if (month >= 13) {
            return false;
        } else {
            if (month == 1 || month == 3 || month == 5 || month == 7 ||
                    month == 8 || month == 10 || month == 12) {
                if (day > 31) {
                    return false;
                } else {
                    return true;
                }
            } else if (month == 4 || month == 6 || month == 9 || month == 11) {
                if (day > 30) {
                    return false;
                } else {
                    return true;
                }
            } else if ((leapYear) && month == 2) {
                if (day > 29) {
                    return false;
                } else {
                    return true;
                }
            } else if (!(leapYear) && month == 2) {
                if (day > 28) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        }
    }
    /**
     * Header showing the chosen range. onCreateView sets it from dateset, and the submit handler
     * updates it.
     */
    TextView datetv;
    @Override
    public void onResume() {
        super.onResume();
        updateList();
    }

    /**
     * If the stored position is a valid index and the stored flag reports success, the method
     * removes that row, binds a fresh adapter and resets the stored position to 0. With three rows
     * and position 1, the second row is dropped; a position of 5 or -1 is ignored.
     */
    private void updateList() {
        int pos = appSharedPreference.getUpdatePosition();
        if (pos >= 0 && pos < myList.size()) {
            if (appSharedPreference.getIsUpdateSuccess()) {
                myList.remove(pos);
                creditReportAdapter = new CreditReportAdapter(context, myList, this);
                lvDetail.setAdapter(creditReportAdapter);
                appSharedPreference.setUpdatePosition(0);
            }
        }
    }

}
