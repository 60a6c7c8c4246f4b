/*
 * Turns the FeatureFlagService into a SetForcedDecision: get() takes a service from its provider
 * and hands it to FeatureFlagModule.setForcedDecision.
 */
package com.alnevel.player.experiment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeatureFlagModule_SetForcedDecisionFactory implements Factory<SetForcedDecision> {
  private final Provider<FeatureFlagService> serviceProvider;

  public FeatureFlagModule_SetForcedDecisionFactory(Provider<FeatureFlagService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public SetForcedDecision get() {
    return setForcedDecision(serviceProvider.get());
  }

  public static FeatureFlagModule_SetForcedDecisionFactory create(
      Provider<FeatureFlagService> serviceProvider) {
    return new FeatureFlagModule_SetForcedDecisionFactory(serviceProvider);
  }

  public static SetForcedDecision setForcedDecision(FeatureFlagService service) {
    // checkNotNullFromProvides throws if the module method returns null, so a missing binding
    // surfaces when the factory is asked for a value.
    return Preconditions.checkNotNullFromProvides(FeatureFlagModule.INSTANCE.setForcedDecision(service));
  }
}
