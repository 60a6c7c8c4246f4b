/*
 * Supplies DialogController objects, which need no dependencies, through one shared factory
 * instance.
 */
package com.alnevel.player.app.dialog;

import dagger.internal.Factory;

public final class DialogController_Factory implements Factory<DialogController> {
  @Override
  public DialogController get() {
    return newInstance();
  }

  public static DialogController_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DialogController newInstance() {
    return new DialogController();
  }

  /**
   * The holder is initialized on the first create call, giving one lazily built, thread-safe
   * factory. get still returns a new DialogController every time.
   */
  private static final class InstanceHolder {
    private static final DialogController_Factory INSTANCE = new DialogController_Factory();
  }
}
