/*
 * Maps a nullable Theme.Slug between its navigation forms: Bundles and SavedStateHandle hold it as
 * a Parcelable, and routes hold text made and read by the injected serializer. A null value
 * becomes a fixed route marker that parsing recognises again.
 */
package com.alnevel.player.navigation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.alnevel.player.model.Theme
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class ThemeSlugNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<Theme.Slug?>() {

    override fun get(bundle: Bundle, key: String): Theme.Slug? {
        return bundle.getParcelable(key)
    }

    override fun put(bundle: Bundle, key: String, value: Theme.Slug?) {
        bundle.putParcelable(key, value)
    }

    override fun parseValue(value: String): Theme.Slug? {
        return if (value == "\u0002null\u0003") {
            null
        } else {
            stringSerializer.fromRouteString(value) as Theme.Slug
        }
    }

    override fun serializeValue(value: Theme.Slug?): String {
        return if (value == null) {
            "%02null%03"
        } else {
            encodeForRoute(stringSerializer.toRouteString(value))
        }
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): Theme.Slug? {
        return savedStateHandle[key]
    }
}
