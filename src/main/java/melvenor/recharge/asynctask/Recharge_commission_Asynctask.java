/*
 * Fetches recharge commission rows on a worker thread through NetworkCall.Recharge_commission. The
 * resulting list is delivered to Recharge_commission_Fragment.Recharge_commission_Response. A
 * progress dialog that cannot be cancelled blocks the screen from onPreExecute until onPostExecute
 * dismisses it.
 */
package melvenor.recharge.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import melvenor.recharge.R;
import melvenor.recharge.apputil.Apputil;
import melvenor.recharge.bean.Recharge_commission_Been;
import melvenor.recharge.fragment.Recharge_commission_Fragment;
import melvenor.recharge.networkcall.NetworkCall;

import java.util.ArrayList;

public class Recharge_commission_Asynctask extends AsyncTask<Void,Void,ArrayList<Recharge_commission_Been>> {
    private Context context;
    private ProgressDialog mDialog;
    String method;
    String value;
    private Recharge_commission_Fragment frag;

    public Recharge_commission_Asynctask(Context context, Recharge_commission_Fragment fragment, String method, String value) {
        this.context=context;
        this.method=method;
        this.value=value;
        this.frag=fragment;
    }

    @Override
    protected ArrayList<Recharge_commission_Been> doInBackground(Void... voids) {
        // Runs on the worker thread; method and value are forwarded unchanged.
        return NetworkCall.getNetworkCallInstance(context).Recharge_commission(method,value);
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
    protected void onPostExecute(ArrayList<Recharge_commission_Been> myList) {
        super.onPostExecute(myList);
        if (mDialog != null && mDialog.isShowing()) {
            // If dismiss throws, a retry toast appears, and the list is still handed on.
            try {
                mDialog.dismiss();
            } catch (Exception e) {
                Apputil.showToast(context, "Please Retry");
            }
        }
        // Any non-null list is passed on, empty ones included, so Recharge_commission_Response
        // must handle zero rows; only null shows "No data found".
        if(myList != null){
            frag.Recharge_commission_Response(myList);
        }else{
            Apputil.showToast(context,"No data found");
        }
    }
}
