/*
 * Small helpers for whole-string regex matching, reading and writing text files, launching
 * activities, URL-encoding and turning null into an empty string.
 */
package com.renlato.vpn.utils;

import android.app.Activity;
import android.content.Intent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    public static boolean isMatch(String str_regex, String str_input) {

        // The pattern is compiled on each call, and matches() requires the entire input to fit,
        // not just a substring.
        Pattern pattern = Pattern.compile(str_regex);

        Matcher matcher = pattern.matcher(str_input);
        return matcher.matches();
    }

    public static String readFile(File file) throws IOException {
        return readFromReader(new BufferedReader(new FileReader(file)));
    }


    public static String readFromReader(BufferedReader reader) throws IOException {
        try {
            StringBuffer buffer = new StringBuffer();
            String textline = null;
            while ((textline = reader.readLine()) != null) {
                // Every line, including the last, gets a trailing newline, so a file containing
                // "abc" yields "abc\n"; UUIDManager strips it after reading.
                buffer.append(textline).append("\n");
            }

            return buffer.toString();
        } catch (IOException e) {
            throw e;
        } finally {
            // Closes the reader whether reading succeeds or throws.
            reader.close();
        }
    }

    public static void startActivity(Activity activity, Class<? extends Activity> clz) {
        Intent intent = new Intent(activity, clz);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, Class<? extends Activity> clz, int requestCode) {
        Intent intent = new Intent(activity, clz);
        // The result is delivered to the calling activity's onActivityResult with this
        // requestCode.
        activity.startActivityForResult(intent, requestCode);
    }


    public static String urlencode(String str) {
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (Throwable e) {
            // Falls back to the single-argument form, which uses the platform default charset;
            // both forms turn spaces into plus signs.
            return URLEncoder.encode(str);
        }
    }


    public static void writeFile(File file, String data) throws IOException {
        // FileWriter truncates any existing content, so the file ends up holding only data.
        FileWriter writer = new FileWriter(file);
        writer.write(data);
        writer.close();
    }

    public static String blank(String src) {
        return src == null ? "" : src;
    }


}
