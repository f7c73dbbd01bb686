/*
 * Shows the result of a recharge by parsing the "Status_msg" intent extra, a delimited string, and
 * switching between a success panel and failure panels. A message containing "ERROR" is split on
 * ':', '!', '$' and '=' to extract the message, reason, status and reference id. Any other message
 * is split on '$' into status, target id and reference id. Any parse exception is caught, which
 * leaves the panels as the layout defines them. The "mob" extra fills the bill field, and the New
 * Recharge button closes the screen.
 */
package melvenor.recharge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import melvenor.recharge.R;

public class Recharge_status extends AppCompatActivity {

    TextView tv_mob_bill;
    TextView Reasons,Status_tv;
    TextView Status_Msg2,tv__Status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_status);
        Button new_recharge = (Button)findViewById(R.id.New_Recharge);
        tv_mob_bill = (TextView)findViewById(R.id.tv_mob_bills);
        Reasons = (TextView)findViewById(R.id.Reason );
        tv__Status = (TextView)findViewById(R.id.tv_Status);
        Status_Msg2 = (TextView)findViewById(R.id.Status_Msg);
        TextView tv_rechargeRefID = (TextView)findViewById(R.id.tv_RechargeRefID);
        TextView tv_rechargetarID = (TextView)findViewById(R.id.tv_RechargetarID);

        LinearLayout layout = (LinearLayout)findViewById(R.id.tarRechargeRefID);

        LinearLayout Reason_LinearLayout = (LinearLayout)findViewById(R.id.Reason_LinearLayout);
        LinearLayout Status_MsgLinearLayout = (LinearLayout)findViewById(R.id.Status_MsgLinearLayout);
        LinearLayout sucessLinearLayout = (LinearLayout)findViewById(R.id.sucess);

        Intent intent = getIntent();
        String statusMsg = intent.getStringExtra("Status_msg");
        // This line sits outside the try block, so a null "mob" extra is not caught by the handler
        // below.
        tv_mob_bill.setText(intent.getStringExtra("mob").toString());

        try {
            // A missing Status_msg also ends in the catch, because calling indexOf on null throws.
            if (statusMsg.indexOf("ERROR") != -1)

            {String[] parts = statusMsg.split("\\:");

                // Example: "ERROR!x:a$Reason=R$Status=Failed$ID" gives the message ERROR, the
                // reason R, the status Failed and the reference id ID. Any text after a second ':'
                // is dropped, because only parts[1] is used.
                String part1 = parts[0];

                String[] split = part1.split("\\!");

                String part2s = split[0];
                String part2 = parts[1];
                String[] arpart2 = part2.split("\\$");

                String Reason = arpart2[1];
                String Status = arpart2[2];
                String Rsid = arpart2[3];
                String[] StatusSplit = Status.split("\\=");
                String Status3 = StatusSplit[1];
                String Reasona = Reason.split("\\=")[1];

                // Only a Failed status changes the panels; any other status in this branch leaves
                // them untouched.
                if (Status3.equalsIgnoreCase("Failed")) {
                    sucessLinearLayout.setVisibility(View.GONE);
                    Reason_LinearLayout.setVisibility(View.VISIBLE);
                    Status_MsgLinearLayout.setVisibility(View.VISIBLE);
                    Status_Msg2.setText(part2s.toString());
                    Reasons.setText(Reasona.toString());
                    tv_rechargeRefID.setText(Rsid.toString());
                    tv__Status.setText(Status3.toString());
                }
            }
            else{

                // Example: "S$T$R" gives status S, target id T and reference id R. With fewer than
                // three parts, indexing throws before any view changes, and the exception is
                // swallowed.
                String[] REF = statusMsg.split("\\$");

                String REF2 = REF[0];
                String REF3 = REF[1];
                String Rsid = REF[2];

                Reason_LinearLayout.setVisibility(View.GONE);
                Status_MsgLinearLayout.setVisibility(View.GONE);
                sucessLinearLayout.setVisibility(View.VISIBLE);
                tv_rechargeRefID.setText(Rsid.toString());
                tv__Status.setText(REF2.toString());
                tv_rechargetarID.setText(REF3.toString());
                tv_rechargeRefID.setText(Rsid.toString());


            }
        }catch (Exception e){}

        new_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }



}
