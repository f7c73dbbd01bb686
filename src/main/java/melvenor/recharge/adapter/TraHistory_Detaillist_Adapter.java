/*
 * Displays transaction history beans as rows of seven TextViews, filled from the getAgentTransId,
 * getMrTransId, getTopupTransId, date-time, amount, beneficiary account and status values. Rows
 * are recycled through a view holder kept in each view's tag, so lookups happen once per inflated
 * row while the texts are rewritten on every bind. The adapter has no click handling, and
 * Recharge_pending_Response only shows a message as a toast.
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
import melvenor.recharge.bean.TraHistory_detail_been;

import java.util.ArrayList;

public class TraHistory_Detaillist_Adapter extends BaseAdapter{
    /**
     * Replaced by the constructor's list and kept by reference.
     */
    private ArrayList<TraHistory_detail_been> myList = new ArrayList<TraHistory_detail_been>();
    private Context context;
    private LayoutInflater inflater;
    public TraHistory_Detaillist_Adapter(Context context, ArrayList<TraHistory_detail_been>myList){
        this.myList=myList;
        this.context=context;

        this.inflater=LayoutInflater.from(this.context);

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
        // Ids are the positions, so an item's id changes when the list order changes.
        return i;
    }
    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        View vi = convertView;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final ViewHolder viewHolder;

        // A null convertView means a new row: it is inflated, its seven views are looked up once
        // and the holder is stored in the tag.
        if (convertView == null) {
            vi = mInflater.inflate(R.layout.spinner_item_trahistory, null);
            viewHolder = new ViewHolder();

            viewHolder.tv_dis_item = (TextView) vi.findViewById(R.id.t1);
            viewHolder.tv_dis_item2 = (TextView) vi.findViewById(R.id.t2);
            viewHolder.tv_dis_item3 = (TextView) vi.findViewById(R.id.t3);
            viewHolder.tv_dis_item4 = (TextView) vi.findViewById(R.id.t4);
            viewHolder.tv_dis_item5 = (TextView) vi.findViewById(R.id.t5);
            viewHolder.tv_dis_item6 = (TextView) vi.findViewById(R.id.t6);
            viewHolder.tv_dis_item7 = (TextView) vi.findViewById(R.id.t7);


            vi.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) vi.getTag();

        // Every getter's result is converted with toString, so each bean field must be non-null or
        // this row throws while binding.
        viewHolder.tv_dis_item.setText(myList.get(i).getAgentTransId().toString());
        viewHolder.tv_dis_item2.setText(myList.get(i).getMrTransId().toString());
        viewHolder.tv_dis_item3.setText(myList.get(i).getTopupTransId().toString());
        viewHolder.tv_dis_item4.setText(myList.get(i).getTransDateTime().toString());
        viewHolder.tv_dis_item5.setText(myList.get(i).getAmount().toString());
        viewHolder.tv_dis_item6.setText(myList.get(i).getBenefAccNo().toString());
        viewHolder.tv_dis_item7.setText(myList.get(i).getStatus().toString());

        return vi;
    }


    /**
     * Holder for one inflated row; getView looks up and writes only the first seven fields.
     */
    private class ViewHolder {
        public TextView tv_dis_item;
        public TextView tv_dis_item2;
        public TextView tv_dis_item3;
        public TextView tv_dis_item4;
        public TextView tv_dis_item5;
        TextView tv_dis_item6;
        public TextView tv_dis_item7;
        public TextView tv_dis_item8;
        public TextView tv_dis_item9;

    }
    /**
     * Shows the given message as a toast using this adapter's context.
     */
    public void Recharge_pending_Response(String msg) {
        Apputil.showToast(context,msg);
    }
}
