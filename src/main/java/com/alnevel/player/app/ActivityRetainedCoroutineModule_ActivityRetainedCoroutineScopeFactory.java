/*
 * Supplies a CoroutineScope. It resolves an ActivityRetainedLifecycle and passes it to the
 * activityRetainedCoroutineScope method of the ActivityRetainedCoroutineModule singleton, so the
 * scope is derived from that lifecycle each time get() runs.
 */
package com.alnevel.player.app;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ActivityRetainedCoroutineModule_ActivityRetainedCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final Provider<ActivityRetainedLifecycle> lifecycleProvider;

  public ActivityRetainedCoroutineModule_ActivityRetainedCoroutineScopeFactory(
      Provider<ActivityRetainedLifecycle> lifecycleProvider) {
    this.lifecycleProvider = lifecycleProvider;
  }

  @Override
  public CoroutineScope get() {
    return activityRetainedCoroutineScope(lifecycleProvider.get());
  }

  public static ActivityRetainedCoroutineModule_ActivityRetainedCoroutineScopeFactory create(
      Provider<ActivityRetainedLifecycle> lifecycleProvider) {
    return new ActivityRetainedCoroutineModule_ActivityRetainedCoroutineScopeFactory(lifecycleProvider);
  }

  public static CoroutineScope activityRetainedCoroutineScope(ActivityRetainedLifecycle lifecycle) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null scope from this path.
    return Preconditions.checkNotNullFromProvides(ActivityRetainedCoroutineModule.INSTANCE.activityRetainedCoroutineScope(lifecycle));
  }
}
