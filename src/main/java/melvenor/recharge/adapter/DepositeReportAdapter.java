/*
 * Lists deposit reports, one row per DepositeRepostBean, showing agent code, type, the amount to
 * two decimals and the bank name. Tapping a row's update view does nothing but show a toast when
 * Apputil reports no connection. With a connection, it saves the row's position in shared
 * preferences and opens Depositreport_updateFragment in HomeActivity's container, with the row's
 * update value, agent code and raw amount as arguments.
 */
package melvenor.recharge.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import melvenor.recharge.R;
import melvenor.recharge.activity.HomeActivity;
import melvenor.recharge.apputil.Apputil;
import melvenor.recharge.bean.DepositeRepostBean;
import melvenor.recharge.fragment.DepositeRrportFragment;
import melvenor.recharge.fragment.Depositreport_updateFragment;
import melvenor.recharge.sharedpreferences.AppSharedPreference;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class DepositeReportAdapter extends BaseAdapter {
    ArrayList<DepositeRepostBean> myList = new ArrayList<DepositeRepostBean>();
    Context context;
    DepositeRrportFragment objFrag;
    LayoutInflater inflater;
    Fragment frag;
    private AppSharedPreference appSharedPreference;

    public DepositeReportAdapter(Context paramContext,
                                 ArrayList<DepositeRepostBean> mylist, DepositeRrportFragment depositeRrportFragment) {
        myList = mylist;
        context = paramContext;
        // Shared preferences receive the tapped row's position before the update screen opens.
        appSharedPreference = AppSharedPreference.getsharedprefInstance(context);
        frag = new Fragment();
        objFrag = depositeRrportFragment;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return myList.size();
    }

    @Override
    public Object getItem(int i) {
        return myList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewgroup) {

        MyViewHolder mViewHolder;
        // A new view is inflated only when none is offered for reuse. Otherwise the holder comes
        // from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.deposite_report_custom, viewgroup, false);
            mViewHolder = new MyViewHolder(view);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) view.getTag();
        }

        DepositeRepostBean currentListData = (DepositeRepostBean) getItem(position);
        mViewHolder.agentcode.setText(currentListData.getAgentCode());
        mViewHolder.type.setText(currentListData.getType());
        // A new formatter is built on each bind. The pattern "0.00" always gives two decimals, for
        // example "1500" gives "1500.00" and "7.5" gives "7.50".
        DecimalFormat format = new DecimalFormat("0.00");
        // A non-numeric amount throws NumberFormatException here and a null amount throws
        // NullPointerException, either of which aborts drawing the row.
        Double amountdbl = Double.parseDouble(currentListData.getAmount());
        mViewHolder.amount.setText(format.format(amountdbl));
        mViewHolder.bankname.setText(currentListData.getBankName());
        // A fresh listener per bind captures the current position, so recycled rows act on the
        // item they now show.
        mViewHolder.update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The connection is checked at tap time, not when the row is drawn.
                if (Apputil.isInternetOn(context)) {
                    Bundle bundle = new Bundle();
                    Fragment depositreport_updateFragment = new Depositreport_updateFragment();
                    String agntcode = myList.get(position).getAgentCode().toString();
                    // The bundle gets the amount string as stored, not the two-decimal text shown
                    // in the row.
                    String creditvalue = myList.get(position).getAmount().toString();
                    String updatevalue = myList.get(position).getUpdate().toString();
                    // Saved before the fragment opens, so the stored position matches the row that
                    // was tapped.
                    appSharedPreference.setUpdatePosition(position);
                    bundle.putString("update", updatevalue);
                    bundle.putString("Code", agntcode);
                    bundle.putString("value", creditvalue);
                    depositreport_updateFragment.setArguments(bundle);
                    openFragment(depositreport_updateFragment);

                } else {
                    Apputil.showToast(context, "No Internet  Connection");
                }
            }

        });
        return view;
    }

    private void openFragment(Fragment fragment) {
        // The context must be a HomeActivity, or this cast throws ClassCastException.
        android.support.v4.app.FragmentManager fragmentManager1 = ((HomeActivity) context).getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager1.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.abc_fade_in,
                R.anim.abc_fade_out);
        fragmentTransaction.replace(R.id.container, fragment);
        // The back stack entry lets Back return from the update fragment to this report.
        fragmentTransaction.addToBackStack(null);

        fragmentTransaction.commit();
    }

    private class MyViewHolder {
        TextView agentcode, type, amount, bankname, Bal, update;

        public MyViewHolder(View item) {
            agentcode = (TextView) item.findViewById(R.id.agentname);
            type = (TextView) item.findViewById(R.id.type);
            amount = (TextView) item.findViewById(R.id.amount);
            bankname = (TextView) item.findViewById(R.id.bankname);
            update = (TextView) item.findViewById(R.id.update);

        }
    }


}
