package melvenor.recharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import melvenor.recharge.R;
import melvenor.recharge.bean.SpinnerValuedistributorBeen;

import java.util.ArrayList;

/**
 * Distributor spinner of Operator: shows each bean's name (getDistributorName). getItem
 * returns the bean.
 */
public class Spinner_Distributor_Adapter extends BaseAdapter {
    ArrayList<SpinnerValuedistributorBeen> myList;
    LayoutInflater inflater;

    public Spinner_Distributor_Adapter(Context context, ArrayList<SpinnerValuedistributorBeen> myList) {
        this.myList = myList;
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.spinner_row_b, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.tv_spinner_row_b)).setText(myList.get(i).getDistributorName());
        return view;
    }
}
