/*
 * Builds ThemesViewModel from a themes source and a navigator, each held as a Provider. create()
 * and the constructor only store the providers. get() resolves both and hands them, in constructor
 * order, to newInstance().
 */
package com.alnevel.player.feature.browse;

import com.alnevel.player.curatedplaylist.GetThemes;
import com.alnevel.player.navigation.Navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ThemesViewModel_Factory implements Factory<ThemesViewModel> {
  private final Provider<GetThemes> getThemesProvider;

  private final Provider<Navigator> navigatorProvider;

  public ThemesViewModel_Factory(Provider<GetThemes> getThemesProvider,
      Provider<Navigator> navigatorProvider) {
    this.getThemesProvider = getThemesProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public ThemesViewModel get() {
    // Both providers are asked again on every call, so each call returns a new ThemesViewModel.
    return newInstance(getThemesProvider.get(), navigatorProvider.get());
  }

  public static ThemesViewModel_Factory create(Provider<GetThemes> getThemesProvider,
      Provider<Navigator> navigatorProvider) {
    return new ThemesViewModel_Factory(getThemesProvider, navigatorProvider);
  }

  // Static so the ViewModel can be built from already-resolved values without providers.
  public static ThemesViewModel newInstance(GetThemes getThemes, Navigator navigator) {
    return new ThemesViewModel(getThemes, navigator);
  }
}
