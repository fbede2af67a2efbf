/*
 * Holds the string codes used as keys for header fields, device, user, profile, feedback, settings
 * and geo entries, plus event and error names. Groups reuse the same short codes, so a code such
 * as a01 names a different field depending on which group's payload it is read from. The class
 * also carries one mutable static, checkServerId, which is process-wide state shared by any code
 * that reads or writes it.
 */
package com.renlato.vpn;

public class Constants {

    public static final String DEFAULT_VPN_TYPE = "ikev2-eap";

    /**
     * FB_ERR values are error names and FB_KEY values are the keys that go with them; FB_KEY_URL
     * and URL below hold the same string, url.
     */
    public static final String FB_ERR_HTTP = "HTTP";
    public static final String FB_ERR_CFG = "GetCfgError";
    public static final String FB_ERR_SERVER = "GetServerError";
    public static final String FB_ERR_GEO_LIST = "GetGeoListError";
    public static final String FB_KEY_MSG = "msg";
    public static final String FB_KEY_URL = "url";

    public static final String FB_EVT_SIGN_SUCC = "sign_succ";
    public static final String FB_EVT_SIGN_FAIL = "sign_fail";

    public static final String FB_EVT_RATE = "Rating";

    /**
     * Header codes run H001 to H005 and form their own set, apart from the a and b codes used in
     * payloads.
     */
    public static final String H_PACKAGE_NAME = "H001";
    public static final String H_TOKEN = "H002";
    public static final String H_UUID = "H003";
    public static final String H_IMEI = "H004";
    public static final String H_LOCALE = "H005";

    // device info
    public static final String D_APP_NAME = "a01";
    /**
     * Device fields share the a-prefixed codes with unique info, user info and feedback, so
     * D_PKG_NAME and L_TYPE are the same string a02 and only the surrounding payload tells them
     * apart.
     */
    public static final String D_PKG_NAME = "a02";
    public static final String D_PKG_VERSION = "a03";
    public static final String D_UUID = "a04";
    public static final String D_OS = "a05";
    public static final String D_OSV = "a06";
    public static final String D_DEV_TYPE = "a07";
    public static final String D_DEV_BRAND = "a08";
    public static final String D_DEV_MODEL = "a09";
    public static final String D_DEV_MAKE = "a10";
    public static final String D_FINGER_PRINT = "a11";
    public static final String D_ANDROID_ID = "a12";
    public static final String D_IMEI = "a14";
    public static final String D_IMSI = "a15";
    public static final String D_ICCID = "a16";

    // device info value
    public static final String D_V_ANDROID = "Android";

    // unique info
    public static final String L_UNIQUE_ID = "a01";
    public static final String L_TYPE = "a02";

    // URL
    public static final String URL = "url";

    // common

    public static final String SHARE_CFG_NAME = "setting.cnf";

    public static final String MESSAGE = "message";
    public static final String TITLE = "title";
    public static final String TOKEN = "token";
    public static final String RESULT = "result";
    public static final String PROFILE = "profile";

    public static final String CODE = "code";

    // profile
    public static final String G_ID = "b01";
    /**
     * Profile codes use the b prefix, as do settings and geo, so b01 stands for G_ID, S_SHARE_TEXT
     * and GEO_ID at once.
     */
    public static final String G_NAME = "b02";
    public static final String G_ADDRESS = "b03";
    public static final String G_USER_NAME = "b04";
    public static final String G_PASSWORD = "b05";
    public static final String G_KEY = "b06";

    // user info
    public static final String U_DISPLAY_NAME = "a01";
    public static final String U_PHOTO_URL = "a02";
    public static final String U_FAMILY_NAME = "a03";
    public static final String U_GIVEN_NAME = "a04";

    // feedback
    public static final String F_SUBJECT = "a01";
    public static final String F_CONTENT = "a02";
    public static final String F_CONTACT = "a03";

    // setting
    public static final String S_PRIVACY_URL = "b04";
    /**
     * Terms and privacy keys are not in code order: S_TERMS_URL is b03 and S_PRIVACY_URL is b04,
     * the same strings as GEO_SUMMARY and GEO_ICON.
     */
    public static final String S_TERMS_URL = "b03";

    public static final String S_SHARE_TEXT = "b01";
    public static final String S_SHARE_TEXT_EN = "b02";
    public static final String S_AD_SPLASH_INTERVAL = "b09";
    public static final String S_AD_HOME_INTERVAL_1 = "b10";
    public static final String S_AD_HOME_INTERVAL_2 = "b11";
    public static final String S_AD_HOME_TYPE = "b12";
    public static final String S_AD_FB_INTERVAL = "b13";
    public static final String S_AD_FB_DELAY = "b14";
    public static final String S_FACEBOOK_URL = "b05";
    public static final String S_TWITTER_URL = "b06";
    public static final String S_INS_URL = "b07";
    public static final String S_DISCONNECT_INTERVAL = "b08";

    /**
     * These two are plain words rather than coded strings, like MESSAGE or TOKEN above.
     */
    public static final String SHARE_SETTING_KEY = "configure";
    public static final String SHARE_DISCONNECT_KEY = "dis_interval";

    public static final String GEO_SUMMARY = "b03";
    /**
     * GEO_IP is the one geo key that is a plain name rather than a b code.
     */
    public static final String GEO_IP = "ipAddr";
    public static final String GEO_ICON = "b04";
    public static final String GEO_NAME = "b02";
    public static final String GEO_ID = "b01";
    public static final String GEO_SPEED = "b05";

    public static final String CURRENT_LAC_KEY = "lac";

    /**
     * Not final: a mutable static that starts at 0 and is shared by every reader in the process,
     * with no synchronization around it.
     */
    public static int checkServerId;

}
