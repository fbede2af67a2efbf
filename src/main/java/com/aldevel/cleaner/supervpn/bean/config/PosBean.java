/*
 * Describes the ad setup for one placement: a CfgBean carrying a style number and a list of
 * PositionBean entries, each with an ad type, a source string, a position id and two ratios.
 * SdkConfig keeps these in a map by string key.
 */
package com.aldevel.cleaner.supervpn.bean.config;

import java.util.List;

public class PosBean {

    public CfgBean cfg;
    public List<PositionBean> position;

    public CfgBean getCfg() {
        return cfg;
    }

    public List<PositionBean> getPosition() {
        return position;
    }

    public void setCfg(CfgBean cfg) {
        this.cfg = cfg;
    }

    public void setPosition(List<PositionBean> position) {
        this.position = position;
    }

    /**
     * style is a boxed Integer, so an absent value is null, and auto-unboxing it into an int
     * throws NullPointerException.
     */
    public static class CfgBean {

        public Integer style;

        public Integer getStyle() {
            return style;
        }

        public void setStyle(Integer style) {
            this.style = style;
        }
    }

    /**
     * One candidate ad slot for the placement; every numeric field is a boxed Integer, so code
     * that does arithmetic on ratio or type_ratio must handle null first.
     */
    public static class PositionBean {

        public Integer ad_type;
        public String adv;
        /**
         * pos_id is kept as a String, like the ids in AdPositionId, so matching against those ids
         * is a plain string comparison.
         */
        public String pos_id;
        public Integer ratio;
        public Integer type_ratio;

        public Integer getAd_type() {
            return ad_type;
        }

        public String getAdv() {
            return adv;
        }

        public String getPos_id() {
            return pos_id;
        }

        public Integer getRatio() {
            return ratio;
        }

        public Integer getType_ratio() {
            return type_ratio;
        }

        public void setAd_type(Integer ad_type) {
            this.ad_type = ad_type;
        }

        public void setAdv(String adv) {
            this.adv = adv;
        }

        public void setPos_id(String pos_id) {
            this.pos_id = pos_id;
        }

        public void setRatio(Integer ratio) {
            this.ratio = ratio;
        }

        public void setType_ratio(Integer type_ratio) {
            this.type_ratio = type_ratio;
        }
    }
}
