/*
 * Turns the FeatureFlagService into a GetAssignment by passing a provided service through
 * FeatureFlagModule.getAssignment and rejecting a null result.
 */
package com.alnevel.player.experiment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeatureFlagModule_GetAssignmentFactory implements Factory<GetAssignment> {
  private final Provider<FeatureFlagService> serviceProvider;

  public FeatureFlagModule_GetAssignmentFactory(Provider<FeatureFlagService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public GetAssignment get() {
    // The service is requested again on every get(), so the result wraps whatever instance the
    // provider yields at that call.
    return getAssignment(serviceProvider.get());
  }

  public static FeatureFlagModule_GetAssignmentFactory create(
      Provider<FeatureFlagService> serviceProvider) {
    return new FeatureFlagModule_GetAssignmentFactory(serviceProvider);
  }

  public static GetAssignment getAssignment(FeatureFlagService service) {
    return Preconditions.checkNotNullFromProvides(FeatureFlagModule.INSTANCE.getAssignment(service));
  }
}
