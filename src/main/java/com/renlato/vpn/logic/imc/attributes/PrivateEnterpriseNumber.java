package com.renlato.vpn.logic.imc.attributes;

/**
 * Private Enterprise Numbers used as attribute vendor IDs.
 */
public enum PrivateEnterpriseNumber {

	IETF        (0),
	GOOGLE      (11129),
	ITA         (36906),
	/**
	 * Both fit in 24 bits: 16777215 is 0xFFFFFF and 16777214 is one below it.
	 */
	UNASSIGNED  (16777214),
	RESERVED    (16777215);
	
	public int mValue;
	
	PrivateEnterpriseNumber(int value) {
		mValue = value;
	}
	
	/**
	 * Linear scan that returns null for any value not listed, so callers must check.
	 */
	public static PrivateEnterpriseNumber fromValue(int value) {
		for (PrivateEnterpriseNumber pen : PrivateEnterpriseNumber.values()) {
			if (pen.getValue() == value) {
				return pen;
			}
		}
		return null;
	} 
	
	/**
	 * Get PEN value
	 * 
	 * @return Value
	 */
	public int getValue() {
		return mValue;
	}
}
