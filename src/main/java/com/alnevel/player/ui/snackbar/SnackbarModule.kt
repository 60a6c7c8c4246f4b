/*
 * Hilt singleton-component bindings that expose MutableSnackbarHolder as SnackbarHolder and
 * DefaultShowSnackbar as ShowSnackbar.
 */
package com.alnevel.player.ui.snackbar

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

@Module
@InstallIn(SingletonComponent::class)
object SnackbarModule {

    @Provides
    fun snackbarHolder(impl: MutableSnackbarHolder): SnackbarHolder = impl

    @Provides
    fun showSnackbar(impl: DefaultShowSnackbar): ShowSnackbar = impl
}
