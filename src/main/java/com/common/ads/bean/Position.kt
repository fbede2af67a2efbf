/*
 * Describes one placement; only positionId is var, so it can be reassigned after construction
 * while every other field stays fixed.
 */
package com.common.ads.bean

data class Position(
    val ad_type: Int,
    val adv: String,
    val pos_id: String,
    val ratio: Int,
    val type_ratio: Int,
    var positionId: String
)
