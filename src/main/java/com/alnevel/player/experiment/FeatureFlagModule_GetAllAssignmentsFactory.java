/*
 * Turns the FeatureFlagService into a GetAllAssignments: get() takes a service from its provider
 * and passes it to FeatureFlagModule.getAllAssignments, with a null result rejected.
 */
package com.alnevel.player.experiment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeatureFlagModule_GetAllAssignmentsFactory implements Factory<GetAllAssignments> {
  private final Provider<FeatureFlagService> serviceProvider;

  public FeatureFlagModule_GetAllAssignmentsFactory(Provider<FeatureFlagService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public GetAllAssignments get() {
    return getAllAssignments(serviceProvider.get());
  }

  public static FeatureFlagModule_GetAllAssignmentsFactory create(
      Provider<FeatureFlagService> serviceProvider) {
    return new FeatureFlagModule_GetAllAssignmentsFactory(serviceProvider);
  }

  public static GetAllAssignments getAllAssignments(FeatureFlagService service) {
    // The module method runs on FeatureFlagModule's INSTANCE object, and checkNotNullFromProvides
    // throws if it returns null.
    return Preconditions.checkNotNullFromProvides(FeatureFlagModule.INSTANCE.getAllAssignments(service));
  }
}
