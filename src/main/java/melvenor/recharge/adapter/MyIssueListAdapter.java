/*
 * Binds a list of policy beans to rows that show dates, reference ID, contact, amount and plan,
 * and gives each row two tap actions. Tapping the PDF label starts PdfWebView with the bean's
 * trimmed PDF path as the URL extra. Tapping the email label checks connectivity and opens a
 * dialog that asks for an address. A valid address goes to sendEmail, which joins the reference
 * ID, three stored preference values and the address, Base64-encodes the result and sends it as a
 * GET through the shared Volley queue. mDialog holds the progress dialog that shows between the
 * send and the response callbacks.
 */
package melvenor.recharge.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import melvenor.recharge.R;
import melvenor.recharge.activity.PdfWebView;
import melvenor.recharge.apputil.Apputil;
import melvenor.recharge.bean.PolicyListBean;
import melvenor.recharge.sharedpreferences.AppSharedPreference;
import melvenor.recharge.volley.CustomVolleyRequestQueue;

import java.util.ArrayList;

public class MyIssueListAdapter extends BaseAdapter {
    /**
     * Tag set on every email request, so all requests from this adapter can be cancelled from the
     * queue as a group by this tag.
     */
    private static final String REQUEST_TAG = "EmailSend";
    Context context;
    LayoutInflater inflater;
    /**
     * Replaced by the constructor's list, which is kept by reference; getCount and getItem read it
     * directly on each call.
     */
    ArrayList<PolicyListBean> myList = new ArrayList<>();
    private int selectedItem = -1;

    private RequestQueue mQueue;
    /**
     * Reassigned on each send and dismissed from the response or error callback of whichever
     * request finishes.
     */
    private ProgressDialog mDialog;
    private AppSharedPreference appSharedPreference;

    public MyIssueListAdapter(Context context,ArrayList<PolicyListBean>myList) {
        this.myList = myList;
        this.context=context;
        this.inflater = LayoutInflater.from(this.context);
        appSharedPreference=AppSharedPreference.getsharedprefInstance(context);
    }

    @Override
    public int getCount() {
        return myList.size();
    }

