package cn.eldalio.timetable.views.time;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Groups the two modules that register ScheduleViewModel with Hilt; not instantiable.
 */
public final class ScheduleViewModel_HiltModules {
  private ScheduleViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must match the string KeyModule adds to the set, or the view model cannot be
     * looked up.
     */
    @Binds
    @IntoMap
    @StringKey("cn.eldalio.timetable.views.time.ScheduleViewModel")
    public abstract ViewModel binds(ScheduleViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes the same fully qualified name used as the map key in BindsModule.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "cn.eldalio.timetable.views.time.ScheduleViewModel";
    }
  }
}
