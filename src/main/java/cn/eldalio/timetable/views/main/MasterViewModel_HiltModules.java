/*
 * Declares two Hilt modules for MasterViewModel that must agree: KeyModule enters its class into
 * the ViewModel key set, and BindsModule puts the instance into the ViewModel map, both under
 * @ClassKey(MasterViewModel.class).
 */
package cn.eldalio.timetable.views.main;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.ClassKey;

public final class MasterViewModel_HiltModules {
  private MasterViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @ClassKey(MasterViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Changing this name without changing the ClassKey below breaks ViewModel lookup.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @ClassKey(MasterViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MasterViewModel vm);
  }
}
