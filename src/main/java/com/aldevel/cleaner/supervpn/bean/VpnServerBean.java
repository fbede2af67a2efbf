/*
 * Groups a list of VpnBean entries under one name, kept in public mutable fields that the
 * accessors read and write directly; the constructor stores the given list reference as passed,
 * without copying it.
 */
package com.aldevel.cleaner.supervpn.bean;

import java.util.List;

public final class VpnServerBean {
   public  String name;

   public List<VpnBean> childList;


    public VpnServerBean(String name, List<VpnBean> childList) {
        this.name = name;
        this.childList = childList;

    }

    public final List<VpnBean> getChildList() {
        return this.childList;
    }

    public final String getName() {
        return this.name;
    }

    public final void setChildList(List<VpnBean> childList) {
        this.childList = childList;
    }

    public final void setName(String name) {
        this.name = name;
    }


}
