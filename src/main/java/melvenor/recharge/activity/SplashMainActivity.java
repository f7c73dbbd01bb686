/*
 * Shows the splash layout, then after a three-second delay opens the home screen if the stored
 * preferences report a login, or the login screen otherwise. It then finishes itself.
 */
package melvenor.recharge.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import melvenor.recharge.R;
import melvenor.recharge.sharedpreferences.AppSharedPreference;

public class SplashMainActivity extends Activity {

	private AppSharedPreference appSharedPreference;
	/**
	 * Delay in milliseconds passed to postDelayed.
	 */
	private static int SPLASH_TIME_OUT = 3000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		appSharedPreference = AppSharedPreference.getsharedprefInstance(this);
		// A Handler built with no Looper argument binds to the calling thread's looper. Here that
		// is the main thread, so the Runnable runs on the UI thread, where starting activities is
		// allowed.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if(appSharedPreference.isLoggedIn()) {
					Intent i = new Intent(SplashMainActivity.this, HomeActivity.class);
					startActivity(i);
				}
				else {
					Intent i = new Intent(SplashMainActivity.this, LoginActivity.class);
					startActivity(i);
				}

				// Finishing removes the splash from the back stack, so Back from the next screen
				// does not show it again.
				finish();
			}
		}, SPLASH_TIME_OUT);

	}

}
