/*
 * Shows a login form prefilled with the last entered email, checks the email and password, and
 * when online starts a LoginAsync request with the method name AgentLOGIN. The same click handler
 * opens the forgotten-password and registration screens. The server reply reaches the public
 * onLoginSucess and onError methods as a list of LoginBean. On a reply, the first bean's fields
 * are stored in AppSharedPreference; status code 0 plus an accepted merchant id opens HomeActivity
 * and records a login session, and any other outcome shows a toast. The email and password fields
 * are set in onClick and reused in onLoginSucess, so a reply is meant to follow a login click.
 */
package melvenor.recharge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import melvenor.recharge.R;
import melvenor.recharge.RegistrationIntentService;
import melvenor.recharge.apputil.Apputil;
import melvenor.recharge.asynctask.LoginAsync;
import melvenor.recharge.bean.LoginBean;
import melvenor.recharge.sharedpreferences.AppSharedPreference;

import java.util.ArrayList;

/* Login Screen will load for user to login */
public class LoginActivity extends AppCompatActivity
        implements View.OnClickListener {
    TextView loginBtn;
    RelativeLayout registerBtn;
    RelativeLayout relForgetPass;
    private EditText emailEDT;
    private EditText passwordEDT;
    /**
     * Assigned in initializeUi and read in onClick and onLoginSucess, so both depend on onCreate
     * having run first.
     */
    private AppSharedPreference appSharedPreference;
    private String email;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initializeUi();
    }

    /**
     * initialize id with xml
     */
    private void initializeUi() {
        loginBtn = (TextView) findViewById(R.id.tv_login);
        registerBtn = (RelativeLayout) findViewById(R.id.rel_register);
        relForgetPass = (RelativeLayout) findViewById(R.id.rel_forget_pass);
        emailEDT = (EditText) findViewById(R.id.edt_login_email);
        passwordEDT = (EditText) findViewById(R.id.edt_login_password);
        appSharedPreference = AppSharedPreference.getsharedprefInstance(this);
        // Prefills the email field with the one saved by the previous login tap, because onClick
        // saves it before any check.
        emailEDT.setText(appSharedPreference.getLoginEmail());
        TextView agencyTv = (TextView)findViewById(R.id.tv_agency_name);
        agencyTv.setText("Recharge, Pay Bills, Travel Insurance, Domestic Money Transfers");
        loginBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        relForgetPass.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            /* intent to next screen on login button */
            case R.id.tv_login:
                email = emailEDT.getText().toString();
                password = passwordEDT.getText().toString();
                // The email is saved before validation, so an empty or rejected entry still
                // replaces the remembered one.
                appSharedPreference.setLoginEmail(email);
                // The registration service is started on every login tap, whether or not the
                // checks below pass.
                startIntentService();
                // Checks run in order: empty email, then empty password, then connectivity. Only
                // the first failure shows a toast. Because of trim, an entry of only spaces counts
                // as empty.
                if (email.trim().length() == 0) {
                    Apputil.showToast(this, "Please Enter Email");
                } else if (password.trim().length() == 0) {
                    Apputil.showToast(this, "Please Enter Password");
                } else if (Apputil.isInternetOn(this)) {
                    String value = email + "," + password + ",INFL-TRAVELASSIST";
                    LoginAsync loginAsync = new LoginAsync(this, "AgentLOGIN", value);
                    loginAsync.execute();
                } else {
                    Apputil.showToast(this, "No Internet Connection");
                }
                break;
            case R.id.rel_forget_pass:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.rel_register:
                Intent i = new Intent(this, Registration.class);
                startActivity(i);
                break;
        }
    }

    /**
     * intent to next activity according to usertype and password send by server
     */
    public void onLoginSucess(ArrayList<LoginBean> loginBeanArrayList) {
        // Only the first element of the list is read, so an empty list throws
        // IndexOutOfBoundsException here.
        String status = loginBeanArrayList.get(0).getmResponseString();
        String statuscode = String.valueOf(loginBeanArrayList.get(0).getmErrorCode());
        String name = loginBeanArrayList.get(0).getUserdata();
        String vcode = loginBeanArrayList.get(0).getUsertype();
        // Profile fields are stored before the status code is checked, so a failed login still
        // overwrites them.
        appSharedPreference.setEmailToShow(email);
        String agencyname=loginBeanArrayList.get(0).getAgencyname();
        appSharedPreference.setAgencyname(agencyname);
        appSharedPreference.setName(name);
        appSharedPreference.setVerificationCode(vcode);
        appSharedPreference.setValidationC(loginBeanArrayList.get(0).getValidationcode());
        appSharedPreference.setRefAgencId(loginBeanArrayList.get(0).getRefagency());
        appSharedPreference.setDrawerItems(loginBeanArrayList.get(0).getDrawerItems());
        // The error code is turned into text and compared with "0". Any other code shows the
        // server's response string as a toast.
        if (statuscode.equals("0")) {
            // Access also depends on the merchant id already held in preferences, which must equal
            // one of two accepted ids, ignoring case.
            if (appSharedPreference.getMerchant_id().equalsIgnoreCase("INFL-TRAVELASSIST") || appSharedPreference.getMerchant_id().equalsIgnoreCase("EZEEIBE") || "INFL-TRAVELASSIST".length() == 0) {
                Intent loginintent = new Intent(this, HomeActivity.class);
                startActivity(loginintent);
                // The session is stored with the email and password from the last click. The
                // activity then finishes, and the password field is cleared.
                appSharedPreference.createLoginSession(email, password);
                finish();
                passwordEDT.setText("");
            } else {
                Apputil.showToast(this, "You are not allowed to use this app");
            }
        } else {
            Apputil.showToast(this, status);
        }
    }

    private void startIntentService() {
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }

    /**
     * @param loginBeanArrayList is the value return from the server.
     */
    public void onError(ArrayList<LoginBean> loginBeanArrayList) {
        // The list argument is ignored, and every error shows the same toast.
        Apputil.showToast(this, "No Response Found");
    }
}
