package com.alnevel.player.app;

/**
 * Declares the hook through which a MainActivity receives its injected members.
 */
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
