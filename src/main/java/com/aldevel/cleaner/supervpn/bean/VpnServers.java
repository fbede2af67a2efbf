/*
 * Holds a server-list response: an int code, a message and a list of ResultBean records. Each
 * ResultBean is a flat record of one server's values with a getter and a setter per field, plus an
 * isSelect flag that only changes through setSelect or direct field access.
 */
package com.aldevel.cleaner.supervpn.bean;

import java.util.List;

/**
 * All fields are public and have no defaults, so a missing value stays 0 for ints and null for
 * message and result; check result for null before iterating.
 */
public class VpnServers {

        public int code;
        public String message;
        public List<ResultBean> result;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        /**
         * Each instance describes one server entry; the b01 to b05 fields are kept and exposed as
         * they stand, with no logic attached.
         */
        public static class ResultBean {

            public int b01;
            public String b02;
            public String b03;
            public String b04;
            public int b05;
            public String countryCode;
            /**
             * delay is a String rather than a number, so any sorting or comparison by delay needs
             * parsing first, and a non-numeric value would fail that parse.
             */
            public String delay;
            public String ipAddr;
            /**
             * ratio, status and type are plain ints, so an absent value reads as 0 and cannot be
             * told apart from a real 0.
             */
            public int ratio;
            public String region;
            public String serverName;
            public int status;
            public int type;

            public int getB01() {
                return b01;
            }

            public String getB02() {
                return b02;
            }

            public String getB03() {
                return b03;
            }

            public String getB04() {
                return b04;
            }

            public int getB05() {
                return b05;
            }

            public String getCountryCode() {
                return countryCode;
            }

            public String getDelay() {
                return delay;
            }

            public String getIpAddr() {
                return ipAddr;
            }

            public int getRatio() {
                return ratio;
            }

            public String getRegion() {
                return region;
            }

            public String getServerName() {
                return serverName;
            }

            public int getStatus() {
                return status;
            }

            public int getType() {
                return type;
            }

            public void setB01(int b01) {
                this.b01 = b01;
            }

            public void setB02(String b02) {
                this.b02 = b02;
            }

            public void setB03(String b03) {
                this.b03 = b03;
            }

            public void setB04(String b04) {
                this.b04 = b04;
            }

            public void setB05(int b05) {
                this.b05 = b05;
            }

            public void setCountryCode(String countryCode) {
                this.countryCode = countryCode;
            }

            public void setDelay(String delay) {
                this.delay = delay;
            }

            public void setIpAddr(String ipAddr) {
                this.ipAddr = ipAddr;
            }

            public void setRatio(int ratio) {
                this.ratio = ratio;
            }

            public void setRegion(String region) {
                this.region = region;
            }

            public void setServerName(String serverName) {
                this.serverName = serverName;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setType(int type) {
                this.type = type;
            }

            /**
             * Starts false for every new record and is not part of the accessor pairs above; it
             * carries selection state on the same object as the server data.
             */
            public boolean isSelect = false;

            /**
             * Sharing the name isSelect with the field is legal because Java keeps field and
             * method names in separate namespaces.
             */
            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }
        }
    }
