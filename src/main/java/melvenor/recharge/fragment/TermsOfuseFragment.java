/*
 * Loads the policy terms from a remote endpoint and shows each one as a styled row in the
 * fragment's layout. onCreate builds the request URL from three stored account values and starts
 * serviceHit at once. The Volley response goes to parseResponse, which calls makeTextView once per
 * term, and makeTextView adds each row to linearLayout. linearLayout is only assigned in
 * onCreateView, so the rows rely on the view being inflated by the time the response is delivered.
 * getTerms issues the same kind of request with a different dialog message.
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
 * A simple {@link Fragment} subclass that loads and shows the terms of use.
 * Use the {@link TermsOfuseFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TermsOfuseFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * serviceHit and getTerms both tag their requests with this value, so the queue can address
     * both kinds of request together.
     */
    private static final String REQUEST_TAG = "TermsOfUse";
    private RequestQueue mQueue;
    /**
     * Each call to serviceHit or getTerms replaces this dialog, and the callbacks dismiss
     * whichever dialog is current.
     */
    private ProgressDialog mDialog;
    /**
     * Assigned in onCreateView from R.id.lin_main; makeTextView appends one TextView per term to
     * it.
     */
    private LinearLayout linearLayout;

    /**
     * Filled only from the arguments bundle in onCreate; nothing else in the class reads them.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Only ever read in onButtonPressed and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;
    private Context context;

    public TermsOfuseFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TermsOfuseFragment.
     */
    public static TermsOfuseFragment newInstance(String param1, String param2) {
        // The values go into the arguments bundle, which the fragment keeps when the system
        // recreates it, rather than into fields.
        TermsOfuseFragment fragment = new TermsOfuseFragment();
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
        // Later steps use this activity context for preferences, the progress dialog, toasts and
        // the created TextViews.
        context = getActivity();
        String url="https://www.agentportal.example/Mobile/TravelInsurance.aspx?method=POLICYTERMS&value=";
        // The email, card-user and merchant id values are joined with commas, and a comma also
        // follows the last one; for example x, y and z give "x,y,z,".
        String value =AppSharedPreference.getsharedprefInstance(context).getLoginEmail() + "," + AppSharedPreference.getsharedprefInstance(context).getDonecardUser() +
                "," + AppSharedPreference.getsharedprefInstance(context).getMerchant_id() + ",";
        // Base64.DEFAULT inserts line breaks and a trailing newline, and stripping them keeps the
        // value on one line in the query string.
        value = Base64.encodeToString(value.getBytes(), Base64.DEFAULT).replaceAll("\n", "");
        // Uri.encode escapes the '+', '/' and '=' characters that Base64 can produce, so they
        // reach the server unchanged.
        url=url+Uri.encode(value);

        // The request starts here, before onCreateView has run.
        serviceHit(url);
    }

    private void serviceHit(String url) {
        mDialog = new ProgressDialog(context);
        mDialog.setMessage("please wait...");
        mDialog.show();
        // The request queue comes from the shared CustomVolleyRequestQueue rather than from one
        // made per fragment.
        mQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
        StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    mDialog.dismiss();
                    // parseResponse catches its own errors, so this catch mainly covers a failure
                    // while dismissing the dialog.
                    parseResponse(response);
                } catch (Exception e) {
                    Apputil.showToast(context, "Exception");
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    mDialog.dismiss();
                    // Any Volley error, including the timeout set below, ends here with the same
                    // toast.
                    Apputil.showToast(context, "no data found");
                } catch (Exception e) {
                    Apputil.showToast( context, "Exception");
                }
            }
        });
        // The 15000 ms timeout with 0 retries means a single attempt, which fails if no answer
        // arrives within 15 seconds.
        strReq.setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        strReq.setTag(REQUEST_TAG);
        mQueue.add(strReq);
    }


    /**
     * Works like serviceHit, except that a failed dismiss is swallowed and parsing still runs
     * afterwards.
     */
    private void getTerms(String url) {
        mDialog = new ProgressDialog(context);
        mDialog.setMessage("getting terms of use...");
        mDialog.show();
        mQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
        StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    mDialog.dismiss();
                } catch (Exception e) {
                }
                parseResponse(response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    mDialog.dismiss();
                    Apputil.showToast(context, "no response found");
                } catch (Exception e) {
                }
            }
        });
        strReq.setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        strReq.setTag(REQUEST_TAG);
        mQueue.add(strReq);
    }

    /**
     * The response must have a "PT" object whose "SC" is "0" and whose "D" array holds objects
     * with a "Term" key. For example, {"PT":{"SC":"0","D":[{"Term":"a"},{"Term":"b"}]}} adds two
     * rows, any other SC shows "no data found", and a missing key or bad JSON shows "data not
     * found".
     */
    private void parseResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject jsonObject1 = jsonObject.getJSONObject("PT");
            if (jsonObject1.getString("SC").equalsIgnoreCase("0")) {
                JSONArray jsonArray = jsonObject1.getJSONArray("D");
                // Rows are added in the same order as they appear in the array.
                for (int i = 0; i < jsonArray.length(); i++) {
                    String term = jsonArray.getJSONObject(i).getString("Term");
                    makeTextView(term);
                }
            } else {
                Apputil.showToast(context, "no data found");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Apputil.showToast(context, "data not found");
        }
    }


    /**
     * Builds one full-width row for a term and appends it to linearLayout, which must already be
     * set.
     */
    private void makeTextView(String term) {
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(3, 3, 3, 3);
        textView.setLayoutParams(layoutParams);
        // Html.fromHtml interprets HTML markup in the term text instead of showing the tags.
        textView.setText(Html.fromHtml(term));
        // Without a unit argument the size is taken as 18 sp.
        textView.setTextSize(18);
        textView.setTextColor(getResources().getColor(R.color.ibe4all_text_view_white_color));
        textView.setBackgroundResource(R.drawable.edt_background);
        // The padding is in pixels, in left, top, right, bottom order, so the left and bottom
        // edges get 10.
        textView.setPadding(10, 5, 5, 10);
        linearLayout.addView(textView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_terms_ofuse, container, false);
        linearLayout = (LinearLayout) view.findViewById(R.id.lin_main);
        return view;
    }

    private String getJsonString() {
        return "{\n" +
                "        \"SC\": \"0\",\n" +
                "        \"S\": \"Success\",\n" +
                "    \"PT\": {\n" +
                "        \n" +
                "        \"D\": [\n" +
                "            {\n" +
                "                \"Term\": \"Term1\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"Term\": \"Term2\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"Term\": \"Term3\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"Term\": \"Term4\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"Term\": \"Term5\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"Term\": \"Term6\"\n" +
                "            }\n" +
                "        ]\n" +
                "    }\n" +
                "}\n";
    }

    /**
     * Forwards the uri only when a listener is present.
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
        super.onDetach();
        // Clearing the listener stops onButtonPressed from calling into a detached host.
        mListener = null;
    }

    /**
     * Callback for interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
