/*
 * Keeps the ad position lists and per-position statistics in static fields, shared through the
 * single INSTANCE, and picks one ad config to serve for a position. loadPositions must run before
 * the getters or selectAd return non-null lists. It also stamps each list's first entry with its
 * position key, which selectAd later copies onto the chosen entry. selectAd filters a list by SDK
 * state and by the Google and FB limits from StatsReporter, then makes two weighted draws through
 * selectIndex: first among ad sources, then among the entries of that source. loadStatistics
 * restores counters from preferences and resets them when the stored day differs.
 */
package app.ad.core;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import app.ads.mediation.AdSdkManager;
import app.stats.AdStatistics;
import app.stats.StatsReporter;
import app.stats.StatsReset;
import store.PrefsHelper;

import com.common.ads.bean.Position;
import com.common.ads.bean.Positions;
import app.net.tls.DateFormatUtils;
import com.google.gson.Gson;

import kotlin.jvm.functions.Function3;
import kotlin.random.Random;
import kotlin.ranges.RangesKt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AdPositionManager {
    /**
     * Each field holds the entries for the key "2002" plus its suffix, e.g. positions201 for
     * "200201". It is null until loadPositions runs, then never null, but empty when the key or
     * its list is missing.
     */
    public static List<Position> positions201;
    public static List<Position> positions202;
    public static List<Position> positions203;
    public static List<Position> positions204;
    public static List<Position> positions205;
    public static List<Position> positions206;
    public static List<Position> positions207;
    public static List<Position> positions208;
    public static List<Position> positions209;
    public static final AdPositionManager INSTANCE = new AdPositionManager();
    /**
     * Starts as an empty map; loadStatistics either replaces it with the parsed stored JSON or
     * adds a fresh AdStatistics for each of the nine keys.
     */
    public static Map<String, AdStatistics> statistics = new HashMap<>();

    /**
     * Each block reads one key. A missing entry or a null list becomes an immutable empty list, so
     * later callers need no null checks. Only index 0 gets the position id, because selectAd reads
     * it from there.
     */
    public final void loadPositions(Map<String, Positions> pos) {
        Positions entry;
        List<Position> list;

        entry = pos.get("200201");
        list = entry != null ? entry.getPosition() : null;
        positions201 = list != null ? list : Collections.<Position>emptyList();
        if (!positions201.isEmpty()) {
            positions201.get(0).setPositionId("200201");
        }
        entry = pos.get("200202");
        list = entry != null ? entry.getPosition() : null;
        positions202 = list != null ? list : Collections.<Position>emptyList();
        if (!positions202.isEmpty()) {
            positions202.get(0).setPositionId("200202");
        }
        entry = pos.get("200203");
        list = entry != null ? entry.getPosition() : null;
        positions203 = list != null ? list : Collections.<Position>emptyList();
        if (!positions203.isEmpty()) {
            positions203.get(0).setPositionId("200203");
        }
        entry = pos.get("200204");
        list = entry != null ? entry.getPosition() : null;
        positions204 = list != null ? list : Collections.<Position>emptyList();
        if (!positions204.isEmpty()) {
            positions204.get(0).setPositionId("200204");
        }
        entry = pos.get("200205");
        list = entry != null ? entry.getPosition() : null;
        positions205 = list != null ? list : Collections.<Position>emptyList();
        if (!positions205.isEmpty()) {
            positions205.get(0).setPositionId("200205");
        }
        entry = pos.get("200206");
        list = entry != null ? entry.getPosition() : null;
        positions206 = list != null ? list : Collections.<Position>emptyList();
        if (!positions206.isEmpty()) {
            positions206.get(0).setPositionId("200206");
        }
        entry = pos.get("200207");
        list = entry != null ? entry.getPosition() : null;
        positions207 = list != null ? list : Collections.<Position>emptyList();
        if (!positions207.isEmpty()) {
            positions207.get(0).setPositionId("200207");
        }
        entry = pos.get("200208");
        list = entry != null ? entry.getPosition() : null;
        positions208 = list != null ? list : Collections.<Position>emptyList();
        if (!positions208.isEmpty()) {
            positions208.get(0).setPositionId("200208");
        }
        entry = pos.get("200209");
        list = entry != null ? entry.getPosition() : null;
        positions209 = list != null ? list : Collections.<Position>emptyList();
        if (!positions209.isEmpty()) {
            positions209.get(0).setPositionId("200209");
        }
    }

    /**
     * Builds a new list without entries whose adv is "csj"; the input list is left unchanged and
     * order is kept.
     */
    public final List<Position> removeCsj(List<Position> positions) {
        ArrayList<Position> result = new ArrayList<>();
        for (Position p : positions) {
            if (!"csj".equals(p.getAdv())) {
                result.add(p);
            }
        }
        return result;
    }

    public final List<Position> removeFb(List<Position> positions, String positionId) {
        // Within the FB limit the same list object comes back untouched; otherwise a new list
        // drops every "FB" entry.
        if (StatsReporter.INSTANCE.isWithinFbLimit(positionId)) {
            return positions;
        }
        ArrayList<Position> result = new ArrayList<>();
        for (Position p : positions) {
            if (!"FB".equals(p.getAdv())) {
                result.add(p);
            }
        }
        return result;
    }

    public final List<Position> removeGoogle(List<Position> positions, String positionId) {
        // Same pattern as removeFb, using the Google limit and the "google" adv value.
        if (StatsReporter.INSTANCE.isWithinGoogleLimit(positionId)) {
            return positions;
        }
        ArrayList<Position> result = new ArrayList<>();
        for (Position p : positions) {
            if (!"google".equals(p.getAdv())) {
                result.add(p);
            }
        }
        return result;
    }

    public final List<Position> getPositions205() {
        return positions205;
    }

    public final List<Position> getPositions204() {
        return positions204;
    }

    public final List<Position> getPositions207() {
        return positions207;
    }

    public final List<Position> getPositions206() {
        return positions206;
    }

    public final Map<String, AdStatistics> getStatistics() {
        return statistics;
    }

    public final List<Position> getPositions201() {
        return positions201;
    }

    public final List<Position> getPositions208() {
        return positions208;
    }

    public final List<Position> getPositions202() {
        return positions202;
    }

    public final List<Position> getPositions203() {
        return positions203;
    }

    public final List<Position> getPositions209() {
        return positions209;
    }

    public final void loadStatistics() {
        String json = PrefsHelper.getInstance().getStringOrDefault("statisticalData", "");
        if (json.length() > 0) {
            // Gson needs the TypeToken to build a map with AdStatistics values instead of raw
            // maps; the parsed map replaces the static field outright.
            Type type = new StatCountTypeToken().getType();
            statistics = new Gson().fromJson(json, type);
            String lastTime = PrefsHelper.getInstance().getStringOrDefault("lastTime", "");
            String today = DateFormatUtils.formatTimestamp(String.valueOf(new Date().getTime()));
            // A missing lastTime, or a formatted current timestamp that doesn't contain the stored
            // value, counts as a new period, and StatsReset clears all counters.
            if (TextUtils.isEmpty(lastTime) || !today.contains(lastTime)) {
                StatsReset.INSTANCE.resetAll();
            }
        } else {
            // First run with nothing stored: the existing map gets one empty counter per position
            // key, 200201 to 200209.
            statistics.put("200201", new AdStatistics());
            statistics.put("200202", new AdStatistics());
            statistics.put("200203", new AdStatistics());
            statistics.put("200204", new AdStatistics());
            statistics.put("200205", new AdStatistics());
            statistics.put("200206", new AdStatistics());
            statistics.put("200207", new AdStatistics());
            statistics.put("200208", new AdStatistics());
            statistics.put("200209", new AdStatistics());
        }
    }

    /**
     * Builds a new insertion-ordered map on each call, keyed by the same adv values the filters
     * test: "FB", "google" and "csj".
     */
    public final Map<String, Function3<Activity, String, String, BaseAd>> getFactories(String positionId) {
        Map<String, Function3<Activity, String, String, BaseAd>> factories = new LinkedHashMap<>();
        factories.put("FB", FbFactory.INSTANCE);
        factories.put("google", GoogleFactory.INSTANCE);
        factories.put("csj", CsjFactory.INSTANCE);
        return factories;
    }

    public final Position selectAd(List<Position> positions) {
        // Null or empty input, a csj-only list before the SDK is initialized, disabled
        // interstitials, and a list emptied by the limit filters all give null.
        if (positions == null || positions.isEmpty()) {
            return null;
        }
        // Read before any filtering, so the id survives even when the first entry is filtered out.
        String positionId = positions.get(0).getPositionId();
        List<Position> filter = positions;
        if (!AdSdkManager.INSTANCE.isSdkInitialized()) {
            filter = removeCsj(positions);
        }
        if (filter.isEmpty()) {
            return null;
        }
        if (!AdSdkManager.INSTANCE.isInterstitialEnabled()) {
            return null;
        }
        filter = removeGoogle(filter, positionId);
        filter = removeFb(filter, positionId);
        if (filter.isEmpty()) {
            return null;
        }
        // Groups entries by adv, keeping input order inside each group; the order of the groups
        // follows HashMap iteration and is not fixed.
        Map<String, List<Position>> groupMap = new HashMap<>();
        for (Position p : filter) {
            String adv = p.getAdv();
            List<Position> group = groupMap.get(adv);
            if (group != null) {
                group.add(p);
            }
            if (group == null) {
                group = new ArrayList<>();
                group.add(p);
                groupMap.put(adv, group);
            }
        }
        List<List<Position>> advList = new ArrayList<>(groupMap.size());
        for (Map.Entry<String, List<Position>> g : groupMap.entrySet()) {
            advList.add(g.getValue());
        }
        // A group's weight is the ratio of its first entry; ratio values on the other entries of
        // that group are ignored.
        List<Integer> advRatios = new ArrayList<>(advList.size());
        for (List<Position> group : advList) {
            Position first = group.isEmpty() ? null : group.get(0);
            advRatios.add(first != null ? first.getRatio() : 0);
        }
        int advIndex = selectIndex(advRatios);
        List<Position> chosenAdvGroup = advList.get(advIndex);
        // The second draw picks within the chosen source by each entry's type_ratio. Example: two
        // google entries with type_ratio 3 and 1 are chosen about 75% and 25% of the time.
        List<Integer> typeRatios = new ArrayList<>(chosenAdvGroup.size());
        for (Position p : chosenAdvGroup) {
            typeRatios.add(p.getType_ratio());
        }
        int typeIndex = selectIndex(typeRatios);
        Position chosen = chosenAdvGroup.get(typeIndex);
        // The chosen entry may not be the first, so it is stamped with the list's id here before
        // it is returned.
        chosen.setPositionId(positionId);
        Log.e("aaa", "selectAd: 选中广告的ID  " + positionId);
        return chosen;
    }

    // Picks an index at random, weighted by the given ratios.
    public final int selectIndex(List<Integer> ratios) {
        // Weights are summed as int; a zero or negative total returns 0 below, otherwise the draw
        // walks the list subtracting each weight.
        int total = 0;
        for (Integer ratio : ratios) {
            total += ratio;
        }
        // All weights zero: the first entry, as when no draw matches.
        if (total <= 0) {
            return 0;
        }
        // The draw is uniform over 0 to total minus 1. Example: ratios [3, 1] give total 4. An r
        // of 0, 1 or 2 returns index 0. r = 3 fails 3 < 3 and becomes 0, then 0 < 1 returns index
        // 1.
        int r = RangesKt.random(RangesKt.until(0, total), Random.Default);
        for (int i = 0; i < ratios.size(); i++) {
            int w = ratios.get(i);
            if (r < w) {
                return i;
            }
            r -= w;
        }
        return 0;
    }
}
