/*
 * Supplies the shared ThemeSlugNavType, configured with the library's parcelable serializer for
 * Theme.Slug.
 */
package com.alnevel.player.navigation.navtype

import android.os.Parcelable
import com.alnevel.player.model.Theme
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

/**
 * The cast widens the generic serializer type, and the warning is suppressed.
 */
@Suppress("UNCHECKED_CAST")
val themeSlugNavType =
    ThemeSlugNavType(DefaultParcelableNavTypeSerializer(Theme.Slug::class.java) as DestinationsNavTypeSerializer<Parcelable>)
