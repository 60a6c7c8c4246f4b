/*
 * Sealed parcelable marker type for how a track list is displayed.
 */
package com.alnevel.player.model

import android.os.Parcelable

sealed interface TrackListDisplayedState : Parcelable
