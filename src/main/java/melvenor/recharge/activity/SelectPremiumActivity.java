/*
 * Confirmation screen that shows a fixed interest message and a summary of the sum insured,
 * supplier and premium taken from intent extras. The OK button closes it.
 */
package melvenor.recharge.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import melvenor.recharge.R;

public class SelectPremiumActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_premium);
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing SumInsured or Supplier extra appears as the text null through string
        // concatenation. A missing Premium throws on trim and is caught, which leaves the message
        // set and the values view unset.
        try {
            ((TextView) findViewById(R.id.tv_message)).setText("Mark you for showing interest.\nWe will get back to you shortly");
            ((TextView) findViewById(R.id.tv_values)).setText("Sum insured  :  " + getIntent().getStringExtra("SumInsured") +
                    "\nSupplier         :  " + getIntent().getStringExtra("Supplier") + "\nPremium        :  " + getIntent().getStringExtra("Premium").trim());
        } catch (Exception e) {
            // The exception is only printed to standard output and is not shown to the user.
            System.out.print("" + e);
        }
    }
}
