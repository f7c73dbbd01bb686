/*
 * Shows a deposit request form whose rows change with the chosen deposit type and sub-type, checks
 * the entered values and sends them to a server as one Base64-encoded GET query value. Clicking a
 * type row opens a Dialog_Box picker, and submitClickListner passes the picked text to the handler
 * that sets drop1 or drop2 and shows or hides rows. The bank spinner sets bankname and the date
 * picker sets date, so the form's state lives in these fields as well as in the edit texts. On
 * submit the values are checked in order and joined with agent details from shared preferences.
 * json then sends them and pops the fragment off the back stack when the server answers yes.
 */
package melvenor.recharge.fragment;

import android.app.DatePickerDialog;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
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
import com.android.volley.toolbox.Volley;

import melvenor.recharge.R;
import melvenor.recharge.adapter.DepositecashAdapterThree;
import melvenor.recharge.apputil.Apputil;
import melvenor.recharge.bean.DepositeCashthree;
import melvenor.recharge.dialog_box.Dialog_Box;
import melvenor.recharge.sharedpreferences.AppSharedPreference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements Dialog_Box.sendvalue so the picker dialogs can hand the chosen text back through
 * submitClickListner.
 */
public class DepositRequestFragment extends Fragment implements Dialog_Box.sendvalue {

    /**
     * date holds the picked day/month/year without zero padding, and cleardata empties it again.
     */
    String date = "", formattedDate;
    private String formattedtoDate, getdate, currentdate;
    private RequestQueue mQueue;
    private AppSharedPreference appSharedPreference;
    static final int DATE_DIALOG_ID = 0;
    private int mYear;
    private int mMonth;
    private int mDay;
    RelativeLayout typeOfDepositRel, typeOfCashRel, rele3, dateRel, mobileRel, rele6, recieptNoRel, rele8, transactionIdRel,
            rele10, typeOfChequeRel, releid;
    Button Cancel, Submit;
    EditText mobileNumberEdt, employeeNameEdt, receiptNoEdt, remarkValueEdt, transactionIdEdt, checkAmountEdt;
    TextView dateValueEdt, spinner, spinner1, spinner3, agentcode, agentcode1,
            agentid, agentid1;
    Spinner spinner2;
    LinearLayout line1;
    private ProgressDialog mDialog;
    ArrayList<DepositeCashthree> mylisttwo = new ArrayList<DepositeCashthree>();
    Context context;
    /**
     * drop1 is the deposit type code and drop2 the sub-type code for the payload, while bankname
     * comes from the bank spinner; all start empty, and an empty value is sent as an empty slot
     * between two commas.
     */
    String empNameOrTranId = "", bankname = "", drop2 = "", drop1 = "";
    String remark, receptno, mob, depositvalue,dropcash;
    /**
     * Rows of the bank spinner: row 0 is a heading, and the spinner listener maps rows 1 to 5 back
     * to these same bank names.
     */
    String[] title2 = {"Deposit in Bank", "ICICI Bank", "Axis Bank", "HDFC Bank", "Corporate Bank", "State Bank of India"};
    public static final String REQUEST_TAG = "SplashVolleyActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every later call that needs a Context uses this field, and the fragment lifecycle runs
        // onCreate before onCreateView.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_depos_cash_request, container, false);
        spinner =  view.findViewById(R.id.spiner);
        spinner1 = view.findViewById(R.id.spiner1);
        spinner2 = (Spinner) view.findViewById(R.id.spiner2);
        spinner3 = view.findViewById(R.id.spiner3);
        line1 =  view.findViewById(R.id.line1);
        typeOfCashRel =  view.findViewById(R.id.rele2);
        rele3 =  view.findViewById(R.id.rele3);
        dateRel =  view.findViewById(R.id.rele4);
        mobileRel =  view.findViewById(R.id.rele5);
        rele6 =  view.findViewById(R.id.rele6);
        recieptNoRel =  view.findViewById(R.id.rele7);
        rele8 =  view.findViewById(R.id.rele8);
        transactionIdRel =  view.findViewById(R.id.rele9);
        rele10 =  view.findViewById(R.id.rele10);
        typeOfChequeRel = (RelativeLayout) view.findViewById(R.id.rele11);
        Cancel =  view.findViewById(R.id.cancel_button);
        Submit =  view.findViewById(R.id.submit_btn);
        checkAmountEdt =  view.findViewById(R.id.edittext);
        dateValueEdt =  view.findViewById(R.id.edittext1);
        mobileNumberEdt =  view.findViewById(R.id.edittext2);
        employeeNameEdt = (EditText) view.findViewById(R.id.edittext3);
        receiptNoEdt =  view.findViewById(R.id.edittext4);
        remarkValueEdt =  view.findViewById(R.id.edittext5);
        transactionIdEdt =  view.findViewById(R.id.edittext6);
        agentcode =  view.findViewById(R.id.agentcode);
        agentcode1 =  view.findViewById(R.id.agentcode1);
        agentid =  view.findViewById(R.id.agentid);
        agentid1 =  view.findViewById(R.id.agentid1);
        appSharedPreference = AppSharedPreference.getsharedprefInstance(context);

