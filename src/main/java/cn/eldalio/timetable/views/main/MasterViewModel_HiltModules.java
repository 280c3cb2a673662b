package cn.eldalio.timetable.views.main;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Registers MasterViewModel with Hilt under its fully qualified class name; the set entry and the
 * map key must stay identical.
 */
public final class MasterViewModel_HiltModules {
  private MasterViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Changing this name without changing the StringKey below breaks ViewModel lookup.
      return "cn.eldalio.timetable.views.main.MasterViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("cn.eldalio.timetable.views.main.MasterViewModel")
    public abstract ViewModel binds(MasterViewModel vm);
  }
}