    @Override
    public PolicyListBean getItem(int position) {
        return myList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // The holder caches the row's nine TextViews in the view's tag, so findViewById runs only
        // when a row is first inflated.
        MyViewHolder mViewHolder;
        if (view == null) {
            // inflate the layout
            view = inflater.inflate(R.layout.policy_list_item, viewGroup, false);
            mViewHolder = new MyViewHolder(view);
            view.setTag(mViewHolder);
        } else {
            // reuse the existing ViewHolder
            mViewHolder = (MyViewHolder) view.getTag();
        }

        final PolicyListBean currentListData = getItem(position);

        mViewHolder.tvDate.setText(currentListData.getDateFrom()+" to "+currentListData.getDateTo());
        mViewHolder.tvReferenceId.setText(currentListData.getReferenceId());
        mViewHolder.tvEmail.setText(currentListData.getEmail());
        mViewHolder.tvName.setText(currentListData.getName());
        mViewHolder.tvAddress.setText(currentListData.getAddress());
        mViewHolder.tvAmt.setText(currentListData.getAmount());
        mViewHolder.tvPlan.setText(currentListData.getPlanName());

        // Listeners are set on every bind, not only at inflate time, so a recycled row's clicks
        // act on the bean now at this position.
        mViewHolder.tvPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, PdfWebView.class);
                // trim runs at click time, so a bean with a null PDF path binds without error but
                // throws when tapped.
                intent.putExtra("URL", currentListData.getPdfFile().trim());
                intent.putExtra("TITLE", "PDF File");
                context.startActivity(intent);
            }
        });
        mViewHolder.tvSendEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked before the dialog opens; when offline only a toast
                // appears.
                if(Apputil.isInternetOn(context)){
                    openEmailDialog(currentListData.getReferenceId());
                }else {
                    Apputil.showToast(context,"no internet connection");
                }
            }
        });
        return view;
    }

    /**
     * Shows a title-less dialog with an address field; referenceId is captured for the submit
     * handler.
     */
    private void openEmailDialog(final String referenceId){
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.email_dialog);

        dialog.getWindow();

        final EditText edtMail= (EditText) dialog.findViewById(R.id.edt_email);
        RelativeLayout submit= (RelativeLayout) dialog.findViewById(R.id.rel_submit);
        RelativeLayout cancel= (RelativeLayout) dialog.findViewById(R.id.rel_cancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty or whitespace-only input and an address rejected by isEmailValid each keep
                // the dialog open with a toast; only a valid address is sent, and the dialog is
                // dismissed after the send starts.
                if(edtMail.getText().toString().trim().length()==0){
                    Apputil.showToast(context,"please enter mail");
                }else if(Apputil.isEmailValid(edtMail.getText().toString().trim())){
                    sendEmail(referenceId,edtMail.getText().toString().trim());
                    dialog.dismiss();
                }else{
                    Apputil.showToast(context,"please enter valid mail");
                }
            }
        });
        dialog.show();
    }
    private void sendEmail(String referenceId,String email){
        mDialog=new ProgressDialog(context);
        mDialog.setMessage("sending email...");
        mDialog.show();
        // Five comma-joined fields in this order: reference ID, stored login email, stored user,
        // stored merchant id, entered address.
        String value=referenceId+","+appSharedPreference.getLoginEmail()+","+appSharedPreference.getDonecardUser()+","+appSharedPreference.getMerchant_id()+","+email;

        // getBytes uses the platform default charset. Base64.DEFAULT wraps output every 76
        // characters and ends it with a newline, so the next line strips every newline to keep the
        // value on one line in the query string.
        value=Base64.encodeToString(value.getBytes(), Base64.DEFAULT);
        value=value.replaceAll("\n","");

        // Uri.encode escapes the '+', '/' and '=' characters that Base64 output can contain, so
        // the value reaches the server intact as one query parameter.
        String urlToSend="https://www.travelportal.example/Mobile/TravelInsurance.aspx?method=SENDEMAILINSURANCE&value="+Uri.encode(value);
        mQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();

        StringRequest strReq = new StringRequest(Request.Method.GET, urlToSend, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Apputil.showToast(context,"mail send successfully");
                // Any exception from dismiss is caught and reported as a toast instead of escaping
                // the callback.
                try{
                    mDialog.dismiss();
                }catch (Exception e){
                    Apputil.showToast(context,"Exception");
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Apputil.showToast(context,"mail not send successfully");
                try{
                    mDialog.dismiss();
                }catch (Exception e){
                    Apputil.showToast(context,"Exception");
                }
            }
        });
        // 15 second timeout with a retry count of 0, so a slow server gets one attempt and then
        // the error callback runs.
        strReq.setRetryPolicy(new DefaultRetryPolicy(15000,0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        strReq.setTag(REQUEST_TAG);
        mQueue.add(strReq);
    }

    /**
     * Holds one row's views; each field matches one layout id and is filled once per inflated row.
     */
    private class MyViewHolder {
        TextView tvName,tvDate,tvReferenceId,tvAmt,tvEmail,tvAddress,tvPlan, tvPdf, tvSendEmail;

        public MyViewHolder(View item) {

            tvName = (TextView) item.findViewById(R.id.insured_name);
            tvDate = (TextView) item.findViewById(R.id.txn_date);
            tvReferenceId = (TextView) item.findViewById(R.id.reference_ID);
            tvAmt = (TextView) item.findViewById(R.id.amountTV);
            tvEmail = (TextView) item.findViewById(R.id.email);
            tvAddress = (TextView) item.findViewById(R.id.address);
            tvPlan=(TextView) item.findViewById(R.id.plan_name_tv);
            tvPdf=(TextView) item.findViewById(R.id.tv_pdf);
            tvSendEmail=(TextView) item.findViewById(R.id.tv_email);
        }
    }
}
