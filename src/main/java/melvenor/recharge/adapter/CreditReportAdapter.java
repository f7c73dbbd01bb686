/*
 * Lists credit requests, one row per CreditReportBean, showing the agent and agency codes, the
 * requested credit and the pending amount. Tapping a row's update view saves its position to
 * shared preferences. It then opens Creditreport_update_Fragment in HomeActivity's container,
 * passing the row's update value, agent code and requested credit as arguments. This holds only
 * when the adapter's context is a HomeActivity.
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
import melvenor.recharge.bean.CreditReportBean;
import melvenor.recharge.fragment.CreditReportFragment;
import melvenor.recharge.fragment.Creditreport_update_Fragment;
import melvenor.recharge.sharedpreferences.AppSharedPreference;

import java.util.ArrayList;

public class CreditReportAdapter extends BaseAdapter {
    ArrayList<CreditReportBean> myList = new ArrayList<CreditReportBean>();
    Context context;
    CreditReportFragment objFrag;
    LayoutInflater inflater;
    Fragment frag;
    private AppSharedPreference appSharedPreference;

    public CreditReportAdapter(Context paramContext,
                               ArrayList<CreditReportBean> mylist, CreditReportFragment creditReportFragment) {
        myList = mylist;
        context = paramContext;
        // Shared preferences receive the tapped row's position before the update screen opens.
        appSharedPreference = AppSharedPreference.getsharedprefInstance(context);
        frag= new Fragment();
        objFrag=creditReportFragment;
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
    public long getItemId(int position) {
        // The id is the position itself.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewgroup) {

        MyViewHolder mViewHolder;
        // Inflates against the parent without attaching it, so the parent's layout params apply. A
        // recycled view reuses the holder stored in its tag.
        if (view == null) {
            view = inflater.inflate(R.layout.credit_report_custom, viewgroup, false);
            mViewHolder = new MyViewHolder(view);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) view.getTag();
        }

        CreditReportBean currentListData = (CreditReportBean) getItem(position);
        // Joins the two codes as agent code followed by agency code in brackets, for example "A12"
        // and "X9" give "A12(X9)". The empty-string pieces add nothing.
        mViewHolder.agentcode.setText(currentListData.getAgentcode() + "" + "" + "(" + currentListData.getAgencycode() + "" + ")");
        mViewHolder.creditrequest.setText(currentListData.getCreditrequest());

        mViewHolder.creditpanding.setText(currentListData.getCreditpanding());
        // A new listener is attached on every bind and captures this call's position, so a
        // recycled row never acts on the item it showed before.
        mViewHolder.update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                Fragment updateFragment = new Creditreport_update_Fragment();
                // toString() on a null agent code or credit request would throw and abort the tap.
                String agntcode = myList.get(position).getAgentcode().toString();
                String creditvalue = myList.get(position).getCreditrequest().toString();
                String updatevalue = myList.get(position).getUpdate();
                // Stored before the fragment is created, so the value is already saved when the
                // new screen starts.
                appSharedPreference.setUpdatePosition(position);
                // The update fragment reads these three keys: "update", "Code" and "value".
                bundle.putString("update", updatevalue);
                bundle.putString("Code", agntcode);
                bundle.putString("value", creditvalue);
                updateFragment.setArguments(bundle);
                openFragment(updateFragment);

            }
        });
        return view;
    }

    private void openFragment(Fragment fragment) {
        // The cast throws ClassCastException if the adapter was built with any context other than
        // a HomeActivity.
        android.support.v4.app.FragmentManager fragmentManager1 = ((HomeActivity) context).getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager1.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.abc_fade_in,
                R.anim.abc_fade_out);
        // Replacing the container and adding the transaction to the back stack lets Back return to
        // this report.
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.addToBackStack(null);

        // The commit is scheduled and runs on the main thread's next pass, not immediately.
        fragmentTransaction.commit();
    }

    private class MyViewHolder {
        TextView agencyname, agentcode, creditrequest, creditpanding, update;

        public MyViewHolder(View item) {
            agentcode = (TextView) item.findViewById(R.id.agentcodetv);
            agencyname = (TextView) item.findViewById(R.id.agency_nametv);
            creditrequest = (TextView) item.findViewById(R.id.creditrequesttv);
            creditpanding = (TextView) item.findViewById(R.id.creditpandintv);
            update = (TextView) item.findViewById(R.id.update_tv);

        }
    }


}
