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
    public Integer maxDailyCount;
    public Integer maxTotalCount;
    public Integer maxSessionCount;
    public Integer maxHourlyCount;

    public void setMaxDailyCount(Integer n) {
        maxDailyCount = n;
    }

    public void setMaxTotalCount(Integer n) {
        maxTotalCount = n;
    }

    public void setMaxSessionCount(Integer n) {
        maxSessionCount = n;
    }

    public void setMaxHourlyCount(Integer n) {
        maxHourlyCount = n;
    }

    /** google click */
    public void recordClickA(String positionId) {
        get(positionId).googleClick++;
        save();
    }

    /** google show */
    public void recordClickB(String positionId) {
        get(positionId).googleShow++;
        save();
    }

    /** google loaded */
    public void recordVideoClose(String positionId) {
        get(positionId).googleLoaded++;
        save();
    }

    /** FB click */
    public void recordFirstLoad(String positionId) {
        get(positionId).fbClick++;
        save();
    }

    /** FB show */
    public void recordSkip(String positionId) {
        get(positionId).fbShow++;
        save();
    }

    /** FB request */
    public void recordShow(String positionId) {
        get(positionId).fbRequest++;
        save();
    }

    /** FB loaded */
    public void recordSecondLoad(String positionId) {
        get(positionId).fbLoaded++;
        save();
    }

    /** google clicks under the daily maximum and google shows under the total maximum */
    public boolean isWithinTotalLimit(String positionId) {
        AdStatistics s = get(positionId);
        return (maxDailyCount == null || s.googleClick < maxDailyCount)
                && (maxTotalCount == null || s.googleShow < maxTotalCount);
    }

    /** FB clicks under the session maximum and FB shows under the hourly maximum */
    public boolean isWithinLimit(String positionId) {
        AdStatistics s = get(positionId);
        return (maxSessionCount == null || s.fbClick < maxSessionCount)
                && (maxHourlyCount == null || s.fbShow < maxHourlyCount);
    }

    AdStatistics get(String positionId) {
        AdStatistics s = AdPositionManager.statistics.get(positionId);
        if (s == null) {
            s = new AdStatistics();
            AdPositionManager.statistics.put(positionId, s);
        }
        return s;
    }

    void save() {
        PrefsHelper.getInstance().putString("statisticalData", new Gson().toJson(AdPositionManager.statistics));
        PrefsHelper.getInstance().putString("lastTime", DateFormatUtils.formatTimestamp(String.valueOf(System.currentTimeMillis())));
    }
}
