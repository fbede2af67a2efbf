/*
 * Formats a millisecond duration as zero-padded hours, minutes and seconds; hours are not wrapped
 * at 24.
 */
package com.renlato.vpn.utils;

import java.util.Locale;

public class Util {

    public final static long second = 1000L;
    public final static long minute = 60 * 1000L;
    public final static long hour = 3600 * 1000L;

    public static String format(long millis) {
        long h = millis / hour;
        long m = (millis % hour) / minute;
        long s = (millis % minute) / second;

        // Example: 3725000 ms gives h=1, m=2, s=5, printed as "01h 02m 05s".
        return String.format(Locale.getDefault(), "%02dh %02dm %02ds", h, m, s);
    }

}
