/*
 * Suspend action with no inputs or result that shows the downloads-left dialog.
 */
package com.alnevel.player.tracks

fun interface TriggerDownloadsLeftDialog : suspend () -> Unit
