/*
 * Holds fixed composable Box contents, created once, that the new feature dialog can render: one
 * empty, one a full-size image.
 */
package com.alnevel.player.app.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.alnevel.player.R

// Composable lambdas shared by the new feature dialog
internal object NewFeatureDialogSingletons {
    /**
     * Renders nothing inside the Box.
     */
    internal val lambda_1: @Composable BoxScope.() -> Unit = {}

    /**
     * A null description marks the image as decorative; FillWidth scales it to the Box width, so
     * its height may be cropped.
     */
    internal val lambda_2: @Composable BoxScope.() -> Unit = {
        Image(
            painter = painterResource(R.drawable.new_feature_rebrand),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillWidth
        )
    }
}
