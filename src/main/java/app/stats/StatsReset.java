package app.stats;

import app.ad.core.AdPositionManager;

import java.util.Map;

/**
 * Zeroes every position's counters and stores them with today's day.
 */
public final class StatsReset {
    public static final StatsReset INSTANCE = new StatsReset();

    public void resetAll() {
        for (Map.Entry<String, AdStatistics> e : AdPositionManager.statistics.entrySet()) {
            e.setValue(new AdStatistics());
        }
        StatsReporter.INSTANCE.save();
    }
}
