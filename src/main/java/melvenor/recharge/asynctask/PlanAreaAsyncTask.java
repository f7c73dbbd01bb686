/*
 * Loads the plan area choices for the insurance booking screen as a list of SpinnerValuesBean.
 * doInBackground calls NetworkCall.getPlansCategory with the stored method and value while a
 * progress dialog that cannot be cancelled is showing. onPostExecute dismisses the dialog and
 * reports to BookInsuranceFragment through its plan area callbacks.
 */
package melvenor.recharge.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import melvenor.recharge.R;
import melvenor.recharge.apputil.Apputil;
import melvenor.recharge.bean.SpinnerValuesBean;
import melvenor.recharge.fragment.BookInsuranceFragment;
import melvenor.recharge.networkcall.NetworkCall;

import java.util.ArrayList;

public class PlanAreaAsyncTask extends AsyncTask<Void,Void,ArrayList<SpinnerValuesBean>> {
    String method;
    String value;
    private BookInsuranceFragment frag;

    private Context context;
    private ProgressDialog mDialog;

    /**
     * The fragment reference is kept for the whole request and called back on the UI thread once
     * the list arrives.
     */
    public PlanAreaAsyncTask(Context context, BookInsuranceFragment bookInsuranceFragment, String method, String value) {
        this.context=context;
        this.method=method;
        this.value=value;
        this.frag=bookInsuranceFragment;
    }

    @Override
    protected ArrayList<SpinnerValuesBean> doInBackground(Void... voids) {

        return NetworkCall.getNetworkCallInstance(context).getPlansCategory(method,value);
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
    protected void onPostExecute(ArrayList<SpinnerValuesBean> spinnerValuesBeanArrayList) {
        super.onPostExecute(spinnerValuesBeanArrayList);
        if (mDialog != null && mDialog.isShowing()) {
            // A failed dismiss only shows a retry toast; routing of the result below still
            // happens.
            try {
                mDialog.dismiss();
            } catch (Exception e) {
                Apputil.showToast(context, "Please Retry");
            }
        }

        // A non-empty list goes to onPlanAreaResponse, an empty list to onPlanAreaError, and null
        // shows "No data found" with no fragment callback.
        if(spinnerValuesBeanArrayList != null){
            if (spinnerValuesBeanArrayList.size() > 0) {
                frag.onPlanAreaResponse(spinnerValuesBeanArrayList);
            } else {
                frag.onPlanAreaError(spinnerValuesBeanArrayList);
            }
        }else{
            Apputil.showToast(context,"No data found");
        }
    }
}
