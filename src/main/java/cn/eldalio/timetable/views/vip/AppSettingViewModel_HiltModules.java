/*
 * Registers AppSettingViewModel with Hilt through two modules that share one class key.
 * BindsModule binds the view model as a ViewModel into the HiltViewModelMap map, and KeyModule
 * adds true for the same key to the key-set map.
 */
package cn.eldalio.timetable.views.vip;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.ClassKey;

public final class AppSettingViewModel_HiltModules {
  /**
   * The class only groups the nested modules and is never instantiated.
   */
  private AppSettingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Map key must equal the key KeyModule contributes, or the view model is not found by name.
     */
    @Binds
    @IntoMap
    @ClassKey(AppSettingViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AppSettingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @ClassKey(AppSettingViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
