/*
 * Connection details for one server, filled by Gson from the short JSON keys b01 to b06. Vpner
 * copies each field into a ServerProfileVO, using ip as the gateway, name as the user name and
 * certificate as the key.
 */
package com.renlato.vpn.refactor;

import com.google.gson.annotations.SerializedName;

public final class JVpnInfo {

    /**
     * The keys are the same as VpnItem's, but b03 to b06 map to different fields here, so each
     * reply must be parsed into its own type.
     */
    @SerializedName("b01")
    public int id;

    @SerializedName("b02")
    public String country;

    @SerializedName("b03")
    public String ip;

    @SerializedName("b04")
    public String name;

    @SerializedName("b05")
    public String password;

    @SerializedName("b06")
    public String certificate;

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

    public final String getIp() {
        return this.ip;
    }

    public final void setIp(String ip) {
        this.ip = ip;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getPassword() {
        return this.password;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final String getCertificate() {
        return this.certificate;
    }

    public final void setCertificate(String certificate) {
        this.certificate = certificate;
    }
}
