/*
 * Shows a list of recharge records for a date range and lets the user change that range. On view
 * creation both range ends are set to today and a request is sent at once. The filter button opens
 * a dialog whose two date pickers update the shared day, month and year fields, the padded range
 * strings and the dialog's labels. Submitting the dialog sends the request again with the chosen
 * range. The response is parsed into beans that replace the list's contents through a new adapter,
 * and the progress dialog is shown on each request and dismissed when a response arrives.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import melvenor.recharge.R;
import melvenor.recharge.adapter.MyIssueListAdapter;
import melvenor.recharge.adapter.RechargeBillListAdapter;
import melvenor.recharge.bean.PolicyListBean;
import melvenor.recharge.bean.RechargeBillListBean;
import melvenor.recharge.interfaces.ApiResponseListener;
import melvenor.recharge.network.NetworkCall;
import melvenor.recharge.sharedpreferences.AppSharedPreference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the filter button and the dialog controls, and as the
 * listener for the network response of the list request.
 */
public class RechargeListFragment extends Fragment implements View.OnClickListener, ApiResponseListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private Context context;
    private int fYear, tYear, year;
    private int fMonth, tMonth, month;
    private int fDay, tDay, day, dDay, dMonth, dYear;
    private Calendar cal;
    private TextView tvDateIn, tvDayIn, tv, tvDateDOB, tvDayDOB, tvMonthYearOut, tvDateOut, tvDayOut, tvMonthYearIn,
            tvMonthYearDOB,noFoundTV,totalSaleTV;
    private String date, checkInDate, checkOutDate,childAgeString,noOfAdults,checkDOBDate,dobStrIn,dobStrBob,totalDayOut,todatDayIn;
    private RelativeLayout calenderFromREL, calenderTORELARI, calenderTORELDOB, adultSelectionREL,searchhotelsREL;
    private RelativeLayout rechargeBillDialogCancel,rechargeBillDialogSubmit,serch_buttion;
    private String dateTo,noOfRooms="1";
    private int totalDays;

    private Dialog dialog;
    private EditText totalDayED,totalAgeED;
    private Spinner destinationSPR, themeSPR;
    RelativeLayout daterele;
    private ImageView iv;
    private TextView nofoundDataTV;

    private AppSharedPreference appSharedPreference;
    private ListView bookingListLV;
    private ArrayList<PolicyListBean> bookingArray, bookingArrayTemp;
    private MyIssueListAdapter adapter;
    private RechargeBillListAdapter adapterbill;

    private ArrayList<RechargeBillListBean>rechargeBillListBeanArrayList;
    private ImageButton filterRechargeList,dateFilter;
    private TextView datetv;
    private RelativeLayout rv;
    private String datetoset="";
    private RelativeLayout fromREL;
    private ProgressDialog progressDialog;

    /**
     * Stores the two strings under ARG_PARAM1 and ARG_PARAM2 in the arguments bundle, where
     * onCreate reads them back; a fragment's arguments are kept when the system recreates it,
     * unlike constructor arguments.
     */
    public static RechargeListFragment newInstance(String param1, String param2) {
        RechargeListFragment fragment = new RechargeListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public RechargeListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_recharge_list, container, false);
        // Created before rechargeListServiceHit below, which shows it; onResponse dismisses it.
        progressDialog=new ProgressDialog(getActivity());
        progressDialog.setMessage("please wait...");

        bookingListLV=(ListView)view.findViewById(R.id.lv_booking_list);
        nofoundDataTV=(TextView)view.findViewById(R.id.tv_nofound);

        rechargeBillListBeanArrayList=new ArrayList<>();
        filterRechargeList=(ImageButton)view.findViewById(R.id.imageButton);

        // Both ends of the range start at today, so the first request covers the current day only.
        final Calendar mcurrentDate = Calendar.getInstance();
        fYear = mcurrentDate.get(Calendar.YEAR);
        fMonth = mcurrentDate.get(Calendar.MONTH);
        fDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);


        tYear = mcurrentDate.get(Calendar.YEAR);
        tMonth = mcurrentDate.get(Calendar.MONTH);
        tDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        // These first strings are not zero-padded, unlike those from makeCheckInString: day 5 of
        // month 3 gives "5/3/" followed by the year, and this form goes into the first request.
        checkInDate = fDay + "/" + (fMonth + 1) + "/" + fYear;
        checkOutDate = fDay + "/" + (fMonth + 1) + "/" + fYear;

        filterRechargeList.setOnClickListener(this);

       // Runs on every view creation, so each time this fragment's view is built the list is
       // fetched again.
       rechargeListServiceHit();



        return view;
    }
    /**
     * Builds a new dialog on every open and resets both range ends to today, so dates picked
     * during an earlier opening are not kept. The label views it binds are the ones
     * setCheckInDateValues and setCheckOutDateValues write to, so those methods can run only after
     * this has bound them.
     */
    private void openRechargeBillDialog() {
        dialog = new Dialog(getActivity(),R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.recharge_bill_list_dialog);
        calenderFromREL = (RelativeLayout) dialog.findViewById(R.id.rel_calenderfrombookinglist);
        calenderTORELARI = (RelativeLayout) dialog.findViewById(R.id.rel_tocalenderbookinglist);
        tvDateIn = (TextView) dialog.findViewById(R.id.tv_day);
        tvMonthYearIn = (TextView) dialog.findViewById(R.id.tv_month);
        tvDayIn = (TextView) dialog.findViewById(R.id.tv_dayname);

        rechargeBillDialogCancel=(RelativeLayout)dialog.findViewById(R.id.rel_cancel);
        rechargeBillDialogSubmit=(RelativeLayout) dialog.findViewById(R.id.rel_submit);

        tvDateOut = (TextView) dialog.findViewById(R.id.tv_day_two);
        tvMonthYearOut = (TextView) dialog.findViewById(R.id.tv_month_two);
        tvDayOut = (TextView) dialog.findViewById(R.id.tv_dayname_two);

        final Calendar mcurrentDate = Calendar.getInstance();
        fYear = mcurrentDate.get(Calendar.YEAR);
        fMonth = mcurrentDate.get(Calendar.MONTH);
        fDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        makeCheckInString(fDay, fMonth + 1, fYear);

        // Fills the day number, month-year and weekday labels of the from side from the padded
        // string just built.
        setCheckInDateValues(checkInDate);

        tYear = mcurrentDate.get(Calendar.YEAR);
        tMonth = mcurrentDate.get(Calendar.MONTH);
        tDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        makeCheckOutString(tDay, tMonth + 1, tYear);

        setCheckOutDateValues(checkOutDate);

        rechargeBillDialogCancel.setOnClickListener(this);
        rechargeBillDialogSubmit.setOnClickListener(this);

        calenderFromREL.setOnClickListener(this);
        calenderTORELARI.setOnClickListener(this);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // All clickable views share this handler and are told apart by id; the two calendar rows
        // and the cancel and submit rows belong to the dialog, and the image button belongs to the
        // fragment's own layout.
        switch (v.getId()) {

            case R.id.rel_calenderfrombookinglist:
                Calendar.getInstance();
                // The picker opens on the current from date, and the chosen date becomes the new
                // from date; the picker's month is zero-based, hence the plus one when building
                // the string, while fMonth keeps the zero-based value the picker expects the next
                // time it opens.
                DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {

                        makeCheckInString(selectedday, selectedmonth + 1, selectedyear);
                        fYear = selectedyear;
                        fDay = selectedday;
                        fMonth = selectedmonth;

                        setCheckInDateValues(checkInDate);

                    }
                }, fYear, fMonth, fDay);
                mDatePicker.setTitle("Select Check_in Date");
                mDatePicker.show();
                break;
            case R.id.rel_tocalenderbookinglist:
                Calendar.getInstance();
                // Same as the from picker but for the to end, writing tYear, tMonth, tDay and
                // checkOutDate.
                DatePickerDialog tDatePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {

                        makeCheckOutString(selectedday,selectedmonth + 1,selectedyear);

                        tYear =  selectedyear;
                        tDay = selectedday;
                        tMonth = selectedmonth;
                        setCheckOutDateValues(checkOutDate);

                    }
                }, tYear, tMonth, tDay);
                tDatePicker.setTitle("Select Check_in Date");
                tDatePicker.show();
                break;
            case R.id.rel_cancel:
                dialog.dismiss();
                break;
            // Sends the request with whatever checkInDate and checkOutDate hold now; cancel only
            // closes the dialog and leaves the list as it was.
            case R.id.rel_submit:
                dialog.dismiss();
               rechargeListServiceHit();
                break;
            case R.id.imageButton:
                openRechargeBillDialog();
                break;

        }
    }
    /**
     * Turns a "dd/MM/yyyy" string into the label parts: it is parsed, formatted as "dd MMM yyyy"
     * and split on spaces into day, month name and year, of which only the last two digits are
     * kept. With "07/11/" and a year, the labels get "07" and, in an English locale, "Nov' " plus
     * the year's last two digits. A string that does not parse is only printed and leaves the
     * labels unchanged.
     */
    private void setCheckInDateValues(String checkInDate) {

        try {
            Date date = new SimpleDateFormat("dd/MM/yyyy").parse(checkInDate);

            String[] tokens = new SimpleDateFormat("dd MMM yyyy").format(date).split(" ");

            String day = tokens[0];
            String month = tokens[1];
            String shortYear = tokens[2].substring(2);

            tvDateIn.setText(day);
            tvMonthYearIn.setText(month + "' " + shortYear);

            dayConverter(checkInDate);


        } catch (ParseException e) {
            e.printStackTrace();
        }


    }

    /**
     * Mirror of setCheckInDateValues for the to end, writing the out labels and the weekday
     * through dayConverterOut.
     */
    private void setCheckOutDateValues(String checkOutDate) {
        try {
            Date date = new SimpleDateFormat("dd/MM/yyyy").parse(checkOutDate);

            String[] tokens = new SimpleDateFormat("dd MMM yyyy").format(date).split(" ");

            String day = tokens[0];
            String month = tokens[1];
            String shortYear = tokens[2].substring(2);

            tvDateOut.setText(day);
            tvMonthYearOut.setText(month + "' " + shortYear);

            dayConverterOut(checkOutDate);


        } catch (ParseException e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds checkInDate as "dd/MM/yyyy" from a one-based month, padding single-digit values with
     * a leading zero: day 7 and month 11 give "07/11/" followed by the year, while a day of 12
     * stays "12".
     */
    private void makeCheckInString(int day, int month, int year) {
        String monthString;
        if (month < 10 && ("" + month).length() < 2) {
            monthString = "0" + month;
        } else {
            monthString = "" + month;
        }

        String dayString;
        if (day < 10 && ("" + day).length() < 2) {
            dayString = "0" + day;
        } else {
            dayString = "" + day;
        }
        checkInDate = dayString + "/" + monthString + "/" + year;
    }

    /**
     * Same padding as makeCheckInString, but the result goes to checkOutDate.
     */
    private void makeCheckOutString(int day, int month, int year) {
        String monthString;
        if (month < 10 && ("" + month).length() < 2) {
            monthString = "0" + month;
        } else {
            monthString = "" + month;
        }

        String dayString;
        if (day < 10 && ("" + day).length() < 2) {
            dayString = "0" + day;
        } else {
            dayString = "" + day;
        }
        checkOutDate = dayString + "/" + monthString + "/" + year;
    }

    /**
     * Writes the full weekday name of the given date, in the default locale, into the from side's
     * weekday label. Any failure while parsing or setting the text is caught and only printed,
     * leaving the label as it was.
     */
    private void dayConverter(String data) {
        // assign this string to textview for days

        try {
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yy");
            Date date = df.parse(data);
            // Reuses the same formatter with a new pattern, so the parsed date is formatted as
            // just the day of the week.
            df.applyPattern("EEEE");

            String day = df.format(date);
            System.out.println("Day of given Date:" + day);
            tvDayIn.setText(day);

        } catch (Exception e) {
            System.out.println("Invalid Date Formats!!!");
        }


    }


    /**
     * Same as dayConverter but for the to side's weekday label.
     */
    private void dayConverterOut(String data) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yy");
            Date date = df.parse(data);
            df.applyPattern("EEEE");
            String day = df.format(date);
            System.out.println("Day of given Date:" + day);
            tvDayOut.setText(day);

        } catch (Exception e) {
            System.out.println("Invalid Date Formats!!!");
        }
    }

    /**
     * Joins the stored login email, the user and the merchant id from shared preferences with the
     * from and to dates into one comma-separated string. The response comes back to onResponse
     * with request code 1.
     */
    private void rechargeListServiceHit(){
        progressDialog.show();
       String value=AppSharedPreference.getsharedprefInstance(getActivity()).getLoginEmail()+","+
               AppSharedPreference.getsharedprefInstance(getActivity()).getDonecardUser()+","+
               AppSharedPreference.getsharedprefInstance(getActivity()).getMerchant_id()+","+
               checkInDate+","+
      checkOutDate;
        // Base64.DEFAULT inserts line breaks into longer output, which are removed here so the
        // value is one token; Uri.encode then escapes the '+', '/' and '=' that Base64 can
        // contain, so they survive as a query parameter.
        String encodedValue = Base64.encodeToString(value.getBytes(), Base64.DEFAULT).replace("\n", "");
        NetworkCall.getInstance(getActivity()).hitGetService("https://www.recharge-service.example/Mobile/FastRecharge.aspx?METHOD=RECHARGEDETAILS&VALUE="+Uri.encode(encodedValue),this,1);
    }

    /**
     * Dismisses the progress dialog first, so it closes even if parsing then fails. Only when RD.S
     * equals "Success" are the rows of RD.Detail turned into beans; any other status leaves the
     * list showing its earlier rows. A missing key in any row throws, and the exception is only
     * printed.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        try {
            progressDialog.dismiss();
            JSONObject jsonObject=new JSONObject(response).getJSONObject("RD");
            if(jsonObject.getString("S").equals("Success")){
                JSONArray jsonArray=jsonObject.getJSONArray("Detail");
                // Cleared before filling so each response replaces the earlier rows instead of
                // adding to them.
                rechargeBillListBeanArrayList.clear();

                for(int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject1=jsonArray.getJSONObject(i);
                    RechargeBillListBean bean=new RechargeBillListBean();
                    bean.setReservationID(jsonObject1.getString("ReservationID"));
                    bean.setRechargeRefID(jsonObject1.getString("RechargeRefID"));
                    bean.setProduct(jsonObject1.getString("Product"));
                    bean.setMobile(jsonObject1.getString("Mobile"));
                    bean.setRechargeAmt(jsonObject1.getString("RechargeAmt"));
                    bean.setReChargeDate(jsonObject1.getString("ReChargeDate"));
                    bean.setOperator(jsonObject1.getString("operator"));
                    bean.setAgencyName(jsonObject1.getString("AgencyName"));
                    bean.setAgentCode(jsonObject1.getString("AgentCode"));
                    bean.setStatus(jsonObject1.getString("Status"));
                    rechargeBillListBeanArrayList.add(bean);

                }
                // A new adapter is set on each successful response; an empty Detail array still
                // shows the list, now empty, and hides the not-found text.
                adapterbill=new RechargeBillListAdapter(rechargeBillListBeanArrayList,getActivity());
                bookingListLV.setVisibility(View.VISIBLE);
                nofoundDataTV.setVisibility(View.INVISIBLE);
                bookingListLV.setAdapter(adapterbill);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error, int requestCode) {

    }



}
