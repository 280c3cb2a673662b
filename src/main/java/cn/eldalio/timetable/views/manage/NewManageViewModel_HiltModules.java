package cn.eldalio.timetable.views.manage;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.ClassKey;

/**
 * Registers NewManageViewModel with Hilt; the key and the map key must both be this class's
 * fully qualified name.
 */
public final class NewManageViewModel_HiltModules {
  private NewManageViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @ClassKey(NewManageViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Must stay equal to the ClassKey in BindsModule.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @ClassKey(NewManageViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(NewManageViewModel vm);
  }
}
