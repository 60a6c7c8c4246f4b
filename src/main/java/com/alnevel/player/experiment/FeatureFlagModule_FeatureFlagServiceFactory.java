/*
 * Supplies FeatureFlagService by taking a DefaultFeatureFlagService from its provider and passing
 * it to FeatureFlagModule.featureFlagService, so callers depend on the interface while the module
 * picks the implementation.
 */
package com.alnevel.player.experiment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeatureFlagModule_FeatureFlagServiceFactory implements Factory<FeatureFlagService> {
  private final Provider<DefaultFeatureFlagService> implProvider;

  public FeatureFlagModule_FeatureFlagServiceFactory(
      Provider<DefaultFeatureFlagService> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public FeatureFlagService get() {
    return featureFlagService(implProvider.get());
  }

  public static FeatureFlagModule_FeatureFlagServiceFactory create(
      Provider<DefaultFeatureFlagService> implProvider) {
    return new FeatureFlagModule_FeatureFlagServiceFactory(implProvider);
  }

  public static FeatureFlagService featureFlagService(DefaultFeatureFlagService impl) {
    // checkNotNullFromProvides throws if the module returns null, so a null binding fails here
    // instead of at the injection site.
    return Preconditions.checkNotNullFromProvides(FeatureFlagModule.INSTANCE.featureFlagService(impl));
  }
}
