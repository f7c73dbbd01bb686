package melvenor.recharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import melvenor.recharge.R;
import melvenor.recharge.bean.SpinnerValuesBean2;

import java.util.ArrayList;

/**
 * Operator spinner of RechargeFragment: shows each bean's operator name (countryName). getItem
 * returns the bean.
 */
public class Spinner_Adapter2 extends BaseAdapter {
    ArrayList<SpinnerValuesBean2> myList;
    LayoutInflater inflater;

    public Spinner_Adapter2(Context context, ArrayList<SpinnerValuesBean2> myList) {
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
        ((TextView) view.findViewById(R.id.tv_spinner_row_b)).setText(myList.get(i).getCountryName());
        return view;
    }
}
