/*
 * Carries five required values to SoundmatchResultsScreen, each as one path segment: a video Uri,
 * a frame position in milliseconds, a video UUID, an UploadFileId and a thumbnail string. invoke
 * serializes them in a fixed order, and route and arguments let the host split that path back into
 * named values. argsFrom rebuilds NavArgs from a Bundle or SavedStateHandle, and Content passes
 * every field on. The segment order in invoke and route must agree, since swapping two would hand
 * a value to another argument's nav type.
 */
package com.alnevel.player.navigation.destinations

import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.alnevel.player.feature.soundmatch.SoundmatchResultsScreen
import com.alnevel.player.model.UploadFileId
import com.alnevel.player.navigation.navtype.uUIDNavType
import com.alnevel.player.navigation.navtype.uploadFileIdNavType
import com.alnevel.player.navigation.navtype.uriNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsLongNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import java.util.UUID

/**
 * Destination for the Soundmatch results for an uploaded video frame. Mandatory arguments are path
 * segments of the route; nullable and defaulted ones are query parameters. Each value is written
 * with its nav type's serializeValue and read back with the same nav type.
 */
object SoundmatchResultsScreenDestination : TypedDestination<SoundmatchResultsScreenDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        // Positional call in the order of the invoke parameters, which here also equals the order
        // of segments in route.
        invoke(videoUri, framePositionMs, videoId, fileId, thumbnailUri)
    }

    /**
     * framePositionMs has no default here, unlike frameStartingPositionMs in
     * FrameSelectScreenDestination, so a caller must always pass the chosen frame.
     */
    operator fun invoke(
        videoUri: Uri,
        framePositionMs: Long,
        videoId: UUID,
        fileId: UploadFileId,
        thumbnailUri: String,
    ): Direction {
        // Example: invoke(u, 1500L, id, f, t) yields soundmatch_results_screen/ followed by the
        // serialized u, 1500, id, f and t, each after its own slash. The thumbnail goes through
        // DestinationsStringNavType, whose serializeValue also takes the argument name.
        return Direction(
            route = "$baseRoute" +
                    "/${uriNavType.serializeValue(videoUri)}" +
                    "/${DestinationsLongNavType.serializeValue(framePositionMs)}" +
                    "/${uUIDNavType.serializeValue(videoId)}" +
                    "/${uploadFileIdNavType.serializeValue(fileId)}" +
                    "/${DestinationsStringNavType.serializeValue("thumbnailUri", thumbnailUri)}"
        )
    }

    override val baseRoute: String = "soundmatch_results_screen"

    override val route: String = "$baseRoute/{videoUri}/{framePositionMs}/{videoId}/{fileId}/{thumbnailUri}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("videoUri") {
                type = uriNavType
            },
            navArgument("framePositionMs") {
                type = DestinationsLongNavType
            },
            navArgument("videoId") {
                type = uUIDNavType
            },
            navArgument("fileId") {
                type = uploadFileIdNavType
            },
            navArgument("thumbnailUri") {
                // thumbnailUri is a String argument, not a Uri like videoUri, so it is stored and
                // returned as text.
                type = DestinationsStringNavType
            },
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        SoundmatchResultsScreen(
            videoUri = navArgs.videoUri,
            framePositionMs = navArgs.framePositionMs,
            videoId = navArgs.videoId,
            fileId = navArgs.fileId,
            thumbnailUri = navArgs.thumbnailUri,
        )
    }

    /**
     * Any of the five lookups returning null throws a RuntimeException naming that argument.
     * Because the lookups run in this order, the first missing one is the one reported.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            videoUri = uriNavType.safeGet(bundle, "videoUri") ?: throw RuntimeException("'videoUri' argument is mandatory, but was not present!"),
            framePositionMs = DestinationsLongNavType.safeGet(bundle, "framePositionMs") ?: throw RuntimeException("'framePositionMs' argument is mandatory, but was not present!"),
            videoId = uUIDNavType.safeGet(bundle, "videoId") ?: throw RuntimeException("'videoId' argument is mandatory, but was not present!"),
            fileId = uploadFileIdNavType.safeGet(bundle, "fileId") ?: throw RuntimeException("'fileId' argument is mandatory, but was not present!"),
            thumbnailUri = DestinationsStringNavType.safeGet(bundle, "thumbnailUri") ?: throw RuntimeException("'thumbnailUri' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            videoUri = uriNavType.get(savedStateHandle, "videoUri") ?: throw RuntimeException("'videoUri' argument is mandatory, but was not present!"),
            framePositionMs = DestinationsLongNavType.get(savedStateHandle, "framePositionMs") ?: throw RuntimeException("'framePositionMs' argument is mandatory, but was not present!"),
            videoId = uUIDNavType.get(savedStateHandle, "videoId") ?: throw RuntimeException("'videoId' argument is mandatory, but was not present!"),
            fileId = uploadFileIdNavType.get(savedStateHandle, "fileId") ?: throw RuntimeException("'fileId' argument is mandatory, but was not present!"),
            thumbnailUri = DestinationsStringNavType.get(savedStateHandle, "thumbnailUri") ?: throw RuntimeException("'thumbnailUri' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Field names mirror the route placeholders, and Content and argsFrom read them by name, so
     * renaming one means renaming it in all three places.
     */
    data class NavArgs(
        val videoUri: Uri,
        val framePositionMs: Long,
        val videoId: UUID,
        val fileId: UploadFileId,
        val thumbnailUri: String,
    )
}
