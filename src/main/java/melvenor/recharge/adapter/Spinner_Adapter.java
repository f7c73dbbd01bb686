/*
 * Renders SpinnerValuesBean rows into spinner_adapter_item, choosing which getter fills
 * tv_spinner_item from the type fixed at construction. Only getView is overridden, and
 * BaseAdapter's getDropDownView calls getView, so the dropdown shows the same layout and text.
 */
package melvenor.recharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import melvenor.recharge.R;
import melvenor.recharge.bean.SpinnerValuesBean;

import java.util.ArrayList;

/**
 * Spinner rows for BookInsuranceFragment. The type chooses the text shown: 1 the country, 2 the
 * plan category name, 3 the plan area name. It keeps the caller's list, not a copy.
 */
public class Spinner_Adapter extends BaseAdapter {
    /**
     * This empty list is always replaced in the constructor.
     */
    private ArrayList<SpinnerValuesBean> myList = new ArrayList<SpinnerValuesBean>();
    private LayoutInflater inflater;
    /**
     * A type outside 1 to 3 matches no case below, so the TextView is left alone and a recycled
     * view keeps its earlier text.
     */
    private int type;

    public Spinner_Adapter(Context context, ArrayList<SpinnerValuesBean> myList, int type) {
        this.myList = myList;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return myList.size();
    }

    @Override
    public Object getItem(int position) {
        return myList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.spinner_adapter_item, viewGroup, false);
        }
        TextView textView = (TextView) view.findViewById(R.id.tv_spinner_item);
        SpinnerValuesBean bean = myList.get(position);
        switch (type) {
            case 1:
                textView.setText(bean.getCountryName());
                break;
            case 2:
                textView.setText(bean.getPlanCategoryName());
                break;
            case 3:
                textView.setText(bean.getPlanAreaName());
                break;
        }
        return view;
    }
}
