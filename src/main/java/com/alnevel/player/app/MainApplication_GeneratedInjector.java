package com.alnevel.player.app;

/**
 * Declares the hook through which a MainApplication instance receives its injected members.
 */
public interface MainApplication_GeneratedInjector {
  void injectMainApplication(MainApplication mainApplication);
}
