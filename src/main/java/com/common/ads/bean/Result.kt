/*
 * Ties the records together: one Adv and a map from string keys to Positions groups, beside an
 * enabled flag and an interval.
 */
package com.common.ads.bean

data class Result(
    val adv: Adv,
    val enabled: Boolean,
    val interval: Int,
    val pos: Map<String, Positions>
)
