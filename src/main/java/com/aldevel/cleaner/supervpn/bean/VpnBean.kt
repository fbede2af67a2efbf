/*
 * Mutable server record whose generated equals, hashCode and copy cover all eleven constructor
 * properties.
 */
package com.aldevel.cleaner.supervpn.bean

data class VpnBean(
    var b01: Int,
    var b02:String,
    var b03:String,
    var b04:String,
    var b05:Int,
    var countryCode:String,
    var ipAddr:String,
    var ratio:Int,
    var region:String,
    var serverName:String,
    var status:Int)
