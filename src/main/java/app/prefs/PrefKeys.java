/*
 * Two shared key strings, held as public static fields that are not final, so any code can
 * reassign them.
 */
package app.prefs;

public class PrefKeys {
    public static String primaryKey = "vpn2002";
    public static String secondaryKey = "vpn20021";
}
