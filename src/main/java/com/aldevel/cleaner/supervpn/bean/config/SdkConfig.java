/*
 * Top-level ad SDK settings: adv holds nested Google app name and id, interval and enabled are
 * boxed values, and pos maps string keys to PosBean placement configs. Every field can be null
 * when absent.
 */
package com.aldevel.cleaner.supervpn.bean.config;

import java.util.Map;

public class SdkConfig {

    public AdvBean adv;
    public Integer interval;
    /**
     * Lookups by a key with no entry return null from the Map, as does the whole map if it was
     * never set, so check both before reading a PosBean.
     */
    public Map<String, PosBean> pos;
    /**
     * A boxed Boolean; an unchecked condition such as if (getEnabled()) throws
     * NullPointerException when it is null.
     */
    public Boolean enabled;

    public AdvBean getAdv() {
        return adv;
    }

    public Integer getInterval() {
        return interval;
    }

    public Map<String, PosBean> getPos() {
        return pos;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setAdv(AdvBean adv) {
        this.adv = adv;
    }

    public void setInterval(Integer interval) {
        this.interval = interval;
    }

    public void setPos(Map<String, PosBean> pos) {
        this.pos = pos;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public static class AdvBean {

        public GoogleBean google;

        public GoogleBean getGoogle() {
            return google;
        }

        public void setGoogle(GoogleBean google) {
            this.google = google;
        }

        public static class GoogleBean {

            public String app_name;
            public String app_id;

            public String getApp_name() {
                return app_name;
            }

            public String getApp_id() {
                return app_id;
            }

            public void setApp_name(String app_name) {
                this.app_name = app_name;
            }

            public void setApp_id(String app_id) {
                this.app_id = app_id;
            }
        }
    }
}
