/*
 * Runs the login request on a worker thread and reports the outcome to LoginActivity. A progress
 * dialog that cannot be cancelled covers the call. NetworkCall.Login(method, value) produces a
 * list of LoginBean, and onPostExecute dismisses the dialog before dispatching that list.
 */
package melvenor.recharge.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import melvenor.recharge.R;
import melvenor.recharge.activity.LoginActivity;
import melvenor.recharge.apputil.Apputil;
import melvenor.recharge.bean.LoginBean;
import melvenor.recharge.networkcall.NetworkCall;

import java.util.ArrayList;

public class LoginAsync extends AsyncTask<Void,Void,ArrayList<LoginBean>> {

    private Context context;
    private ProgressDialog mDialog;
    String method;
    String value;

    /**
     * The context serves both to build the dialog and as the callback target, and it is cast to
     * LoginActivity, so it must be that activity.
     */
    public LoginAsync(Context context, String method, String value) {
        this.context=context;
        this.method=method;
        this.value=value;
    }

    @Override
    protected ArrayList<LoginBean> doInBackground(Void... voids) {

        ArrayList<LoginBean> loginBeans=NetworkCall.getNetworkCallInstance(context).Login(method,value);
        return loginBeans;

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
    protected void onPostExecute(ArrayList<LoginBean> loginBeanArrayList) {
        super.onPostExecute(loginBeanArrayList);
        if (mDialog != null && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (Exception e) {
                Apputil.showToast(context, "Please Retry");
            }
        }
        // Three outcomes: a non-empty list goes to onLoginSucess, an empty list is passed to
        // onError as is, and null shows "No data found" without calling the activity.
        if(loginBeanArrayList != null){
            if (loginBeanArrayList.size() > 0) {
                ((LoginActivity) context).onLoginSucess(loginBeanArrayList);
            } else {
                ((LoginActivity) context).onError(loginBeanArrayList);
            }

        }else{
            Apputil.showToast(context,"No data found");
        }
    }
}
