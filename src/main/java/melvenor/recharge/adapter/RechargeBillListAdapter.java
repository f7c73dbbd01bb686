/*
 * Shows recharge bill beans as rows of ten EditText fields, one per bean value. Each getView call
 * inflates a fresh row and looks up its fields, even when a recycled view is offered, then copies
 * the bean at that position into them.
 */
package melvenor.recharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import melvenor.recharge.R;
import melvenor.recharge.bean.RechargeBillListBean;

import java.util.ArrayList;

public class RechargeBillListAdapter extends BaseAdapter {
    /**
     * Kept by reference from the constructor; getCount reads its size on each call.
     */
    private ArrayList<RechargeBillListBean> list;
    private Context context;
    /**
     * Overwritten on every getView, so after a pass these refer only to the views of the row built
     * last.
     */
    private EditText recervatET,rechargeRefET,productET,
            numberET,rechargeAmtET,rechargeDateET,opnameET,
            agencyNameET,codeET,statusET;



    public RechargeBillListAdapter(ArrayList<RechargeBillListBean> list,
                                   Context context){
        this.list=list;
        this.context=context;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the bean at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        LayoutInflater inflter = LayoutInflater.from(context);
        // convertView is replaced every time, so no row is reused and findViewById runs for all
        // ten fields on every bind.
        convertView = inflter.inflate(R.layout.row_recharge_list, parent,false);


        recervatET=(EditText)convertView.findViewById(R.id.ed_reservationID);
        rechargeRefET=(EditText)convertView.findViewById(R.id.ed_rechargeRefID);
        productET=(EditText)convertView.findViewById(R.id.ed_product);
        numberET=(EditText)convertView.findViewById(R.id.ed_number);
        rechargeAmtET=(EditText)convertView.findViewById(R.id.ed_rechargeAmt);
        rechargeDateET=(EditText)convertView.findViewById(R.id.ed_rechargeDate);
        opnameET=(EditText)convertView.findViewById(R.id.ed_opnumber);
        agencyNameET=(EditText)convertView.findViewById(R.id.ed_agencyName);
        codeET=(EditText)convertView.findViewById(R.id.ed_code);
        statusET=(EditText)convertView.findViewById(R.id.ed_status);

        recervatET.setText(list.get(i).getReservationID());
        rechargeRefET.setText(list.get(i).getRechargeRefID());
        productET.setText(list.get(i).getProduct());
        numberET.setText(list.get(i).getMobile());
        rechargeAmtET.setText(list.get(i).getRechargeAmt());
        rechargeDateET.setText(list.get(i).getReChargeDate());
        opnameET.setText(list.get(i).getOperator());
        agencyNameET.setText(list.get(i).getAgencyName());
        codeET.setText(list.get(i).getAgentCode());
        statusET.setText(list.get(i).getStatus());

        return convertView;
    }

}
