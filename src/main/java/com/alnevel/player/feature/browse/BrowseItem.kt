/*
 * Base for browse entries holding a list key, a display name and a tap action, compared by
 * concrete class, key and name.
 */
package com.alnevel.player.feature.browse

sealed class BrowseItem protected constructor(
    val lazyListKey: String,
    val name: String,
    val onTap: () -> Unit,
) {
    /**
     * onTap is left out, so items with different lambdas but the same key and name are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BrowseItem

        if (lazyListKey != other.lazyListKey) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = lazyListKey.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }
}
