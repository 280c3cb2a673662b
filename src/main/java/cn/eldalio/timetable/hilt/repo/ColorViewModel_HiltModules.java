package cn.eldalio.timetable.hilt.repo;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Registers the ViewModel's class name in a string set and binds the ViewModel into a map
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
     * The map key must equal the string in KeyModule, or the ViewModel is registered but cannot be
     * looked up.
     */
    @Binds
    @IntoMap
    @StringKey("cn.eldalio.timetable.hilt.repo.ColorViewModel")
    public abstract ViewModel binds(ColorViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    /**
     * Adds the class name to the set of known ViewModel keys.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "cn.eldalio.timetable.hilt.repo.ColorViewModel";
    }
  }
}
