/*
 * Common sealed type for every dialog state the scaffold can render.
 */
package com.alnevel.player.app.dialog

sealed interface DialogState
