@file:JvmName("GetAnalyticsContextKt")

package com.alnevel.player.analytics

/**
 * Normalizes a string to letters, digits and single underscores.
 */
fun String.replaceSpecialCharactersWithUnderscore(): String {
    // Example: "Hello, World!" becomes "Hello__World_", then collapses to "Hello_World_".
    return this
        .replace(Regex("[^A-Za-z0-9_]"), "_") // Replace everything except letters, digits and _ with _
        .replace(Regex("[_]{2,}"), "_")       // Collapse runs of underscores into one
}
