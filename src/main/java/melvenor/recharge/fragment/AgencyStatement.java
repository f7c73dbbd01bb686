/*
 * Shows a filterable list of agency statement rows fetched from a remote service for a date range,
 * starting with today's range when the fragment is created. A date-range dialog collects "from"
 * and "to" dates through two date pickers and rebuilds the request. json() sends a GET request
 * that carries a Base64 value, and the fragment itself receives the reply in onResponse or
 * onErrorResponse. The results go into myList, and the search box copies matching rows into
 * myListtemp. The picker fields, the date strings and dateset are shared between the dialog, the
 * pickers and the header text.
 */
package melvenor.recharge.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import melvenor.recharge.R;
import melvenor.recharge.adapter.AgencyStatementAdapter;
import melvenor.recharge.apputil.Apputil;
import melvenor.recharge.bean.AgencyStatementBean;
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
 * Acts as both Volley listeners, so every request queued by json() reports back to this fragment
 * and its success and error paths must both dismiss mDialog.
 */
public class AgencyStatement extends Fragment implements Response.Listener, Response.ErrorListener {

    EditText edtsearch;

    /**
     * Holds every row parsed from the latest successful response; the search filter always reads
     * from this list.
     */
    ArrayList<AgencyStatementBean> myList = new ArrayList<>();
    /**
     * Holds the search results copied out of myList; the filter clears and refills it on every
     * keystroke.
     */
    ArrayList<AgencyStatementBean> myListtemp = new ArrayList<>();
    AgencyStatementAdapter adapter;
    ListView lvDetail;
    Context context;

    private ProgressDialog mDialog;
    private RequestQueue mQueue;

    public static final String REQUEST_TAG = "AgencyStatement";
    private AppSharedPreference appSharedPreference;

    /**
     * date and dateTo hold the chosen range as unpadded "d/M/yyyy" strings, for example
     * "7/3/2024". The submit handler reparses them and turns them into zero-padded strings before
     * building the request value.
     */
    private String paddedToDate, paddedFromDate, date, getdate, variablehit, formattedDate, dateTo, formattedtoDate;
    /**
     * These hold the starting selection for the "from" (f) and "to" (t) date pickers. The month is
     * zero-based, as Calendar and DatePicker use it.
     */
    private int fYear, fMonth, fDay, tYear, tMonth, tDay;
    private String currentdate;
    TextView alert;
    private ImageButton FAB;

    private String firstdate = "";
    /**
     * Text for the range header above the list; onCreateView writes it into datetv, so it must be
     * set before the view is built.
     */
    private String dateset = "";
    TextView datetv;
    private String date_two;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context must be set first because success(), the adapter and every dialog depend on it.
        context = getActivity();
        appSharedPreference = AppSharedPreference.getsharedprefInstance(context);
        myListtemp = new ArrayList<>();

        if (Apputil.isInternetOn(context)) {
            // Requests today's statement straight away; success() also fills firstdate as a side
            // effect through giveService().
            success();
        } else {
            Apputil.showToast(context, "No Internet  Connection");
        }
        // The initial adapter is built over myListtemp, which is empty here; onResponse later
        // binds a fresh adapter over myList instead.
        adapter = new AgencyStatementAdapter(context, myListtemp);

