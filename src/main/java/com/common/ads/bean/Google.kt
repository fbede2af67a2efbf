/*
 * A Kotlin data class holding an app name and an app id as non-null strings.
 */
package com.common.ads.bean

data class Google(
    val app_name: String,
    val app_id: String
)
