/*
 * Carries a video Uri, its UUID and an optional start position in milliseconds to
 * FrameSelectScreen. invoke writes the two required values as path segments and the position as a
 * query parameter. The host matches that against route and arguments, and argsFrom rebuilds
 * NavArgs from a Bundle or SavedStateHandle for Content to pass on. The default of 0 is set in
 * three places, the invoke parameter, the navArgument and NavArgs, and all three must stay equal.
 */
package com.alnevel.player.navigation.destinations

import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.alnevel.player.feature.soundmatch.FrameSelectScreen
import com.alnevel.player.navigation.navtype.uUIDNavType
import com.alnevel.player.navigation.navtype.uriNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsLongNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import java.util.UUID

/**
 * Destination for the Soundmatch frame picker for a chosen video. Mandatory arguments are path
 * segments of the route; nullable and defaulted ones are query parameters. Each value is written
 * with its nav type's serializeValue and read back with the same nav type.
 */
object FrameSelectScreenDestination : TypedDestination<FrameSelectScreenDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        // Positional call: the order follows the invoke parameters (videoUri,
        // frameStartingPositionMs, videoId), not the order of segments in route.
        invoke(videoUri, frameStartingPositionMs, videoId)
    }

    operator fun invoke(
        videoUri: Uri,
        frameStartingPositionMs: Long = 0L,
        videoId: UUID,
    ): Direction {
        // Example: invoke(uri, videoId = id) appends the serialized uri, then the serialized id,
        // then ?frameStartingPositionMs= with the serialized 0, which lines up with route's
        // template.
        return Direction(
            route = "$baseRoute" +
                    "/${uriNavType.serializeValue(videoUri)}" +
                    "/${uUIDNavType.serializeValue(videoId)}" +
                    "?frameStartingPositionMs=${DestinationsLongNavType.serializeValue(frameStartingPositionMs)}"
        )
    }

    override val baseRoute: String = "frame_select_screen"

    override val route: String = "$baseRoute/{videoUri}/{videoId}?frameStartingPositionMs={frameStartingPositionMs}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("videoUri") {
                type = uriNavType
            },
            navArgument("frameStartingPositionMs") {
                type = DestinationsLongNavType
                // Supplies 0 when a matched route lacks the query parameter. It must equal the
                // defaults in invoke and NavArgs, or the start position would depend on how the
                // screen was reached.
                defaultValue = 0L
            },
            navArgument("videoId") {
                type = uUIDNavType
            },
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        FrameSelectScreen(
            videoUri = navArgs.videoUri,
            frameStartingPositionMs = navArgs.frameStartingPositionMs,
            videoId = navArgs.videoId,
        )
    }

    /**
     * Each null lookup throws a RuntimeException naming the argument. For frameStartingPositionMs
     * that throw is reached only if no value and no navArgument default arrive.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            videoUri = uriNavType.safeGet(bundle, "videoUri") ?: throw RuntimeException("'videoUri' argument is mandatory, but was not present!"),
            frameStartingPositionMs = DestinationsLongNavType.safeGet(bundle, "frameStartingPositionMs") ?: throw RuntimeException("'frameStartingPositionMs' argument is not mandatory and not nullable but was not present!"),
            videoId = uUIDNavType.safeGet(bundle, "videoId") ?: throw RuntimeException("'videoId' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            videoUri = uriNavType.get(savedStateHandle, "videoUri") ?: throw RuntimeException("'videoUri' argument is mandatory, but was not present!"),
            frameStartingPositionMs = DestinationsLongNavType.get(savedStateHandle, "frameStartingPositionMs") ?: throw RuntimeException("'frameStartingPositionMs' argument is not mandatory and not nullable but was not present!"),
            videoId = uUIDNavType.get(savedStateHandle, "videoId") ?: throw RuntimeException("'videoId' argument is mandatory, but was not present!"),
        )
    }

    data class NavArgs(
        val videoUri: Uri,
        val frameStartingPositionMs: Long = 0L,
        val videoId: UUID,
    )
}
