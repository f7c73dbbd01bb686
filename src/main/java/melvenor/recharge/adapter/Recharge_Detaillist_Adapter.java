/*
 * Lists recharge details and lets a tap on a row's status text check a recharge again when it is
 * not Success. Binding writes bean values into the row's TextViews, some combined as "product /
 * mobile" and "agency name / code". The tap handler reads those texts back from the row and splits
 * the combined ones. Unless the status is Success, it builds a payload from stored login values
 * plus the row's fields and runs Recharge_pending_Asynctask with method CHECKPENDINGSTATUS and
 * this adapter. Recharge_pending_Response shows a given message as a toast.
 */
package melvenor.recharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import melvenor.recharge.R;
import melvenor.recharge.apputil.Apputil;
import melvenor.recharge.asynctask.Recharge_pending_Asynctask;
import melvenor.recharge.bean.Recharge_detail_been;
import melvenor.recharge.sharedpreferences.AppSharedPreference;

import java.util.ArrayList;

public class Recharge_Detaillist_Adapter extends BaseAdapter{
    /**
     * Replaced by the constructor's list and held by reference.
     */
    private ArrayList<Recharge_detail_been> myList = new ArrayList<Recharge_detail_been>();
    Context context;
    private LayoutInflater inflater;
    /**
     * Supplies the login email, user and merchant id placed at the front of the pending-check
     * payload.
     */
    private AppSharedPreference appSharedPreference;
    public Recharge_Detaillist_Adapter(Context context, ArrayList<Recharge_detail_been>myList){
        this.myList=myList;
        this.context=context;

        this.inflater=LayoutInflater.from(this.context);
        appSharedPreference=AppSharedPreference.getsharedprefInstance(context);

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
        return i;
    }

    /**
     * Written by the tap handler; these fields are shared by all rows and keep the values of the
     * row tapped last.
     */
    String status="";
    String  RechargeRefID="";
    String  mobile_no="";
    String operator="";
    String agencyName_code="";
    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        View vi = convertView;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final ViewHolder viewHolder;

        // The listener is attached only when a row is first inflated, but it reads the row's
        // TextViews at click time, so after recycling it uses whatever the latest bind wrote.
        if (convertView == null) {
            vi = mInflater.inflate(R.layout.spinner_item_detail, null);
            viewHolder = new ViewHolder();

            viewHolder.tv_dis_item = (TextView) vi.findViewById(R.id.tv_item);
            viewHolder.tv_dis_item2 = (TextView) vi.findViewById(R.id.tv_item2);
            viewHolder.tv_dis_item3 = (TextView) vi.findViewById(R.id.tv_item3);
            viewHolder.tv_dis_item4 = (TextView) vi.findViewById(R.id.tv_item4);
            viewHolder.tv_dis_item5 = (TextView) vi.findViewById(R.id.tv_item5);
            viewHolder.tv_dis_item6 = (TextView) vi.findViewById(R.id.tv_item6);
            viewHolder.tv_dis_item7 = (TextView) vi.findViewById(R.id.tv_item7);
            viewHolder.tv_dis_item8 = (TextView) vi.findViewById(R.id.tv_item8);
            viewHolder.tv_dis_item9 = (TextView) vi.findViewById(R.id.tv_item9);

            // tapping the status re-checks a pending recharge
            viewHolder.tv_dis_item9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    status = viewHolder.tv_dis_item9.getText().toString();
                    RechargeRefID = viewHolder.tv_dis_item2.getText().toString();
                    mobile_no = viewHolder.tv_dis_item3.getText().toString();
                    // The text has the form "product / mobile" from the bind below. "Prepaid /
                    // 12345" splits into "Prepaid " and " 12345"; the number is sent trimmed. Text
                    // without a slash makes arpart[1] throw.
                    String[] arpart = mobile_no.split("\\/");
                    String s = arpart[0];
                    String mo_number = arpart[1].trim();
                  operator = viewHolder.tv_dis_item6.getText().toString();
                    agencyName_code = viewHolder.tv_dis_item8.getText().toString();
                    // Same "name / code" split as above; both parts are trimmed too.
                    String[] arparts = agencyName_code.split("\\/");
                    String agencyName = arparts[0].trim();
                    String agencycode = arparts[1].trim();

                    // The match ignores case, so "SUCCESS" or "success" also only shows a toast;
                    // any other text, including empty, goes on to the pending check.
                    if (status.equalsIgnoreCase("Success")) {
                        Apputil.showToast(context, "Status Success");
                    } else {
                        if (Apputil.isInternetOn(context)) {
                            try {
                                // Three login values, a '#', then reference ID, trimmed number,
                                // operator, agency code, agency name and the fixed word prepaid,
                                // e.g. E,U,M#R,N,O,C,A,prepaid; the code comes before the name
                                // here, the reverse of the displayed order.
                                String values = appSharedPreference.getLoginEmail() + "," + appSharedPreference.getDonecardUser() + "," + appSharedPreference.getMerchant_id() +
                                        "#" + RechargeRefID + "," + mo_number + "," + operator + "," + agencycode + "," + agencyName + "," + "prepaid";
                                String method = "CHECKPENDINGSTATUS";

                                // Only the task is started here; this adapter is handed to it and
                                // any result arrives asynchronously.
                                new Recharge_pending_Asynctask(context, Recharge_Detaillist_Adapter.this, method, values).execute();
                            } catch (Exception e) {
                                Apputil.showToast(context, "some error occur, please try again");
                            }

                        } else {
                            Apputil.showToast(context, "No internet connection");
                        }
                    }
                }
            });

            vi.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) vi.getTag();

        // toString is called on each getter's result, so every bean field must be non-null or
        // binding throws.
        viewHolder.tv_dis_item.setText(myList.get(i).getReservationID().toString());
        viewHolder.tv_dis_item2.setText(myList.get(i).getRechargeRefID().toString());
        viewHolder.tv_dis_item3.setText(myList.get(i).getProduct().toString()+ " / " + myList.get(i).getMobile().toString());
        viewHolder.tv_dis_item4.setText(myList.get(i).getRechargeAmt().toString());
        viewHolder.tv_dis_item5.setText(myList.get(i).getReChargeDate().toString());
        viewHolder.tv_dis_item6.setText(myList.get(i).getoPName().toString());
        // This text is what the tap handler splits on '/': for a name "A/B" and code "7" the text
        // "A/B / 7" splits into "A", "B " and " 7", so "B" is read as the code.
        viewHolder.tv_dis_item8.setText(myList.get(i).getAgencyName().toString() + " / " + myList.get(i).getAgencycode().toString());
        viewHolder.tv_dis_item9.setText(myList.get(i).getstatus().toString());

        return vi;
    }
    /**
     * One holder per inflated row, kept in the view's tag.
     */
    private class ViewHolder {
        public TextView tv_dis_item;
        public TextView tv_dis_item2;
        public TextView tv_dis_item3;
        public TextView tv_dis_item4;
        public TextView tv_dis_item5;
        public TextView tv_dis_item6;
        public TextView tv_dis_item7;
        public TextView tv_dis_item8;
        public TextView tv_dis_item9;

    }
    /**
     * Shows the given message as a toast; it is public and the async task started above receives
     * this adapter.
     */
    public void Recharge_pending_Response(String msg) {
        Apputil.showToast(context,msg);
    }
}
