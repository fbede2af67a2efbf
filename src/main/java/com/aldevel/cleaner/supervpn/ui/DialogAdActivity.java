package com.aldevel.cleaner.supervpn.ui;

import android.content.Intent;
import android.os.Bundle;

import com.aldevel.cleaner.base.view.BaseActivity;
import com.aldevel.cleaner.supervpn.R;

import app.ui.ids.ViewIds;

/**
 * Interstitial-style screen: the close icon and the background both just finish, while tapping the
 * pop layout opens SplashActivity and then finishes.
 */
public final class DialogAdActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_ad);

        findViewById(ViewIds.iv_close).setOnClickListener(view -> finish());
        // Taps on the content area dismiss the same way the close icon does.
        findViewById(ViewIds.content).setOnClickListener(view -> finish());
        findViewById(ViewIds.popLayout).setOnClickListener(v -> {
            startActivity(new Intent(DialogAdActivity.this, SplashActivity.class));
            finish();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
