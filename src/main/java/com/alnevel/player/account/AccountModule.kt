/*
 * Hilt module in the singleton component that binds the account interfaces to their
 * implementations and supplies the preferences store named account_id. Each binding returns the
 * injected implementation as-is, so its lifetime follows that implementation's own scope.
 */
package com.alnevel.player.account

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
@InstallIn(SingletonComponent::class)
object AccountModule {

    @Provides
    fun provideGetMainAccountIdFlow(impl: AccountService): GetMainAccountId = impl

    private val Context.accountIdDataStore: DataStore<Preferences> by preferencesDataStore(name = "account_id")

    /**
     * Provided without a qualifier, so AccountService's plain DataStore<Preferences> parameter
     * receives this account_id store.
     */
    @Provides
    fun provideAccountIdDataStore(@ApplicationContext appContext: Context): DataStore<Preferences> = appContext.accountIdDataStore

    @Provides
    fun getSubscriptionInfo(impl: DefaultGetSubscriptionInfo): GetSubscriptionInfo = impl

    @Provides
    fun getSubscription(impl: DefaultGetSubscription): GetSubscription = impl
}
