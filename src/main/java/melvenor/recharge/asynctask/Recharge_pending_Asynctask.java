/*
 * Requests a pending-status reply on a worker thread through NetworkCall.Recharge_pending. The
 * reply is returned as a string to Recharge_Detaillist_Adapter.Recharge_pending_Response. The task
 * is started from a list adapter rather than a fragment, and it shows a progress dialog that
 * cannot be cancelled while the request runs.
 */
package melvenor.recharge.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import melvenor.recharge.R;
import melvenor.recharge.adapter.Recharge_Detaillist_Adapter;
import melvenor.recharge.apputil.Apputil;
import melvenor.recharge.networkcall.NetworkCall;

public class Recharge_pending_Asynctask extends AsyncTask<Void,Void,String> {
    private Context context;
    private ProgressDialog mDialog;
    String method;
    String value;
    private Recharge_Detaillist_Adapter adapter;

    /**
     * The context builds the ProgressDialog, so it must be one a dialog can be shown from, such as
     * the activity hosting the adapter's list.
     */
    public Recharge_pending_Asynctask(Context context, Recharge_Detaillist_Adapter adapter, String method, String value) {
        this.context=context;
        this.method=method;
        this.value=value;
        this.adapter=adapter;
    }

    @Override
    protected String doInBackground(Void... voids) {
        return NetworkCall.getNetworkCallInstance(context).Recharge_pending(method,value);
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
    protected void onPostExecute(String msg) {
        super.onPostExecute(msg);
        if (mDialog != null && mDialog.isShowing()) {
            // Dismissal failure is reported with a retry toast only.
            try {
                mDialog.dismiss();
            } catch (Exception e) {
                Apputil.showToast(context, "Please Retry");
            }
        }
        // Any non-null message, empty included, goes to the adapter; null shows "No data found".
        if (msg != null) {
            adapter.Recharge_pending_Response(msg);
        } else {
            Apputil.showToast(context,"No data found");
        }
    }
}
