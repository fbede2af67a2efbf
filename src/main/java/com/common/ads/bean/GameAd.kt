/*
 * Immutable record of one game entry's image sources, identity, name and its click and show
 * counts.
 */
package com.common.ads.bean

data class GameAd(
    val imgPath: String,
    val imgUrl: String,
    val id: String,
    val name: String,
    val clickNum: Int,
    val showNum: Int
)
