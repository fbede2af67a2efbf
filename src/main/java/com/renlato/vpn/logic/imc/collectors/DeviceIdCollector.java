/*
 * Reads the device's ANDROID_ID from the secure settings table and wraps it in a device-ID
 * attribute.
 */
package com.renlato.vpn.logic.imc.collectors;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import com.renlato.vpn.logic.imc.attributes.Attribute;
import com.renlato.vpn.logic.imc.attributes.DeviceIdAttribute;

/**
 * Collector for device identifier
 */
public class DeviceIdCollector implements Collector {

	public final ContentResolver mContentResolver;
	
	public DeviceIdCollector(Context context) {
		mContentResolver = context.getContentResolver();
	}
	
	@Override
	public Attribute getMeasurement() {
		String deviceId = Settings.Secure.getString(mContentResolver, Settings.Secure.ANDROID_ID);
		// A missing setting gives null rather than an attribute with a null id, so callers must
		// handle the absent measurement. Without this check, getEncoding would fail later on the
		// null string.
		if (deviceId != null) {
			DeviceIdAttribute ret = new DeviceIdAttribute();
			ret.setDeviceId(deviceId);
			return ret;
		} else {
			return null;
		}
	}

}
