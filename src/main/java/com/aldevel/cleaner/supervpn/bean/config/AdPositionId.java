/*
 * Maps each named ad placement to a fixed string id, exposed through the public value field or
 * getValue.
 */
package com.aldevel.cleaner.supervpn.bean.config;

public enum  AdPositionId {
    splashId("200201"),
    vpnConnectInsertId("200202"),
    vpnConnected("200203"),
    completeBack("200204"),
    changeServer("200205"),
    homeNative("200206")
    ;


    public String value;

    AdPositionId(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
