/*
 * Fetches a booking list off the UI thread and hands it to the booking list screen. onPreExecute
 * shows a progress dialog that cannot be cancelled. doInBackground asks the NetworkCall
 * singleton's bookingListDialog for the list, using the stored method and fromdata. onPostExecute
 * then closes the dialog and routes the list to the fragment.
 */
package melvenor.recharge.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import melvenor.recharge.R;
import melvenor.recharge.apputil.Apputil;
import melvenor.recharge.bean.BookingListBean;
import melvenor.recharge.fragment.BookingListFragment;
import melvenor.recharge.networkcall.NetworkCall;

import java.util.ArrayList;

public class BookingDialoglistAsync extends AsyncTask<Void,Void,ArrayList<BookingListBean>> {
    String method;
    private Context context;
    String fromdata;
    private ProgressDialog mDialog;
    Fragment fragment;

    /**
     * The fragment is stored as a plain Fragment but cast to BookingListFragment in onPostExecute,
     * so any other fragment type throws ClassCastException once a result arrives.
     */
    public BookingDialoglistAsync(Context context, Fragment fragment, String method, String fromdata) {
        this.context=context;
        this.method=method;
        this.fromdata=fromdata;
        this.fragment=fragment;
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
    protected ArrayList<BookingListBean> doInBackground(Void... voids) {
        ArrayList<BookingListBean> bookingListBeanArrayList=NetworkCall.getNetworkCallInstance(context).bookingListDialog(method,fromdata);
        return bookingListBeanArrayList;
    }

    @Override
    protected void onPostExecute(ArrayList<BookingListBean> bookingListBeanArrayList) {
        super.onPostExecute(bookingListBeanArrayList);
        if (mDialog != null && mDialog.isShowing()) {
            // If dismiss throws, a retry toast is shown instead, and the result below is still
            // delivered.
            try {
                mDialog.dismiss();
            } catch (Exception e) {
                Apputil.showToast(context, "Please Retry");
            }
        }
        // A non-empty list goes to onBookingListFragmnt and an empty one to onErrorone with "DATA
        // NOT FOUND"; a null result produces no callback and no toast.
        if(bookingListBeanArrayList != null){
            if (bookingListBeanArrayList.size() > 0) {
                ((BookingListFragment) fragment).onBookingListFragmnt(bookingListBeanArrayList);
            } else {
                ((BookingListFragment) fragment).onErrorone("DATA NOT FOUND");
            }

        }
    }
}
