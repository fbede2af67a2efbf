/*
 * Describes one server entry (id, name, summary, icon URL, address and speed) with JSON conversion
 * both ways. A round trip through toJSONString and parse keeps id, name, summary, icon URL and
 * address. Speed is not written, so it comes back as 0, and checked comes back false.
 */
package com.renlato.vpn.model;

import android.text.TextUtils;

import com.renlato.vpn.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerVO {

    public int id;

    public String name;

    public String iconUrl;

    public String vpnUrl;

    public String summary;

    public int speed;

    public boolean checked;

    public ServerVO() {

    }

    /**
     * This constructor leaves vpnUrl null. toJSONString then omits "ipAddr", and parsing that
     * output returns null because "ipAddr" is required.
     */
    public ServerVO(int id, String iconUrl, String name, String summary, int speed, boolean checked) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
        this.summary = summary;
        this.speed = speed;
        this.checked = checked;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSpeed() {
        return speed;
    }

    public String getSummary() {
        return summary;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getVpnUrl() {
        return vpnUrl;
    }

    public void setVpnUrl(String vpnUrl) {
        this.vpnUrl = vpnUrl;
    }

    public String toJSONString() {
        // A JSONException from put is swallowed and the object built so far is returned. Null
        // fields are omitted, since put with a null value removes the key.
        JSONObject object = new JSONObject();
        try {
            object.put("b01", getId());
            object.put("b02", getName());
            object.put("b03", getSummary());
            object.put("b04", getIconUrl());
            object.put("ipAddr", getVpnUrl());
        } catch (JSONException e) {
        }
        return object.toString();
    }

    /**
     * Returns null for null or empty text and, after logging, for invalid JSON or a missing
     * required key.
     */
    public static ServerVO parse(String json) {
        try {
            if (!TextUtils.isEmpty(json)) {
                return ServerVO.parse(new JSONObject(json));
            }
        } catch (JSONException e) {
            Log.e("SV", e);
        }
        return null;
    }

    /**
     * "b01" to "b04" and "ipAddr" are required and throw JSONException when absent. Only "b05" is
     * optional, and speed defaults to 0 when it is missing.
     */
    public static ServerVO parse(JSONObject object) throws JSONException {
        ServerVO vo = new ServerVO();

        vo.setId(object.getInt("b01"));
        vo.setName(object.getString("b02"));
        vo.setSummary(object.getString("b03"));
        vo.setIconUrl(object.getString("b04"));
        vo.setSpeed(object.optInt("b05"));
        vo.setVpnUrl(object.getString("ipAddr"));

        return vo;
    }


}