        // Must come after success(), since firstdate is only filled by giveService(); when
        // offline, firstdate keeps its initial value and the header stays as that value.
        dateset = firstdate;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_agency_statement, container, false);
        lvDetail = view.findViewById(R.id.list_item);
        FAB = view.findViewById(R.id.imageButton);
        alert = view.findViewById(R.id.tv_nofound);
        datetv = view.findViewById(R.id.date_tv);
        edtsearch = view.findViewById(R.id.edt_search);


        // Both picker starting points default to today, so the first dialog opens on the current
        // date for both ends.
        final Calendar mcurrentDate = Calendar.getInstance();
        fYear = mcurrentDate.get(Calendar.YEAR);
        fMonth = mcurrentDate.get(Calendar.MONTH);
        fDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        tYear = mcurrentDate.get(Calendar.YEAR);
        tMonth = mcurrentDate.get(Calendar.MONTH);
        tDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        edtsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Case-insensitive substring match on the agency name: the query "tra" keeps "Travel
            // Hub" and drops "Skyline". A new adapter is bound each time, so the list always shows
            // the current myListtemp.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                myListtemp.clear();

                for (int j = 0; j < myList.size(); j++) {
                    if (myList.get(j).getAgencyName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        myListtemp.add(myList.get(j));
                    }
                }
                adapter = new AgencyStatementAdapter(context, myListtemp);
                lvDetail.setAdapter(adapter);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Same unpadded day/month/year layout as the picker callbacks produce; the month gets +1
        // because Calendar months start at 0.
        date = fDay + "/" + (fMonth + 1) + "/" + fYear;
        date_two = fDay + "/" + (fMonth + 1) + "/" + fYear;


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
        // Hides the floating button while the user scrolls down and shows it again on scrolling
        // up, by comparing the index of the first visible row with its value from the previous
        // callback.
        lvDetail.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int mLastFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.i("a", "scrolling stopped...");
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // A larger first visible index than before means the list moved toward later rows.
                if (mLastFirstVisibleItem < firstVisibleItem) {
                    FAB.setVisibility(View.GONE);
                }
                if (mLastFirstVisibleItem > firstVisibleItem) {
                    FAB.setVisibility(View.VISIBLE);
                }
                mLastFirstVisibleItem = firstVisibleItem;
            }
        });

        datetv.setText(dateset);
        return view;
    }

    /**
     * Builds the range dialog. Each time it opens, both ends reset to today, its labels are filled
     * by currentdata(), and the two picker rows update date/dateTo and their labels until Submit
     * validates the range and calls json().
     */
    private void openDialogBox() {
        final Dialog dialog = new Dialog(context, R.style.DialogSlideAnim);


        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.bookinglistdialog);
        dialog.getWindow();

        // Resetting here discards any range picked in an earlier dialog, so a freshly opened
        // dialog always matches its today labels.
        final Calendar mcurrentDate = Calendar.getInstance();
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

        currentdata(fromdateTv, fromdayTv, frommonthTV, todateTv, todayTv, tomonthTv);

        fromCalenderREL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateSetFromCalender(fromdateTv, fromdayTv, frommonthTV);
            }
        });
        toCalenderREL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                if (Apputil.isInternetOn(context)) {

                    try {
                        // The parse and format round trip zero-pads the stored strings: "7/3/2024"
                        // becomes "07/03/2024", which the split below relies on for fixed-width
                        // parts.
                        Date datehit = new SimpleDateFormat("dd/MM/yyyy").parse(dateTo);
                        paddedToDate = new SimpleDateFormat("dd/MM/yyyy").format(datehit);

                        Date datehit2 = new SimpleDateFormat("dd/MM/yyyy").parse(date);
                        paddedFromDate = new SimpleDateFormat("dd/MM/yyyy").format(datehit2);

                    } catch (ParseException pe) {
                        pe.printStackTrace();
                    }


                    // Joining the two padded dates gives six slash-separated parts, for example
                    // "05/03/2024/07/03/2024" splits into 05, 03, 2024, 07, 03, 2024.
                    variablehit = paddedFromDate + "/" + paddedToDate;

                    String[] components = variablehit.split("/");

                    String dayf = components[0];
                    String monthf = components[1];
                    String yearf = components[2];
                    String dayt = components[3];
                    String montht = components[4];
                    String yeart = components[5];

                    String emaillogin = appSharedPreference.getLoginEmail();
                    // Reorders each end into yyyyMMdd, giving for example
                    // ",20240305,20240307,<login email>", the same layout that success() uses for
                    // today's range.
                    String value = "," + yearf + monthf + dayf + "," + yeart + montht + dayt + "," + emaillogin;
                    String method = "AGENCYSTATEMENT&value";

                    Date date1 = new Date();
                    Date date2 = new Date();

                    // These parse the unpadded strings again so the two dates can be compared; a
                    // parse failure leaves the current time in both.
                    try {
                        date1 = new SimpleDateFormat("dd/MM/yyyy").parse(date);
                        date2 = new SimpleDateFormat("dd/MM/yyyy").parse(dateTo);


                    } catch (ParseException pe) {
                    }

                    // A "from" date later than the "to" date only shows a toast and sends nothing;
                    // the dialog is still dismissed below.
                    if (date1.after(date2)) {
                        Apputil.showToast(context, getString(R.string.date_validator_toast_show));
                    } else {
                        // dateset keeps the same header text that datetv shows, so onCreateView
                        // can restore it if the view is rebuilt.
                        dateset = fromdayTv.getText().toString() + " " + fromdateTv.getText().toString() + " " + frommonthTV.getText().toString() +
                                "        -        " + todayTv.getText().toString() + " " + todateTv.getText().toString() + " " + tomonthTv.getText().toString();

                        datetv.setText(fromdayTv.getText().toString() + " " + fromdateTv.getText().toString() + " " + frommonthTV.getText().toString() +
                                "        -        " + todayTv.getText().toString() + " " + todateTv.getText().toString() + " " + tomonthTv.getText().toString());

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
     * Opens a picker at the stored "to" date; on selection it updates dateTo and the t fields,
     * then writes the day number, a "Mon' yy" label and the weekday name into the dialog.
     */
    private void dateSetToCalender(final TextView todateTv, final TextView todayTv, final TextView tomonthTv) {
        DatePickerDialog mDatePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                // The picker reports a zero-based month, so 2024, 2, 7 becomes "7/3/2024".
                dateTo = selectedday + "/" + (selectedmonth + 1) + "/" + selectedyear;
                tYear = selectedyear;
                tDay = selectedday;
                tMonth = selectedmonth;

                try {
                    Date datee = new SimpleDateFormat("dd/MM/yyyy").parse(dateTo);
                    formattedtoDate = new SimpleDateFormat("dd/MM/yyyy").format(datee);
                    // Formatting as "dd MMM yyyy" and splitting on spaces gives day, month
                    // abbreviation and year, for example "07 Mar 2024" becomes "07", "Mar" and
                    // "2024", and the short year "24".
                    String ds = new SimpleDateFormat("dd MMM yyyy").format(datee);
                    String[] tokens = ds.split(" ");
                    String day = tokens[0];
                    String month = tokens[1];
                    String year = tokens[2];
                    String shortYear = year.substring(2);


                    todateTv.setText(day);
                    tomonthTv.setText(month + "' " + shortYear);
                    dayConverterTo(dateTo, todayTv);

                } catch (ParseException pe) {
                    pe.printStackTrace();
                }


            }

        }, tYear, tMonth, tDay);
        mDatePicker.setTitle("Select Date");
        mDatePicker.getDatePicker();
        mDatePicker.show();
    }

    /**
     * Writes the weekday name of a "d/M/yyyy" string into the given view, but only when
     * dateValidate accepts the string. Any exception, including a number parse failure inside
     * dateValidate, is caught and only printed.
     */
    private void dayConverterTo(String data, TextView todayTv) {
        try {


            if (dateValidate(data))  // Returns true if valid
            {
                // With the "yy" pattern a four-digit year is read literally, so "7/3/2024" still
                // parses to 2024; the same formatter is then switched to "EEEE" to print the full
                // weekday name.
                SimpleDateFormat df = new SimpleDateFormat("dd/MM/yy");

                Date date = df.parse(data);

                df.applyPattern("EEEE");
                String day = df.format(date);
                System.out.println("Day of given Date:" + day);
                todayTv.setText(day);

            } else
                System.out.println("Invalid Date!!!");
        } catch (Exception ex) {
            System.out.println("Invalid Date Formats!!!");
        }
    }

    /**
     * Mirror of the "to" picker for the start date: it updates date and the f fields and fills the
     * "from" labels of the dialog.
     */
    private void dateSetFromCalender(final TextView fromdateTv, final TextView fromdayTv, final TextView frommonthTV) {
        DatePickerDialog mDatePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                date = selectedday + "/" + (selectedmonth + 1) + "/" + selectedyear;
                fYear = selectedyear;
                fDay = selectedday;
                fMonth = selectedmonth;
                Log.d("DATA", date);

                try {
                    Date datee = new SimpleDateFormat("dd/MM/yyyy").parse(date);
                    Log.d("EDIT 1", String.valueOf(datee));
                    formattedDate = new SimpleDateFormat("dd/MM/yyyy").format(datee);
                    String[] tokens = new SimpleDateFormat("dd MMM yyyy").format(datee).split(" ");
                    String day = tokens[0];
                    String month = tokens[1];
                    String year = tokens[2];
                    String shortYear = year.substring(2);


                    fromdateTv.setText(day);
                    frommonthTV.setText(month + "' " + shortYear);

                    // Passes the field just assigned above, so the weekday label always matches
                    // the date that was picked.
                    dayConverter(AgencyStatement.this.date, fromdayTv);
                } catch (ParseException pe) {
                    pe.printStackTrace();
                }

            }
        }, fYear, fMonth, fDay);
        mDatePicker.setTitle("Select Date");
        mDatePicker.getDatePicker();
        mDatePicker.show();
    }


    /**
     * Fills both ends of the dialog with today's values. Only formatter3 feeds the labels; the
     * other formats are only printed or logged.
     */
    private void currentdata(TextView fromdateTv, TextView fromdayTv, TextView frommonthTV, TextView todateTv, TextView todayTv, TextView tomonthTv) {
        Date date = new Date();

        SimpleDateFormat formatter = new SimpleDateFormat(getString(R.string.tab_one_date_format));
        String DateToStr = formatter.format(date);
        System.out.println(DateToStr);

        getdate = DateToStr;

        SimpleDateFormat formatter1 = new SimpleDateFormat("dd-M-yyyy hh:mm:ss");
        DateToStr = formatter1.format(date);
        Log.d("Format1", formatter1.toString());

        System.out.println(DateToStr);
        SimpleDateFormat formatter2 = new SimpleDateFormat("dd MMMM yyyy zzzz", Locale.ENGLISH);
        DateToStr = formatter2.format(date);
        System.out.println(DateToStr);

        Log.d("Format2", DateToStr.toString());

        // Splitting "EEEE dd MMM yyyy" on spaces gives four tokens, for example "Tuesday 05 Mar
        // 2024" becomes weekday Tuesday, day 05, month Mar and year 2024; the short year is "24",
        // giving the label "Mar'24".
        SimpleDateFormat formatter3 = new SimpleDateFormat("EEEE dd MMM yyyy");
        DateToStr = formatter3.format(date);
        System.out.println(DateToStr);

        String[] tokens = DateToStr.split(" ");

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

        frommonthTV.setText(month + "'" + substring);

        todateTv.setText(day);
        tomonthTv.setText(month + "'" + substring);
        todayTv.setText(weekday);

        Log.d("saaal", year);

        Log.d("Format3", DateToStr.toString());

        try {

            Date strToDate = formatter3.parse(DateToStr);
            System.out.println(strToDate);

        } catch (ParseException e) {

            e.printStackTrace();
        }
    }

    /**
     * Same as dayConverterTo, but for the "from" weekday label.
     */
    private void dayConverter(String data, TextView fromdayTv) {
        try {


            if (dateValidate(data))  // Returns true if valid
            {
                SimpleDateFormat df = new SimpleDateFormat("dd/MM/yy");

                Date date1 = df.parse(data);

                df.applyPattern("EEEE");
                String day = df.format(date1);
                System.out.println("Day of given Date:" + day);
                fromdayTv.setText(day);


            } else
                System.out.println("Invalid Date!!!");
        } catch (Exception ex) {
            System.out.println("Invalid Date Formats!!!");
        }
    }

    /**
     * Checks a "d/M/yyyy" string against the month length, with a leap-year rule for February and
     * a year range of 1900 to 2099. A non-numeric part, or a string with fewer than three parts,
     * throws instead of returning false.
     */
    public static boolean dateValidate(String d) {
        boolean status = false;


        String dateArray[] = d.split("/");


        int date = Integer.parseInt(dateArray[0]);
        int month = Integer.parseInt(dateArray[1]);
        int year = Integer.parseInt(dateArray[2]);

        System.out.print(date + "\n" + month + "\n" + year + "\n");
        boolean flag = false;
        // Gregorian leap rule: 2024 and 2000 set the flag, while 1900 does not, so "29/2/1900" is
        // rejected and "29/2/2000" is accepted.
        if ((year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0))
            flag = true;
        // Months above 12 and years outside 1900 to 2099 fall through with status still false.
        if (month <= 12 && year >= 1900 && year <= 2099) {
            if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
                if (date <= 31)
                    status = true;
            } else if (month == 4 || month == 6 || month == 9 || month == 11) {
                if (date <= 30)
                    status = true;
            } else if (flag && month == 2) {
                if (date <= 29)
                    status = true;
            } else if (!flag && month == 2) {
                if (date <= 28)
                    status = true;
            } else {
                // any other month number passes unchecked
                status = true;
            }
        }

        return status;
    }

    /**
     * Dismisses the progress dialog and shows the "not found" text; the list keeps whatever rows
     * it already had.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        // The null check covers a reply that arrives before onCreateView has bound the views.
        if (alert != null) {
            alert.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResponse(Object response) {

        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        if (alert != null) {
            alert.setVisibility(View.GONE);
        }


        String json = response.toString();
        try {
            // Both lists are emptied before parsing, so a reply replaces earlier results instead
            // of adding to them, and a failed parse leaves them empty.
            myList.clear();
            myListtemp.clear();
            JSONObject js = new JSONObject(json);
            JSONArray j = js.getJSONArray("AgencyStatement");
            for (int i = 0; i < j.length(); i++) {

                JSONObject main = j.getJSONObject(i);
                String statusCode = main.getString("SC");
                String ST = main.getString("ST");


                // Only entries whose "SC" value is "0" become rows. Any other code hides the list
                // and shows the alert, so the visibility ends up set by the last entry processed.
                if (statusCode.equals("0")) {
                    String agencyname = main.getString("A");
                    String confirmid = main.getString("B");
                    String desc = main.getString("C");
                    String txnAmount = main.getString("D");
                    String txnDate = main.getString("E");
                    String remark = main.getString("F");
                    String bal = main.getString("H");

                    AgencyStatementBean ld = new AgencyStatementBean();
                    ld.setAgencyName(agencyname);
                    ld.setCnfirmationID(confirmid);
                    ld.setDescription(desc);
                    ld.setTxnAmount(txnAmount);
                    ld.setTxnDate(txnDate);
                    ld.setRemark(remark);
                    ld.setBal(bal);

                    myList.add(ld);
                    lvDetail.setVisibility(View.VISIBLE);
                    alert.setVisibility(View.GONE);
                    // The adapter is rebuilt over the full list after each added row, so the list
                    // shows every row parsed so far.
                    lvDetail.setAdapter(new AgencyStatementAdapter(context, myList));

                } else {
                    lvDetail.setVisibility(View.GONE);
                    alert.setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the first request for a single-day range, for example ",20240305,20240305,<login
     * email>", using today's date from giveService().
     */
    private void success() {

        if (Apputil.isInternetOn(context)) {

            appSharedPreference = AppSharedPreference.getsharedprefInstance(context);
            String emaillogin = appSharedPreference.getLoginEmail();
            String currentdate = giveService();

            String value = "," + currentdate + "," + currentdate + "," + emaillogin;
            json("AGENCYSTATEMENT", value);
        } else {
            Apputil.showToast(context, "No Internet  Connection");
        }
    }

    /**
     * Returns today as yyyyMMdd, for example "20240305". As a side effect it stores the header
     * text "Tuesday 05 Mar 24" in firstdate, which onCreate reads right after success().
     */
    private String giveService() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String newstring = sdf.format(cal.getTime());

        SimpleDateFormat sdfdate = new SimpleDateFormat("EEEE dd MMM yy");
        firstdate = sdfdate.format(cal.getTime());
        System.out.println(newstring);
        return newstring;
    }

    /**
     * Shows a modal, non-cancelable progress dialog and queues a tagged GET request; one of the
     * two Volley callbacks must run to dismiss the dialog.
     */
    public void json(String searchmethod, String value) {

        mDialog = new ProgressDialog(context);
        mDialog.setMessage(context.getString(R.string.async_task_please_wait));
        mDialog.setCancelable(false);
        mDialog.show();

        mQueue = CustomVolleyRequestQueue.getInstance(context)
                .getRequestQueue();
        String url = "https://www.travelagent.example/mobile/agentdata.aspx?";
        // The value is Base64-encoded and then URL-encoded, because Base64 output can contain '+',
        // '/', '=' and, with DEFAULT flags, a trailing newline, all of which would break a raw
        // query string.
        url = url + "METHOD" + "=" + searchmethod + "&" + "VALUE" + "=" + Uri.encode(Base64.encodeToString(value.getBytes(), Base64.DEFAULT));
        CustomJSONObjectRequest jsonRequest = new CustomJSONObjectRequest(Request.Method.GET, url, new JSONObject(),
                this, this);
        // The tag lets all requests from this screen be found or cancelled as a group through the
        // shared queue.
        jsonRequest.setTag(REQUEST_TAG);
        mQueue.add(jsonRequest);
    }


}
