/*
 * Runs one mobile recharge request off the main thread and passes a non-empty reply to the
 * recharge fragment. onPreExecute shows a progress dialog that the user cannot cancel.
 * doInBackground sends method and value to mobileRecharge on the NetworkCall instance.
 * onPostExecute closes the dialog and then routes the reply. The context must be able to host a
 * dialog, because onPreExecute builds one from it.
 */
package melvenor.recharge.asynctask;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import melvenor.recharge.R;
import melvenor.recharge.apputil.Apputil;
import melvenor.recharge.fragment.RechargeFragment;
import melvenor.recharge.networkcall.NetworkCall;

public class mobileAsyncTask extends AsyncTask<Void, Void, String> {

    private Context context;
    private RechargeFragment frag;
    ListActivity list_dilog;
    String method, value;
    private ProgressDialog mDialog;

    public mobileAsyncTask(Context activitycontext, RechargeFragment recharge, String method, String value) {
        super();
        this.context = activitycontext;
        this.method = method;
        this.value = value;
        this.frag = recharge;

    }

    @Override
    protected String doInBackground(Void... params) {

        // Whatever mobileRecharge returns, null included, becomes the reply argument of
        // onPostExecute unchanged.
        return NetworkCall.getNetworkCallInstance(context).mobileRecharge(method, value);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mDialog = new ProgressDialog(context);
        mDialog.setMessage(context.getString(R.string.async_task_please_wait));
        // The back button cannot close the dialog, so it stays up until onPostExecute dismisses
        // it.
        mDialog.setCancelable(false);
        mDialog.show();
    }

    @Override
    protected void onPostExecute(String reply) {
        super.onPostExecute(reply);
        // If dismiss throws, a "Please Retry" toast appears, but the reply is still handled below.
        if (mDialog != null && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (Exception e) {
                Apputil.showToast(context, "Please Retry");
            }
        }

        // A null reply and an empty one both end in the same "No data found" toast. Only a reply
        // of at least one character reaches frag.getmsg.
        if (reply != null) {


            if (reply.length() > 0) {
                frag.getmsg(reply);
            } else {
                Apputil.showToast(context, "No data found");
            }
        } else {
            Apputil.showToast(context, "No data found");
        }
    }
}
