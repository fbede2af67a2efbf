/*
 * Looks up a caller-supplied list of Android setting names and records each one that has a value.
 * The names are fixed at construction, and each getMeasurement call rereads the current values.
 */
package com.renlato.vpn.logic.imc.collectors;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import com.renlato.vpn.logic.imc.attributes.Attribute;
import com.renlato.vpn.logic.imc.attributes.SettingsAttribute;

import java.util.Locale;

/**
 * Collects android settings as attribute.
 */
public class SettingsCollector implements Collector {

	public final ContentResolver mContentResolver;
	public final String[] mSettings;
	
	public SettingsCollector(Context context,String[] settings) {
		this.mContentResolver = context.getContentResolver();
		mSettings = settings;
	}
	
	@Override
	public Attribute getMeasurement() {
		// nothing to collect without settings to search for
		if ((mSettings == null) || (mSettings.length == 0)) return null;
		
		SettingsAttribute ret = new SettingsAttribute();
		
		for (String key : mSettings) {
			// The lookup uses the key lowercased with Locale.US and tries Secure first, then
			// System. The attribute stores the key as passed, so "ADB_ENABLED" is queried as
			// "adb_enabled" but reported as "ADB_ENABLED".
			String value = Settings.Secure.getString(mContentResolver, key.toLowerCase(Locale.US));
			if (value == null) {
				value = Settings.System.getString(mContentResolver, key.toLowerCase(Locale.US));
			}
			if (value != null) {
				ret.addSetting(key, value);
			}
		}
		
		// Keys found in neither table are skipped, so this can be an empty attribute. That differs
		// from the null returned when no keys were configured.
		return ret;
	}

}
