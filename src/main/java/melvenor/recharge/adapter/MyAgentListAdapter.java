/*
 * Binds AgentListBean rows into agent_list_item views for a ListView using the holder pattern. A
 * new row view gets a MyViewHolder stored in its tag, and a recycled view reuses that holder so
 * findViewById is skipped. Because the list is shared, the caller's later edits appear once
 * notifyDataSetChanged is called.
 */
package melvenor.recharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import melvenor.recharge.R;
import melvenor.recharge.bean.AgentListBean;

import java.util.ArrayList;

/**
 * List adapter for agent rows: name, code and commission. It keeps the caller's list, not a copy.
 */
public class MyAgentListAdapter extends BaseAdapter {

    /**
     * This empty list is always replaced by the one given to the constructor.
     */
    ArrayList<AgentListBean> myList = new ArrayList<>();
    Context context;
    LayoutInflater inflater;

    public MyAgentListAdapter(Context paramContext, ArrayList<AgentListBean> mylist) {
        myList = mylist;
        context = paramContext;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return myList.size();
    }

    @Override
    public AgentListBean getItem(int i) {
        return myList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it is not stable when the list is reordered.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewgroup) {
        MyViewHolder mViewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.agent_list_item, viewgroup, false);
            mViewHolder = new MyViewHolder(view);
            view.setTag(mViewHolder);
        } else {
            // The cast holds because every view this adapter inflates gets its holder set as tag.
            mViewHolder = (MyViewHolder) view.getTag();
        }

        AgentListBean currentListData = getItem(position);
        mViewHolder.agentName.setText(currentListData.getAgentName());
        mViewHolder.agentCode.setText(currentListData.getAgentCode());
        // The commission is shown exactly as the bean's text, with no number formatting.
        mViewHolder.commission.setText(currentListData.getCommission());
        return view;
    }

    private class MyViewHolder {
        TextView agentName, agentCode, commission;

        public MyViewHolder(View item) {
            agentName = (TextView) item.findViewById(R.id.tv_agentname);
            agentCode = (TextView) item.findViewById(R.id.tv_agentcode);
            commission = (TextView) item.findViewById(R.id.tv_agentcommission);
        }
    }
}
