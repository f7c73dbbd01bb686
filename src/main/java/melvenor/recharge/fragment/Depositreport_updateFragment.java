/*
 * Shows a form for updating a deposit record, prefilled from the fragment's "Code" and "value"
 * arguments, and sends the entered values to a server on submit. The submit handler reads the edit
 * fields and checks connectivity and four required fields. It then builds one delimited string and
 * passes it to json. json Base64-encodes that string into a GET query parameter and shows a
 * blocking progress dialog. On a "yes" reply it sets the shared-preference update flag and pops
 * this fragment off the back stack.
 */
package melvenor.recharge.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import melvenor.recharge.R;
import melvenor.recharge.apputil.Apputil;
import melvenor.recharge.sharedpreferences.AppSharedPreference;
import melvenor.recharge.volley.CustomVolleyRequestQueue;

public class Depositreport_updateFragment extends Fragment {
	String lastDepositAmount,creditAmount,currentDate,employeeCode,accountType,bankAmount,depositDate,remarks,remarkString,mobile,creditPending,date,stringValue;
	String updateValue;
	public static final String REQUEST_TAG = "DepositUpdateFrag";
	String completeData;
	private AppSharedPreference appSharedPreference;
	private RequestQueue mQueue;
	String executiveName;
	Context context;
	ProgressDialog mDialog;
	Button submit, cancel;
	String formattedDate;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context is captured here and used by both click handlers and by json, so they rely on
		// onCreate having run first.
		context = getActivity();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_depositreport_update,
				container, false);
		final EditText executiveEdit = (EditText) view
				.findViewById(R.id.creditamountedtedt);

		final EditText accountTypeEdit = (EditText) view
				.findViewById(R.id.banklagerrefedt);

		final EditText bankAmountEdit = (EditText) view
				.findViewById(R.id.acountcreditedt);

		final EditText employeeCodeEdit = (EditText) view
				.findViewById(R.id.empagentcodeedt);

		final EditText remarkEdit = (EditText) view
				.findViewById(R.id.remarkedt);

		final TextView agentIdText = (TextView) view
				.findViewById(R.id.agentid);
		final TextView creditCodeText = (TextView) view
				.findViewById(R.id.creditamountcode);
		submit = (Button) view.findViewById(R.id.submitb);
		cancel = (Button) view.findViewById(R.id.cnbutton);
		appSharedPreference = AppSharedPreference
				.getsharedprefInstance(context);
		// "Code" is shown as the agent id and later appended to the payload.
		final String agentCode = getArguments().getString("Code");
		agentIdText.setText(agentCode);

		// "value" fills both the code label and the bank amount field, and is sent as its own
		// payload field even if the user edits the amount.
		final String depositValue = getArguments().getString("value");
		creditCodeText.setText(depositValue);

		bankAmountEdit.setText(depositValue);

		// "update" is never displayed; it is carried through only as the last field before the '!'
		// separator.
		updateValue = getArguments().getString("update");

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

				getFragmentManager().popBackStackImmediate();

			}
		});

		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Commas become spaces because the payload separates fields with commas, so a
				// typed comma would otherwise add a field; bankAmount is taken as typed, without
				// this replacement.
				executiveName = executiveEdit.getText().toString().replace(",", " ");

				accountType = accountTypeEdit.getText().toString().replace(",", " ");

				bankAmount = bankAmountEdit.getText().toString();

				employeeCode = employeeCodeEdit.getText().toString().replace(",", " ");

				remarks = remarkEdit.getText().toString().replace(",", " ");
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is hidden before the connectivity and blank checks, so it closes
				// even when the submit is rejected.
				imm.hideSoftInputFromWindow(getView().getWindowToken(),0);

				if (Apputil.isInternetOn(context)) {

					// employeeCode is not checked here, so it may be blank and still be sent as an
					// empty field.
					Boolean isEmpty = checkForEmptyString(executiveName, accountType, bankAmount, remarks);

					if (!isEmpty) {

						// Comma-separated form fields, then '!' and the logged-in user's details
						completeData = executiveName + "," + accountType + "," + bankAmount + ","
								+ employeeCode + "," + remarks + "," + depositValue + "," + agentCode
								+ "," + updateValue + "!"
								+ appSharedPreference.getLoginEmail() + ","
								+ appSharedPreference.getMerchant_id()+","+appSharedPreference.getDonecardUser();
						// Example: executive "A", account "B", amount "100", blank code, remark
						// "R", value "100", agent "X", update "U" gives "A,B,100,,R,100,X,U!"
						// followed by the login email, merchant id and card user joined by commas.
						json(completeData);


					} else {
						Apputil.showToast(context,"Please enter all values");
					}


				} else {
					Apputil.showToast(context, "No Internet  Connection");
				}

			}
		});

		return view;
	}

	public void json(String value) {

		RequestQueue queue = Volley.newRequestQueue(context);
		mDialog = new ProgressDialog(context);
		mDialog.setMessage(context.getString(R.string.async_task_please_wait));
		// The dialog cannot be dismissed by the user; it stays until onResponse or onErrorResponse
		// dismisses it.
		mDialog.setCancelable(false);
		mDialog.show();
		mQueue = CustomVolleyRequestQueue.getInstance(context.getApplicationContext()).getRequestQueue();
		String url = "https://www.agentportal.example/mobile/agentdata.aspx?";

		// Base64.DEFAULT output contains line breaks; Uri.encode is told to leave "\n" unescaped
		// so the replaceAll below can strip them, while other characters such as '+', '/' and '='
		// are percent-encoded.
		String encodedValue = Uri.encode(Base64.encodeToString(value.getBytes(), Base64.DEFAULT), "\n");

		url = url + "METHOD=DEPOSITUPDATE&VALUE=" + encodedValue;

		url = url.replaceAll("\n", "");

		StringRequest strReq = new StringRequest(Request.Method.GET,
				url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				// Only a body equal to "yes", ignoring case, counts as success; any other body,
				// including an empty one, shows the failure toast and keeps the form open.
				if (response.equalsIgnoreCase("yes")) {
					Toast.makeText(context.getApplicationContext(),
							"Data Submit Successfully", Toast.LENGTH_SHORT).show();
					// Success is persisted in shared preferences before this form is popped.
					appSharedPreference.setIsUpdateSuccess(true);
					getFragmentManager().popBackStackImmediate();
				} else {
					Toast.makeText(context.getApplicationContext(),
							"Data Not Submit", Toast.LENGTH_SHORT).show();
				}

			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				Toast.makeText(context.getApplicationContext(),
						"Data Not Submit", Toast.LENGTH_SHORT).show();

			}
		});
		// A 20000 ms timeout with 0 retries means the request is sent once, and the error listener
		// runs after about 20 seconds without a reply.
		int socketTimeout = 20000;
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
				0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
		strReq.setRetryPolicy(policy);

		queue.add(strReq);
	}

	/**
	 * Returns true when any of the four values is blank after trimming, so "  " counts as empty;
	 * it returns false only when all four have content.
	 */
	private Boolean checkForEmptyString(String execName,String accountType,String amount,String remark){
		Boolean flag = true;
		if ((execName.trim().length() != 0) && (accountType.trim().length() != 0)  && (amount.trim().length() != 0)  && (remark.trim().length() != 0)){

			flag =  false;
		}
		return  flag;
	}

}
