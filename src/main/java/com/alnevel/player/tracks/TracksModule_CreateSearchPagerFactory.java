/*
 * Exposes a CreatePager from SearchParams to SearchResult. It passes a CreateSearchPager from the
 * provider to TracksModule's createSearchPager method and returns whatever that module method
 * gives back.
 */
package com.alnevel.player.tracks;

import com.alnevel.player.model.SearchParams;
import com.alnevel.player.model.SearchResult;
import com.alnevel.player.util.CreatePager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TracksModule_CreateSearchPagerFactory implements Factory<CreatePager<SearchParams, SearchResult>> {
  private final Provider<CreateSearchPager> implProvider;

  public TracksModule_CreateSearchPagerFactory(Provider<CreateSearchPager> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public CreatePager<SearchParams, SearchResult> get() {
    return createSearchPager(implProvider.get());
  }

  public static TracksModule_CreateSearchPagerFactory create(
      Provider<CreateSearchPager> implProvider) {
    return new TracksModule_CreateSearchPagerFactory(implProvider);
  }

  public static CreatePager<SearchParams, SearchResult> createSearchPager(CreateSearchPager impl) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // this binding never hands out a null pager.
    return Preconditions.checkNotNullFromProvides(TracksModule.INSTANCE.createSearchPager(impl));
  }
}
