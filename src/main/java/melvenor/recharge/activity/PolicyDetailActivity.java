/*
 * Shows the details of one policy from a PolicyDetailBean passed as the serializable "Bean" extra,
 * and opens the policy document in PdfWebView when its link is tapped. onCreate binds the views
 * first in initializeViews, then reads the bean. setValues copies the bean's fields into the
 * TextViews only when the bean is not null. The document click handler reads the bean field at tap
 * time, after onCreate has settled its value.
 */
package melvenor.recharge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import melvenor.recharge.R;
import melvenor.recharge.bean.PolicyDetailBean;

/**
 * Buy policy detail screen
 *
 */
public class PolicyDetailActivity extends AppCompatActivity {
    private TextView nameTv;
    private TextView emailTv;
    private TextView addressTv;
    private TextView claimTv;
    private TextView areaTv;
    private TextView locationTv;
    private TextView policyTv;
    private TextView planCodeTv;
    private TextView fromDateTv;
    private TextView toDateTv;
    private TextView referenceIdTv;
    private TextView documentTv;
    private PolicyDetailBean policyDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_detail);
        // This placeholder is replaced by the extra. If the extra is absent, the field becomes
        // null and setValues is skipped. If the cast throws, the placeholder stays and setValues
        // fills the screen from an empty bean.
        policyDetailBean = new PolicyDetailBean();
        // Views must be bound before setValues runs, because setValues writes into them.
        initializeViews();
        try {
            policyDetailBean = (PolicyDetailBean) getIntent().getSerializableExtra("Bean");
        } catch (Exception e) {
        }
        if (policyDetailBean != null) {
            setValues();
        }
    }

    /**
     * set values from policy detail bean.
     */
    private void setValues() {
        // An exception stops filling at the first field that fails, and fields already set keep
        // their text.
        try {
            nameTv.setText(policyDetailBean.getIssuedName());
            areaTv.setText(policyDetailBean.getArea());
            locationTv.setText(policyDetailBean.getLocation());
            policyTv.setText(policyDetailBean.getPolicy());
            planCodeTv.setText(policyDetailBean.getPlanCode());
            // The from-date view shows the whole trip range, so a departure D and a return R give
            // "D to R". The to-date view repeats R on its own.
            fromDateTv.setText(policyDetailBean.getDepartDate() + " to " + policyDetailBean.getReturnDate());
            toDateTv.setText(policyDetailBean.getReturnDate());
            claimTv.setText(policyDetailBean.getClaimCode());
            addressTv.setText(policyDetailBean.getAddress());
            emailTv.setText(policyDetailBean.getEmail());
            referenceIdTv.setText(policyDetailBean.getReference());
        } catch (Exception e) {
        }
    }

    /**
     * intializes the views
     */
    private void initializeViews() {
        nameTv = (TextView) findViewById(R.id.tv_name);
        emailTv = (TextView) findViewById(R.id.tv_email);
        addressTv = (TextView) findViewById(R.id.tv_address);
        claimTv = (TextView) findViewById(R.id.tv_claim);
        areaTv = (TextView) findViewById(R.id.tv_area);
        locationTv = (TextView) findViewById(R.id.tv_location);
        policyTv = (TextView) findViewById(R.id.tv_policy);
        planCodeTv = (TextView) findViewById(R.id.tv_planCode);
        fromDateTv = (TextView) findViewById(R.id.tv_fromDate);
        toDateTv = (TextView) findViewById(R.id.tv_toDate);
        documentTv = (TextView) findViewById(R.id.tv_document);
        referenceIdTv = (TextView) findViewById(R.id.tv_reference_id);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The back icon and the OK button both just close the screen.
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        documentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap does nothing when there is no bean or no document link. Otherwise the
                // link is trimmed and passed as the URL extra that PdfWebView reads, together with
                // a fixed title.
                if (policyDetailBean == null || policyDetailBean.getDocument() == null) return;
                Intent intent = new Intent(PolicyDetailActivity.this, PdfWebView.class);
                intent.putExtra("URL", policyDetailBean.getDocument().trim());
                intent.putExtra("TITLE", "PDF File");
                startActivity(intent);
            }
        });
    }
}
