/*
 * Maps any item to a null content type, ignoring its argument, so all items share one type.
 */
package com.alnevel.player.feature.track

private object UserPlaylistsNoType : (Any?) -> Nothing? {
    override operator fun invoke(any: Any?) = null
}
