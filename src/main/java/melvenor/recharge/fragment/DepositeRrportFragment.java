/*
 * Shows a list of deposit update records fetched from a remote service for a date range, starting
 * with today's range as soon as the fragment is created. The request goes out from json(), and the
 * result comes back to onResponse or onErrorResponse, which fill myList and switch between the
 * list and the "not found" label. The button opens a dialog whose two date pickers write the from
 * and to fields, and its submit handler turns them into a new request. updateList removes the row
 * whose index is stored in shared preferences once that update is flagged as successful.
 */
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
import melvenor.recharge.adapter.DepositeReportAdapter;
import melvenor.recharge.apputil.Apputil;
import melvenor.recharge.bean.DepositeRepostBean;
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
 * It is Used To Show Deposite Report Screen
 */
public class DepositeRrportFragment extends Fragment implements Response.Listener, Response.ErrorListener {
    /**
     * Rows shown in the list, rebuilt on each response and shortened by updateList, so
     * onCreateView can show them again when the view is recreated.
     */
    ArrayList<DepositeRepostBean> myList = new ArrayList<>();
    public static final String REQUEST_TAG = "SplashVolleyActivity";
    Context context;
    ProgressDialog mDialog;
    private RequestQueue mQueue;
    /**
     * dateset holds the range text for the header and survives view recreation, because
     * onCreateView copies it into datetv.
     */
    private String variablehit, currentdate, toDateString, fromDateString, firstdate = "", dateset = "";
    private ImageButton FAB;
    private DepositeReportAdapter depositeReportAdapter;
    private AppSharedPreference appSharedPreference;
    /**
     * Day, Month, Year hold the from-date and tDay, tMonth, tYear hold the to-date, with months
     * zero-based as the date picker and Calendar use them.
     */
    private int Day, Month, Year, tDay, tMonth, tYear;
    /**
     * date and dateTo are the chosen from and to dates as unpadded day/month/year strings with a
     * one-based month, read by the submit handler.
     */
    private String date, dateTo, getdate, formattedDate, formattedtoDate;
    ListView lvDetail;
    TextView alert, datetv;


