/*
 * Carries the map-of-AdStatistics type for Gson in loadStatistics.
 */
package app.ad.core;

import app.stats.AdStatistics;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class StatCountTypeToken extends TypeToken<Map<String, ? extends AdStatistics>> {
}
