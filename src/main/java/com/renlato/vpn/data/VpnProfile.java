/*
 * A Serializable connection profile with public fields and setters. The tunnel receives it in the
 * "profile" extra. selectedApps applies only when selectedAppsHandling is SELECTED_APPS_ONLY.
 */
package com.renlato.vpn.data;

import java.io.Serializable;
import java.util.UUID;

/**
 * The connection profile handed to the VPN tunnel in the "profile" extra.
 */
public class VpnProfile implements Serializable {

    /**
     * The order of these constants matters, because the Integer setter picks a constant by its
     * ordinal.
     */
    public enum SelectedAppsHandling {
        SELECTED_APPS_DISABLE,
        SELECTED_APPS_ONLY
    }

    public int id;

    /**
     * There is no default value, so this stays null until setUUID is called.
     */
    public UUID uuid;

    public String name;

    public String gateway;

    public String username;

    public String password;

    /**
     * This stays 0 until setMTU is called.
     */
    public int mtu;

    public VpnType vpnType;

    public String certificate;

    /**
     * Package names joined with single spaces; used only with SELECTED_APPS_ONLY.
     */
    public String selectedApps;

    /**
     * The default is DISABLE, so selectedApps is ignored until this is changed.
     */
    public SelectedAppsHandling selectedAppsHandling = SelectedAppsHandling.SELECTED_APPS_DISABLE;

    public int flags;

    public String getGateway() {
        return gateway;
    }

    public String getName() {
        return name;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setCertificateString(String certificate) {
        this.certificate = certificate;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMTU(int mtu) {
        this.mtu = mtu;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSelectedApps(String selectedApps) {
        this.selectedApps = selectedApps;
    }

    /**
     * 0 is SELECTED_APPS_DISABLE, 1 SELECTED_APPS_ONLY.
     */
    public void setSelectedAppsHandling(Integer value) {
        // Values other than 0 or 1 throw ArrayIndexOutOfBoundsException. A null value throws
        // NullPointerException when it is unboxed.
        this.selectedAppsHandling = SelectedAppsHandling.values()[value];
    }

    public void setSelectedAppsHandling(SelectedAppsHandling handling) {
        this.selectedAppsHandling = handling;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVpnType(VpnType vpnType) {
        this.vpnType = vpnType;
    }
}
