/*
 * Counts ad events per position in the shared AdPositionManager.statistics map. Each record method
 * gets or creates the position's entry through get, increments one counter, and then calls save.
 * save writes the whole map as JSON. The limit checks compare a position's click and show counts
 * with the maximums set through the setters.
 */
package app.stats;

import app.ad.core.AdPositionManager;
import app.net.tls.DateFormatUtils;
import store.PrefsHelper;

import com.google.gson.Gson;

/**
 * Counts ad events per position in AdPositionManager.statistics and stores the map under
 * "statisticalData" with today under "lastTime". A null maximum does not limit.
 */
public final class StatsReporter {
    public static final StatsReporter INSTANCE = new StatsReporter();
    /**
     * All four maximums start as null, and null means that count has no limit.
     */
    public Integer maxGoogleClickCount;
    public Integer maxGoogleShowCount;
    public Integer maxFbClickCount;
    public Integer maxFbShowCount;

    public void setMaxGoogleClickCount(Integer n) {
        maxGoogleClickCount = n;
    }

    public void setMaxGoogleShowCount(Integer n) {
        maxGoogleShowCount = n;
    }

    public void setMaxFbClickCount(Integer n) {
        maxFbClickCount = n;
    }

    public void setMaxFbShowCount(Integer n) {
        maxFbShowCount = n;
    }

    /** google click */
    public void recordGoogleClick(String positionId) {
        get(positionId).googleClick++;
        // save rewrites the entire map and the time stamp after every single increment.
        save();
    }

    /** google show */
    public void recordGoogleShow(String positionId) {
        get(positionId).googleShow++;
        save();
    }

    /** google loaded */
    public void recordGoogleLoaded(String positionId) {
        get(positionId).googleLoaded++;
        save();
    }

    /** FB click */
    public void recordFbClick(String positionId) {
        get(positionId).fbClick++;
        save();
    }

    /** FB show */
    public void recordFbShow(String positionId) {
        get(positionId).fbShow++;
        save();
    }

    /** FB request */
    public void recordFbRequest(String positionId) {
        get(positionId).fbRequest++;
        save();
    }

    /** FB loaded */
    public void recordFbLoaded(String positionId) {
        get(positionId).fbLoaded++;
        save();
    }

    /** google clicks and google shows under their maximums */
    public boolean isWithinGoogleLimit(String positionId) {
        AdStatistics s = get(positionId);
        // Both counts must be below their maximums. With a maximum of 3 clicks, 2 recorded clicks
        // pass (2 < 3), but a third click fails (3 < 3 is false). A maximum of 0 always fails.
        return (maxGoogleClickCount == null || s.googleClick < maxGoogleClickCount)
                && (maxGoogleShowCount == null || s.googleShow < maxGoogleShowCount);
    }

    /** FB clicks and FB shows under their maximums */
    public boolean isWithinFbLimit(String positionId) {
        AdStatistics s = get(positionId);
        return (maxFbClickCount == null || s.fbClick < maxFbClickCount)
                && (maxFbShowCount == null || s.fbShow < maxFbShowCount);
    }

    /**
     * An unknown position gets an empty entry put into the shared map. So a limit check alone adds
     * the position, though it does not save it. StatsReset also calls save from this package.
     */
    AdStatistics get(String positionId) {
        AdStatistics s = AdPositionManager.statistics.get(positionId);
        if (s == null) {
            s = new AdStatistics();
            AdPositionManager.statistics.put(positionId, s);
        }
        return s;
    }

    void save() {
        // The whole shared map is serialized, not only the entry that changed.
        PrefsHelper.getInstance().putString("statisticalData", new Gson().toJson(AdPositionManager.statistics));
        // The saved time is the moment of this save, passed to formatTimestamp as a millisecond
        // string.
        PrefsHelper.getInstance().putString("lastTime", DateFormatUtils.formatTimestamp(String.valueOf(System.currentTimeMillis())));
    }
}
