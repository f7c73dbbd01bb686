/*
 * Fetches the about-us texts for the logged-in user and adds one styled text view per entry to a
 * container layout. onCreate builds a Base64-encoded query value from stored login details and
 * starts a Volley GET while a progress dialog shows. onCreateView supplies the container that the
 * response handler fills. parseResponse checks the status code and turns each entry of the D array
 * into a view through makeTextView. Request errors, timeouts, parse failures and a status other
 * than "0" end in a toast.
 */
package melvenor.recharge.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import melvenor.recharge.R;
import melvenor.recharge.apputil.Apputil;
import melvenor.recharge.sharedpreferences.AppSharedPreference;
import melvenor.recharge.volley.CustomVolleyRequestQueue;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the "about us" texts loaded from the server.
 * Use the {@link AboutUsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AboutUsFragment extends Fragment {

    /**
     * Tag attached to the Volley request, which lets the shared queue cancel requests by tag.
     */
    private static final String REQUEST_TAG = "AboutUs";
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Progress dialog for the request; dismissed on an error response or after parsing finishes.
     */
    private ProgressDialog mDialog;
    private RequestQueue mQueue;
    private Context context;
    /**
     * Container that makeTextView fills; it is assigned in onCreateView and must exist by the time
     * the response is handled.
     */
    private LinearLayout linearLayout;

    private OnFragmentInteractionListener mListener;

    public AboutUsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AboutUsFragment.
     */
    public static AboutUsFragment newInstance(String param1, String param2) {
        AboutUsFragment fragment = new AboutUsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // Context kept for the whole fragment and used by the progress dialog, the request queue,
        // the toasts and the created text views.
        context = getActivity();

        String url = "https://www.service-host.example/Mobile/TravelInsurance.aspx?method=ABOUTUS&value=";
        // The value is the email, the getDonecardUser value and the merchant id joined with
        // commas, including a trailing comma, for example "a,b,c,".
        String value = AppSharedPreference.getsharedprefInstance(context).getLoginEmail() + ","
                + AppSharedPreference.getsharedprefInstance(context).getDonecardUser() + ","
                + AppSharedPreference.getsharedprefInstance(context).getMerchant_id() + ",";
        // Base64.DEFAULT wraps long output and ends with a newline, so every newline is stripped
        // to keep the value on one line; for example "a,b,c," becomes "YSxiLGMs".
        value = Base64.encodeToString(value.getBytes(), Base64.DEFAULT).replaceAll("\n", "");
        // Uri.encode escapes the "+", "/" and "=" that Base64 output can contain, so they survive
        // in the query string.
        url = url + Uri.encode(value);
        // The request starts here, before onCreateView has run.
        serviceHit(url);
    }

    /**
     * Sends one GET through the app-wide queue; Volley delivers the response or the error to the
     * listeners below on the main thread.
     */
    private void serviceHit(String urlToSend) {
        mDialog = new ProgressDialog(context);
        mDialog.setMessage("please wait...");
        mDialog.show();
        mQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();

        StringRequest strReq = new StringRequest(Request.Method.GET, urlToSend, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    parseResponse(response);
                    // Dismiss comes after parsing, and parseResponse catches its own errors, so
                    // the dialog is dismissed even when parsing fails.
                    mDialog.dismiss();
                } catch (Exception e) {
                    Apputil.showToast(context, "Exception");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    mDialog.dismiss();
                    Apputil.showToast(context, "no data found");
                } catch (Exception e) {
                    Apputil.showToast(context, "Exception");
                }
            }
        });

        // Timeout of 15000 ms with 0 retries, so one slow response goes straight to the error
        // listener.
        strReq.setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        strReq.setTag(REQUEST_TAG);
        mQueue.add(strReq);
    }

    /**
     * Expects an "Aboutus" object holding a status "SC" and an array "D"; only SC equal to "0",
     * ignoring case, counts as success.
     */
    private void parseResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            jsonObject = jsonObject.getJSONObject("Aboutus");
            if (jsonObject.getString("SC").equalsIgnoreCase("0")) {
                JSONArray jsonArray = jsonObject.getJSONArray("D");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    // Entries without "Aboutus1" are read as "Aboutus2"; if that key is missing
                    // too, getString throws, the loop stops and the views already added stay on
                    // screen.
                    if(jsonObject1.has("Aboutus1")){
                        String term = jsonObject1.getString("Aboutus1");
                        makeTextView(term);
                    }else{
                        String term = jsonObject1.getString("Aboutus2");
                        makeTextView(term);
                    }

                }
            } else {
                Apputil.showToast(context, "no data found");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Apputil.showToast(context, "no data found");
        }
    }

    /**
     * Builds one full-width text view with 3-pixel margins, renders its HTML markup through
     * Html.fromHtml, and appends it after the earlier entries.
     */
    private void makeTextView(String term) {
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(3, 3, 3, 3);
        textView.setLayoutParams(layoutParams);
        textView.setText(Html.fromHtml(term));
        textView.setTextSize(18);
        textView.setTextColor(getResources().getColor(R.color.ibe4all_text_view_white_color));
        textView.setBackgroundResource(R.drawable.edt_background);
        textView.setPadding(10, 5, 5, 10);
        linearLayout.addView(textView);
    }

    /**
     * Only inflates the layout and keeps the container; the data load was already started in
     * onCreate.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        linearLayout= (LinearLayout) view.findViewById(R.id.lin_main);
        return view;
    }

    /**
     * Forwards the uri only when a listener is set.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        // Drops the listener reference once the fragment is detached.
        super.onDetach();
        mListener = null;
    }

    /**
     * Callback that receives the uri from onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
