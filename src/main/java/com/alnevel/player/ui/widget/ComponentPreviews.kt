/*
 * An annotation that renders a composable twice in previews, at default font and at 1.5× font
 * scale.
 */
package com.alnevel.player.ui.widget

import androidx.compose.ui.tooling.preview.Preview

@Preview(name = "Component", showBackground = true)
@Preview(name = "Component, large font", showBackground = true, fontScale = 1.5f)
annotation class ComponentPreviews
