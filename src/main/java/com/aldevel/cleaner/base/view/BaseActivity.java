/*
 * Keeps one loading dialog per activity: startLoading replaces any dialog still showing, and
 * onStopLoading dismisses it and clears the field.
 */
package com.aldevel.cleaner.base.view;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.aldevel.cleaner.supervpn.R;

public class BaseActivity extends AppCompatActivity {

    public ProgressDialog mProgressDialog;

    public void startLoading() {
        // Closes a dialog that is still showing first, so a repeated call never loses its only
        // reference to the older dialog.
        onStopLoading();
        mProgressDialog = ProgressDialog.show(this, "", getString(R.string.loading));
    }

    public void onStopLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