    /**
     * Empty public constructor, which the framework needs to re-create the fragment.
     */
    public DepositeRrportFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        appSharedPreference = AppSharedPreference.getsharedprefInstance(context);
        // success() must run first, because giveService() inside it sets firstdate; with no
        // connection firstdate stays empty and so does the header.
        success();//sending current date request to the server
        dateset = firstdate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deposite_update, container, false);
        lvDetail = (ListView) view.findViewById(R.id.lis);
        FAB = (ImageButton) view.findViewById(R.id.imageButton);
        alert = (TextView) view.findViewById(R.id.tv_nofound);
        datetv = (TextView) view.findViewById(R.id.date_tv);
        // Restores the header text, which is the first date or the last submitted range.
        datetv.setText(dateset);
        // The list is only non-empty here if a response arrived before the view was built or the
        // view is being recreated; in that case the adapter is rebuilt and any pending removal is
        // applied at once.
        if (myList != null && myList.size() > 0) {
            alert.setVisibility(View.GONE);
            lvDetail.setVisibility(View.VISIBLE);
            depositeReportAdapter = new DepositeReportAdapter(context, myList, this);
            lvDetail.setAdapter(depositeReportAdapter);
            updateList();
        } else {
            try {
                alert.setVisibility(View.VISIBLE);
                lvDetail.setVisibility(View.INVISIBLE);
            } catch (Exception e1) {
            }
        }
        FAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Show Dialog for the Date
                if (Apputil.isInternetOn(context)) {
                    openDialogBox();
                } else {
                    Apputil.showToast(context, "No Internet  Connection");
                }
            }
        });
        // Hides the button while scrolling down (the first visible index grows) and shows it while
        // scrolling up; an unchanged index leaves it as it is.
        lvDetail.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int mLastFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                Log.i("a", "scrolling stopped...");
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (mLastFirstVisibleItem < firstVisibleItem) {
                    FAB.setVisibility(View.GONE);
                }
                if (mLastFirstVisibleItem > firstVisibleItem) {
                    FAB.setVisibility(View.VISIBLE);
                }
                mLastFirstVisibleItem = firstVisibleItem;
            }
        });

        return view;

    }

    /**
     * Requests today's report, with today as both the start and the end of the range.
     */
    private void success() {
        if (Apputil.isInternetOn(context)) {
            appSharedPreference = AppSharedPreference.getsharedprefInstance(context);
            String emaillogin = appSharedPreference.getLoginEmail();
            String currentdate = giveService();
            // The value has the form ",yyyyMMdd,yyyyMMdd,email", with a leading comma before the
            // from-date, and the submit handler builds the same shape.
            String value = ",";
            value += currentdate + ",";
            value += currentdate + ",";
            value += emaillogin;
            String searchmethod = "DepositeUpdateReport";
            json(searchmethod, value);//Sending to Service Class for getting Request
        } else {
            Apputil.showToast(context, "No Internet  Connection");
        }


    }

    /**
     * Returns today as yyyyMMdd for the request and stores a weekday, day, month and two-digit
     * year form in firstdate for the header.
     */
    private String giveService() {
        Calendar cal = Calendar.getInstance();
        String newstring = new SimpleDateFormat("yyyyMMdd").format(cal.getTime());
        firstdate = new SimpleDateFormat("EEEE dd MMM yy").format(cal.getTime());
        System.out.println(newstring);
        return newstring;
    }


    /**
     * Shows a non-cancelable progress dialog and queues a GET request whose URL carries the method
     * name and the Base64 form of the value; the dialog stays up until onResponse or
     * onErrorResponse dismisses it.
     */
    public void json(String searchmethod, String value) {
        mDialog = new ProgressDialog(context);
        mDialog.setMessage(context.getString(R.string.async_task_please_wait));
        mDialog.setCancelable(false);
        mDialog.show();
        mQueue = CustomVolleyRequestQueue.getInstance(context.getApplicationContext()).getRequestQueue();
        String url = "https://www.agent-service.example/mobile/agentdata.aspx?";
        byte[] newvalue = value.getBytes();
        // The value is Base64 encoded and then URI-escaped so that '+', '/' and '=' from the
        // encoding survive in the query string.
        url += "METHOD=" + searchmethod + "&VALUE=" + Uri.encode(Base64.encodeToString(newvalue, Base64.DEFAULT));
        url = url.replaceAll("\n", "");
        CustomJSONObjectRequest jsonRequest = new CustomJSONObjectRequest
                (Request.Method.GET, url, new JSONObject(), this, this);
        // The tag groups the request so it can be matched in the shared queue.
        jsonRequest.setTag(REQUEST_TAG);
        mQueue.add(jsonRequest);
    }

    /**
     * On failure only the "not found" label is shown; the list's visibility and contents stay as
     * they were.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (alert != null) {
            alert.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Parses the response into myList and chooses between the list and the label.
     */
    @Override
    public void onResponse(Object response) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        String json = response.toString();
        try {
            // Clearing first means each response replaces the old rows instead of adding to them.
            myList.clear();
            JSONObject jsonObject = new JSONObject(json);
            // A missing "DepositeUpdateReport" array, or a row missing any key read below, throws
            // into the catch, which leaves myList with only the rows parsed so far and the views
            // unchanged.
            JSONArray j = jsonObject.getJSONArray("DepositeUpdateReport");
            for (int i = 0; i < j.length(); i++) {
                JSONObject main = j.getJSONObject(i);
                String PC = main.getString("SC");
                main.getString("ST");
                // Only rows whose "SC" field is "0" become list entries, so a response whose rows
                // all have other codes shows the label.
                if (PC.equals("0")) {
                    DepositeRepostBean ld = new DepositeRepostBean();
                    ld.setAgentCode(main.getString("A"));
                    ld.setType(main.getString("B"));
                    ld.setAmount(main.getString("C"));
                    ld.setBankName(main.getString("D"));
                    ld.setUpdate(main.getString("E"));
                    myList.add(ld);
                }
            }
            if (myList != null && myList.size() > 0) {
                alert.setVisibility(View.GONE);
                lvDetail.setVisibility(View.VISIBLE);
                lvDetail.setAdapter(new DepositeReportAdapter(context, myList, new DepositeRrportFragment()));
            } else {
                alert.setVisibility(View.VISIBLE);
                lvDetail.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * Shows a dialog for choosing the report's date range.
     */
    private void openDialogBox() {
        // Builds the range dialog anew each time it opens, so both dates start at today rather
        // than at an earlier choice.
        final Dialog dialog = new Dialog(context, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.bookinglistdialog);
        dialog.getWindow();
        Calendar mcurrentDate = Calendar.getInstance();
        Year = mcurrentDate.get(Calendar.YEAR);
        Month = mcurrentDate.get(Calendar.MONTH);
        Day = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        tYear = mcurrentDate.get(Calendar.YEAR);
        tMonth = mcurrentDate.get(Calendar.MONTH);
        tDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        // Example: day 5 of month index 2 gives "5/3/" followed by the year, with no zero padding.
        date = Day + "/" + (Month + 1) + "/" + Year;
        dateTo = tDay + "/" + (tMonth + 1) + "/" + tYear;
        RelativeLayout cancelREL, submitREL, fromCalenderREL, toCalenderREL;
        final TextView fromdateTv, frommonthTV, fromdayTv;
        final TextView todateTv, tomonthTv, todayTv;
        cancelREL = (RelativeLayout) dialog.findViewById(R.id.rel_cancel);
        submitREL = (RelativeLayout) dialog.findViewById(R.id.rel_submit);
        fromCalenderREL = (RelativeLayout) dialog.findViewById(R.id.rel_calenderfrombookinglist);
        toCalenderREL = (RelativeLayout) dialog.findViewById(R.id.rel_tocalenderbookinglist);
        fromdateTv = (TextView) dialog.findViewById(R.id.tv_from_day);
        frommonthTV = (TextView) dialog.findViewById(R.id.tv_from_month);
        fromdayTv = (TextView) dialog.findViewById(R.id.tv_daynamedialog);
        todateTv = (TextView) dialog.findViewById(R.id.tv_to_date);
        tomonthTv = (TextView) dialog.findViewById(R.id.tv_to_month);
        todayTv = (TextView) dialog.findViewById(R.id.tv_to_daynamedialog);
        // Fills both sides of the dialog with today before the user picks anything.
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
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        submitREL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Apputil.isInternetOn(context)) {
                    try {
                        // The pattern parses unpadded day and month numbers, so formatting again
                        // pads them, for example "5/3/" plus year becomes "05/03/" plus year.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                        Date datee = sdf.parse(dateTo);
                        toDateString = new SimpleDateFormat("dd/MM/yyyy").format(datee);
                        SimpleDateFormat fromFormat = new SimpleDateFormat("dd/MM/yyyy");
                        Date fromDate = fromFormat.parse(date);
                        fromDateString = new SimpleDateFormat("dd/MM/yyyy").format(fromDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Joining both padded dates with '/' gives six tokens: from day, month, year,
                    // then to day, month, year.
                    variablehit = fromDateString + "/" + toDateString;
                    String[] tokens = variablehit.split("/");
                    String dayf = tokens[0];
                    String monthf = tokens[1];
                    String yearf = tokens[2];
                    String dayt = tokens[3];
                    String montht = tokens[4];
                    String yeart = tokens[5];
                    String emaillogin = appSharedPreference.getLoginEmail();
                    String value = ",";
                    // Each date is reordered to yyyyMMdd to match the request value built by
                    // success().
                    value += yearf + monthf + dayf + ",";
                    value += yeart + montht + dayt + ",";
                    value += emaillogin;
                    String method = "DepositeUpdateReport&value";
                    Date date1 = new Date();
                    Date date2 = new Date();
                    SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                    try {
                        date1 = format.parse(date);
                        date2 = format.parse(dateTo);
                    } catch (ParseException e) {
                    }
                    // Date.after is strict, so a one-day range passes; a from-date after the
                    // to-date only shows a toast, and the dialog still closes below.
                    if (date1.after(date2)) {
                        Apputil.showToast(context, getString(R.string.date_validator_toast_show));
                    } else {
                        // The header text is saved in dateset as well as shown, so it comes back
                        // when the view is recreated.
                        dateset = fromdayTv.getText().toString() + " " + fromdateTv.getText().toString() + " " + frommonthTV.getText().toString() + "        -        " + todayTv.getText().toString() + " " + todateTv.getText().toString() + " " + tomonthTv.getText().toString();
                        datetv.setText(fromdayTv.getText().toString() + " " + fromdateTv.getText().toString() + " " + frommonthTV.getText().toString() + "        -        " + todayTv.getText().toString() + " " + todateTv.getText().toString() + " " + tomonthTv.getText().toString());
                        json(method, value);
                    }
                    // The dialog is dismissed whether or not the range passed the check.
                    dialog.dismiss();
                } else {
                    Apputil.showToast(context, "No Internet  Connection");
                }

            }
        });
        dialog.show();

    }


    /**
     * Opens a picker set to the current to-date and, on selection, stores it in dateTo and the
     * tDay, tMonth, tYear fields and updates the dialog's to-side labels.
     */
    private void dateSetToCalender(final TextView todateTv, final TextView todayTv, final TextView tomonthTv) {
        DatePickerDialog mDatePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear,
                                  int selectedmonth, int selectedday) {
                // selectedmonth is zero-based, so one is added to give a calendar month in the
                // string.
                dateTo = selectedday + "/" + (selectedmonth + 1) + "/" + selectedyear;
                tYear = selectedyear;
                tDay = selectedday;
                tMonth = selectedmonth;
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    Date datee = sdf.parse(dateTo);
                    formattedDate = new SimpleDateFormat("dd/MM/yyyy").format(datee);
                    SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM yyyy");
                    String displayDate = displayFormat.format(datee);
                    // Splitting the "dd MMM yyyy" text on spaces gives the padded day, the month
                    // abbreviation and the four-digit year.
                    String[] tokens = displayDate.split(" ");
                    String day = tokens[0];
                    String month = tokens[1];
                    // Keeps the last two digits of the year, so the month label reads like "MMM'
                    // yy".
                    String shortYear = tokens[2].substring(2);
                    todateTv.setText(day);
                    tomonthTv.setText(month + "' " + shortYear);
                    dayConverterTo(dateTo, todayTv);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, tYear, tMonth, tDay);
        mDatePicker.setTitle("Select Date");
        mDatePicker.getDatePicker();
        mDatePicker.show();

    }

    /**
     * Writes the weekday name of a day/month/year string into the to-side label; strings that fail
     * dateValidate only log a message, and any parse error is caught and logged.
     */
    private void dayConverterTo(String data, TextView todayTv) {
        try {
            if (dateValidate(data)) {
                // With a "yy" pattern, a year of more than two digits is read literally, so the
                // four-digit years built by the pickers parse without change.
                SimpleDateFormat df = new SimpleDateFormat("dd/MM/yy");
                Date date = df.parse(data);
                // The same formatter is reused with a new pattern, so the parsed date comes out as
                // the full weekday name.
                df.applyPattern("EEEE");
                String day = df.format(date);
                System.out.println("Day of given Date:" + day);
                todayTv.setText(day);
            } else
                System.out.println("Invalid Date!!!");
        } catch (Exception e) {
            System.out.println("Invalid Date Formats!!!");
        }
    }

    /**
     * Mirror of dateSetToCalender for the from-side: it writes date and Day, Month, Year and
     * updates the from-side labels.
     */
    private void dateSetFromCalender(final TextView fromdateTv, final TextView fromdayTv, final TextView frommonthTV) {
        DatePickerDialog mDatePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear,
                                  int selectedmonth, int selectedday) {
                date = selectedday + "/" + (selectedmonth + 1) + "/" + selectedyear;
                Year = selectedyear;
                Day = selectedday;
                Month = selectedmonth;
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    Date datee = sdf.parse(date);
                    formattedDate = new SimpleDateFormat("dd/MM/yyyy").format(datee);
                    SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM yyyy");
                    String displayDate = displayFormat.format(datee);
                    String[] tokens = displayDate.split(" ");
                    String day = tokens[0];
                    String month = tokens[1];
                    String shortYear = tokens[2].substring(2);
                    fromdateTv.setText(day);
                    frommonthTV.setText(month + "' " + shortYear);
                    dayConverter(date, fromdayTv);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, Year, Month, Day);
        mDatePicker.setTitle("Select Date");
        mDatePicker.getDatePicker();
        mDatePicker.show();

    }

    /**
     * Sets both sides of the dialog to today's day number, weekday and month label, and stores
     * today, in the format from resources, in getdate.
     */
    private void currentdata(TextView fromdateTv, TextView fromdayTv, TextView frommonthTV, TextView todateTv, TextView todayTv, TextView tomonthTv) {
        Date curDate = new Date();
        SimpleDateFormat format = new SimpleDateFormat(getString(R.string.tab_one_date_format));
        String DateToStr = format.format(curDate);
        System.out.println(DateToStr);
        getdate = DateToStr;
        SimpleDateFormat format1 = new SimpleDateFormat("dd-M-yyyy hh:mm:ss");
        String DateToStr1 = format1.format(curDate);
        Log.d("Format1", format1.toString());
        System.out.println(DateToStr1);
        // The formats with time and zone are built only for logging and never reach the views.
        SimpleDateFormat format2 = new SimpleDateFormat("dd MMMM yyyy zzzz", Locale.ENGLISH);
        String DateToStr2 = format2.format(curDate);
        System.out.println(DateToStr2);
        Log.d("Format2", DateToStr2.toString());
        SimpleDateFormat format3 = new SimpleDateFormat("EEEE dd MMM yyyy");
        String DateToStr3 = format3.format(curDate);
        System.out.println(DateToStr3);
        // Splitting the "EEEE dd MMM yyyy" text on spaces gives weekday, day, month abbreviation
        // and four-digit year.
        String[] tokens = DateToStr3.split(" ");
        String weekday = tokens[0];
        String day = tokens[1];
        String month = tokens[2];
        String year = tokens[3];
        String substring = year.substring(2);
        Log.d("Substring", substring);
        Log.d("dat", weekday);
        Log.d("din", day);
        Log.d("saal", month);
        fromdateTv.setText(day);
        fromdayTv.setText(weekday);
        // These labels have no space after the apostrophe, unlike the ones the pickers write.
        frommonthTV.setText(month + "'" + substring);
        todateTv.setText(day);
        tomonthTv.setText(month + "'" + substring);
        todayTv.setText(weekday);
        Log.d("saaal", year);
        Log.d("Format3", DateToStr3.toString());
        // Parsing the string back only logs the result.
        try {
            Date strToDate = format3.parse(DateToStr3);
            System.out.println(strToDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as dayConverterTo, but writes the weekday into the from-side label.
     */
    private void dayConverter(String data, TextView fromdayTv) {
        try {
            if (dateValidate(data)) {
                SimpleDateFormat df = new SimpleDateFormat("dd/MM/yy");
                Date date = df.parse(data);
                df.applyPattern("EEEE");
                String day = df.format(date);
                System.out.println("Day of given Date:" + day);
                fromdayTv.setText(day);
            } else
                System.out.println("Invalid Date!!!");
        } catch (Exception e) {
            System.out.println("Invalid Date Formats!!!");
        }
    }

    /**
     * Checks a day/month/year string: the year must lie in 1900 to 2099, the month must be below
     * 13, and the day must not pass the month's length.
     */
    public static boolean dateValidate(String d) {
        String[] dateArray = d.split("/");
        int day = Integer.parseInt(dateArray[0]);
        int month = Integer.parseInt(dateArray[1]);
        int year = Integer.parseInt(dateArray[2]);
        System.out.print(day + "\n" + month + "\n" + year + "\n");
        boolean leapYear = false;
        // A year is leap when it divides by 4 but not by 100, or when it divides by 400: 2000 is
        // leap, 1900 is not.
        if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
            leapYear = true;
        }

        // The ternary picks the day limit: 31 for months 1, 3, 5, 7, 8, 10 and 12, 30 for 4, 6, 9
        // and 11, 29 for a leap February; in the last branch a non-leap February needs day <= 28,
        // so day 29 there returns false.
        return ((year <= 2099) && (year >= 1900)) && ((month < 13)) && ((month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) ? day <= 31 : (month == 4 || month == 6 || month == 9 || month == 11) ? day <= 30 : (leapYear && month == 2) ? day <= 29 : (leapYear || month != 2 || day <= 28));
    }

    /**
     * Re-checks for a pending removal each time the fragment returns to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateList();
    }

    /**
     * Removes the row at the stored position when the update-success flag is set and the index is
     * within the list, then rebuilds the adapter.
     */
    private void updateList() {
        int pos = appSharedPreference.getUpdatePosition();
        // The bounds check makes a stale or out-of-range position do nothing, including when the
        // list is empty.
        if (pos >= 0 && pos < myList.size() && appSharedPreference.getIsUpdateSuccess()) {
            myList.remove(pos);
            depositeReportAdapter = new DepositeReportAdapter(context, myList, this);
            lvDetail.setAdapter(depositeReportAdapter);
            // The position is reset to 0, while the success flag is left unchanged.
            appSharedPreference.setUpdatePosition(0);
        }
    }


}
