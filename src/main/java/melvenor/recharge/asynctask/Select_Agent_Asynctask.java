/*
 * Loads the agent choices for the Operator fragment as a list of SpinnerValueAgentBeen. The worker
 * thread calls NetworkCall.Agent with the stored method and value under a progress dialog that
 * cannot be cancelled. onPostExecute dismisses the dialog and hands a non-empty list to
 * Select_Agent_Response.
 */
package melvenor.recharge.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import melvenor.recharge.R;
import melvenor.recharge.apputil.Apputil;
import melvenor.recharge.bean.SpinnerValueAgentBeen;
import melvenor.recharge.fragment.Operator;
import melvenor.recharge.networkcall.NetworkCall;

import java.util.ArrayList;

public class Select_Agent_Asynctask extends AsyncTask<Void,Void,ArrayList<SpinnerValueAgentBeen>> {
    private Context context;
    private ProgressDialog mDialog;
    String method;
    String value;
    private Operator frag;

    /**
     * Method and value are stored untouched and forwarded as the two arguments of
     * NetworkCall.Agent.
     */
    public Select_Agent_Asynctask(Context context, Operator fragment, String method, String value) {
        this.context=context;
        this.method=method;
        this.value=value;
        this.frag=fragment;
    }

    @Override
    protected ArrayList<SpinnerValueAgentBeen> doInBackground(Void... voids) {
        return NetworkCall.getNetworkCallInstance(context).Agent(method,value);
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
    protected void onPostExecute(ArrayList<SpinnerValueAgentBeen> arrayLists) {
        super.onPostExecute(arrayLists);
        if (mDialog != null && mDialog.isShowing()) {
            // A failed dismiss shows a retry toast and does not stop dispatch.
            try {
                mDialog.dismiss();
            } catch (Exception e) {
                Apputil.showToast(context, "Please Retry");
            }
        }
        // Only a non-empty list reaches Select_Agent_Response; null shows "No data found", and an
        // empty list produces neither a callback nor a toast.
        if(arrayLists != null){
            if (arrayLists.size() > 0) {
                frag.Select_Agent_Response(arrayLists);
            }
        }else{
            Apputil.showToast(context,"No data found");
        }
    }
}
