/*
 * Shows booking rows, one per BookingListBean: airline, sector, date, reference id, fare to two
 * decimals, a currency symbol, agency name and status. At most one position is highlighted, chosen
 * through setSelectedItem. Every bind repaints the background of its row, so the highlight follows
 * the stored position as rows are recycled.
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
import melvenor.recharge.bean.BookingListBean;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

public class MyBookingListAdapter extends BaseAdapter {

    ArrayList<BookingListBean> myList = new ArrayList<>();
    Context context;
    LayoutInflater inflater;
    /**
     * -1 matches no position, because positions start at 0, so no row is highlighted until a
     * position is set.
     */
    private int selectedItem = -1;

    public MyBookingListAdapter(Context paramContext,
                                ArrayList<BookingListBean> mylist) {
        myList = mylist;
        context = paramContext;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return myList.size();
    }

    @Override
    public BookingListBean getItem(int i) {
        return myList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewgroup) {

        MyViewHolder mViewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.bookinglist_item, viewgroup, false);
            mViewHolder = new MyViewHolder(view);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) view.getTag();
        }

        BookingListBean currentListData = getItem(position);

        mViewHolder.tvairline.setText(currentListData.getAirlines());
        mViewHolder.tvsector.setText(currentListData.getSector());
        mViewHolder.tvdate.setText(currentListData.getDate());
        mViewHolder.tvreferenceid.setText(currentListData.getReferenceid());
        // The fare must parse as a float. A non-numeric value throws and stops the row from
        // drawing. A leading space sits before the formatted figure.
        mViewHolder.tvbookingfareamt.setText(" " + Apputil.getDecimalValueUptoTwoPlace(Float.parseFloat(currentListData.getBookingfare())));
        // getSymbol() with no argument uses the default locale, so symbols follow UK conventions.
        // This call changes the default for the whole process on every bind.
        Locale.setDefault(Locale.UK);
        // An empty or unknown code shows no symbol, so a recycled row keeps none from its earlier use.
        if (currentListData.getCurrency().length() > 0) {
            try {
                // getInstance throws IllegalArgumentException for a code that is not a known ISO
                // 4217 code. The catch below handles that.
                Currency currencyy = Currency.getInstance(currentListData.getCurrency());
                mViewHolder.currency.setText(currencyy.getSymbol());
            } catch (Exception ex) {
                mViewHolder.currency.setText("");
            }
        } else {
            mViewHolder.currency.setText("");
        }
        mViewHolder.tvagencyname.setText(currentListData.getAgencyname());
        mViewHolder.statusTv.setText(currentListData.getStatus());
        // Both branches set a color, so a recycled row loses any highlight left from its earlier
        // position.
        highlightItem(position, view);
        return view;

    }

    private void highlightItem(int position, View result) {
        if (position == selectedItem) {
            result.setBackgroundColor(context.getResources().getColor(R.color.ibe4all_list_item_selector_color));
        } else {
            result.setBackgroundColor(context.getResources().getColor(R.color.default_color));
        }
    }

    /**
     * Only stores the position. Rows change color when getView binds them again.
     */
    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    /**
     * Caches the row's eight TextViews so reuse skips findViewById.
     */
    private class MyViewHolder {
        TextView tvairline, tvsector, tvagencyname, tvdate, tvreferenceid, tvbookingfareamt, currency, statusTv;

        public MyViewHolder(View item) {
            tvairline = (TextView) item.findViewById(R.id.tv_airline);
            tvsector = (TextView) item.findViewById(R.id.tv_sector);
            tvagencyname = (TextView) item.findViewById(R.id.tv_agencyname);
            tvdate = (TextView) item.findViewById(R.id.tv_date);
            tvreferenceid = (TextView) item.findViewById(R.id.tv_referenceid);
            tvbookingfareamt = (TextView) item.findViewById(R.id.tv_bokingfare);
            currency = (TextView) item.findViewById(R.id.tv_code_service);
            statusTv = (TextView) item.findViewById(R.id.tv_status);
        }
    }


}
