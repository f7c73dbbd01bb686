/*
 * Shows a document inside a WebView by loading a hosted viewer URL that carries the "URL" intent
 * extra as an encoded query parameter, and shows the "TITLE" extra as the header. A WebViewClient
 * keeps followed links inside this WebView. A WebChromeClient passes load progress to setValue,
 * which hides the progress bar and shows the WebView once progress reaches 100.
 */
package melvenor.recharge.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import melvenor.recharge.R;

public class PdfWebView extends AppCompatActivity {

    private WebView webView;
    private ProgressBar progress;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_web_view);
        webView = (WebView) findViewById(R.id.webView);
        progress = (ProgressBar) findViewById(R.id.progressBar);
        progress.setMax(100);
        progress.setProgress(0);
        webView.setWebViewClient(new HelloWebViewClient());
        webView.setWebChromeClient(new MyWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // The document address is appended after Uri.encode, so its own ? and & characters stay
        // inside the viewer's url parameter.
        String url = "https://docs.google.com/viewer?embedded=true&url=";
        // Any exception while loading or setting the title is swallowed, which leaves the page
        // unloaded or the title unset.
        try {
            webView.loadUrl(url + Uri.encode(getIntent().getStringExtra("URL")));
            ((TextView)findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("TITLE"));
        } catch (Exception e) {
        }
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL in the same view keeps link navigation inside
            // this WebView rather than passing it to another app.
            view.loadUrl(url);
            return true;
        }
    }

    private void setValue(int progress) {
        this.progress.setProgress(progress);
        // Only the exact value 100 switches views, so until the load completes the WebView keeps
        // the visibility the layout gives it.
        if (progress == 100) {
            webView.setVisibility(View.VISIBLE);
            this.progress.setVisibility(View.GONE);
        }
    }

    private class MyWebViewClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            setValue(progress);
            super.onProgressChanged(view, progress);
        }
    }
}
