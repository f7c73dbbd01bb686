/*
 * Sends a commission change on a worker thread through NetworkCall.Recharge_commission_change and
 * receives the reply as a string. The reply is handed to
 * Recharge_commission_Fragment.Recharge_comm_changeResponse, the same fragment type the commission
 * list task reports to. A progress dialog that cannot be cancelled covers the request.
 */
package melvenor.recharge.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import melvenor.recharge.R;
import melvenor.recharge.apputil.Apputil;
import melvenor.recharge.fragment.Recharge_commission_Fragment;
import melvenor.recharge.networkcall.NetworkCall;

public class Recharge_commission_change_Asynctask extends AsyncTask<Void,Void,String> {
    private Context context;
    private ProgressDialog mDialog;
    String method;
    String value;
    private Recharge_commission_Fragment frag;

    public Recharge_commission_change_Asynctask(Context context, Recharge_commission_Fragment fragment, String method, String value) {
        this.context=context;
        this.method=method;
        this.value=value;
        this.frag=fragment;
    }

    @Override
    protected String doInBackground(Void... voids) {
        return NetworkCall.getNetworkCallInstance(context).Recharge_commission_change(method,value);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mDialog = new ProgressDialog(context);
        mDialog.setMessage(context.getString(R.string.async_task_please_wait));
        mDialog.setCancelable(false);
        mDialog.show();
    }

    @Override
    protected void onPostExecute(String reply) {
        super.onPostExecute(reply);
        if (mDialog != null && mDialog.isShowing()) {
            // A dismiss failure only adds a retry toast; the reply is still processed.
            try {
                mDialog.dismiss();
            } catch (Exception e) {
                Apputil.showToast(context, "Please Retry");
            }
        }
        // Any non-null reply, even an empty string, reaches the fragment; null shows "No data
        // found".
        if(reply != null){
            frag.Recharge_comm_changeResponse(reply);
        }else{
            Apputil.showToast(context,"No data found");
        }
    }
}
