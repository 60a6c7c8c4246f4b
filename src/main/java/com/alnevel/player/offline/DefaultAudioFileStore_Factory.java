/*
 * Creates a DefaultAudioFileStore from a Context and a GetUsableSpace, both resolved from
 * providers held since construction. get fetches fresh values from both providers each time and
 * hands them to newInstance, which calls the constructor directly.
 */
package com.alnevel.player.offline;

import android.content.Context;

import com.alnevel.player.util.GetUsableSpace;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultAudioFileStore_Factory implements Factory<DefaultAudioFileStore> {
  private final Provider<Context> contextProvider;

  /**
   * This provider is not resolved until get runs, so GetUsableSpace is looked up again for each
   * store that is built.
   */
  private final Provider<GetUsableSpace> getUsableSpaceProvider;

  public DefaultAudioFileStore_Factory(Provider<Context> contextProvider,
      Provider<GetUsableSpace> getUsableSpaceProvider) {
    this.contextProvider = contextProvider;
    this.getUsableSpaceProvider = getUsableSpaceProvider;
  }

  @Override
  public DefaultAudioFileStore get() {
    return newInstance(contextProvider.get(), getUsableSpaceProvider.get());
  }

  public static DefaultAudioFileStore_Factory create(Provider<Context> contextProvider,
      Provider<GetUsableSpace> getUsableSpaceProvider) {
    return new DefaultAudioFileStore_Factory(contextProvider, getUsableSpaceProvider);
  }

  public static DefaultAudioFileStore newInstance(Context context,
      GetUsableSpace getUsableSpace) {
    return new DefaultAudioFileStore(context, getUsableSpace);
  }
}
