/*
 * Loads the distributor choices for the Operator fragment as a list of
 * SpinnerValuedistributorBeen. doInBackground calls NetworkCall.distributor with the stored method
 * and value while a progress dialog that cannot be cancelled is showing. onPostExecute closes the
 * dialog and passes a non-empty list to Select_Distributor_Response.
 */
package melvenor.recharge.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import melvenor.recharge.R;
import melvenor.recharge.apputil.Apputil;
import melvenor.recharge.bean.SpinnerValuedistributorBeen;
import melvenor.recharge.fragment.Operator;
import melvenor.recharge.networkcall.NetworkCall;

import java.util.ArrayList;

public class Select_Distributor_Asynctask extends AsyncTask<Void,Void,ArrayList<SpinnerValuedistributorBeen>> {
    private Context context;
    private ProgressDialog mDialog;
    String method;
    String value;
    private Operator frag;

    /**
     * Same shape as Select_Agent_Asynctask, reporting to the same Operator fragment through a
     * separate callback.
     */
    public Select_Distributor_Asynctask(Context context, Operator fragment, String method, String value) {
        this.context=context;
        this.method=method;
        this.value=value;
        this.frag=fragment;
    }

    @Override
    protected ArrayList<SpinnerValuedistributorBeen> doInBackground(Void... voids) {
        return NetworkCall.getNetworkCallInstance(context).distributor(method,value);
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
    protected void onPostExecute(ArrayList<SpinnerValuedistributorBeen> arrayList) {
        super.onPostExecute(arrayList);
        if (mDialog != null && mDialog.isShowing()) {
            // If dismiss throws, a retry toast is shown and the list is still examined.
            try {
                mDialog.dismiss();
            } catch (Exception e) {
                Apputil.showToast(context, "Please Retry");
            }
        }
        // Non-empty lists go to Select_Distributor_Response; null shows "No data found"; an empty
        // list returns with no callback and no toast.
        if(arrayList != null){
            if (arrayList.size() > 0) {
                frag.Select_Distributor_Response(arrayList);
            }
        }else{
            Apputil.showToast(context,"No data found");
        }
    }
}
