/*
 * Supplies ActivityLifecycleTracker instances, which need no dependencies, through one shared
 * factory object.
 */
package com.alnevel.player.app;

import dagger.internal.Factory;

public final class ActivityLifecycleTracker_Factory implements Factory<ActivityLifecycleTracker> {
  @Override
  public ActivityLifecycleTracker get() {
    return newInstance();
  }

  public static ActivityLifecycleTracker_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ActivityLifecycleTracker newInstance() {
    return new ActivityLifecycleTracker();
  }

  /**
   * The JVM initializes this holder class once, on first access from create(). INSTANCE is built
   * only then, and the same factory is returned on every later call.
   */
  private static final class InstanceHolder {
    private static final ActivityLifecycleTracker_Factory INSTANCE = new ActivityLifecycleTracker_Factory();
  }
}
