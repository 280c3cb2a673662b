package cn.eldalio.timetable.views.manage;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.ClassKey;

/**
 * Registers ScheduleManageViewModel with Hilt; the key and the map key must both be its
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
    @IntoMap
    @ClassKey(ScheduleManageViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Renaming this without changing the ClassKey below makes the ViewModel impossible to find.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @ClassKey(ScheduleManageViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ScheduleManageViewModel vm);
  }
}
