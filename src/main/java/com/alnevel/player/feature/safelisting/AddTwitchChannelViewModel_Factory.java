/*
 * Builds AddTwitchChannelViewModel from a single ChangeEventRepository provider. create stores the
 * provider, and get asks it for a repository and passes that through newInstance to the
 * constructor.
 */
package com.alnevel.player.feature.safelisting;

import com.alnevel.player.repository.ChangeEventRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddTwitchChannelViewModel_Factory implements Factory<AddTwitchChannelViewModel> {
  private final Provider<ChangeEventRepository> changeEventRepositoryProvider;

  public AddTwitchChannelViewModel_Factory(
      Provider<ChangeEventRepository> changeEventRepositoryProvider) {
    this.changeEventRepositoryProvider = changeEventRepositoryProvider;
  }

  @Override
  public AddTwitchChannelViewModel get() {
    // Resolves the repository on every call, so each get returns a new view model even if the
    // repository binding itself is shared.
    return newInstance(changeEventRepositoryProvider.get());
  }

  public static AddTwitchChannelViewModel_Factory create(
      Provider<ChangeEventRepository> changeEventRepositoryProvider) {
    return new AddTwitchChannelViewModel_Factory(changeEventRepositoryProvider);
  }

  public static AddTwitchChannelViewModel newInstance(
      ChangeEventRepository changeEventRepository) {
    return new AddTwitchChannelViewModel(changeEventRepository);
  }
}
