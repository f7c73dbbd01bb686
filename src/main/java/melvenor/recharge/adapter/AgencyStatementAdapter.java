/*
 * Feeds a list view with agency statement rows. Each row shows seven text fields taken from one
 * AgencyStatementBean. Rows are recycled through a holder stored in the view's tag, so lookups by
 * id happen once per inflated view.
 */
package melvenor.recharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import melvenor.recharge.R;
import melvenor.recharge.bean.AgencyStatementBean;

import java.util.ArrayList;

public class AgencyStatementAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this initial list with the caller's list. That list is held by
	 * reference, so later changes to it show after the data set is refreshed.
	 */
	ArrayList<AgencyStatementBean> myList = new ArrayList<AgencyStatementBean>();
	Context context;
	LayoutInflater inflater;

	public AgencyStatementAdapter(Context paramContext,
			ArrayList<AgencyStatementBean> mylist) {
		myList = mylist;
		context = paramContext;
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
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {

		MyViewHolder mViewHolder;
		// A fresh view is inflated only when the list offers none to reuse. A recycled view
		// already carries its holder in its tag.
		if (view == null) {
			view = inflater.inflate(R.layout.staement_custom_list, viewgroup, false);

			mViewHolder = new MyViewHolder(view);
			view.setTag(mViewHolder);
		} else {
			mViewHolder = (MyViewHolder) view.getTag();
		}

		// Every field is set on each bind, so nothing from a recycled row's earlier item stays
		// visible.
		AgencyStatementBean currentListData = (AgencyStatementBean) getItem(position);

		mViewHolder.AgencyName.setText(currentListData.getAgencyName());
		mViewHolder.ConfirmationID.setText(currentListData.getCnfirmationID());
		mViewHolder.Description.setText(currentListData.getDescription());
		mViewHolder.TxnAmount.setText(currentListData.getTxnAmount());
		mViewHolder.TxnDate.setText(currentListData.getTxnDate());
		mViewHolder.Remark.setText(currentListData.getRemark());
		mViewHolder.Bal.setText(currentListData.getBal());

		return view;
	}

	/**
	 * Caches the seven TextViews of one inflated row so getView can skip findViewById on reuse.
	 */
	private class MyViewHolder {
		TextView AgencyName , ConfirmationID,Description,TxnAmount,TxnDate,Remark,Bal;
		public MyViewHolder(View item) {
			AgencyName= (TextView) item.findViewById(R.id.agency_name);
			ConfirmationID = (TextView) item.findViewById(R.id.confirmation_ID);
			Description=(TextView)item.findViewById(R.id.description);
			TxnAmount=(TextView)item.findViewById(R.id.txn_amount);
			TxnDate=(TextView)item.findViewById(R.id.txn_date);
			Remark=(TextView)item.findViewById(R.id.remark);
			Bal=(TextView)item.findViewById(R.id.bal);
		}
	}



}
