/*
 * Holds one static on/off flag, false by default, shared by every instance through the getter and
 * setter.
 */
package app.ad.core;

public final class AdSwitch {
    public static boolean enabled;
    public static final AdSwitch INSTANCE = new AdSwitch();

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }
}
