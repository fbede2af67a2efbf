package app.common.lib.ui.home.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.aldevel.cleaner.supervpn.R;

import http.Callback;

/**
 * Connect-timeout prompt. Its button closes the prompt and hands null to the callback.
 */
public class ConnectPopView {

    private final Dialog dialog;

    public ConnectPopView(Activity activity, Callback<String> callback) {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.pop_connect);
        dialog.findViewById(R.id.pop_connect_change).setOnClickListener(v -> {
            dialog.dismiss();
            callback.onResult(null);
        });
    }

    public void show() {
        dialog.show();
    }
}
