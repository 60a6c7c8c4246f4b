/*
 * Builds an AccountService from six dependencies: the logged-in user id lookup, user fetching, a
 * Preferences DataStore, a coroutine scope, an activity lifecycle tracker and a time source. The
 * constructor only stores the six providers; get() resolves them all and forwards the values to
 * newInstance, which calls the AccountService constructor. create is the static way to build the
 * factory, and newInstance lets a caller construct the service from ready values without any
 * providers.
 */
package com.alnevel.player.account;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import com.alnevel.player.app.ActivityLifecycleTracker;
import com.alnevel.player.app.FetchUser;
import com.alnevel.player.app.Time;
import com.alnevel.player.auth.GetLoggedInUserId;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class AccountService_Factory implements Factory<AccountService> {
  private final Provider<GetLoggedInUserId> getLoggedInUserIdProvider;

  private final Provider<FetchUser> fetchUserProvider;

  private final Provider<DataStore<Preferences>> dataStoreProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider;

  private final Provider<Time> timeProvider;

  /**
   * No provider is called here, so none of the dependencies is created until get() runs.
   */
  public AccountService_Factory(Provider<GetLoggedInUserId> getLoggedInUserIdProvider,
      Provider<FetchUser> fetchUserProvider, Provider<DataStore<Preferences>> dataStoreProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider,
      Provider<Time> timeProvider) {
    this.getLoggedInUserIdProvider = getLoggedInUserIdProvider;
    this.fetchUserProvider = fetchUserProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.activityLifecycleTrackerProvider = activityLifecycleTrackerProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public AccountService get() {
    // Java evaluates the arguments left to right, so the providers are resolved in this order; if
    // one throws, the ones after it are never called and no service is built.
    return newInstance(getLoggedInUserIdProvider.get(), fetchUserProvider.get(), dataStoreProvider.get(), coroutineScopeProvider.get(), activityLifecycleTrackerProvider.get(), timeProvider.get());
  }

  public static AccountService_Factory create(
      Provider<GetLoggedInUserId> getLoggedInUserIdProvider,
      Provider<FetchUser> fetchUserProvider, Provider<DataStore<Preferences>> dataStoreProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider,
      Provider<Time> timeProvider) {
    return new AccountService_Factory(getLoggedInUserIdProvider, fetchUserProvider, dataStoreProvider, coroutineScopeProvider, activityLifecycleTrackerProvider, timeProvider);
  }

  /**
   * Arguments go straight to the constructor in the same order as the providers above; there is no
   * null check here, unlike the module factories that wrap their results in
   * checkNotNullFromProvides.
   */
  public static AccountService newInstance(GetLoggedInUserId getLoggedInUserId,
      FetchUser fetchUser, DataStore<Preferences> dataStore, CoroutineScope coroutineScope,
      ActivityLifecycleTracker activityLifecycleTracker, Time time) {
    return new AccountService(getLoggedInUserId, fetchUser, dataStore, coroutineScope, activityLifecycleTracker, time);
  }
}
