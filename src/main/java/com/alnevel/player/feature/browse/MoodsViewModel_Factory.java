/*
 * Creates MoodsViewModel from three providers: a moods source, a navigator and a local
 * feature-setting reader. The constructor and create() only keep the providers. get() resolves all
 * three on every call and passes them to newInstance(), which calls the MoodsViewModel constructor
 * in the same parameter order.
 */
package com.alnevel.player.feature.browse;

import com.alnevel.player.app.GetLocalFeatureSetting;
import com.alnevel.player.navigation.Navigator;
import com.alnevel.player.tracks.GetMoods;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MoodsViewModel_Factory implements Factory<MoodsViewModel> {
  private final Provider<GetMoods> getMoodsProvider;

  private final Provider<Navigator> navigatorProvider;

  // Resolved only in get(), like the other two providers, and passed as the third constructor
  // argument.
  private final Provider<GetLocalFeatureSetting> getLocalFeatureSettingProvider;

  public MoodsViewModel_Factory(Provider<GetMoods> getMoodsProvider,
      Provider<Navigator> navigatorProvider,
      Provider<GetLocalFeatureSetting> getLocalFeatureSettingProvider) {
    this.getMoodsProvider = getMoodsProvider;
    this.navigatorProvider = navigatorProvider;
    this.getLocalFeatureSettingProvider = getLocalFeatureSettingProvider;
  }

  @Override
  public MoodsViewModel get() {
    // Resolves the three providers in the order newInstance() expects and returns a new
    // MoodsViewModel on each call.
    return newInstance(getMoodsProvider.get(), navigatorProvider.get(), getLocalFeatureSettingProvider.get());
  }

  public static MoodsViewModel_Factory create(Provider<GetMoods> getMoodsProvider,
      Provider<Navigator> navigatorProvider,
      Provider<GetLocalFeatureSetting> getLocalFeatureSettingProvider) {
    return new MoodsViewModel_Factory(getMoodsProvider, navigatorProvider, getLocalFeatureSettingProvider);
  }

  public static MoodsViewModel newInstance(GetMoods getMoods, Navigator navigator,
      GetLocalFeatureSetting getLocalFeatureSetting) {
    // Static so callers holding already-resolved values can build the ViewModel without providers.
    return new MoodsViewModel(getMoods, navigator, getLocalFeatureSetting);
  }
}
