/*
 * Maps the DefaultGenerateDownloadUrl implementation to the GenerateDownloadUrl type. get()
 * resolves the implementation, and TracksModule.generateDownloadUrl returns it under the interface
 * type, with a null result rejected.
 */
package com.alnevel.player.tracks;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TracksModule_GenerateDownloadUrlFactory implements Factory<GenerateDownloadUrl> {
  private final Provider<DefaultGenerateDownloadUrl> implProvider;

  public TracksModule_GenerateDownloadUrlFactory(
      Provider<DefaultGenerateDownloadUrl> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public GenerateDownloadUrl get() {
    return generateDownloadUrl(implProvider.get());
  }

  public static TracksModule_GenerateDownloadUrlFactory create(
      Provider<DefaultGenerateDownloadUrl> implProvider) {
    return new TracksModule_GenerateDownloadUrlFactory(implProvider);
  }

  public static GenerateDownloadUrl generateDownloadUrl(DefaultGenerateDownloadUrl impl) {
    // Throws NullPointerException rather than returning null when the module method yields null.
    return Preconditions.checkNotNullFromProvides(TracksModule.INSTANCE.generateDownloadUrl(impl));
  }
}
