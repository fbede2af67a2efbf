package com.renlato.vpn.model;

import android.text.TextUtils;

import com.renlato.vpn.data.VpnProfile;
import com.renlato.vpn.data.VpnType;
import com.renlato.vpn.utils.Log;

import java.io.Serializable;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable description of one VPN server profile, filled from JSON by parse and turned into a
 * VpnProfile by clone. parse sets only id, name, gateway, user name, password and key. The MTU of
 * 1400, the "ikev2-eap" type and the null uuid and app selection therefore keep their defaults
 * unless set through the setters.
 */
public class ServerProfileVO implements Serializable {

    public static final String TAG = ServerProfileVO.class.getSimpleName();

    public String gateway;

    public String key;

    public int id;

    public int mtu = 1400;

    public String name;

    public String password;

    public Set<String> selectionApps;

    public String userName;

    public String uuid;

    public String vpnType = "ikev2-eap";

    public String getGateway() {
        return gateway;
    }

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public int getMtu() {
        return mtu;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public Set<String> getSelectionApps() {
        return selectionApps;
    }

    public String getUserName() {
        return userName;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVpnType() {
        return vpnType;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMtu(int mtu) {
        this.mtu = mtu;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSelectionApps(Set<String> selectionApps) {
        this.selectionApps = selectionApps;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVpnType(String vpnType) {
        this.vpnType = vpnType;
    }

    @Override
    public String toString() {
        return "ServerProfileVO{" +
                "id=" + id +
                ", uuid='" + uuid + '\'' +
                ", name='" + name + '\'' +
                ", gateway='" + gateway + '\'' +
                ", userName='" + userName + '\'' +
                ", password='" + password + '\'' +
                ", key='" + key + '\'' +
                ", vpnType='" + vpnType + '\'' +
                ", mtu=" + mtu +
                ", selectionApps=" + selectionApps +
                '}';
    }

    @Override
    public VpnProfile clone() {
        VpnProfile profile = new VpnProfile();
        profile.setId(getId());
        if (TextUtils.isEmpty(getUuid()))
            profile.setUUID(UUID.randomUUID());
        else
            profile.setUUID(UUID.fromString(getUuid()));
        profile.setName(getName());
        profile.setGateway(getGateway());
        profile.setUsername(getUserName());
        profile.setPassword(getPassword());
        profile.setMTU(getMtu());
        profile.setVpnType(VpnType.fromIdentifier(getVpnType()));
        profile.setCertificateString(getKey());
        profile.setSelectedAppsHandling(0);
        profile.setFlags(0);
        return profile;
    }

    /**
     * Keys "b01" to "b06" are read with the throwing getters. A missing or wrongly typed key makes
     * the whole parse log the error and return null, never a partial profile.
     */
    public static ServerProfileVO parse(JSONObject object) {
        try {
            ServerProfileVO vo = new ServerProfileVO();

            vo.setId(object.getInt("b01"));
            vo.setName(object.getString("b02"));
            vo.setGateway(object.getString("b03"));
            vo.setUserName(object.getString("b04"));
            vo.setPassword(object.getString("b05"));
            vo.setKey(object.getString("b06"));

            return vo;
        } catch (JSONException e) {
            Log.e(TAG, e);
        }
        return null;
    }
}
