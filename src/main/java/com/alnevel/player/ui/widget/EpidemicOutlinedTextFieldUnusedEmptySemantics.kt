/*
 * Semantics lambda whose body sets no properties on its receiver.
 */
package com.alnevel.player.ui.widget

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

// Empty semantics block.
internal object EpidemicOutlinedTextFieldUnusedEmptySemantics : Function1<SemanticsPropertyReceiver, Unit> {

    override fun invoke(semantics: SemanticsPropertyReceiver) {}
}
