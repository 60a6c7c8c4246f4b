/*
 * Supplies DebugTools from DebugModule. The binding needs no inputs, so one stateless factory
 * instance is shared by every create() caller.
 */
package com.alnevel.player.di;

import com.alnevel.player.app.DebugTools;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DebugModule_GetDebugToolsFactory implements Factory<DebugTools> {
  public DebugModule_GetDebugToolsFactory() {
  }

  @Override
  public DebugTools get() {
    return getDebugTools();
  }

  public static DebugModule_GetDebugToolsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DebugTools getDebugTools() {
    return Preconditions.checkNotNullFromProvides(DebugModule.INSTANCE.getDebugTools());
  }

  /**
   * The JVM initializes this holder class on first access, so the shared INSTANCE is built lazily
   * and only once, without explicit locking.
   */
  private static final class InstanceHolder {
    private static final DebugModule_GetDebugToolsFactory INSTANCE = new DebugModule_GetDebugToolsFactory();
  }
}
