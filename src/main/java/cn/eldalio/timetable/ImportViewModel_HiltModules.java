package cn.eldalio.timetable;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.ClassKey;

/**
 * Registers ImportViewModel with the Hilt ViewModel factory: one module marks the class key, the
 * other supplies the instance.
 */
public final class ImportViewModel_HiltModules {
  private ImportViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    /**
     * The value true only marks membership; the class key is what is looked up.
     */
    @Provides
    @IntoMap
    @ClassKey(ImportViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Has to match the ClassKey below exactly so the key set and the binding map agree.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * Exposes ImportViewModel as a ViewModel in the map under its class name.
     */
    @Binds
    @IntoMap
    @ClassKey(ImportViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ImportViewModel vm);
  }
}
