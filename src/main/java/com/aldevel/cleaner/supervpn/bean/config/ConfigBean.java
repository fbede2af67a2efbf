/*
 * Carries a set of app-level settings as plain public String fields with matching getters and
 * setters and no validation. Every value, including the counts, speeds and times, is held as text,
 * so each consumer must parse it itself. CountDownService reads vip_max_time this way, checking
 * only that it is non-empty before calling Integer.parseInt, which throws NumberFormatException on
 * any non-numeric text.
 */
package com.aldevel.cleaner.supervpn.bean.config;

public class ConfigBean {

    /**
     * No field has a default, so any value absent from the source stays null, and callers must
     * guard for null as well as empty text.
     */
    public String max_time_alert;
    public String min_time_alert;
    public String user_timeout;
    public String game_show;
    public String google_click_count;
    public String google_show_count;
    public String fb_click_count;
    public String fb_show_count;
    public String vip_min_speed;
    public String vip_max_speed;
    /**
     * Read by CountDownService as a whole number of minutes; for example the text 45 gives a
     * 45-minute countdown, while null or empty text makes it fall back to 30 minutes.
     */
    public String vip_max_time;

    public String getMax_time_alert() {
        return max_time_alert;
    }

    public String getMin_time_alert() {
        return min_time_alert;
    }

    public String getUser_timeout() {
        return user_timeout;
    }

    public String getGame_show() {
        return game_show;
    }

    public String getGoogle_click_count() {
        return google_click_count;
    }

    public String getGoogle_show_count() {
        return google_show_count;
    }

    public String getFb_click_count() {
        return fb_click_count;
    }

    public String getFb_show_count() {
        return fb_show_count;
    }

    public String getVip_min_speed() {
        return vip_min_speed;
    }

    public String getVip_max_speed() {
        return vip_max_speed;
    }

    public String getVip_max_time() {
        return vip_max_time;
    }

    public void setMax_time_alert(String max_time_alert) {
        this.max_time_alert = max_time_alert;
    }

    public void setMin_time_alert(String min_time_alert) {
        this.min_time_alert = min_time_alert;
    }

    public void setUser_timeout(String user_timeout) {
        this.user_timeout = user_timeout;
    }

    public void setGame_show(String game_show) {
        this.game_show = game_show;
    }

    public void setGoogle_click_count(String google_click_count) {
        this.google_click_count = google_click_count;
    }

    public void setGoogle_show_count(String google_show_count) {
        this.google_show_count = google_show_count;
    }

    public void setFb_click_count(String fb_click_count) {
        this.fb_click_count = fb_click_count;
    }

    public void setFb_show_count(String fb_show_count) {
        this.fb_show_count = fb_show_count;
    }

    public void setVip_min_speed(String vip_min_speed) {
        this.vip_min_speed = vip_min_speed;
    }

    public void setVip_max_speed(String vip_max_speed) {
        this.vip_max_speed = vip_max_speed;
    }

    public void setVip_max_time(String vip_max_time) {
        this.vip_max_time = vip_max_time;
    }
}
