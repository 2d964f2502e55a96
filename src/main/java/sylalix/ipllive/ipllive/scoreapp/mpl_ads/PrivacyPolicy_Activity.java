/*
 * Loads the privacy-policy link that the splash screen stored into a WebView.
 */
package sylalix.ipllive.ipllive.scoreapp.mpl_ads;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.PrefsHelper;
import sylalix.ipllive.ipllive.scoreapp.R;

/**
 * Shows the stored privacy-policy link.
 */
public class PrivacyPolicy_Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpl_activity_privacy_policy);
        WebView webView = findViewById(R.id.privacyWebView);
        // With a WebViewClient set, links clicked inside the page load in this WebView rather than
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        // If no link was ever stored, an empty string is loaded.
        webView.loadUrl(PrefsHelper.getString2(this, PrefsHelper.PRIVACY_POLICY_KEY, ""));
    }
}
