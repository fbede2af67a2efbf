/*
 * Process-wide wrapper around SharedPreferences with one default preferences file, plus helpers
 * that read and write any named file. init or initWithName must run first, as App.onCreate does,
 * because every method uses the stored application context. The default file is named after the
 * package unless another name is given. Default-file accessors go through getPreferences, which
 * opens the file lazily if the field is unset. Every write uses commit, which writes synchronously
 * and returns whether it succeeded.
 */
package store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * sp 存储元工具类
 */
public class PrefsHelper {
    public SharedPreferences preferences;
    public Context context;
    public String prefsName;

    public void init(Context context) {
        initWithName(context, null);
    }

    public void initWithName(Context context, String prefsName) {
        // Fails here with a clear message instead of later at getApplicationContext.
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        // Keeping the application context rather than the one passed in stops the singleton from
        // holding on to an activity.
        this.context = context.getApplicationContext();
        this.prefsName = prefsName;
        // A null or empty name both fall back to the package name, so init(context) opens a file
        // named after the app's package.
        if (TextUtils.isEmpty(prefsName)) {
            this.prefsName = context.getPackageName();
        }
        preferences = this.context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
    }

    public static class PrefsHolder {
        public static PrefsHelper INSTANCE = new PrefsHelper();

        public static PrefsHelper getInstance() {
            return INSTANCE;
        }
    }

    public static PrefsHelper getInstance() {
        return PrefsHolder.getInstance();
    }


    /**
     * After init the field is already set, so the locked branch runs only if init never set it; if
     * init never ran, context is null and this throws NullPointerException.
     */
    public final SharedPreferences getPreferences() {
        if (preferences == null) {
            synchronized (PrefsHelper.class) {
                if (preferences == null) {
                    if (TextUtils.isEmpty(prefsName)) {
                        prefsName = context.getPackageName();
                    }
                    preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                }
            }
        }
        return preferences;
    }


    /**
     * Opens the named file on every call, separately from the default file. defValue is returned
     * when the key is absent, and a value stored under another type throws ClassCastException.
     */
    public int getIntFromFile(String fileName, String key, int defValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public String getStringFromFile(String fileName, String key, String defValue) {
        return context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE).getString(key, defValue);
    }

    public boolean getBooleanFromFile(String fileName, String key, boolean defValue) {
        return context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public String getString(String key) {
        // Returns null when the key is absent.
        return getStringOrDefault(key, null);
    }

    public String getStringOrDefault(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    /**
     * commit blocks the calling thread until the write finishes and returns false if the write
     * failed.
     */
    public boolean putStringToFile(String fileName, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    public boolean putIntToFile(String fileName, String key, int value) {
        SharedPreferences settings = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public boolean putBooleanToFile(String fileName, String key, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }


    public boolean putString(String key, String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(key, value);
        return editor.commit();
    }

    public boolean putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }
}
