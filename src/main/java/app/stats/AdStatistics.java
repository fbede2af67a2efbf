/*
 * Holds one ad position's counters for Google and FB events. StatsReporter increments them and
 * stores them with Gson. The static ids set through Companion are shared by all instances, and
 * Gson leaves static fields out of its JSON.
 */
package app.stats;

/**
 * One position's ad event counts, stored with Gson. The Companion sets the static ids.
 */
public class AdStatistics {
    public static final Companion Companion = new Companion();
    public static String appId;
    public static String channel;
    public static String appKey;

    /**
     * Every counter starts at 0 when a new position's entry is created.
     */
    public int googleClick;
    public int googleShow;
    public int googleLoaded;
    public int fbClick;
    public int fbShow;
    public int fbRequest;
    public int fbLoaded;

    public static final class Companion {
        public final void setAppId(String s) {
            AdStatistics.appId = s;
        }

        public final void setChannel(String s) {
            AdStatistics.channel = s;
        }

        public final void setAppKey(String s) {
            AdStatistics.appKey = s;
        }
    }
}
