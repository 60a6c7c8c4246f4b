/*
 * Converts a nullable UUID navigation argument between bundles, routes and saved state. In a
 * Bundle it is stored as a Serializable. In a route, serializeValue encodes it as text through the
 * string serializer and encodeForRoute, and parseValue turns that text back into a UUID. A fixed
 * marker stands for null in both directions.
 */
package com.alnevel.player.navigation.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import java.io.Serializable
import java.util.UUID

/**
 * Carries a nullable UUID as a navigation argument: a Serializable inside bundles and encoded text
 * inside routes.
 */
class UUIDNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Serializable>,
) : DestinationsNavType<UUID?>() {

    override fun put(bundle: Bundle, key: String, value: UUID?) {
        bundle.putSerializable(key, value)
    }

    override fun get(bundle: Bundle, key: String): UUID? {
        @Suppress("DEPRECATION")
        return bundle.getSerializable(key) as UUID?
    }

    override fun parseValue(value: String): UUID? {
        // Decoded marker used in routes for a null argument
        return if (value == "\u0002null\u0003") {
            null
        } else {
            // Any text other than the marker is cast to UUID, so a serializer result of another
            // type throws ClassCastException.
            stringSerializer.fromRouteString(value) as UUID
        }
    }

    override fun serializeValue(value: UUID?): String {
        return if (value == null) {
            "%02null%03"
        } else {
            encodeForRoute(stringSerializer.toRouteString(value))
        }
    }

    /**
     * Reads whatever the handle holds under key, with no parsing.
     */
    override fun get(savedStateHandle: SavedStateHandle, key: String): UUID? {
        return savedStateHandle[key]
    }
}
