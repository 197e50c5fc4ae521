package com.dalnezo.common.utils.protocol;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.cqwx.bxgtryx3d.mi.R;

/**
 * Shows the user agreement (clickAct "UA") or the privacy policy (clickAct "PP"). With loadMode
 * NETWORK the page's address, a string resource, is loaded into a WebView.
 */
public class PrivacyPolicyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        if ("NETWORK".equals(getIntent().getStringExtra("loadMode"))) {
            boolean userAgreement = "UA".equals(getIntent().getStringExtra("clickAct"));
            webView.loadUrl(getString(userAgreement ? R.string.user_agreement_url : R.string.privacy_policy_url));
        }
    }
}
