/*
 * Base for adapters that show only a name per bean. Subclasses supply name(bean), and bind writes
 * it into the framework's text1 TextView for both the closed spinner and its dropdown. A layout is
 * inflated only when no view is recycled.
 */
package melvenor.recharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A spinner over the caller's list of beans (not a copy), each row showing the bean's name;
 * getItem returns the bean.
 */
public abstract class NameSpinnerAdapter<T> extends BaseAdapter {

    ArrayList<T> myList;
    LayoutInflater inflater;

    public NameSpinnerAdapter(Context context, ArrayList<T> myList) {
        this.myList = myList;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Package-private, so subclasses must live in melvenor.recharge.adapter.
     */
    abstract String name(T bean);

    @Override
    public int getCount() {
        return myList.size();
    }

    @Override
    public T getItem(int i) {
        return myList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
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

    /**
     * Both android.R spinner layouts hold a TextView with id text1, so one lookup serves both.
     */
    private View bind(int position, View view, ViewGroup viewgroup, int layout) {
        if (view == null) {
            view = inflater.inflate(layout, viewgroup, false);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(name(getItem(position)));
        return view;
    }
}
