package cn.eldalio.timetable.views.manage;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Registers ScheduleManageViewModel with Hilt; the key string and the map key must both be its
 * fully qualified class name.
 */
public final class ScheduleManageViewModel_HiltModules {
  private ScheduleManageViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Renaming this without changing the StringKey below makes the ViewModel impossible to find.
      return "cn.eldalio.timetable.views.manage.ScheduleManageViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("cn.eldalio.timetable.views.manage.ScheduleManageViewModel")
    public abstract ViewModel binds(ScheduleManageViewModel vm);
  }
}
