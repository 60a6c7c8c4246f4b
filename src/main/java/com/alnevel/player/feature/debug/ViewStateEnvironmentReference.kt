/*
 * Bound function reference of arity two that forwards a Context and an Environment to
 * changeEnvironment on the DebugViewModel given as receiver.
 */
package com.alnevel.player.feature.debug

import android.content.Context
import com.alnevel.player.util.Environment
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ViewStateEnvironmentReference(receiver: Any?) :
    FunctionReferenceImpl(
        2,
        receiver,
        DebugViewModel::class.java,
        "changeEnvironment",
        "changeEnvironment(Landroid/content/Context;Lcom/alnevel/player/util/Environment;)V",
        0
    ), Function2<Context, Environment, Any?> {

    /**
     * A receiver that is not a DebugViewModel makes this cast throw.
     */
    override fun invoke(p1: Context, p2: Environment) {
        (receiver as DebugViewModel).changeEnvironment(p1, p2)
    }
}
