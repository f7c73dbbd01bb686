/*
 * Lets the user pick a from-date and a to-date, and shows each as a day number, a month-and-year
 * label and a weekday. Public methods take distributor and agent lists to fill two spinners, and a
 * result list to open a detail screen. When the view is created, both dates start at today and the
 * distributor list is requested once. Each time the to-date is set, the agent list is requested
 * again for the current range. The two date strings are shared state that changes form:
 * makeDateString writes them as dd/MM/yyyy, then setDateValues rewrites them as dd-MMM-yyyy.
 * agent() and the detail button both parse that second form back to dd/MM/yyyy before sending.
 */
package melvenor.recharge.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import melvenor.recharge.R;
import melvenor.recharge.activity.RechargeListDetail;
import melvenor.recharge.adapter.Spinner_Agent_Adapter;
import melvenor.recharge.adapter.Spinner_Distributor_Adapter;
import melvenor.recharge.apputil.Apputil;
import melvenor.recharge.asynctask.Recharge_detail_Asynctask;
import melvenor.recharge.asynctask.Select_Agent_Asynctask;
import melvenor.recharge.asynctask.Select_Distributor_Asynctask;
import melvenor.recharge.bean.Recharge_detail_been;
import melvenor.recharge.bean.SpinnerValueAgentBeen;
import melvenor.recharge.bean.SpinnerValuedistributorBeen;
import melvenor.recharge.myinterface.TitleInterface;
import melvenor.recharge.sharedpreferences.AppSharedPreference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Operator extends Fragment {
    Spinner  Select_Distributors,Select_Agent;
    TextView tv_day, tv_month, tv_dayname, tv_to_day, tv_to_month, tv_to_dayname;
    RelativeLayout rel_calenderfrom_date, rel_calenderfrom_iv_to_date;
    /**
     * Picker state for the from and to dates. Months are 0-based, as Calendar and DatePickerDialog
     * use them, so 1 is added before formatting.
     */
    private int fYear, fMonth, fDay, tYear, tMonth, tDay;
    /**
     * Selects which date, from or to, is updated by makeDateString, setDateValues and
     * dayConverter.
     */
    private static final int FROM_TYPE = 1;
    private static final int TO_TYPE = 2;
    private Context context;
    /**
     * These hold dd/MM/yyyy only between makeDateString and setDateValues. After setDateValues
     * they hold dd-MMM-yyyy, the form that agent() and the detail button expect.
     */
    private String from_Date = "", to_Date = "";
    ArrayList<SpinnerValuedistributorBeen> planCategoryArrayList;
    /**
     * Created in onCreate rather than onCreateView, and refilled by Select_Distributor_Response
     * with a placeholder at index 0.
     */
    ArrayList<SpinnerValuedistributorBeen> distributorArrayList;
    Button detail;
    private AppSharedPreference appSharedPreference;
    TitleInterface titleInterface;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;

    public Operator() {
        // Required empty public constructor
    }

    /**
     * Puts both strings in the arguments bundle so that onCreate can read them back, including
     * after the system re-creates the fragment.
     */
    public static Operator newInstance(String param1, String param2) {
        Operator fragment = new Operator();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment is built through newInstance. The no-argument
        // constructor leaves mParam1 and mParam2 null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        distributorArrayList = new ArrayList<SpinnerValuedistributorBeen>();
        // The context is taken once here and is used by the pickers, tasks and toasts.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_operator, container, false);
        planCategoryArrayList = new ArrayList<SpinnerValuedistributorBeen>();
        tv_day = (TextView) view.findViewById(R.id.tv_day);
        tv_month = (TextView) view.findViewById(R.id.tv_month);
        tv_dayname = (TextView) view.findViewById(R.id.tv_dayname);
        tv_to_day = (TextView) view.findViewById(R.id.tv_to_day);
        tv_to_month = (TextView) view.findViewById(R.id.tv_to_month);
        tv_to_dayname = (TextView) view.findViewById(R.id.tv_to_dayname);
        rel_calenderfrom_date = (RelativeLayout) view.findViewById(R.id.rel_calenderfrom);
        rel_calenderfrom_iv_to_date = (RelativeLayout) view.findViewById(R.id.rel_calenderfrom_ari);
        TextView mobile_number = (TextView) view.findViewById(R.id.mobile_number);
        Select_Distributors = (Spinner) view.findViewById(R.id.Select_Distributor);
        Select_Agent  = (Spinner)view.findViewById(R.id.Select_Agent);
        detail = (Button) view.findViewById(R.id.detail);
        // Must run after the date views are found, since it writes into them. It also sends the
        // first agent-list request through the to-date path.
        setDates();
        String method = "DISTRIBUTORLIST";
        appSharedPreference = AppSharedPreference.getsharedprefInstance(context);
        // The request value joins three fields with commas: login email, the getDonecardUser value
        // and the merchant id, in that order.
        String value = appSharedPreference.getLoginEmail() + "," + appSharedPreference.getDonecardUser() + "," + appSharedPreference.getMerchant_id();
        Select_Distributor_Asynctask select_distributor_asynctask = new Select_Distributor_Asynctask(context, this, method, value);
        select_distributor_asynctask.execute();

        rel_calenderfrom_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar mcurrentDate = Calendar.getInstance();
                // Opens at the last chosen from-date. On selection the string is rebuilt in
                // dd/MM/yyyy and only then displayed, because setDateValues parses that form.
                DatePickerDialog mDatePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        makeDateString(selectedday, selectedmonth + 1, selectedyear, FROM_TYPE);
                        fYear = selectedyear;
                        fDay = selectedday;
                        fMonth = selectedmonth;
                        // Unlike a new to-date, a new from-date does not re-request the agent
                        // list.
                        setDateValues(from_Date, FROM_TYPE);
                    }
                }, fYear, fMonth, fDay);
                mDatePicker.setTitle("Select Date");
                // Capping the date at now minus one second blocks future days but still allows
                // today.
                mDatePicker.getDatePicker().setMaxDate(mcurrentDate.getTimeInMillis() - 1000);

                mDatePicker.show();
            }
        });
        rel_calenderfrom_iv_to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar mcurrentDate = Calendar.getInstance();
                final Calendar cal2 = Calendar.getInstance();
                Date date = new Date();
                try {
                    date = new SimpleDateFormat("dd/MM/yyyy").parse(from_Date);
                    cal2.setTime(date);
                } catch (ParseException e2) {
                    e2.printStackTrace();
                }
                // Opens at the last chosen to-date and follows the same rebuild-then-display order
                // as the from picker.
                DatePickerDialog mDatePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        makeDateString(selectedday, selectedmonth + 1, selectedyear, TO_TYPE);
                        tYear = selectedyear;
                        tDay = selectedday;
                        tMonth = selectedmonth;
                        // For the to-date, setDateValues also calls agent(), so each chosen
                        // to-date re-requests the agent list with the current range.
                        setDateValues(to_Date, TO_TYPE);
                    }
                }, tYear, tMonth, tDay);
                mDatePicker.setTitle("Select Date");
                mDatePicker.getDatePicker().setMaxDate(mcurrentDate.getTimeInMillis() - 1000);
                mDatePicker.show();
            }

        });

        Select_Distributors.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection, only a toast is shown and nothing is requested.
                if (Apputil.isInternetOn(context)) {
                    String method = "RECHARGEDETAILS";
                    appSharedPreference = AppSharedPreference.getsharedprefInstance(context);
                    String fromsend = "";
                    String toSend = "";
                    String from2 = from_Date;
                    String to2 = to_Date;
                    try {
                        // Converts dd-MMM-yyyy back to dd/MM/yyyy. If the first parse fails, both
                        // dates stay empty; if only the second fails, only toSend stays empty.
                        fromsend = new SimpleDateFormat("dd/MM/yyyy").format(new SimpleDateFormat("dd-MMM-yyyy").parse(from2));
                        toSend = new SimpleDateFormat("dd/MM/yyyy").format(new SimpleDateFormat("dd-MMM-yyyy").parse(to2));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Sends the same three login fields as the distributor request, followed by
                    // the from and to dates.
                    String value = appSharedPreference.getLoginEmail() + "," + appSharedPreference.getDonecardUser() + "," + appSharedPreference.getMerchant_id() + "," + fromsend + "," + toSend;
                    Recharge_detail_Asynctask recharge_detail_asynctask = new Recharge_detail_Asynctask(context, Operator.this, method, value);
                    recharge_detail_asynctask.execute();
                } else {
                    Apputil.showToast(context, "no internet connection");
                }

            }
        });

        return view;
    }

    /**
     * Both dates start at today. FROM must be set before TO, because setDateValues for TO calls
     * agent(), which reads from_Date and needs it already in dd-MMM-yyyy form.
     */
    private void setDates() {
        Calendar mcurrentDate = Calendar.getInstance();
        Calendar mcurrentDate2 = Calendar.getInstance();
        fYear = mcurrentDate.get(Calendar.YEAR);
        fMonth = mcurrentDate.get(Calendar.MONTH);
        fDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        tYear = mcurrentDate2.get(Calendar.YEAR);
        tMonth = mcurrentDate2.get(Calendar.MONTH);
        tDay = mcurrentDate2.get(Calendar.DAY_OF_MONTH);
        makeDateString(fDay, fMonth + 1, fYear, FROM_TYPE);
        makeDateString(tDay, tMonth + 1, tYear, TO_TYPE);
        setDateValues(from_Date, FROM_TYPE);
        setDateValues(to_Date, TO_TYPE);

    }

    /**
     * Pads day and month to two digits, so day 5 and month 3 give 05/03/ followed by the year. The
     * month must already be 1-based. Any type other than FROM_TYPE or TO_TYPE leaves both strings
     * unchanged.
     */
    public void makeDateString(int mDay, int mMonth, int mYear, int type) {
        String month;
        String day;
        if (mMonth < 10 && (mMonth + "").length() < 2) {
            month = "0" + mMonth;
        } else {
            month = "" + mMonth;
        }
        if (mDay < 10 && (mDay + "").length() < 2) {
            day = "0" + mDay;
        } else {
            day = "" + mDay;
        }

        switch (type) {
            case FROM_TYPE:

                from_Date = day + "/" + month + "/" + mYear;
                break;

            case TO_TYPE:
                to_Date = day + "/" + month + "/" + mYear;
                break;

        }
    }





    /**
     * Sends AGENTLIST with the login fields and the current range. Both fields must be in
     * dd-MMM-yyyy form, otherwise a ParseException leaves empty dates in the request.
     */
    private void agent() {

            String methods = "AGENTLIST";
            appSharedPreference = AppSharedPreference.getsharedprefInstance(context);
        String fromsend = "";
        String toSend = "";
        String from2 = from_Date;
        String to2 = to_Date;
            try {
                fromsend = new SimpleDateFormat("dd/MM/yyyy").format(new SimpleDateFormat("dd-MMM-yyyy").parse(from2));
                toSend = new SimpleDateFormat("dd/MM/yyyy").format(new SimpleDateFormat("dd-MMM-yyyy").parse(to2));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String values = appSharedPreference.getLoginEmail()+","+appSharedPreference.getDonecardUser()+","+appSharedPreference.getMerchant_id()+","+fromsend+","+toSend;
            Select_Agent_Asynctask select_agent_asynctask = new Select_Agent_Asynctask(context, this, methods, values);
            select_agent_asynctask.execute();

    }

    /**
     * Expects checkInDate in dd/MM/yyyy. It reformats the date as dd MMM yyyy and splits on spaces
     * into day, abbreviated month and year. The month name follows the default locale, and agent()
     * parses it back with the same locale.
     */
    private void setDateValues(String checkInDate, int type) {
        try {
            Date date = new SimpleDateFormat("dd/MM/yyyy").parse(checkInDate);
            String str = new SimpleDateFormat("dd MMM yyyy").format(date);
            String arr[] = str.split(" ");
            String day = arr[0];
            String month = arr[1];
            String year = arr[2];
            year.substring(2);
            switch (type) {
                case FROM_TYPE:
                    tv_day.setText(day);
                    tv_month.setText(month + "' " + year);
                    // Replaces the dd/MM/yyyy string with dd-MMM-yyyy; for example, day 05 and
                    // month Mar give 05-Mar- plus the year.
                    from_Date = day + "-" + month + "-" + year;
                    // dayConverter gets the original dd/MM/yyyy argument, not the rewritten field.
                    dayConverter(checkInDate, FROM_TYPE);
                    break;

                case TO_TYPE:
                    tv_to_day.setText(day);
                    tv_to_month.setText(month + "' " + year);

                    to_Date = day + "-" + month + "-" + year;
                    dayConverter(checkInDate, TO_TYPE);
                    // Runs after to_Date is rewritten, so the request uses the new range.
                    agent();

                    break;

            }

        } catch (Exception e) {
            // A parse failure happens before any view or field changes, so they keep their old
            // values.
            e.printStackTrace();
        }
    }

    /**
     * Converts dd/MM/yyyy to dd-MM-yyyy for Apputil.dateValidate, then uses the pattern EEEE to
     * get the full weekday name for the chosen label. Invalid or unparsable dates only print a
     * message and leave the label unchanged.
     */
    private void dayConverter(String data, int type) {
        try {
            String to = new SimpleDateFormat("dd-MM-yyyy").format(new SimpleDateFormat("dd/MM/yyyy").parse(data));
            if (Apputil.dateValidate(to)) {
                SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");

                Date date = df.parse(to);

                // applyPattern switches the formatter, which has already parsed the date, to
                // weekday output.
                df.applyPattern("EEEE");
                String finalDay = df.format(date);
                System.out.println("Day of given Date:" + finalDay);
                switch (type) {
                    case FROM_TYPE:
                        tv_dayname.setText(finalDay);
                        break;

                    case TO_TYPE:
                        tv_to_dayname.setText(finalDay);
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
     * For null or empty input it only shows a toast and keeps the spinner's previous adapter.
     * Otherwise it rebuilds the list with a -Select- placeholder first, so real distributors start
     * at position 1. Exceptions while building are swallowed.
     */
    public void Select_Distributor_Response(ArrayList<SpinnerValuedistributorBeen> arrayList) {
        if (arrayList != null && arrayList.size() > 0) {
            try {
                distributorArrayList.clear();
                SpinnerValuedistributorBeen distributor_bean = new SpinnerValuedistributorBeen();
                distributor_bean.setdistributorname("");
                // The second setter call overwrites the first, so the placeholder shows -Select-.
                distributor_bean.setdistributorname("-Select-");
                distributorArrayList.add(distributor_bean);
                distributorArrayList.addAll(arrayList);
                Spinner_Distributor_Adapter distributor_adapter = new Spinner_Distributor_Adapter(context, distributorArrayList);
                Select_Distributors.setAdapter(distributor_adapter);
            } catch (Exception e) {
            }


        } else {
            Apputil.showToast(context, "No Distributor Listfound");
        }

    }
    /**
     * Uses the given list as it is, with no placeholder, so the first agent is selected by
     * default. Null or empty input keeps the old adapter and shows a toast.
     */
    public void Select_Agent_Response(ArrayList<SpinnerValueAgentBeen> arrayList) {
        if (arrayList != null && arrayList.size() > 0) {
            Spinner_Agent_Adapter select_agent = new Spinner_Agent_Adapter(context,arrayList);
            Select_Agent.setAdapter(select_agent);

        } else {
            Apputil.showToast(context, "No Agent Lst found");

        }
    }
    /**
     * Passes the list as a Serializable extra under the key mylist2, so its element type must be
     * serializable for the intent to be delivered.
     */
    public void rechargedetail(ArrayList<Recharge_detail_been> arrayLists) {
        Intent i = new Intent(context,RechargeListDetail.class);
        i.putExtra("mylist2",arrayLists);
        startActivity(i);
    }

    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throws ClassCastException if the host does not implement TitleInterface.
        titleInterface = (TitleInterface) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
