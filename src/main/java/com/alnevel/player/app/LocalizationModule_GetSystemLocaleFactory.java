/*
 * Supplies a GetSystemLocale for dependency injection: each get() fetches a DefaultGetSystemLocale
 * from its provider and passes it to LocalizationModule.INSTANCE.getSystemLocale, which picks the
 * object to return.
 */
package com.alnevel.player.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalizationModule_GetSystemLocaleFactory implements Factory<GetSystemLocale> {
  private final Provider<DefaultGetSystemLocale> implProvider;

  public LocalizationModule_GetSystemLocaleFactory(Provider<DefaultGetSystemLocale> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public GetSystemLocale get() {
    return getSystemLocale(implProvider.get());
  }

  public static LocalizationModule_GetSystemLocaleFactory create(
      Provider<DefaultGetSystemLocale> implProvider) {
    return new LocalizationModule_GetSystemLocaleFactory(implProvider);
  }

  public static GetSystemLocale getSystemLocale(DefaultGetSystemLocale impl) {
    // checkNotNullFromProvides throws if the module method returns null, so a caller never
    // receives a null GetSystemLocale from this path.
    return Preconditions.checkNotNullFromProvides(LocalizationModule.INSTANCE.getSystemLocale(impl));
  }
}
