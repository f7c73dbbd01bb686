package melvenor.recharge.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import melvenor.recharge.R;

/**
 * Loads the payment gateway page given in extra "URL". When the gateway sends the page to its
 * return address (path containing "TopupResponse"), its "Response" and "Value" query parameters
 * are handed on to TopUpResponseActivity and this screen finishes.
 */
public class BookingWebViewActivity extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_web_view);
        webView = (WebView) findViewById(R.id.webView);
        webView.setWebViewClient(new GatewayWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }

    private class GatewayWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUrl(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(view, request.getUrl().toString());
        }
    }

    private boolean handleUrl(WebView view, String url) {
        Uri uri = Uri.parse(url);
        if (uri.getPath() != null && uri.getPath().toLowerCase().contains("topupresponse")) {
            startActivity(new Intent(this, TopUpResponseActivity.class)
                    .putExtra("Response", uri.getQueryParameter("Response"))
                    .putExtra("Value", uri.getQueryParameter("Value")));
            finish();
            return true;
        }
        view.loadUrl(url);
        return true;
    }
}
