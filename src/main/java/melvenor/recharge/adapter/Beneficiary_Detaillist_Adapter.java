/*
 * Binds beneficiary detail rows to a list or spinner. Each row fills seven TextViews and one
 * EditText from a Beneficiary_detail_been. An inflated row keeps its looked-up views in a holder
 * in its tag, and the adapter can also show a message as a toast through Apputil.
 */
package melvenor.recharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import melvenor.recharge.R;
import melvenor.recharge.apputil.Apputil;
import melvenor.recharge.bean.Beneficiary_detail_been;

import java.util.ArrayList;

public class Beneficiary_Detaillist_Adapter extends BaseAdapter {
	private ArrayList<Beneficiary_detail_been> myList = new ArrayList<Beneficiary_detail_been>();
	private LayoutInflater inflater;
	private Context context;

	public Beneficiary_Detaillist_Adapter(Context cnt,ArrayList<Beneficiary_detail_been> beneficiaryList) {
		myList = beneficiaryList;
		context = cnt;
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
	public long getItemId(int i) {
		// The id is the position itself, so it follows the row's place rather than the item.
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new inflater is fetched from the context on every call. The one made in the
		// constructor is not used here.
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The holder is built only when a new row is inflated. On reuse it comes back from the
		// tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.spinner_item_beneficiary, null);

			holder = new ViewHolder();
			holder.tv_dis_item = (TextView) convertView.findViewById(R.id.t1);
			holder.tv_dis_item2 = (TextView) convertView.findViewById(R.id.t2);
			holder.tv_dis_item3 =(TextView) convertView.findViewById(R.id.t3);
			holder.tv_dis_item4=(TextView) convertView.findViewById(R.id.t4);
			holder.tv_dis_item5 =(TextView) convertView.findViewById(R.id.t5);
			holder.tv_dis_item6=(EditText) convertView.findViewById(R.id.t6);
			holder.tv_dis_item7 =(TextView) convertView.findViewById(R.id.t7);
			holder.tv_dis_item8=(TextView) convertView.findViewById(R.id.t8);
			convertView.setTag(holder);



		} else {
			holder = (ViewHolder) convertView.getTag();
		}



		// Each getter here must return non-null, because calling toString() on null throws a
		// NullPointerException and stops the row from drawing.
		holder.tv_dis_item.setText(myList.get(position).getBeneficiaryName().toString());
		holder.tv_dis_item2.setText(myList.get(position).getBeneficiaryCode().toString());
		holder.tv_dis_item3.setText(myList.get(position).getBeneficiaryType().toString());
		holder.tv_dis_item4.setText(myList.get(position).getAccountNo().toString());
		holder.tv_dis_item5.setText(myList.get(position).getIFSC().toString());
		// The amount goes into an editable field. Any text typed into a recycled row is
		// overwritten the next time that row is bound.
		holder.tv_dis_item6.setText(myList.get(position).getAmount().toString());
		holder.tv_dis_item7.setText(myList.get(position).getStatus().toString());
		holder.tv_dis_item8.setText(myList.get(position).getRemove().toString());




		return convertView;
	}


	/**
	 * Shows msg as a toast in the adapter's context.
	 */
	public void Recharge_pending_Response(String msg) {

		Apputil.showToast(context, msg);

	}

	/**
	 * Holds the row's views between binds.
	 */
	private class ViewHolder {
		public TextView tv_dis_item, tv_dis_item2,tv_dis_item3,tv_dis_item4,tv_dis_item5,tv_dis_item7,tv_dis_item8,tv_dis_item9;
		EditText tv_dis_item6;
	}
}
