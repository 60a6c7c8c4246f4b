/*
 * Creates SoundEffectCategoriesViewModel instances from three providers: a sound-effect category
 * source, a navigator and a local feature-setting reader. Providers are stored by the constructor
 * and create() and only resolved in get(). get() hands their values, in constructor order, to
 * newInstance(), which is also usable directly with resolved values.
 */
package com.alnevel.player.feature.browse;

import com.alnevel.player.app.GetLocalFeatureSetting;
import com.alnevel.player.navigation.Navigator;
import com.alnevel.player.tracks.GetSFXCategories;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SoundEffectCategoriesViewModel_Factory implements Factory<SoundEffectCategoriesViewModel> {
  // The name leaves out the sound-effect part of its type; it feeds the first constructor
  // argument.
  private final Provider<GetSFXCategories> getCategoriesProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<GetLocalFeatureSetting> getLocalFeatureSettingProvider;

  public SoundEffectCategoriesViewModel_Factory(
      Provider<GetSFXCategories> getCategoriesProvider, Provider<Navigator> navigatorProvider,
      Provider<GetLocalFeatureSetting> getLocalFeatureSettingProvider) {
    this.getCategoriesProvider = getCategoriesProvider;
    this.navigatorProvider = navigatorProvider;
    this.getLocalFeatureSettingProvider = getLocalFeatureSettingProvider;
  }

  @Override
  public SoundEffectCategoriesViewModel get() {
    // Each call resolves all three providers again and returns a new
    // SoundEffectCategoriesViewModel.
    return newInstance(getCategoriesProvider.get(), navigatorProvider.get(), getLocalFeatureSettingProvider.get());
  }

  public static SoundEffectCategoriesViewModel_Factory create(
      Provider<GetSFXCategories> getCategoriesProvider, Provider<Navigator> navigatorProvider,
      Provider<GetLocalFeatureSetting> getLocalFeatureSettingProvider) {
    return new SoundEffectCategoriesViewModel_Factory(getCategoriesProvider, navigatorProvider, getLocalFeatureSettingProvider);
  }

  // Static so code that already has the three values can construct the ViewModel without any
  // Provider.
  public static SoundEffectCategoriesViewModel newInstance(GetSFXCategories getCategories,
      Navigator navigator, GetLocalFeatureSetting getLocalFeatureSetting) {
    return new SoundEffectCategoriesViewModel(getCategories, navigator, getLocalFeatureSetting);
  }
}
