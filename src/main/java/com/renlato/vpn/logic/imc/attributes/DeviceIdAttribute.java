package com.renlato.vpn.logic.imc.attributes;

/**
 * Measurement attribute for device identifier
 */

public class DeviceIdAttribute implements Attribute {
	
	public String mDeviceId;
	
	/**
	 * Throws NullPointerException if no device ID was set. No length prefix or terminator is
	 * added.
	 */
	@Override
	public byte[] getEncoding() {
		// the device identifier is encoded as a plain string
		return mDeviceId.getBytes();
	}

	public void setDeviceId(String deviceId) {
		this.mDeviceId = deviceId;
	}

}
