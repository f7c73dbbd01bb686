/*
 * Loads a list of agents from a remote TravelInsurance endpoint, shows it with a name search, and
 * lets the user set an agent's commission. onCreate starts the DISTAGENTSLIST request through
 * onSucces, and parseData turns its response into agentList (every row) and agentListTemp (the
 * rows shown). The adapter and the item clicks always use agentListTemp. The search box rebuilds
 * agentListTemp from agentList, and tapping a row opens a dialog whose submit calls updateComm,
 * which reloads the list through onSucces when the server reports success. Both requests share the
 * mDialog progress field, which each call replaces.
 */
package melvenor.recharge.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import melvenor.recharge.R;
import melvenor.recharge.adapter.MyAgentListAdapter;
import melvenor.recharge.apputil.Apputil;
import melvenor.recharge.bean.AgentListBean;
import melvenor.recharge.sharedpreferences.AppSharedPreference;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgentListFragment extends Fragment implements View.OnClickListener {


    private ListView bookingListLV;
    private TextView noFoundTV, totalSaleTV;
    private EditText edtSearch;
    /**
     * Every row from the last successful load; the search filter reads this list but never changes
     * it.
     */
    private ArrayList<AgentListBean> agentList;
    /**
     * Rows currently shown; the adapter is built over this list and onItemClick indexes into it,
     * so list positions match the rows on screen.
     */
    private ArrayList<AgentListBean> agentListTemp;
    private MyAgentListAdapter adapter;
    String variablehit;
    Context context;
    /**
     * Progress dialog shared by both requests; each request replaces it, and its listeners dismiss
     * whatever the field holds at that moment.
     */
    private ProgressDialog mDialog;
    private AppSharedPreference appSharedPreference;

    RelativeLayout daterele;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        agentList = new ArrayList<>();
        agentListTemp = new ArrayList<>();
        context = getActivity();
        appSharedPreference = AppSharedPreference.getsharedprefInstance(context);

        // The load starts only when online; otherwise the user sees a toast and the list stays
        // empty.
        if (Apputil.isInternetOn(context)) {
            onSucces();
        } else {
            Apputil.showToast(context, context.getResources().getString(R.string.no_internet_connection));
        }
        adapter = new MyAgentListAdapter(context, agentListTemp);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_booking_list, container, false);
        bookingListLV = (ListView) view.findViewById(R.id.lv_booking_list);
        noFoundTV = (TextView) view.findViewById(R.id.tv_nofound);
        totalSaleTV = (TextView) view.findViewById(R.id.total_sale_tv);
        daterele = (RelativeLayout) view.findViewById(R.id.daterele);
        edtSearch = (EditText) view.findViewById(R.id.edt_search);
        view.findViewById(R.id.imageButton).setVisibility(View.GONE);
        view.findViewById(R.id.imgbtn_filter_agency).setOnClickListener(this);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Case-insensitive filter on the agent name
                String query = s.toString().toLowerCase();
                // Each keystroke rebuilds agentListTemp from agentList by case-insensitive
                // substring match; for example, the query "tra" keeps "Alpha Travels" and "Metra
                // Tours" but not "Sky Tours". An empty query matches every name and restores the
                // full list.
                agentListTemp.clear();
                for (int i = 0; i < agentList.size(); i++) {
                    if (agentList.get(i).getAgentName().toLowerCase().contains(query)) {
                        agentListTemp.add(agentList.get(i));
                    }
                }
                // A new adapter is built on each keystroke instead of notifying the existing one.
                adapter = new MyAgentListAdapter(context, agentListTemp);
                bookingListLV.setAdapter(adapter);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // When the view is recreated after data has loaded, the full list is shown again and any
        // earlier filter is dropped.
        if (agentList != null && agentList.size() > 0) {
            bookingListLV.setVisibility(View.VISIBLE);
            totalSaleTV.setVisibility(View.VISIBLE);
            noFoundTV.setVisibility(View.GONE);
            agentListTemp.clear();
            agentListTemp.addAll(agentList);
            adapter = new MyAgentListAdapter(context, agentListTemp);
            bookingListLV.setAdapter(adapter);
        }

        variablehit = "";
        bookingListLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes the filtered list, so the dialog gets the name and email of
                // the row actually tapped.
                openDialog(agentListTemp.get(position).getAgentName(),agentListTemp.get(position).getAgentEmail());

            }
        });

        return view;
    }

    private void openDialog(String agentName, final String agentEmail) {

        final Dialog  dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.agent_list_dialog);
        dialog.getWindow();
        TextView tvSubmit = (TextView) dialog.findViewById(R.id.tv_submit);
        TextView tvAgentName = (TextView) dialog.findViewById(R.id.tv_agent_name);
        final EditText edtCommtn = (EditText) dialog.findViewById(R.id.edt_agent_per);
        tvAgentName.setText(agentName);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input is rejected and the dialog stays open; other
                // input is sent untrimmed, so " 5 " goes to the server as is.
                if (edtCommtn.getText().toString().trim().length() == 0) {
                    Apputil.showToast(context, "please enter value");
                }else {
                    dialog.dismiss();
                    updateComm(edtCommtn.getText().toString(),agentEmail);
                }
            }
        });

        dialog.show();

    }

    private void updateComm(String commission, String agentemail) {

        mDialog = new ProgressDialog(context);
        mDialog.setMessage(context.getString(R.string.async_task_please_wait));
        mDialog.setCancelable(false);
        mDialog.show();

        RequestQueue queue = Volley.newRequestQueue(context);

        String value = agentemail + "," + appSharedPreference.getDonecardUser() + "," + appSharedPreference.getMerchant_id() +","+ commission;
        byte[] newvalue = value.getBytes();
        // Base64.DEFAULT breaks long output into lines and adds a trailing newline, so the
        // newlines are stripped to keep the value on one line. Uri.encode below then escapes '+',
        // '/' and '=' for the query string.
        value = Base64.encodeToString(newvalue, Base64.DEFAULT).replaceAll("\n", "");

        String function = "UPDATEINSCOMM";

        String URL = "https://www.booking.example/Mobile/TravelInsurance.aspx?method=" + function + "&value=" + Uri.encode(value);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (mDialog != null) {
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
                try {
                    // The reply is read as {"PD":{"SC":...,"MSG":...}}. An SC of "0" means success
                    // and triggers a full reload, so the new commission shows in the list. A
                    // missing key or malformed JSON lands in the catch.
                    JSONObject jsonObj = new JSONObject(response).getJSONObject("PD");

                    if (jsonObj.getString("SC").equalsIgnoreCase("0")) {

                        Apputil.showToast(context, jsonObj.getString("MSG"));

                        onSucces();

                    } else {
                        Apputil.showToast(context, jsonObj.getString("MSG"));
                    }

                } catch (Exception e) {
                    Apputil.showToast(context, "failure");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mDialog != null) {
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
                // The toast shows the VolleyError's string form.
                Apputil.showToast(context, "" + error);
            }
        });
        // The 18-second timeout with zero retries means one attempt only, so a timed-out update is
        // not sent again.
        int socketTimeout = 18000;//18 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        queue.add(stringRequest);


    }

    @Override
    public void onClick(View v) {

        // Only the filter button is handled. It reveals the search box and raises the keyboard on
        // it.
        switch (v.getId()) {
            case R.id.imgbtn_filter_agency:
                edtSearch.setVisibility(View.VISIBLE);

                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(
                        Context.INPUT_METHOD_SERVICE);

                // SHOW_FORCED toggles the soft keyboard open even though the user has not touched
                // the field.
                inputMethodManager.toggleSoftInputFromWindow(
                        edtSearch.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                // The field is made focusable before requestFocus so that the focus request can
                // take effect.
                edtSearch.setFocusable(true);
                edtSearch.setFocusableInTouchMode(true);
                edtSearch.requestFocus();

                break;

        }
    }


    private void onSucces() {
        mDialog = new ProgressDialog(context);
        mDialog.setMessage(context.getString(R.string.async_task_please_wait));
        mDialog.setCancelable(false);
        mDialog.show();

        RequestQueue queue = Volley.newRequestQueue(context);

        // A fixed value, appended to the URL without Uri.encode, unlike the payload in updateComm.
        String value = "ZXplZWliZSxJVEwwMDAwMSxFWkVFSUJF";
        String function = "DISTAGENTSLIST";

        String URL = "https://www.booking.example/Mobile/TravelInsurance.aspx?method=" + function + "&value=" + value;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (mDialog != null) {
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
                // parseData returns an empty list on any failure, so a bad response looks the same
                // as having no agents and shows the not-found text.
                ArrayList<AgentListBean> myBookingList = parseData(response);
                // Both lists are cleared and refilled, so a reload drops any active filter even if
                // search text is still in the box.
                agentListTemp.clear();
                agentList.clear();
                agentList.addAll(myBookingList);
                agentListTemp.addAll(myBookingList);
                // The adapter is rebuilt over agentListTemp, the same list the item clicks index
                // into.
                adapter = new MyAgentListAdapter(context, agentListTemp);
                bookingListLV.setAdapter(adapter);

                // agentListTemp is never null here; only its size decides which view shows.
                if (agentListTemp != null && agentListTemp.size() == 0) {
                    noFoundTV.setVisibility(View.VISIBLE);
                    bookingListLV.setVisibility(View.GONE);
                } else {
                    noFoundTV.setVisibility(View.GONE);
                    bookingListLV.setVisibility(View.VISIBLE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mDialog != null) {
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
                Apputil.showToast(context, "" + error);
            }
        });
        // Same single-attempt policy as updateComm: 18 seconds and no retries.
        int socketTimeout = 18000;//18 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        queue.add(stringRequest);

    }

    /**
     * Builds rows from PD.D only when PD.SC is "0"; any other code gives an empty list. Each
     * element must have Name, Code, Comm and Email strings. A missing key throws, and the
     * exception is swallowed, so rows parsed before the bad element are returned and the rest are
     * lost.
     */
    private ArrayList<AgentListBean> parseData(String response) {
        // This local list shadows the agentList field; the caller copies it into both fields.
        ArrayList<AgentListBean> agentList = new ArrayList<>();
        try {
            // Parse the data into jsonobject to get original data in form of json.
            JSONObject jObject = new JSONObject(response).getJSONObject("PD");

            if (jObject.getString("SC").equalsIgnoreCase("0")) {
                JSONArray jArray = jObject.getJSONArray("D");
                for (int i = 0; i < jArray.length(); i++) {
                    // Create a bean object
                    AgentListBean agentListBean = new AgentListBean();

                    // Create a jsonobject from jsonarray
                    JSONObject jsonObject = jArray.getJSONObject(i);

                    // Fetch a data from jsonobject and put it into bean object

                    agentListBean.setAgentName(jsonObject.getString("Name"));
                    agentListBean.setAgentCode(jsonObject.getString("Code"));
                    agentListBean.setCommission(jsonObject.getString("Comm"));
                    agentListBean.setAgentEmail(jsonObject.getString("Email"));
                    // Add bean object to the list.

                    agentList.add(agentListBean);
                }
            }
        } catch (Exception e) {

        }

        return agentList;
    }


    @Override
    public void onResume() {
        // Resuming does not refresh the list; data changes only through onCreate or a successful
        // commission update.
        super.onResume();
    }

}
