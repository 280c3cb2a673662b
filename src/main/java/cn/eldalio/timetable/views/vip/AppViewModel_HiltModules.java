/*
 * Registers AppViewModel with Hilt under its class key in two maps. BindsModule binds it as a
 * ViewModel into the HiltViewModelMap map, and KeyModule adds true for the same key to the key-set
 * map.
 */
package cn.eldalio.timetable.views.vip;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.ClassKey;

public final class AppViewModel_HiltModules {
  /**
   * Never instantiated; it only groups the nested modules.
   */
  private AppViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Map key must match the key KeyModule provides for the lookup to succeed.
     */
    @Binds
    @IntoMap
    @ClassKey(AppViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AppViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @ClassKey(AppViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
