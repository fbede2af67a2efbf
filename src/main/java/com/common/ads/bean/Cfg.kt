/*
 * A Kotlin data class holding one integer, style.
 */
package com.common.ads.bean

data class Cfg(
    val style: Int
)
