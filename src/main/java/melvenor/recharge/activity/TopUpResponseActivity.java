/*
 * Shows the outcome of a top-up from the launching Intent's extras. "Response" equal to "0",
 * ignoring case, shows the tick image. Any other value, or no extra, shows the cross. "Value"
 * becomes the message text, and tapping OK closes the screen.
 */
package melvenor.recharge.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import melvenor.recharge.R;

public class TopUpResponseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up_response);
        // Any exception while binding is printed and swallowed, so the OK listener below is still
        // attached.
        try {
            // The null check comes first because equalsIgnoreCase on a missing extra would throw.
            if (getIntent().getStringExtra("Response") != null && getIntent().getStringExtra("Response").equalsIgnoreCase("0")) {
                findViewById(R.id.img_response).setBackgroundResource(R.drawable.tick);
            } else {
                findViewById(R.id.img_response).setBackgroundResource(R.drawable.cross);
            }

            ((TextView) findViewById(R.id.tv_response)).setText(getIntent().getStringExtra("Value"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
