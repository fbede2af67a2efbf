/*
 * Wraps Android logging under the single tag TV and prefixes every message with a caller-supplied
 * label and the current thread id; the d, i, w and e methods write only while showLog is true.
 */
package com.renlato.vpn.utils;

public final class Log {

    public static final String TAG = "TV";

    public static boolean fileLog;
    /**
     * Switch read by every d, i, w and e call; it starts false, so nothing is logged until it is
     * set.
     */
    public static boolean showLog;

    public static void d(String prefix, String msg) {
        if (showLog) {
            android.util.Log.d(TAG, formatMsg(prefix, msg));
        }
    }

    public static void e(String prefix, Throwable tr) {
        e(prefix, tr.getMessage(), tr);
    }

    public static void e(String prefix, String msg) {
        if (showLog) {
            android.util.Log.e(TAG, formatMsg(prefix, msg));
        }
    }

    public static void e(String prefix, String msg, Throwable tr) {
        if (showLog) {
            // A null message falls back to the throwable's toString, so the line carries the
            // exception's text rather than the word null.
            msg = msg != null ? msg : tr.toString();
            android.util.Log.e(TAG, formatMsg(prefix, msg), tr);
        }
    }

    /**
     * For example, prefix Net and message ok on thread 5 give "[Net] [t=5] ok".
     */
    public static String formatMsg(String prefix, String msg) {
        return new StringBuffer()
                .append("[")
                .append(prefix)
                .append("]")
                .append(" [t=")
                .append(String.valueOf(Thread.currentThread().getId()))
                .append("] ")
                .append(msg)
                .toString();
    }

    public static String getPid() {
        return "pid:" + android.os.Process.myPid() + " tid:" + android.os.Process.myTid();
    }

    public static void i(String prefix, String msg) {
        if (showLog) {
            android.util.Log.i(TAG, formatMsg(prefix, msg));
        }
    }


    public static void w(String prefix, String msg) {
        if (showLog) {
            android.util.Log.w(TAG, formatMsg(prefix, msg));
        }
    }

}
