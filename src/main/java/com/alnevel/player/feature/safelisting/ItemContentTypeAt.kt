/*
 * Maps a list index to the content type of the channel at that index.
 */
package com.alnevel.player.feature.safelisting

class ItemContentTypeAt(
    private val contentType: (Any) -> Any?,
    private val items: List<ViewState.ChannelsFound.ChannelItem>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? =
        contentType(items[index])
}
