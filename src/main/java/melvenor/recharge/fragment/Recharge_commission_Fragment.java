/*
 * Lets the user view and send operator commission rows for either prepaid or postpaid. The
 * selected type is kept in pre_pos; choosing either option swaps the two selection images and
 * loads that type's rows through Recharge_commission_Asynctask with the method UPDATEOPERATORCOMM,
 * starting with prepaid when the view is made. Recharge_commission_Response puts the returned rows
 * into the list. The continue button serializes the rows currently in the list with display and
 * sends them with the type through Recharge_commission_change_Asynctask as INSERTOPERATORCOMM, and
 * Recharge_comm_changeResponse shows the reply as a toast.
 */
package melvenor.recharge.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.RequestQueue;

import melvenor.recharge.R;
import melvenor.recharge.activity.HomeActivity;
import melvenor.recharge.adapter.Recharge_commission_Adapter;
import melvenor.recharge.apputil.Apputil;
import melvenor.recharge.asynctask.Recharge_commission_Asynctask;
import melvenor.recharge.asynctask.Recharge_commission_change_Asynctask;
import melvenor.recharge.bean.Recharge_commission_Been;
import melvenor.recharge.sharedpreferences.AppSharedPreference;

import java.util.ArrayList;

public class Recharge_commission_Fragment extends Fragment {

    Recharge_commission_Adapter adapter;
    LinearLayout Pre_postpaid;
    ArrayList<Recharge_commission_Been> tempArray;
    private RequestQueue mQueue;
    private ProgressDialog mDialog;
    private OnFragmentInteractionListener mListener;
    ArrayList<Recharge_commission_Been> arrayList;
    DashboardFragment.onSomeEventListener someEventListener;
    ListView listView;
    ImageView cashbutton;
    ImageView chequebutton;
    String pre_pos = "prepaid";
    String commission = "";
    private Context context;

    private AppSharedPreference appSharedPreference;

    public Recharge_commission_Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arrayList = new ArrayList<Recharge_commission_Been>();
        tempArray = new ArrayList<Recharge_commission_Been>();
        // Taken here in onCreate, which runs before onCreateView, where it is used for the shared
        // preferences.
        context = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        appSharedPreference = AppSharedPreference.getsharedprefInstance(context);
        View view = inflater.inflate(R.layout.fragment_recharge_commission_, container, false);
        LinearLayout postpaid = (LinearLayout) view.findViewById(R.id.postpaid);
        LinearLayout prepaid = (LinearLayout) view.findViewById(R.id.prepaid);
        cashbutton = (ImageView) view.findViewById(R.id.cash_button);
        chequebutton = (ImageView) view.findViewById(R.id.checkbutton);
        cashbutton.setImageResource(R.drawable.registration_selected);
        Button continue2 = (Button) view.findViewById(R.id.continue2);
        listView = (ListView) view.findViewById(R.id.operators);
        // Lets focusable views inside the rows receive focus instead of only the row as a whole.
        listView.setItemsCanFocus(true);

        // Loads the prepaid rows at once, matching the initial pre_pos and the selected image set
        // just above.
        prepaidpostpad();

        prepaid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cashbutton.setImageResource(R.drawable.registration_selected);
                chequebutton.setImageResource(R.drawable.registration_deselected);
                pre_pos = "prepaid";
                prepaidpostpad();
            }
        });

        postpaid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cashbutton.setImageResource(R.drawable.registration_deselected);
                chequebutton.setImageResource(R.drawable.registration_selected);
                pre_pos = "postpaid";
                prepaidpostpad();
            }
        });
        continue2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must run before value is built, because it fills commission from the current rows.
                display();
                if (Apputil.isInternetOn(context)) {
                    try {
                        // The serialized rows follow the type with no separator, since commission
                        // begins with "$" whenever the list has rows, giving for example
                        // "prepaid$" followed by the rows; with an empty list the value ends at
                        // the type.
                        String value = appSharedPreference.getLoginEmail() + "," + appSharedPreference.getDonecardUser() + "," + appSharedPreference.getMerchant_id() + "," + pre_pos + commission;
                        String method = "INSERTOPERATORCOMM";
                        new Recharge_commission_change_Asynctask(context, Recharge_commission_Fragment.this, method, value).execute();
                    } catch (Exception e) {
                        Apputil.showToast(context, "some error occur, please try again");
                    }
                } else {
                    Apputil.showToast(context, "No internet connection");
                }

            }
        });

        return view;
    }

    /**
     * Requests the commission rows for the type in pre_pos; without a connection, or if starting
     * the task throws, a toast is shown and the list keeps its current rows.
     */
    private void prepaidpostpad() {
        if (Apputil.isInternetOn(context)) {
            try {
                String value = appSharedPreference.getLoginEmail() + "," + appSharedPreference.getDonecardUser() + "," + appSharedPreference.getMerchant_id() + "," + pre_pos;
                String method = "UPDATEOPERATORCOMM";
                new Recharge_commission_Asynctask(context, Recharge_commission_Fragment.this, method, value).execute();
            } catch (Exception e) {
                Apputil.showToast(context, "some error occur, please try again");
            }
        } else {
            Apputil.showToast(context, "No internet connection");
        }

    }

    /**
     * Shows the given rows through a new adapter; a null or empty list clears the list and shows a
     * toast instead.
     */
    public void Recharge_commission_Response(ArrayList<Recharge_commission_Been> myList) {
        if (myList != null && myList.size() > 0) {
            listView.setAdapter(new Recharge_commission_Adapter(context, myList));
        } else {
            listView.setAdapter(null);
            Apputil.showToast(context, "No Recharge_commission_Response found");
        }

    }

    /**
     * Rebuilds commission from the beans behind the list: each row becomes
     * "opname,fixed_com,comm,fixed,markup" and is appended after "#", with the first row also
     * written once before that after "$". Two rows A and B give "$A#A#B", and an empty list leaves
     * commission empty.
     */
    public void display() {
        String[] myRequest = new String[listView.getCount() + 1];
        commission = "";

        for (int i = 0; i < listView.getCount(); i++) {
            myRequest[i] = ((Recharge_commission_Been) listView.getItemAtPosition(i)).getopname() + "," + ((Recharge_commission_Been) listView.getItemAtPosition(i)).getFixed_com() + "," + ((Recharge_commission_Been) listView.getItemAtPosition(i)).getComm() + "," + ((Recharge_commission_Been) listView.getItemAtPosition(i)).getFixed() + "," + ((Recharge_commission_Been) listView.getItemAtPosition(i)).getMarkup();
            if (i == 0) {
                commission = commission.concat("$" + myRequest[i]);
            }
            commission = commission.concat("#" + myRequest[i]);
            if (i == listView.getCount()) {
                ((HomeActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }
    }

    /**
     * Forwards the uri to the host listener only when one is set.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Clears the listener so the detached host is no longer called.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Callback through which the host receives a uri from onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Shows the reply text as a toast.
     */
    public void Recharge_comm_changeResponse(String response) {
        Apputil.showToast(context, response);

    }
}
