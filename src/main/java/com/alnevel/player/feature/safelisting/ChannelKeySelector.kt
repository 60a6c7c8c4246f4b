/*
 * Turns a found channel into a string key using its key's toString.
 */
package com.alnevel.player.feature.safelisting

internal object ChannelKeySelector : (ViewState.ChannelsFound.ChannelItem) -> String {
    override fun invoke(item: ViewState.ChannelsFound.ChannelItem): String = item.key.toString()
}
