/*
 * Resolves a per-device identifier once per process and caches it in the static UUID field. Lookup
 * tries shared preferences, then a file in the app's internal files directory, then a file on
 * external storage, and takes the first non-empty result. Only when all three are empty is a fresh
 * value generated by DeviceUtils and written to every location. A value found in a later source is
 * not copied back to the earlier ones.
 */
package com.renlato.vpn.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/*
 * UUID Manager
 */
public class UUIDManager {
    public static final String TAG = "UUIDManager";

    /**
     * Exactly 32 letters or digits, the form left after loadFromFile strips dashes and line
     * breaks.
     */
    public static final String REGEX_UUID = "[a-zA-Z0-9]{32}";
    public static String UUID;
    public static final String SHARE_PHONE_UUID = "__phone_identify_id__";
    public static final String mid_file_name = "uuid.dat";

    /**
     * Get UUID
     * @param context context
     * @return  UUID
     */
    public static String getUUID(Context context) {
        if (TextUtils.isEmpty(UUID)) {
            // Double-checked locking on the TAG constant: the second emptiness test stops two
            // threads that both saw an empty cache from each generating and storing a different
            // value.
            synchronized (TAG) {
                if (TextUtils.isEmpty(UUID)) {
                    //get UUID from sharedPreference
                    String uuid = getUUID1(context);
                    if (TextUtils.isEmpty(uuid)) {
                        //get UUID from internal, /files/
                        uuid = getUUID2(context);
                    }

                    if (TextUtils.isEmpty(uuid)) {
                        //get UUID from external
                        uuid = getUUID3(context);
                    }
                    // random a uuid
                    if (TextUtils.isEmpty(uuid)) {
                        uuid = DeviceUtils.randomUUID();
                        storeUUID(context, uuid);
                    }
                    UUID = uuid;
                }
            }

        }
        return UUID;
    }

    /**
     * get UUID from sharedPreference
     */
    public static String getUUID1(Context context) {
        return ShareUtils.getStringValue(context, SHARE_PHONE_UUID, "");
    }

    /**
     * get UUID from internal file
     */
    public static String getUUID2(Context context) {
        return loadFromFile(context.getFilesDir().getAbsolutePath() + "/" + mid_file_name);
    }

    /**
     * get UUID from external file
     */
    public static String getUUID3(Context context) {
        // Without external storage permission this source is skipped by returning null, which
        // getUUID treats the same as an empty result.
        if (DeviceUtils.hasExternalStoragePermission(context)) {
            return loadFromFile(Environment.getExternalStorageDirectory() + "/Android/data/.files/" + mid_file_name);
        }
        return null;
    }

    public static boolean isValidUUID(String uuid) {
        return Utils.isMatch(REGEX_UUID, uuid);
    }

    public static String loadFromFile(String path) {
        try {
            File file = new File(path);
            if (file.exists()) {
                String uuid = Utils.readFile(file);
                if (!TextUtils.isEmpty(uuid)) {
                    // A hyphenated 36-character value in 8-4-4-4-12 groups becomes 32 characters
                    // here. The newline that readFile appends after each line is also dropped
                    // before validation.
                    uuid = uuid.replace("-", "").replace("\n", "").replace("\r", "");
                    if (!isValidUUID(uuid)) {
                        return null;
                    }
                }
                // An empty file yields an empty string, which getUUID treats as not found.
                return uuid;
            }

        } catch (Exception e) {
            Log.e(TAG, e);
        }
        return null;
    }

    /*
     * save uuid to file
     */
    public static void saveToFile(String path, String uuid) {
        // Exceptions are logged and swallowed, so a failed write, for example on unwritable
        // external storage, does not stop getUUID from returning the new value.
        try {
            File file = new File(path);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            file.setReadable(true, false);

            Utils.writeFile(file, uuid);
        } catch (Exception e) {
            Log.e(TAG, e);
        }

    }

    /**
     * save uuid to sharedPreference, file, external
     *
     * @param context context
     * @param uuid uuid
     */
    public static void storeUUID(Context context, String uuid) {
        ShareUtils.setStringValue(context, SHARE_PHONE_UUID, uuid);
        saveToFile(context.getFilesDir().getAbsolutePath() + "/" + mid_file_name, uuid);
        if (DeviceUtils.hasExternalStoragePermission(context)) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                saveToFile(Environment.getExternalStorageDirectory() + "/Android/data/.files/" + mid_file_name, uuid);
            }
        }
    }


}
