/*
 * Pairs an integer code and a message string with one Result, which carries the nested data
 * classes.
 */
package com.common.ads.bean

data class JResponse(
    val code: Int,
    val message: String,
    val result: Result
)
