package cn.eldalio.timetable;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ImportViewModel_HiltModules {
  private ImportViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      // Has to match the StringKey below exactly so the key set and the binding map agree.
      return "cn.eldalio.timetable.ImportViewModel";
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
    @StringKey("cn.eldalio.timetable.ImportViewModel")
    public abstract ViewModel binds(ImportViewModel vm);
  }
}
