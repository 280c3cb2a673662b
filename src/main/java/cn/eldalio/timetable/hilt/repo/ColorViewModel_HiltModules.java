package cn.eldalio.timetable.hilt.repo;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.ClassKey;

/**
 * Registers the ViewModel's class name in the key set and binds the ViewModel into a map
 * keyed by that name.
 */
public final class ColorViewModel_HiltModules {
  /**
   * Holder only; never instantiated.
   */
  private ColorViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * The map key must equal the key in KeyModule, or the ViewModel is registered but cannot be
     * looked up.
     */
    @Binds
    @IntoMap
    @ClassKey(ColorViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ColorViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    /**
     * Adds the class name to the set of known ViewModel keys.
     */
    @Provides
    @IntoMap
    @ClassKey(ColorViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
