/*
 * Shows a WebView as the whole screen and loads the terms or privacy URL from SettingService.
 */
package com.aldevel.cleaner.base.view;

import android.os.Bundle;
import android.webkit.WebView;

import com.renlato.vpn.service.SettingService;

/**
 * Extra "type": 2 shows the terms page, anything else (1) the privacy page.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        SettingService settings = SettingService.getInstance(getApplicationContext());
        // A missing extra defaults to 1. Only the exact value 2 picks the terms URL.
        webView.loadUrl(getIntent().getIntExtra("type", 1) == 2 ? settings.getTermsUrl() : settings.getPrivacyUrl());
    }
}
