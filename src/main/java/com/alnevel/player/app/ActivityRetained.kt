/*
 * Qualifier that marks bindings tied to the activity-retained lifetime.
 */
package com.alnevel.player.app

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ActivityRetained
