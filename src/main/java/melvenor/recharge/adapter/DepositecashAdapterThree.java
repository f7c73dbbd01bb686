package melvenor.recharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import melvenor.recharge.bean.DepositeCashthree;

import java.util.ArrayList;

/**
 * Spinner adapter for the deposit bank list; each entry shows getType3(). It keeps the caller's
 * list, not a copy.
 */
public class DepositecashAdapterThree extends BaseAdapter {

    ArrayList<DepositeCashthree> myList = new ArrayList<>();
    Context context;
    LayoutInflater inflater;

    public DepositecashAdapterThree(Context paramContext, ArrayList<DepositeCashthree> mylist) {
        myList = mylist;
        context = paramContext;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return myList.size();
    }

    @Override
    public DepositeCashthree getItem(int i) {
        return myList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewgroup) {
        return bind(position, view, viewgroup, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup viewgroup) {
        return bind(position, view, viewgroup, android.R.layout.simple_spinner_dropdown_item);
    }

    private View bind(int position, View view, ViewGroup viewgroup, int layout) {
        if (view == null) {
            view = inflater.inflate(layout, viewgroup, false);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getType3());
        return view;
    }
}
