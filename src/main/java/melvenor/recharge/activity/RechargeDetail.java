/*
 * Builds a recharge detail screen from its launching intent: the text of the "mobile_num_msg"
 * extra is shown in the mobile number view. onCreate also looks up the date-of-birth and to-date
 * text views and two calendar containers from the layout. Each container is given a click
 * listener.
 */
package melvenor.recharge.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import melvenor.recharge.R;

public class RechargeDetail extends AppCompatActivity {

    TextView tv_day_dob;
    TextView tv_month_dob;
    TextView tv_DOB2;
    TextView tv_day_to_date;
    TextView tv_month_to_date;
    private TextView tv_day, tv_month, tv_day_ari, tv_month_ari, TVdayNameDept, TVdayNameArr;
    private String departureDate = "";
    private String arrivalDate = "";
    private RelativeLayout rel_calenderfrom_date, rel_calenderfrom_iv_to_date;
    private int dDay, dMonth, dYear, tMonth, tYear, tDay, fYear, fMonth, fDay;
    private String dob1 = "";
    private ProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_detail_activity);

        tv_month_dob = (TextView) findViewById(R.id.tv_month_DOB);
        tv_day_dob = (TextView) findViewById(R.id.tv_day_DOB);
        tv_DOB2 = (TextView) findViewById(R.id.tv_DOB2);


        tv_day_to_date = (TextView) findViewById(R.id.tv_day_to_date);
        tv_month_to_date = (TextView) findViewById(R.id.tv_month_to_date);

        rel_calenderfrom_date = (RelativeLayout) findViewById(R.id.rel_calenderfrom_dob);
        rel_calenderfrom_iv_to_date = (RelativeLayout) findViewById(R.id.rel_calenderfrom_iv_to_date);
        TextView mobile_number= (TextView) findViewById(R.id.mobile_number);
        // The extra is shown as it is, and it is the only value this screen reads from the intent.
        String mobile_num_msg = getIntent().getStringExtra("mobile_num_msg");

        mobile_number.setText(mobile_num_msg);

        // Setting a click listener also marks each calendar container as clickable.
        rel_calenderfrom_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        rel_calenderfrom_iv_to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

}
