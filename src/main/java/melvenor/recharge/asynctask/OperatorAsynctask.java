/*
 * Looks up operator data on a worker thread through NetworkCall.getOperator and gets it back as a
 * single string. The string is passed to RechargeFragment.getArray on the UI thread for the
 * fragment to parse. A null reply shows a toast instead.
 */
package melvenor.recharge.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import melvenor.recharge.apputil.Apputil;
import melvenor.recharge.fragment.RechargeFragment;
import melvenor.recharge.networkcall.NetworkCall;

public class OperatorAsynctask extends AsyncTask<Void,Void,String> {

    String method;
    String value;

    private RechargeFragment frag;
    private Context context;
    private ProgressDialog mDialog;
    public OperatorAsynctask(Context context, RechargeFragment fragment, String method, String value) {
        this.context=context;
        this.method=method;
        this.value=value;
        this.frag=fragment;
    }

    @Override
    protected String doInBackground(Void... Voids) {

        return NetworkCall.getNetworkCallInstance(context).
                getOperator(method,value);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mDialog = new ProgressDialog(context);
        mDialog.setMessage(" please wait....");
        mDialog.setCancelable(false);
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Any non-null string reaches getArray, including an empty one, so the fragment must cope
        // with it; only null takes the toast path.
        if(s !=null){
            frag.getArray(s);
        }else{
            Apputil.showToast(context,"no operator found");
        }
    }
}
