/*
 * Makes UserCenterViewModel available to Hilt by entering it twice under its class key.
 * BindsModule maps the key to the view model, typed as ViewModel, in the HiltViewModelMap map, and
 * KeyModule maps the same key to true in the key-set map.
 */
package cn.eldalio.timetable.views.user;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.ClassKey;

public final class UserCenterViewModel_HiltModules {
  private UserCenterViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Map key must match the key in KeyModule, including the user package segment.
     */
    @Binds
    @IntoMap
    @ClassKey(UserCenterViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(UserCenterViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @ClassKey(UserCenterViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
