/*
 * Maps a list index to the key computed for the channel there.
 */
package com.alnevel.player.feature.safelisting

class ItemKeyAt(
    private val key: (Any) -> Any,
    private val items: List<ViewState.ChannelsFound.ChannelItem>
) : (Int) -> Any {

    override fun invoke(index: Int): Any = key(items[index])
}