        // These agent values are read once when the view is built and captured by the submit
        // listener; of the values in the payload, only the referring agency id is read again at
        // submit time.
        final String emaillogin = appSharedPreference.getLoginEmail();
        agentid.setText(emaillogin);
        final String merchantid = appSharedPreference.getMerchant_id();
        final String donecardUser = appSharedPreference.getDonecardUser();
        final String agencyname = appSharedPreference.getAgencyname();
        agentcode.setText(donecardUser);
        // The date row is read-only text; tapping it opens a picker that fills both this view and
        // the date field.
        dateValueEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateSetFromCalender(dateValueEdt);

            }
        });
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard using the fragment's window token before the rows are
                // reset.
                InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

                cancel();
            }
        });
        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

                // When the connectivity check fails, no field is read and only a toast is shown.
                if (Apputil.isInternetOn(context)) {
                    // Every field is read whatever its row's visibility, and the type handlers
                    // that call cleardata leave hidden fields empty.
                    depositvalue = checkAmountEdt.getText().toString();
                    mob = mobileNumberEdt.getText().toString();
                    // Employee name, or the Transaction Id for the types that show that row.
                    empNameOrTranId = (transactionIdRel.getVisibility() == View.VISIBLE ? transactionIdEdt : employeeNameEdt).getText().toString();
                    receptno = receiptNoEdt.getText().toString().replace(",", " ");
                    remark = remarkValueEdt.getText().toString().replace(",", " ");

                     // Both empty checks come before the amount check, so a blank amount gets its
                     // own message; an amount that is not a plain number is "not valid".
                     if(depositvalue.trim().length()==0){
                    Apputil.showToast(context,"Amount is mandatory field");
                    } else if (mob.trim().length()==0){
                        Apputil.showToast(context,"Mobile number is mandatory field");

                    } else if(!Apputil.isAmountValid(depositvalue)){
                    Apputil.showToast(context,"Amount not valid");
                    } else if(mob.length()<10){
                    Apputil.showToast(context,"Mobile number not valid");
                     } else if((empNameOrTranId.length()!=0 && !Apputil.isNameValid(empNameOrTranId))){
                    Apputil.showToast(context,"Name not valid");

                      } else {

                        // The 14 values are joined in this fixed order with commas; commas typed
                        // into the receipt number or remark are sent as spaces.
                        // date is only set by the date picker, not by this form.
                        String comlete = agencyname + "," + donecardUser + "," + emaillogin +  "," + merchantid + "," + drop1 + "," + drop2 + "," +
                                depositvalue + "," + date + "," + mob + "," + empNameOrTranId + "," + receptno + "," + remark
                                + "," + bankname + "," + appSharedPreference.getRefAgencId();
                        // json shows a progress dialog and queues the request, returning before
                        // any response arrives.
                        json(comlete);
                    }
                }
                else {
                    Apputil.showToast(context, "No Internet  Connection");

                }
            }
        });

        // Runs after the submit and cancel listeners are set; it wires the three type rows and
        // fills the bank spinner.
        initializeUI(view);  //initialize all views

        return view;
    }
    /**
     * Returns true when any of amount, mobile, receipt number or remark is blank after trimming,
     * e.g. a remark of three spaces; the name or ID argument is not tested.
     */
    private Boolean checkForEmptyString(String depositvalue,String mob,String empNameOrTranId,String receptno,String remark) {
        if (depositvalue.trim().length() == 0 || mob.trim().length() == 0 || receptno.trim().length() == 0 ||
                remark.trim().length() == 0) {
            return true;


        } else {
            return false;
        }
    }


    private void initializeUI(View view) {
        // One Dialog_Box serves all three type rows, and the fragment registers itself after each
        // open call; the codes 1, 2 and 3 passed here are the codes submitClickListner branches
        // on.
        final Dialog_Box d = new Dialog_Box();



        typeOfDepositRel =  view.findViewById(R.id.rele1);
        typeOfDepositRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.openDepositTypeDialog(context, 1);
                d.setSubmitListner(DepositRequestFragment.this);
            }
        });
        typeOfCashRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.openCashTypeDialog(context, 2);
                d.setSubmitListner(DepositRequestFragment.this);
            }
        });

        typeOfChequeRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.openChequeTypeDialog(context, 3);
                d.setSubmitListner(DepositRequestFragment.this);
            }
        });
        // mylisttwo must be filled before the adapter is built over it.
        getDataInList2();
        spinner2.setAdapter(new DepositecashAdapterThree(context, mylisttwo));
        spinner2.setOnItemSelectedListener(onItemSelectedListener2);


    }
        AdapterView.OnItemSelectedListener onItemSelectedListener2 = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            // Row 0, the "Deposit in Bank" heading, falls to the final else and empties bankname;
            // rows 1 to 5 give the names in title2's order.
            if (position == 1) {
                bankname = "ICICI Bank";
            } else if (position == 2) {
                bankname = "Axis Bank";
            } else if (position == 3) {
                bankname = "HDFC Bank";
            } else if (position == 4) {
                bankname = "Corporate Bank";
            } else if (position == 5) {
                bankname = "State Bank of India";
            } else if (position == 6) {
                bankname = "Kotak Bank";
            } else
                bankname = "";

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    private void getDataInList2() {
        // Wraps each title2 entry in a DepositeCashthree in the same order, so spinner row i shows
        // title2[i].
        for (int i = 0; i < title2.length; i++) {
            DepositeCashthree ld = new DepositeCashthree();
            ld.setBankName(title2[i]);
            mylisttwo.add(ld);
        }
    }
    public void json(String value)
    {
        // A non-cancelable progress dialog blocks the form until one of the two listeners
        // dismisses it; the field is replaced on each call.
        mDialog = new ProgressDialog(context);
        mDialog.setMessage(context.getString(R.string.async_task_please_wait));
        mDialog.setCancelable(false);
        mDialog.show();
        // A new Volley queue is created for each submission.
        RequestQueue queue = Volley.newRequestQueue(context);
        String url = "https://www.agentportal.example/mobile/agentdata.aspx?";

        // The payload is sent Base64-encoded as one query value. For example, the bytes of "a,b"
        // encode to "YSxi".
        // Base64.DEFAULT ends the output with a newline and also breaks it with newlines every 76
        // characters, which happens once the input is over 57 bytes.
        url = url + "method=Depositrequest" + "&" + "value=" +
                Uri.encode(Base64.encodeToString(value.getBytes(), Base64.DEFAULT), "\n");

        // Uri.encode was told to leave newlines alone, so they are all removed here in one pass;
        // Base64's '+', '/' and '=' stay percent-escaped, e.g. "ab" encodes to "YWI=" and is sent
        // as "YWI%3D".
        url = url.replaceAll("\n","");
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }

                // The whole body must equal "yes" ignoring case: "YES" counts as success, while
                // "yes" followed by a newline or space does not.
                if(response.equalsIgnoreCase("yes"))
                {
                    Toast.makeText(context.getApplicationContext(), "Data Submit Successfully", Toast.LENGTH_SHORT).show();
                    // On success the fragment leaves the back stack at once, without clearing the
                    // form first.
                    getFragmentManager().popBackStackImmediate();


                }
                else {
                    Toast.makeText(context.getApplicationContext(), "Data Not Submit", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Network errors and timeouts arrive here and get the same message as a reply
                // other than yes.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                Toast.makeText(context.getApplicationContext(), "Data Not Submit", Toast.LENGTH_SHORT).show();

            }
        });
        // With zero retries the request gets a single 12000 ms attempt, so the backoff multiplier
        // never applies and the error toast comes after about 12 seconds at most.
        int MY_SOCKET_TIMEOUT_MS = 12000;

        strReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding String request to request queue
        queue.add(strReq);
    }

    /**
     * The visible text and the picked date are emptied. drop1, drop2 and bankname keep their values.
     */
    public void cleardata()
    {
        checkAmountEdt.setText("");
        dateValueEdt.setText("");
        mobileNumberEdt.setText("");
        employeeNameEdt.setText("");
        receiptNoEdt.setText("");
        remarkValueEdt.setText("");
        transactionIdEdt.setText("");
        // Emptying date stops a date picked under one deposit type from being sent after a switch
        // to another.
        date = "";

    }
    private void dateSetFromCalender(final TextView edit2) {
        // The picker opens on today's date; Calendar months are zero-based, which is what
        // DatePickerDialog expects.
        final Calendar mcurrentDate = Calendar.getInstance();

        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        int day1=mcurrentDate.get(Calendar.DAY_OF_WEEK);
        Log.d("day",""+day1);


        Log.d("CURRENT DATE", mDay + "/" + mMonth + "/" + mYear);
        // currentdate keeps Calendar's zero-based month, so day 5 of the third month is stored as
        // "5/2/" followed by the year.
        currentdate = mDay + "/" + mMonth + "/" + mYear;




        DatePickerDialog mDatePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                // selectedmonth is zero-based, hence the +1; day 5 of the third month gives "5/3/"
                // followed by the year, and this unpadded text goes into the payload.
                date = (selectedday) + "/" + (selectedmonth + 1) + "/" + selectedyear;
                Log.d("DATA",date);
                try {
                    // Parsing with dd/MM/yyyy accepts the unpadded text and formatting pads it, so
                    // the view shows "05/03/" with the year while date keeps "5/3/".
                    Date datee = new SimpleDateFormat("dd/MM/yyyy").parse(date);
                    formattedDate = new SimpleDateFormat("dd/MM/yyyy").format(datee);
                    System.out.println("the updated string date is" + formattedDate);

                    String formattedDatee = new SimpleDateFormat("dd/MM/yyyy").format(datee);
                    Log.d("EDIT 3", String.valueOf(formattedDatee));
                    edit2.setText(formattedDatee);

            }catch (ParseException e) {
                // If parsing fails, date is already set but the view keeps its earlier text.
                e.printStackTrace();
            }

            }
        }, mYear, mMonth, mDay);

        mDatePicker.setTitle("Select Date");
        DatePicker datePicker = mDatePicker.getDatePicker();
        mDatePicker.show();
    }

    /**
     * Code 1 is the deposit type, 2 the cash sub-type and 3 the cheque sub-type. Note that 2 goes
     * to onCashTypeChosen and 3 goes to onChequeTypeChosen.
     */
    @Override
    public void submitClickListner(String string,int i) {

        // Any code other than 1, 2 or 3 is ignored, and the picked text is written before the
        // handler runs because the handlers read it back from the view.
        if(i==1)
        {
            spinner.setText(string);
            onDepositTypeChosen();

        }
        else if(i==2)
        {
            spinner1.setText(string);
            onCashTypeChosen();
        }
        else if (i==3)
        {
            spinner3.setText(string);
            onChequeTypeChosen();
        }

    }


    public void onDepositTypeChosen() {

        // Types match by exact, case-sensitive text; any text other than Cash, Cheque or Online
        // goes to cancel().
        if (spinner.getText().equals("Cash")) {

            // Cash clears typed values and hides every detail row, leaving only the cash sub-type
            // picker; drop2 keeps its old value until a cash sub-type is chosen.
            cleardata();
            drop1 = "Cash";
            rele3.setVisibility(View.GONE);
            dateRel.setVisibility(View.GONE);
            mobileRel.setVisibility(View.GONE);
            rele6.setVisibility(View.GONE);
            recieptNoRel.setVisibility(View.GONE);
            rele8.setVisibility(View.GONE);
            transactionIdRel.setVisibility(View.GONE);
            rele10.setVisibility(View.GONE);
            typeOfChequeRel.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            spinner2.setVisibility(View.GONE);
            typeOfCashRel.setVisibility(View.VISIBLE);
            spinner1.setVisibility(View.VISIBLE);
        }
        else if (spinner.getText().equals("Cheque"))
        {

            // Cheque works like Cash but shows the cheque sub-type picker instead, and drop2 is
            // again left for the sub-type handler to set.
            cleardata();
            drop1 = "Cheque";
            typeOfCashRel.setVisibility(View.GONE);
            rele3.setVisibility(View.GONE);
            dateRel.setVisibility(View.GONE);
            mobileRel.setVisibility(View.GONE);
            rele6.setVisibility(View.GONE);
            recieptNoRel.setVisibility(View.GONE);
            rele8.setVisibility(View.GONE);
            transactionIdRel.setVisibility(View.GONE);
            rele10.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            spinner2.setVisibility(View.GONE);
            typeOfChequeRel.setVisibility(View.VISIBLE);
            spinner3.setVisibility(View.VISIBLE);
        }
        else if (spinner.getText().equals("Online"))
        {
            // Online has no sub-type, so both codes are set here; cleardata does not touch them.
            drop1= "OnlineTransfer";
            drop2= "OnlineTransfer";
            cleardata();
            typeOfCashRel.setVisibility(View.GONE);
            rele6.setVisibility(View.GONE);
            recieptNoRel.setVisibility(View.GONE);
            rele8.setVisibility(View.GONE);
            rele10.setVisibility(View.GONE);
            typeOfChequeRel.setVisibility(View.GONE);
            rele3.setVisibility(View.VISIBLE);
            mobileRel.setVisibility(View.VISIBLE);
            // The Transaction Id row is shown, so the payload carries the transaction id in place
            // of the employee name.
            transactionIdRel.setVisibility(View.VISIBLE);
            dateRel.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
            checkAmountEdt.setHint("Transfer Amount");
            mobileNumberEdt.setHint("Mobile");
            dateValueEdt.setHint("dd/mm/yyyy");
            transactionIdEdt.setHint("Transaction Id");
            // rele10 was hidden above and is shown again here; the later call decides, so it ends
            // visible.
            rele10.setVisibility(View.VISIBLE);
            spinner2.setVisibility(View.VISIBLE);

        }
        else
        {

            // An unknown type hides all rows through cancel(), which resets drop1 but keeps the
            // typed values.
            cancel();
        }


    }
    public void onChequeTypeChosen()
    {
    // Sub-types match by exact, case-sensitive text, so "Cheque Given" must match what the dialog
    // returns.
    if (spinner3.getText().equals("Cheque Given")) {

        cleardata();
         drop2="Cheque_given";
        typeOfCashRel.setVisibility(View.GONE);
        rele10.setVisibility(View.GONE);
        rele3.setVisibility(View.VISIBLE);
        dateRel.setVisibility(View.VISIBLE);
        mobileRel.setVisibility(View.VISIBLE);
        rele6.setVisibility(View.VISIBLE);
        recieptNoRel.setVisibility(View.VISIBLE);
        rele8.setVisibility(View.VISIBLE);
        line1.setVisibility(View.VISIBLE);
        // Cheque Given hides the Transaction Id row, so the employee name field fills that payload
        // slot.
        transactionIdRel.setVisibility(View.GONE);
        checkAmountEdt.setHint("Cheque Amount");
        dateValueEdt.setHint("Date of Handling");
        mobileNumberEdt.setHint("Mobile");
        employeeNameEdt.setHint("Employee Name");
        receiptNoEdt.setHint("Receipt No.");
        remarkValueEdt.setHint("Remark");

    } else if (spinner3.getText().equals("Cheque Submit")) {

        // Both cheque sub-types clear typed values before setting drop2, so switching between them
        // never carries text across.
        cleardata();
         drop2="Cheque_submit";
        typeOfCashRel.setVisibility(View.GONE);
        rele6.setVisibility(View.GONE);
        rele3.setVisibility(View.VISIBLE);
        dateRel.setVisibility(View.VISIBLE);
        mobileRel.setVisibility(View.VISIBLE);
        line1.setVisibility(View.VISIBLE);
        // Cheque Submit shows the Transaction Id row, so the transaction id fills that slot, and
        // the bank spinner is shown so bankname can be picked.
        transactionIdRel.setVisibility(View.VISIBLE);
        rele6.setVisibility(View.GONE);
        rele8.setVisibility(View.VISIBLE);
        recieptNoRel.setVisibility(View.GONE);
        rele10.setVisibility(View.VISIBLE);
        spinner2.setVisibility(View.VISIBLE);
        line1.setVisibility(View.VISIBLE);
        checkAmountEdt.setHint("Cheque Amount");
        dateValueEdt.setHint("Date of Cheque Deposit");
        mobileNumberEdt.setHint("Mobile");
        transactionIdEdt.setHint("Transaction Id");
        remarkValueEdt.setHint("Remark");


    }
    else {
        // An unknown cheque sub-type empties drop2 and hides the detail rows but keeps the cheque
        // sub-type row so another can be picked; typed values are not cleared.
        drop2= "";
        typeOfCashRel.setVisibility(View.GONE);
        rele3.setVisibility(View.GONE);
        dateRel.setVisibility(View.GONE);
        mobileRel.setVisibility(View.GONE);
        rele6.setVisibility(View.GONE);
        recieptNoRel.setVisibility(View.GONE);
        rele8.setVisibility(View.GONE);
        transactionIdRel.setVisibility(View.GONE);
        rele10.setVisibility(View.GONE);
        line1.setVisibility(View.GONE);
        spinner2.setVisibility(View.GONE);
    }
}
    public  void  onCashTypeChosen() {

        // Cash Given hides the Transaction Id row below, so the employee name goes into the
        // payload.
        if (spinner1.getText().equals("Cash Given")) {
            cleardata();

            drop2 = "Cash_Given";
            typeOfCashRel.setVisibility(View.VISIBLE);
            spinner1.setVisibility(View.VISIBLE);
            typeOfChequeRel.setVisibility(View.GONE);
            rele3.setVisibility(View.VISIBLE);
            dateRel.setVisibility(View.VISIBLE);
            mobileRel.setVisibility(View.VISIBLE);
            rele6.setVisibility(View.VISIBLE);
            recieptNoRel.setVisibility(View.VISIBLE);
            rele8.setVisibility(View.VISIBLE);
            transactionIdRel.setVisibility(View.GONE);
            line1.setVisibility(View.VISIBLE);
            rele10.setVisibility(View.GONE);
            checkAmountEdt.setHint("Amount Given");
            dateValueEdt.setHint("dd/mm/yyyy");
            mobileNumberEdt.setHint("Mobile");
            employeeNameEdt.setHint("Employee Name");
            receiptNoEdt.setHint("Receipt No.");
            remarkValueEdt.setHint("Remarks");



        }

        else if (spinner1.getText().equals("Cash Bank Deposit")) {
            cleardata();
            drop2 = "Cash_Bank_Deposit";
            typeOfCashRel.setVisibility(View.VISIBLE);
            spinner1.setVisibility(View.VISIBLE);
            rele3.setVisibility(View.VISIBLE);
            dateRel.setVisibility(View.VISIBLE);
            mobileRel.setVisibility(View.VISIBLE);
            // Cash Bank Deposit shows the Transaction Id row, so the transaction id is sent, and
            // the bank spinner is shown for bankname.
            transactionIdRel.setVisibility(View.VISIBLE);
            recieptNoRel.setVisibility(View.GONE);
            rele6.setVisibility(View.GONE);
            line1.setVisibility(View.VISIBLE);
            checkAmountEdt.setHint("Deposit Amount");
            dateValueEdt.setHint("Date of Deposit");
            mobileNumberEdt.setHint("Mobile");
            transactionIdEdt.setHint("Transaction Id");
            rele8.setVisibility(View.VISIBLE);
            rele10.setVisibility(View.VISIBLE);
            spinner2.setVisibility(View.VISIBLE);
            remarkValueEdt.setHint("Remark");


        }

        else
        {
            // An unknown cash sub-type clears typed values, empties drop2 and hides the detail
            // rows and the cheque row, leaving the cash sub-type row visible.
            cleardata();

            drop2 = "";
            rele3.setVisibility(View.GONE);
            dateRel.setVisibility(View.GONE);
            mobileRel.setVisibility(View.GONE);
            rele6.setVisibility(View.GONE);
            recieptNoRel.setVisibility(View.GONE);
            rele8.setVisibility(View.GONE);
            transactionIdRel.setVisibility(View.GONE);
            typeOfChequeRel.setVisibility(View.GONE);
            rele10.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            spinner2.setVisibility(View.GONE);
        }

    }
    public void cancel()
    {
       // Only drop1 is reset here; drop2, bankname, the typed values and the deposit type row with
       // its text all stay as they were.
       drop1="";
        typeOfCashRel.setVisibility(View.GONE);
        rele3.setVisibility(View.GONE);
        dateRel.setVisibility(View.GONE);
        mobileRel.setVisibility(View.GONE);
        rele6.setVisibility(View.GONE);
        recieptNoRel.setVisibility(View.GONE);
        rele8.setVisibility(View.GONE);
        transactionIdRel.setVisibility(View.GONE);
        rele10.setVisibility(View.GONE);
        typeOfChequeRel.setVisibility(View.GONE);
        line1.setVisibility(View.GONE);
        spinner2.setVisibility(View.GONE);
    }
}
