/*
 * Loads the plan category choices for the insurance booking screen. The worker thread calls
 * NetworkCall.getPlans with the stored method and value, and a progress dialog that cannot be
 * cancelled stays up until the result returns. The list of SpinnerValuesBean then goes to
 * BookInsuranceFragment's plan category callbacks.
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

public class PlanCategoryAsyncTask extends AsyncTask<Void,Void,ArrayList<SpinnerValuesBean>> {
    private Context context;
    private ProgressDialog mDialog;
    String method;
    String value;
    private BookInsuranceFragment frag;

    /**
     * Shares BookInsuranceFragment with PlanAreaAsyncTask, but reports through the separate
     * category callbacks, so the two results never share a handler.
     */
    public PlanCategoryAsyncTask(Context context, BookInsuranceFragment bookInsuranceFragment, String method, String value) {
        this.context=context;
        this.method=method;
        this.value=value;
        this.frag=bookInsuranceFragment;
    }

    @Override
    protected ArrayList<SpinnerValuesBean> doInBackground(Void... voids) {
        return NetworkCall.getNetworkCallInstance(context).getPlans(method,value);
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
            // Dismissal runs before dispatch; if it throws, only a retry toast results.
            try {
                mDialog.dismiss();
            } catch (Exception e) {
                Apputil.showToast(context, "Please Retry");
            }
        }

        // Non-empty goes to onPlanCategoryResponse, empty goes to onPlanCategoryError with the
        // empty list, and null shows "No data found" instead of calling the fragment.
        if(spinnerValuesBeanArrayList != null){
            if (spinnerValuesBeanArrayList.size() > 0) {
                frag.onPlanCategoryResponse(spinnerValuesBeanArrayList);
            } else {
                frag.onPlanCategoryError(spinnerValuesBeanArrayList);
            }
        }else{
            Apputil.showToast(context,"No data found");
        }
    }
}
