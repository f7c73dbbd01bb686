/*
 * Collects contact details and up to four travelers' details for a travel insurance policy, then
 * submits only the first traveler to a remote service. The screen's choice of traveler count shows
 * or hides traveler cards 2 to 4. The date fields for travelers 2 to 4 open date pickers and store
 * dd-MM-yyyy text. On submit, the first traveler is validated and combined with plan data from the
 * launching intent into one delimited string. That string is uppercased, Base64-encoded and sent
 * as a GET request with Volley. A JSON reply with status "0" becomes a PolicyDetailBean and is
 * handed to PolicyDetailActivity; every failure path shows the same "No data found" toast.
 */
package melvenor.recharge.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import melvenor.recharge.R;
import melvenor.recharge.apputil.Apputil;
import melvenor.recharge.bean.PolicyDetailBean;
import melvenor.recharge.sharedpreferences.AppSharedPreference;
import melvenor.recharge.volley.CustomJSONObjectRequest;
import melvenor.recharge.volley.CustomVolleyRequestQueue;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * Acts as its own Volley success and error listener, so one request at a time flows from
 * serviceHit into onResponse or onErrorResponse. It is also the click listener for the back views,
 * the date fields and the issue button.
 */
public class Issue_Policy extends AppCompatActivity implements Response.Listener, Response.ErrorListener, View.OnClickListener,
		View.OnTouchListener {

	private EditText edtPinCode, edtEmail, edtAddress, edtMobile, edtCity, edtState, edtFName1, edtFName2, edtFName3;
	private EditText edtFName4, edtLName1, edtLName2, edtLName3, edtLName4, edtRelation1, edtRelation2, edtRelation3, edtRelation4;
	private EditText edtNominee1, edtNominee2, edtNominee3, edtNominee4, edtPassport1, edtPassport2, edtPassport3, edtPassport4;
	private EditText edtDob2, edtDob3, edtDob4;
	private AppSharedPreference appSharedPreference;
	private ProgressDialog mDialog;
	/**
	 * Each triple is the date a birth-date picker opens on, with a zero-based month as Calendar
	 * and DatePicker use. Triple 1 serves edt_dob2, triple 2 serves edt_dob3 and triple 3 serves
	 * edt_dob4. They start at today and are overwritten on each pick, so reopening a picker shows
	 * the last chosen date.
	 */
	private int year1, day1, month1, year2, day2, month2, year3, day3, month3;
	/**
	 * Written by makeDateString as dd-MM-yyyy for persons two to four, in the same form shown in
	 * the date fields.
	 */
	private String dobFirstPerson = "", dobSecondPerson = "", dobThirdPerson = "", dobFourthPerson = "";
	/**
	 * Captured once in onCreate. The pickers cap their maximum at this instant minus one second,
	 * so a future birth date cannot be picked even if the screen stays open past midnight.
	 */
	private Calendar mCurrentDate;
	private CardView cardTraveler1, cardTraveler2, cardTraveler3, cardTraveler4;
	private Spinner spGender1, spGender2, spGender3, spGender4;
	private Spinner spAddTraveler, spSalutation1, spSalutation2, spSalutation3, spSalutation4;
	private String countryName = "";
	private Context context;
	/**
	 * Passed as the type argument of makeDateString to choose which birth-date field and string
	 * receive the formatted date.
	 */
	private static final int FIRST_PERSONS = 1;
	private static final int SECOND_PERSONS = 2;
	private static final int THIRD_PERSONS = 3;
	private static final int FOURTH_PERSONS = 4;
	/**
	 * Each flag mirrors the last result of the matching checkForAllDetail method.
	 */
	private Boolean firstDetail = false, secondDetail = false, thirdDetail = false, fourthDetail = false;
	private RequestQueue mQueue;
	/**
	 * Set on every request this screen adds to the shared queue, so its requests can be picked out
	 * there, for example with RequestQueue.cancelAll.
	 */
	public static final String REQUEST_TAG = "IssuePolicy";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_issue__policy);
		this.context = this;
		mCurrentDate = Calendar.getInstance();
		appSharedPreference = AppSharedPreference.getsharedprefInstance(context);
		// The country extra must be read before initializeViews, because that method hides the
		// first passport field for India. Without the extra, countryName stays "" and the passport
		// field remains visible.
		if(getIntent().getStringExtra("country")!=null){
			countryName = getIntent().getStringExtra("country");
		}

		// initializeViews assigns the card fields, so it has to run before the cards are hidden
		// below.
		initializeViews();
		initializeDates();
		// Only the first traveler card is visible at first; the traveler-count spinner listener
		// reveals the others.
		cardTraveler2.setVisibility(View.GONE);
		cardTraveler3.setVisibility(View.GONE);
		cardTraveler4.setVisibility(View.GONE);
	}

	/**
	 * Seeds all three picker date triples with today's year, month and day.
	 */
	private void initializeDates(){
		final Calendar mcurrentDate = Calendar.getInstance();
		year1 = mcurrentDate.get(Calendar.YEAR);
		month1 = mcurrentDate.get(Calendar.MONTH);
		day1 = mcurrentDate.get(Calendar.DAY_OF_MONTH);

		year2 = mcurrentDate.get(Calendar.YEAR);
		month2 = mcurrentDate.get(Calendar.MONTH);
		day2 = mcurrentDate.get(Calendar.DAY_OF_MONTH);

		year3 = mcurrentDate.get(Calendar.YEAR);
		month3 = mcurrentDate.get(Calendar.MONTH);
		day3 = mcurrentDate.get(Calendar.DAY_OF_MONTH);
	}

	private void initializeViews() {
		cardTraveler1 = (CardView) findViewById(R.id.card_traveler_detail1);
		cardTraveler2 = (CardView) findViewById(R.id.card_traveler_detail2);
		cardTraveler3 = (CardView) findViewById(R.id.card_traveler_detail3);
		cardTraveler4 = (CardView) findViewById(R.id.card_traveler_detail4);
		spAddTraveler = (Spinner) findViewById(R.id.spinner_add_traveler);
		spSalutation1 = (Spinner) findViewById(R.id.spinner_person_saltn1);
		spSalutation2 = (Spinner) findViewById(R.id.spinner_person_saltn2);
		spSalutation3 = (Spinner) findViewById(R.id.spinner_person_saltn3);
		spSalutation4 = (Spinner) findViewById(R.id.spinner_person_saltn4);
		spGender1 = (Spinner) findViewById(R.id.spinner_person_gender1);
		spGender2 = (Spinner) findViewById(R.id.spinner_person_gender2);
		spGender3 = (Spinner) findViewById(R.id.spinner_person_gender3);
		spGender4 = (Spinner) findViewById(R.id.spinner_person_gender4);
		edtFName1 = (EditText) findViewById(R.id.edt_fName1);
		edtFName2 = (EditText) findViewById(R.id.edt_fName2);
		edtFName3 = (EditText) findViewById(R.id.edt_fName3);
		edtFName4 = (EditText) findViewById(R.id.edt_fName4);
		edtLName1 = (EditText) findViewById(R.id.edt_lName1);
		edtLName2 = (EditText) findViewById(R.id.edt_lName2);
		edtLName3 = (EditText) findViewById(R.id.edt_lName3);
		edtLName4 = (EditText) findViewById(R.id.edt_lName4);
		edtRelation1 = (EditText) findViewById(R.id.edt_relation1);
		edtRelation2 = (EditText) findViewById(R.id.edt_relation2);
		edtRelation3 = (EditText) findViewById(R.id.edt_relation3);
		edtRelation4 = (EditText) findViewById(R.id.edt_relation4);
		edtNominee1 = (EditText) findViewById(R.id.edt_nominee1);
		edtNominee2 = (EditText) findViewById(R.id.edt_nominee2);
		edtNominee3 = (EditText) findViewById(R.id.edt_nominee3);
		edtNominee4 = (EditText) findViewById(R.id.edt_nominee4);
		edtPassport1 = (EditText) findViewById(R.id.edt_passport1);
		edtPassport2 = (EditText) findViewById(R.id.edt_passport2);
		edtPassport3 = (EditText) findViewById(R.id.edt_passport3);
		edtPassport4 = (EditText) findViewById(R.id.edt_passport4);
		// For India, compared case-insensitively, the passport field is made INVISIBLE, which
		// keeps its layout space. Validation then no longer requires it, and the pin code Done key
		// skips it. Its empty text is still placed in the payload.
		if(countryName!=null && countryName.length()>0 && countryName.equalsIgnoreCase("India")){
			edtPassport1.setVisibility(View.INVISIBLE);
		}

		edtDob2 = (EditText) findViewById(R.id.edt_dob2);
		edtDob3 = (EditText) findViewById(R.id.edt_dob3);
		edtDob4 = (EditText) findViewById(R.id.edt_dob4);

		edtEmail = (EditText) findViewById(R.id.edt_email1);
		edtAddress = (EditText) findViewById(R.id.edt_address1);
		edtMobile = (EditText) findViewById(R.id.edt_mobile1);
		edtCity = (EditText) findViewById(R.id.edt_city1);
		edtState = (EditText) findViewById(R.id.edt_state1);
		edtPinCode = (EditText) findViewById(R.id.edt_pin_code11);
		// The login email is shown in uppercase as the starting value, and the user can still edit
		// it.
		edtEmail.setText(AppSharedPreference.getsharedprefInstance(this).getLoginEmail().toUpperCase());
		setListenerOnViews();
	}

	private void setListenerOnViews() {
		edtDob2.setOnClickListener(this);
		edtDob3.setOnClickListener(this);
		edtDob4.setOnClickListener(this);
		findViewById(R.id.tv_back).setOnClickListener(this);
		findViewById(R.id.tv_Issue_Policy).setOnClickListener(this);
		findViewById(R.id.img_back).setOnClickListener(this);
		// The spinner position gives the number of extra travelers. Position 0 shows card 1 only,
		// position 1 adds card 2, position 2 adds card 3, and position 3 shows all four cards. Any
		// other position leaves the cards as they are.
		spAddTraveler.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				switch (position) {
					case 0:
						cardTraveler2.setVisibility(View.GONE);
						cardTraveler3.setVisibility(View.GONE);
						cardTraveler4.setVisibility(View.GONE);
						break;
					case 1:
						cardTraveler2.setVisibility(View.VISIBLE);
						cardTraveler3.setVisibility(View.GONE);
						cardTraveler4.setVisibility(View.GONE);
						break;
					case 2:
						cardTraveler2.setVisibility(View.VISIBLE);
						cardTraveler3.setVisibility(View.VISIBLE);
						cardTraveler4.setVisibility(View.GONE);
						break;
					case 3:
						cardTraveler2.setVisibility(View.VISIBLE);
						cardTraveler3.setVisibility(View.VISIBLE);
						cardTraveler4.setVisibility(View.VISIBLE);
						break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// The Done-key handlers form a focus chain: first name to last name; address to city to
		// state to pin code; then passport or nominee, and on to relation. Returning true consumes
		// the action; returning false lets the keyboard handle other actions normally.
		edtFName1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					edtLName1.requestFocus();
					handled = true;
				}
				return handled;
			}
		});

		edtLName1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					// Focus stays in last name. The email field is cleared and given back its own
					// text, so its content ends unchanged, and the action is consumed.
					String temp= edtEmail.getText().toString();
					edtEmail.setText("");
					edtEmail.setText(temp);
					handled = true;
				}
				return handled;
			}
		});

		edtAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					edtCity.requestFocus();
					handled = true;
				}
				return handled;
			}
		});

		edtCity.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					edtState.requestFocus();
					handled = true;
				}
				return handled;
			}
		});

		edtState.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					edtPinCode.requestFocus();
					handled = true;
				}
				return handled;
			}
		});

		edtPinCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					// This follows the same visibility rule as validation: the passport field gets
					// focus only when the country is not India.
					if(edtPassport1.getVisibility()==View.VISIBLE) {
						edtPassport1.requestFocus();
					}else{
						edtNominee1.requestFocus();
					}
					handled = true;
				}
				return handled;
			}
		});

		edtPassport1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					edtNominee1.requestFocus();
					handled = true;
				}
				return handled;
			}
		});

		edtNominee1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					edtRelation1.requestFocus();
					handled = true;
				}
				return handled;
			}
		});
	}
	
	/**
	 * Each call creates and shows a new non-cancelable progress dialog and stores it in mDialog;
	 * the response handlers dismiss it. The value is turned into bytes with the platform default
	 * charset and Base64-encoded. The line breaks that Base64.DEFAULT inserts are removed, and
	 * Uri.encode then percent-escapes '+', '/' and '='. For example, "AB" becomes "QUI=" and is
	 * sent as "QUI%3D".
	 */
	private void serviceHit(String method, String value) {
		mDialog = new ProgressDialog(context);
		mDialog.setMessage(context.getString(R.string.async_task_please_wait));
		mDialog.setCancelable(false);
		mDialog.show();
		// The queue comes from the app-wide CustomVolleyRequestQueue singleton rather than one
		// owned by this activity.
		mQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
		String url = "https://www.bookingsite.example/Mobile/TravelInsurance.aspx?";
		byte[] newvalue = value.getBytes();
		url += "method=" + method + "&value=" + Uri.encode(Base64.encodeToString(newvalue, Base64.DEFAULT).replaceAll("\n", ""));
		// A GET with an empty JSON object as body. Both the response and error callbacks are this
		// activity.
		CustomJSONObjectRequest jsonRequest = new CustomJSONObjectRequest(Request.Method.GET, url, new JSONObject(), this, this);
		int socketTimeout = 30000;//30 seconds
		// 30-second timeout and zero retries, so a slow server gets the issue request only once
		// instead of being sent it again by Volley.
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
		jsonRequest.setRetryPolicy(policy);
		jsonRequest.setTag(REQUEST_TAG);
		mQueue.add(jsonRequest);
	}

	/**
	 * Timeouts, network failures and server errors all show the same toast. Any exception while
	 * dismissing or toasting is swallowed.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		try {
			mDialog.dismiss();
			Apputil.showToast(context, "No data found");
		} catch (Exception e) {
		}
	}

	@Override
	public void onResponse(Object response) {
		try {
			mDialog.dismiss();
		} catch (Exception e) {
		}
		// parseData catches its own errors; it runs even when the dismiss threw.
		parseData(response.toString());
	}

	/**
	 * The response is expected to be {"Policy":{"SC":..., "D":{...}}}, and only SC equal to "0"
	 * counts as success. Each field is read with getString, so a missing key throws JSONException;
	 * it is caught and shows the same toast as a non-zero status. On success the activity
	 * finishes, so Back from the detail screen does not return here.
	 */
	private void parseData(String response) {
		try{
			JSONObject object = new JSONObject(response);
			JSONObject policy= object.getJSONObject("Policy");
			if(policy.getString("SC").equalsIgnoreCase("0")){
				JSONObject data = policy.getJSONObject("D");
				PolicyDetailBean bean = new PolicyDetailBean();
				bean.setAddress(data.getString("Add"));
				bean.setIssuedName(data.getString("IssuredName"));
				bean.setPolicy(data.getString("policy"));
				bean.setPlanCode(data.getString("plancode"));
				bean.setEmail(data.getString("Email"));
				bean.setClaimCode(data.getString("claimcode"));
				bean.setReference(data.getString("reference"));
				bean.setDepartDate(data.getString("Departdate"));
				bean.setReturnDate(data.getString("Returndate"));
				bean.setArea(data.getString("Area"));
				bean.setDocument(data.getString("document"));
				bean.setNominee(data.getString("Nominee"));
				bean.setPremiumAmount(data.getString("PremiumAmount"));
				bean.setLocation(data.getString("Location"));
				bean.setDuration(data.getString("Duration"));
				// The bean travels as the "Bean" extra; PolicyDetailActivity reads it under that
				// key.
				startActivity(new Intent(Issue_Policy.this,PolicyDetailActivity.class).putExtra("Bean",bean));
				finish();
			}else{
				Apputil.showToast(context, "No data found");
			}
		}catch(Exception e){
			e.printStackTrace();
			Apputil.showToast(context, "No data found");
		}
	}

	@Override
	public void onClick(View v) {
		// The listener is routed by view id; the text and image back views both just finish the
		// activity.
		switch (v.getId()) {
			case R.id.img_back:
				finish();
				break;
			case R.id.edt_dob2:
				DatePickerDialog mDatePicker2 = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
						// DatePicker months are zero-based, so 1 is added for display. Picking 7
						// March 1990 arrives as month 2 and becomes "07-03-1990" in the second
						// person's field.
						makeDateString(selectedday, selectedmonth + 1, selectedyear, SECOND_PERSONS);
						// The pick is stored back into triple 1 so the next opening of this picker
						// starts on it.
						year1 = selectedyear;
						day1 = selectedday;
						month1 = selectedmonth;
					}
				}, year1, month1, day1);
				mDatePicker2.setTitle("Select Date");
				// Birth dates later than the moment the screen was created are not selectable.
				mDatePicker2.getDatePicker().setMaxDate(mCurrentDate.getTimeInMillis()-1000);
				mDatePicker2.show();
				break;
			case R.id.edt_dob3:
				DatePickerDialog mDatePicker3 = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
						makeDateString(selectedday, selectedmonth + 1, selectedyear, THIRD_PERSONS);
						year2 = selectedyear;
						day2 = selectedday;
						month2 = selectedmonth;
					}
				}, year2, month2, day2);
				mDatePicker3.setTitle("Select Date");
				mDatePicker3.getDatePicker().setMaxDate(mCurrentDate.getTimeInMillis()-1000);
				mDatePicker3.show();
				break;
			case R.id.edt_dob4:
				DatePickerDialog mDatePicker4 = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
						makeDateString(selectedday, selectedmonth + 1, selectedyear, FOURTH_PERSONS);
						year3 = selectedyear;
						day3 = selectedday;
						month3 = selectedmonth;
					}
				}, year3, month3, day3);
				mDatePicker4.setTitle("Select Date");
				mDatePicker4.getDatePicker().setMaxDate(mCurrentDate.getTimeInMillis()-1000);
				mDatePicker4.show();
				break;
			case R.id.tv_back:
				finish();
				break;
			case R.id.tv_Issue_Policy:
				// Connectivity is checked before any validation, so an offline tap never reaches
				// the field checks.
				if (Apputil.isInternetOn(context)) {
					// The spinner's item text is matched exactly. Only "1" leads to a request, and
					// "2" to "4" show a toast. Any other text matches no case, so nothing happens.
					switch (spAddTraveler.getSelectedItem().toString()) {
						case "1":
							makeFirstTravelerString();
							break;
						case "2":
							Apputil.showToast(context, "only for one traveler");
							break;
						case "3":
							Apputil.showToast(context, "only for one traveler");
							break;
						case "4":
							Apputil.showToast(context, "only for one traveler");
							break;
					}
				} else {
					Apputil.showToast(context, "No internet connection");
				}
				break;
		}
	}

	/**
	 * Checks run in order and stop at the first failure: all required fields present, then mobile
	 * at least 10 characters, email accepted by Apputil.isEmailValid, address at least 3
	 * characters and pin code at least 6. All lengths are taken after trim, and only minimums are
	 * checked. A failure shows a toast and sets an error on the field.
	 */
	private void makeFirstTravelerString() {
		if (checkForAllDetailFirstTrav()) {
			if(edtMobile.getText().toString().trim().length()<10){
				Apputil.showToast(context,"invalid mobile number");
				edtMobile.setError("invalid mobile");
			}else if(!(Apputil.isEmailValid(edtEmail.getText().toString().trim()))){
				Apputil.showToast(context,"invalid email");
				edtEmail.setError("invalid email");
			}else if(edtAddress.getText().toString().trim().length()<3){
				Apputil.showToast(context,"invalid address");
				edtAddress.setError("invalid address");
			}else if(edtPinCode.getText().toString().trim().length()<6){
				Apputil.showToast(context,"invalid pin code");
				edtPinCode.setError("invalid pin");
			}else {
				try{
					// Twelve '#'-separated header fields come first: plan area name, plan category
					// code, plan area code, DOB, arrival date and depart date from the intent,
					// then mobile, city, state, address, pin code and traveler count. After '~'
					// comes the traveler, separated by '^': salutation, first name, last name,
					// passport, email, gender, nominee and relation. Then "^," is followed by the
					// login email, done-card user and merchant id, separated by commas. '#' is
					// replaced with a space only in city, state, address, pin code and passport.
					// An absent intent extra is concatenated as the text null.
					String firstValue = getIntent().getStringExtra("PlanAreaName") + "#" + getIntent().getStringExtra("PlanCategoryCode") + "#"
							+ getIntent().getStringExtra("PlanAreaCode") + "#" + getIntent().getStringExtra("DOB") + "#" + getIntent().getStringExtra("ArrivalDate")
							+ "#" + getIntent().getStringExtra("DepartDate") + "#" + edtMobile.getText().toString() + "#" + edtCity.getText().toString().replace("#"," ")
							+ "#" + edtState.getText().toString().replace("#"," ") + "#" + edtAddress.getText().toString().replace("#"," ")
							+ "#" + edtPinCode.getText().toString().replace("#"," ") + "#" + spAddTraveler.getSelectedItem().toString() + "~" + spSalutation1.getSelectedItem().toString()
							+ "^" + edtFName1.getText().toString() + "^" + edtLName1.getText().toString() + "^" + edtPassport1.getText().toString().replace("#"," ")
							+ "^" + edtEmail.getText().toString() + "^" + getGender() + "^" + edtNominee1.getText().toString() + "^" + edtRelation1.getText().toString() + "^,"
							+appSharedPreference.getLoginEmail()+","
							+appSharedPreference.getDonecardUser()+","
							+appSharedPreference.getMerchant_id();
					// The whole payload, including the emails, is uppercased before encoding.
					serviceHit("ISSUEPOLICY", firstValue.toUpperCase());
				}catch (Exception e){
					// This catches any exception thrown while building the string or starting the
					// request, such as a spinner with no selected item.
					Apputil.showToast(context,"some error occur, please try again");
				}
			}
		} else {
			Apputil.showToast(context, "please fill all details of Traveler");
		}
	}

	/**
	 * Gender is derived from the first traveler's salutation, compared case-insensitively. Mr,
	 * Master, Dr and Prof give "M", and any other salutation gives "F"; for example "dr" gives M
	 * and "Ms" gives F.
	 */
	private String getGender() {
		String gender = "F";
		if (spSalutation1.getSelectedItem().toString().equalsIgnoreCase("Mr") ||
				spSalutation1.getSelectedItem().toString().equalsIgnoreCase("Master") ||
				spSalutation1.getSelectedItem().toString().equalsIgnoreCase("Dr") ||
				spSalutation1.getSelectedItem().toString().equalsIgnoreCase("Prof")) {
			gender = "M";
		}

		return gender;
	}

	/**
	 * Returns true only when all ten listed fields are non-blank after trim, and the passport is
	 * also non-blank when visible. A field holding only spaces counts as empty. firstDetail is set
	 * to the same result.
	 */
	private boolean checkForAllDetailFirstTrav() {
		boolean allFilled = false;
		if (edtFName1.getText().toString().trim().length() != 0
				&& edtLName1.getText().toString().trim().length() != 0
				&& edtEmail.getText().toString().trim().length() != 0
				&& edtAddress.getText().toString().trim().length() != 0
				&& edtMobile.getText().toString().trim().length() != 0
				&& edtCity.getText().toString().trim().length() != 0
				&& edtState.getText().toString().trim().length() != 0
				&& edtPinCode.getText().toString().trim().length() != 0
				&& edtRelation1.getText().toString().trim().length() != 0
				&& edtNominee1.getText().toString().trim().length() != 0){
			// The passport is required only while it is visible, that is, when the country is not
			// India.
			if(edtPassport1.getVisibility()==View.VISIBLE && edtPassport1.getText().toString().trim().length() == 0){
				firstDetail = false;
			}else {
				firstDetail = true;
				allFilled = true;
			}
		} else {
			firstDetail = false;
		}
		return allFilled;
	}

	private void makeSecondTravelerString() {
		if (checkForAllDetailSecondTrav()) {

		}
	}

	/**
	 * Starts as true and is cleared if any of the six fields is blank after trim. Birth date and
	 * passport are always required here, whatever the country; secondDetail mirrors the result.
	 */
	private boolean checkForAllDetailSecondTrav() {
		boolean allFilled = true;
		if (edtFName2.getText().toString().trim().length() != 0
				&& edtLName2.getText().toString().trim().length() != 0
				&& edtDob2.getText().toString().trim().length() != 0
				&& edtPassport2.getText().toString().trim().length() != 0
				&& edtRelation2.getText().toString().trim().length() != 0
				&& edtNominee2.getText().toString().trim().length() != 0) {
			secondDetail = true;
		} else {
			secondDetail = false;
			allFilled = false;
		}
		return allFilled;
	}

	private void makeThirdTravelerString() {
		if (checkForAllDetailThirdTrav()) {

		}
	}

	/**
	 * Uses the same six-field rule as the second traveler, applied to the third traveler's fields,
	 * and sets thirdDetail.
	 */
	private boolean checkForAllDetailThirdTrav() {
		boolean allFilled = true;
		if (edtFName3.getText().toString().trim().length() != 0
				&& edtLName3.getText().toString().trim().length() != 0
				&& edtDob3.getText().toString().trim().length() != 0
				&& edtPassport3.getText().toString().trim().length() != 0
				&& edtRelation3.getText().toString().trim().length() != 0
				&& edtNominee3.getText().toString().trim().length() != 0) {
			thirdDetail = true;
		} else {
			thirdDetail = false;
			allFilled = false;
		}
		return allFilled;
	}

	private void makeFourthTravelerString() {
		if (checkForAllDetailFourthTrav()) {

		}
	}

	/**
	 * Uses the same six-field rule applied to the fourth traveler's fields, and sets fourthDetail.
	 */
	private boolean checkForAllDetailFourthTrav() {
		boolean allFilled = true;
		if (edtFName4.getText().toString().trim().length() != 0
				&& edtLName4.getText().toString().trim().length() != 0
				&& edtDob4.getText().toString().trim().length() != 0
				&& edtPassport4.getText().toString().trim().length() != 0
				&& edtRelation4.getText().toString().trim().length() != 0
				&& edtNominee4.getText().toString().trim().length() != 0) {
			fourthDetail = true;
		} else {
			fourthDetail = false;
			allFilled = false;
		}
		return allFilled;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Returning false does not consume the touch, so the view's own handling still runs.
		return false;
	}

	/**
	 * Expects a one-based month. Day and month are zero-padded to two digits, so (5, 11, 2001)
	 * gives "05-11-2001" and (12, 1, 1985) gives "12-01-1985". The type chooses which person's
	 * string and field receive the date; a type with no matching case changes nothing.
	 */
	public void makeDateString(int mDay, int mMonth, int mYear, int type) {
		String monthString;
		if (mMonth < 10 && ("" + mMonth).length() < 2) {
			monthString = "0" + mMonth;
		} else {
			monthString = "" + mMonth;
		}
		String dayString;
		if (mDay < 10 && ("" + mDay).length() < 2) {
			dayString = "0" + mDay;
		} else {
			dayString = "" + mDay;
		}
		switch (type) {
			case SECOND_PERSONS: // 2nd person
				dobSecondPerson = dayString + "-" + monthString + "-" + mYear;
				edtDob2.setText(dobSecondPerson);
				break;
			case THIRD_PERSONS: // 3rd person
				dobThirdPerson = dayString + "-" + monthString + "-" + mYear;
				edtDob3.setText(dobThirdPerson);
				break;
			case FOURTH_PERSONS: // 4th person
				dobFourthPerson = dayString + "-" + monthString + "-" + mYear;
				edtDob4.setText(dobFourthPerson);
				break;
		}
	}
}
