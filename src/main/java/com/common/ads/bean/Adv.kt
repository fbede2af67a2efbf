/*
 * Holds exactly one Google value, so equality, hashing and copy depend on that field alone.
 */
package com.common.ads.bean

data class Adv(
    val google: Google
)
