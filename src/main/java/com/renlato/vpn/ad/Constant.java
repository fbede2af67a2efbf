/*
 * Holds process-wide mutable ad settings in static fields, with a Companion singleton whose
 * getters and setters read and write those same statics, so a change through either path is seen
 * by both.
 */
package com.renlato.vpn.ad;

public final class Constant {
    public static final Companion Companion = new Companion();
    public static String appId = "YOUR_APP_ID";
    public static boolean changeServerStartConn = false;
    /**
     * Defaults to 10; the unit is not set here.
     */
    public static int user_timeout = 10;

    public static final class Companion {
        public Companion() {
        }

        public final boolean getChangeServerStartConn() {
            return Constant.changeServerStartConn;
        }

        public final void setChangeServerStartConn(boolean value) {
            Constant.changeServerStartConn = value;
        }

        public final int getUser_timeout() {
            return Constant.user_timeout;
        }

        public final void setUser_timeout(int value) {
            Constant.user_timeout = value;
        }

        public final String getAppId() {
            return Constant.appId;
        }

        public final void setAppId(String value) {
            Constant.appId = value;
        }
    }
}
