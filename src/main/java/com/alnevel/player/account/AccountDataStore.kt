/*
 * Qualifier annotation, kept in class files, that distinguishes same-typed injected bindings.
 */
package com.alnevel.player.account

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AccountDataStore
