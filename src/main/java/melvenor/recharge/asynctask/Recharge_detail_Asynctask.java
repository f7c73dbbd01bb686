/*
 * Fetches recharge detail rows on a worker thread through NetworkCall.Recharge_detail. The rows go
 * to the Operator fragment's rechargedetail method on the UI thread. A progress dialog that cannot
 * be cancelled is shown first and dismissed before the result is examined.
 */
package melvenor.recharge.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import melvenor.recharge.R;
import melvenor.recharge.apputil.Apputil;
import melvenor.recharge.bean.Recharge_detail_been;
import melvenor.recharge.fragment.Operator;
import melvenor.recharge.networkcall.NetworkCall;

import java.util.ArrayList;

public class Recharge_detail_Asynctask extends AsyncTask<Void,Void,ArrayList<Recharge_detail_been>> {
    private Context context;
    private ProgressDialog mDialog;
    String method;
    String value;
    private Operator frag;

    /**
     * The Operator fragment is the only callback target; the context is used for the dialog and
     * the toasts.
     */
    public Recharge_detail_Asynctask(Context context, Operator fragment, String method, String value) {
        this.context=context;
        this.method=method;
        this.value=value;
        this.frag=fragment;
    }

    @Override
    protected ArrayList<Recharge_detail_been> doInBackground(Void... voids) {
        return NetworkCall.getNetworkCallInstance(context).Recharge_detail(method,value);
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
    protected void onPostExecute(ArrayList<Recharge_detail_been> arrayLists) {
        super.onPostExecute(arrayLists);
        if (mDialog != null && mDialog.isShowing()) {
            // If dismiss throws, a retry toast is shown and the result is still checked.
            try {
                mDialog.dismiss();
            } catch (Exception e) {
                Apputil.showToast(context, "Please Retry");
            }
        }
        // Only a non-empty list reaches rechargedetail; an empty list and null both end in the
        // same "No data found" toast, so the fragment never sees zero rows.
        if(arrayLists != null){
            if (arrayLists.size() > 0) {
                frag.rechargedetail(arrayLists);
            } else {
                Apputil.showToast(context,"No data found");
            }

        }else{
            Apputil.showToast(context,"No data found");
        }

    }
}
