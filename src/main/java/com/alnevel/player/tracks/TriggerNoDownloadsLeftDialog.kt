/*
 * Suspend action with no inputs or result that shows the no-downloads-left dialog.
 */
package com.alnevel.player.tracks

fun interface TriggerNoDownloadsLeftDialog : suspend () -> Unit
