package app.game.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import app.ui.ids.ActivityTracker;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The ad log: keeps every line, writes it to Logcat, and shows the kept lines in a dialog on the
 * current activity.
 */
public final class ToastLogger {
    public static final ToastLogger INSTANCE = new ToastLogger();
    public final List<String> lines = new CopyOnWriteArrayList<>();

    public void log(String msg) {
        lines.add(msg);
        Log.i("ToastLogger", "" + msg);
    }

    public void showLog() {
        Activity activity = ActivityTracker.currentActivity;
        if (activity != null) {
            new AlertDialog.Builder(activity).setMessage(TextUtils.join("\n", lines))
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }
}
