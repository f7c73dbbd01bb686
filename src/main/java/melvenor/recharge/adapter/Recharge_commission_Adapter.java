/*
 * Shows one editable row per Recharge_commission_Been using the holder pattern. Each row view owns
 * four TextWatchers bound to its ViewHolder. getView points the holder at the current list index
 * before filling the fields. Each watcher's afterTextChanged then writes its field's text into the
 * bean at that index: 0 is fixed com, 1 comm, 2 fixed, 3 markup. The values therefore live in the
 * beans and not in views that get recycled.
 */
package melvenor.recharge.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import melvenor.recharge.R;
import melvenor.recharge.bean.Recharge_commission_Been;

import java.util.ArrayList;

/**
 * One row per operator with its four commission values. What the user types is written back into
 * the row's bean at once, since Save sends what the beans hold. getItem returns the bean.
 */
public class Recharge_commission_Adapter extends BaseAdapter {
    /**
     * The caller's list itself, so edits change the caller's beans directly.
     */
    ArrayList<Recharge_commission_Been> myList;
    LayoutInflater inflater;

    public Recharge_commission_Adapter(Context context, ArrayList<Recharge_commission_Been> myList) {
        this.myList = myList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return myList.size();
    }

    /**
     * Returns Object, so callers must cast to Recharge_commission_Been.
     */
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
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.row_recharge_commission_b, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The watchers follow holder.position, so it is set before the texts are put back.
        holder.position = i;
        Recharge_commission_Been bean = myList.get(i);
        // Each setText fires that field's watcher, which writes the same text back into bean i; a
        // null getter becomes "" in the EditText, and the watcher then stores "" in the bean.
        holder.opname.setText(bean.getopname());
        holder.fixedCom.setText(bean.getFixed_com());
        holder.comm.setText(bean.getComm());
        holder.fixed.setText(bean.getFixed());
        holder.markup.setText(bean.getMarkup());
        return view;
    }

    private class ViewHolder {
        /**
         * The list index this row currently shows, rewritten on each bind.
         */
        int position;
        TextView opname;
        EditText fixedCom, comm, fixed, markup;

        ViewHolder(View item) {
            opname = (TextView) item.findViewById(R.id.tv_comm_opname_b);
            fixedCom = (EditText) item.findViewById(R.id.ed_comm_fixed_com_b);
            comm = (EditText) item.findViewById(R.id.ed_comm_comm_b);
            fixed = (EditText) item.findViewById(R.id.ed_comm_fixed_b);
            markup = (EditText) item.findViewById(R.id.ed_comm_markup_b);
            // Watchers are added once, when the holder is created, so a recycled view never stacks
            // extra watchers.
            fixedCom.addTextChangedListener(new Watcher(this, 0));
            comm.addTextChangedListener(new Watcher(this, 1));
            fixed.addTextChangedListener(new Watcher(this, 2));
            markup.addTextChangedListener(new Watcher(this, 3));
        }
    }

    private class Watcher implements TextWatcher {
        ViewHolder holder;
        /**
         * Selects the setter: 0 to 3 as in the switch below; any other value matches no case and
         * changes nothing.
         */
        int field;

        Watcher(ViewHolder holder, int field) {
            this.holder = holder;
            this.field = field;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The position is read at edit time, not when the watcher was created. A view first
            // built for row 0 and later reused for row 5 writes into bean 5.
            Recharge_commission_Been bean = myList.get(holder.position);
            switch (field) {
                case 0:
                    bean.setFixed_com(s.toString());
                    break;
                case 1:
                    bean.setComm(s.toString());
                    break;
                case 2:
                    bean.setFixed(s.toString());
                    break;
                case 3:
                    bean.setMarkup(s.toString());
                    break;
            }
        }
    }
}
