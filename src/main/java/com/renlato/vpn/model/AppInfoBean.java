package com.renlato.vpn.model;

import android.graphics.drawable.Drawable;

/**
 * Plain holder for one app's icon, name, package name, version and last update time, plus a
 * mutable checked flag. Every field is public and its accessors only read or write it, so no value
 * is validated or defaulted.
 */
public class AppInfoBean {
    public Drawable appIcon;
    public String appName;
    public String pkgName;
    public String version;


    /**
     * Stays 0 until setLastUpdateTime is called; no unit is imposed here.
     */
    public long lastUpdateTime;

    /**
     * Starts false until setChecked changes it.
     */
    public boolean checked;

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
