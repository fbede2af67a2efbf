/*
 * Groups one Cfg with three separate lists of Position; all four fields are declared non-null.
 */
package com.common.ads.bean

data class Positions(
    val cfg: Cfg,
    val position: List<Position>,
    val gg: List<Position>,
    val fb: List<Position>
)
