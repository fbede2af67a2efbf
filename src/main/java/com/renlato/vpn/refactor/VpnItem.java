/*
 * Describes one server entry from the list reply. Gson fills id, country, city, icon and speed
 * from keys b01 to b05; the other fields have no JSON key and are set in code. Vpner pings each
 * entry's ipAddr, overwrites speed with the result and picks the lowest positive speed. toServerVO
 * turns an entry into a display model.
 */
package com.renlato.vpn.refactor;

import com.renlato.vpn.model.ServerVO;

import com.google.gson.annotations.SerializedName;

public final class VpnItem {

    @SerializedName("b01")
    public int id;

    @SerializedName("b02")
    public String country;

    @SerializedName("b03")
    public String city;

    @SerializedName("b04")
    public String icon;

    /**
     * Starts at Integer.MAX_VALUE unless b05 is present, so an entry whose ping never finished
     * still counts as positive and ranks slowest.
     */
    @SerializedName("b05")
    public int speed = Integer.MAX_VALUE;

    /**
     * Vpner passes this to the ping through requireNonNull, so if it is null that entry's ping
     * task fails and its speed keeps its earlier value.
     */
    public String ipAddr;

    public String region;

    public final int getId() {
        return this.id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getCountry() {
        return this.country;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final String getCity() {
        return this.city;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public final int getSpeed() {
        return this.speed;
    }

    public final void setSpeed(int speed) {
        this.speed = speed;
    }

    public final String getIpAddr() {
        return this.ipAddr;
    }

    public final void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    /**
     * Country becomes the name and city the summary, ipAddr becomes the VPN URL, and the entry
     * starts unchecked; ratio, region, serverName, status and countryCode are not carried over.
     */
    public final ServerVO toServerVO() {
        ServerVO sv = new ServerVO();
        sv.setId(id);
        sv.setName(country);
        sv.setIconUrl(icon);
        sv.setSummary(city);
        sv.setSpeed(speed);
        sv.setChecked(false);
        sv.setVpnUrl(ipAddr);
        return sv;
    }


    public int ratio;

    public final int getRatio() {
        return this.ratio;
    }

    public final void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public final String getRegion() {
        return this.region;
    }

    public final void setRegion(String region) {
        this.region = region;
    }

    public String serverName;

    public final String getServerName() {
        return this.serverName;
    }

    public final void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int status;

    public final int getStatus() {
        return this.status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public String countryCode;

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

}
