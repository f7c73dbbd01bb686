/*
 * Collects a credit request from an agent, joins it with agent details stored in shared
 * preferences into one comma-separated string, and sends it to the server as a Base64 query
 * parameter of a GET request. onCreate must run first because it stores the context that every
 * later step uses. The view's listeners are the entry points: the date row opens a picker, the
 * pending row opens a Yes/No dialog, submit validates the form and calls json, and cancel leaves
 * the screen. The form values and the dialog choice are kept in instance fields shared by these
 * listeners.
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import melvenor.recharge.R;
import melvenor.recharge.apputil.Apputil;
import melvenor.recharge.sharedpreferences.AppSharedPreference;
import melvenor.recharge.volley.CustomVolleyRequestQueue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CreditRequestFragment extends  Fragment
{
    public static final String REQUEST_TAG = "CreditRequestFragment";
    private RequestQueue mQueue;
    Context context;
    EditText creditamount,mobno,remark,lastdeposi;
    TextView depodate,creditalredy,agentcode,agentid;
    Button submit,cancel;
    ProgressDialog mDialog;
    /**
     * The submit handler refills these fields on each tap, and complete holds the joined payload
     * that is passed to json.
     */
    String creditAmount,remarkString,datedeposit,lastDepositAmount,date,formattedDate,currentdate,mobile,complete;

    /**
     * An empty string means nothing has been picked yet. The dialog's two rows set it to "Yes" or
     * "No", and openCreditPendingDialog resets it every time it runs.
     */
    String creditPendingChoice="";
    private AppSharedPreference appSharedPreference;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is stored here so the handlers and helpers below can use it after the view
        // is built.
        context=getActivity();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {



        View view= inflater.inflate(R.layout.fragment_credit_request, container, false);

        agentid=(TextView)view.findViewById(R.id.agentid);
        agentcode=(TextView)view.findViewById(R.id.agentcode);

        RelativeLayout creditalrdy=(RelativeLayout)view.findViewById(R.id.rele4);
        RelativeLayout depositedate=(RelativeLayout)view.findViewById(R.id.rele11);
        creditamount=(EditText) view.findViewById(R.id.creditamount);
        mobno=(EditText) view.findViewById(R.id.mob_no);
        depodate=(TextView)view.findViewById(R.id.lastdate);
        lastdeposi=(EditText)view.findViewById(R.id.lastamount);
        creditalredy=(TextView)view.findViewById(R.id.creditalready);
        remark=(EditText)view.findViewById(R.id.remark);
        // This reads the label's layout text at inflate time, and submit reads the label again
        // after a date may have been picked.
        datedeposit=depodate.getText().toString();
        cancel=(Button)view.findViewById(R.id.button);
        submit=(Button)view.findViewById(R.id.button1);
        appSharedPreference=AppSharedPreference.getsharedprefInstance(context);
        // Agent details are read once per view creation and marked final so the anonymous
        // listeners can use them in the payload.
        final String emaillogin=appSharedPreference.getLoginEmail();
        agentid.setText(emaillogin);
        final String agencyname=appSharedPreference.getAgencyname();
        final String merchantid=appSharedPreference.getMerchant_id();
        final String donecardUser=appSharedPreference.getDonecardUser();
        agentcode.setText(donecardUser);

        // Date box Open......
        depositedate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dateSetFromCalender(depodate);

            }
        });
        // Credit Already pending data

        creditalrdy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openCreditPendingDialog();


            }
        });

        // Submit button Click..........
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (Apputil.isInternetOn(context))
                {
                    creditAmount=creditamount.getText().toString();
                    datedeposit=depodate.getText().toString();
                    mobile=mobno.getText().toString();
                    remarkString=remark.getText().toString();
                    lastDepositAmount=lastdeposi.getText().toString();
                    // Only the amount, mobile and remark are checked for blanks, so the deposit
                    // date, last deposit amount and pending text may still be sent as empty
                    // fields.
                    Boolean empty=checkForEmptyString(creditAmount,mobile,remarkString);


                    if (!empty)
                    {
                        if (!Apputil.isAmountValid(creditAmount))

                        {
                            Apputil.showToast(context,"Amount not valid");
                        }
                        else if(mobile.length()<10)
                        {
                            Apputil.showToast(context,"Mobile number not valid");
                        }



                        else
                        {
                            // Field order: agency name, user code, validation value, login email,
                            // reference agency id, merchant id, amount, mobile, deposit date, last
                            // deposit amount, pending Yes/No text, remark.
                            complete=agencyname+","+donecardUser+","+appSharedPreference.getValidationC().toString()+","+emaillogin+","+appSharedPreference.getRefAgencId()+","+merchantid+","+creditAmount+","+mobile+","+datedeposit+","+lastDepositAmount+","+creditalredy.getText()+","+remarkString;
                            json(complete);

                        }
                    }else
                    {
                        Apputil.showToast(context,"Please enter all values");
                    }
                }else
                {
                    Apputil.showToast(context,"No Internet  Connection");
                }
            }
        });

        //Cancel button Click.........
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Leaves the form without sending anything.
                getFragmentManager().popBackStackImmediate();
            }
        });
        return view;



    }

    // Empty checking method........
    private Boolean checkForEmptyString(String string1, String string2, String string3) {


        // Values are trimmed, so whitespace-only input counts as empty; the result is true if any
        // one of the three values is blank.
        return (string1.trim().length() == 0 || string2.trim().length() == 0||string3.trim().length() == 0);

    }

    //Date Open method.........
    private void dateSetFromCalender(final TextView edit2) {
        // The picker opens on today's date. Calendar.MONTH is zero-based, and so is the month
        // argument of DatePickerDialog, so mMonth is passed as it is.
        Calendar mcurrentDate = Calendar.getInstance();
        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        final int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        int day=mcurrentDate.get(Calendar.DAY_OF_WEEK);

        Log.d("day", "" + day);
        Log.d("CURRENT DATE", "" + mDay + "/" + mMonth + "/" + mYear);
        currentdate = (mDay + "/" + mMonth + "/" + mYear);
        DatePickerDialog mDatePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datepicker, int selectedyear,
                                  int selectedmonth, int selectedday) {
                // The picker's month is zero-based, hence +1: day 5 and month index 2 give "5/3/"
                // followed by the year.
                date = selectedday + "/" + (selectedmonth + 1) + "/" + selectedyear;

                // Parsing and then re-formatting with the same pattern pads to two digits, so
                // "5/3/…" is shown as "05/03/…".
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                try {
                    Date datee = sdf.parse(date);
                    Log.d("EDIT 1", String.valueOf(datee));
                    formattedDate = new SimpleDateFormat("dd/MM/yyyy").format(datee);
                    Log.d("EDIT 2", String.valueOf(formattedDate));

                    String formattedDatee = new SimpleDateFormat("dd/MM/yyyy").format(datee);

                    edit2.setText(formattedDatee);

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }, mYear, mMonth, mDay);

        mDatePicker.setTitle("Select Date");
        mDatePicker.getDatePicker();
        mDatePicker.show();

    }



    // Request send Method....
    public void json(final String value)
    {
        // The dialog can't be cancelled, so the screen stays blocked until the response or error
        // listener dismisses it.
        mDialog = new ProgressDialog(context);
        mDialog.setMessage(context.getString(R.string.async_task_please_wait));
        mDialog.setCancelable(false);
        mDialog.show();



        // The request is added to this newly created queue.
        RequestQueue queue = Volley.newRequestQueue(context);
        mQueue = CustomVolleyRequestQueue.getInstance(context.getApplicationContext()).getRequestQueue();
        String url = "https://www.agentportal.example/mobile/agentdata.aspx?";

        // getBytes uses the platform default charset. Base64.DEFAULT wraps lines with "\n", and
        // Uri.encode leaves "\n" unescaped while percent-encoding '+', '/' and '='; this lets
        // replaceAll strip the line breaks and leave one unbroken parameter.
        byte[] newvalue= value.getBytes();
        url += "METHOD=creditrequest&VALUE="+ Uri.encode(Base64.encodeToString(newvalue, Base64.DEFAULT), "\n");
        url = url.replaceAll("\n", "");
        StringRequest strReq = new StringRequest(Request.Method.GET,url,new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {


                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }

                // Only a body equal to "yes", ignoring case, counts as success; any other body
                // keeps the form open for another try.
                if(response.equalsIgnoreCase("yes"))
                {
                    Toast.makeText(context.getApplicationContext(), "Data Submit Successfully", Toast.LENGTH_SHORT).show();
                    getFragmentManager().popBackStackImmediate();
                }else{
                    Toast.makeText(context.getApplicationContext(), "Data Not Submit", Toast.LENGTH_SHORT).show();
                }
            }
        } , new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                Toast.makeText(context.getApplicationContext(), "Data Not Submit", Toast.LENGTH_SHORT).show();
            }
        });
        // Thirty-second timeout with zero retries, so each tap sends the GET at most once; the
        // backoff multiplier has no effect without retries.
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
// Adding request to volley request queue
        queue.add(strReq);
    }
    /**
     * Shows a slide-in dialog where the agent picks whether credit is already pending, then copies
     * that choice into the creditalredy label.
     */
    public void openCreditPendingDialog() {
        final Dialog dialog = new Dialog(context,R.style.DialogSlideAnim);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.creditrequestdialogcustom);
        dialog.getWindow();

        Button button = (Button) dialog.findViewById(R.id.button);

        RelativeLayout cashrele = (RelativeLayout) dialog.findViewById(R.id.cashrele1);
        RelativeLayout bankrele = (RelativeLayout) dialog.findViewById(R.id.bankrele);


        // Reset so a choice from an earlier opening of the dialog is not applied again.
        creditPendingChoice="";
        final ImageView cashgiven = (ImageView) dialog.findViewById(R.id.cash_given);
        final ImageView cashbank = (ImageView) dialog.findViewById(R.id.bankdeposit);


        // Picking the cash row highlights its icon, clears the other one and records "Yes".
        cashrele.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                cashgiven.setImageResource(R.drawable.registration_selected);
                cashbank.setImageResource(R.drawable.registration_deselected);

                creditPendingChoice = "Yes";
            }
        });

        // The bank row does the reverse and records "No".
        bankrele.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                cashgiven.setImageResource(R.drawable.registration_deselected);
                cashbank.setImageResource(R.drawable.registration_selected);
                creditPendingChoice="No";

            }
        });
        // The confirm button gets a listener only when a connection is present; otherwise a toast
        // is shown and the dialog still opens.
        if(Apputil.isInternetOn(context))
        {
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v)
                {

                    // A "Yes" or "No" choice replaces the label text. With no choice only the hint
                    // is set, so any earlier text stays. The dialog closes in every case.
                    if(creditPendingChoice.equals("Yes"))
                    {
                    creditalredy.setText("Yes");
                }else if(creditPendingChoice.equals("No"))
                {
                    creditalredy.setText("No");

                }
                    else if(creditPendingChoice.equals(""))
                    {
                        creditalredy.setHint("Credit Already Panding");
                    }
                    dialog.dismiss();

                }
            });
        }else
        {
            Apputil.showToast(context,"No Internet  Connection");
        }
        dialog.show();

    }

}
