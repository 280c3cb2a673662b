package cn.eldalio.timetable.views.user;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Groups the modules that register UserCenterViewModel with Hilt; not instantiable.
 */
public final class UserCenterViewModel_HiltModules {
  private UserCenterViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Map key must match the string from KeyModule, including the user package segment.
     */
    @Binds
    @IntoMap
    @StringKey("cn.eldalio.timetable.views.user.UserCenterViewModel")
    public abstract ViewModel binds(UserCenterViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes the same fully qualified name that BindsModule uses as its map key.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "cn.eldalio.timetable.views.user.UserCenterViewModel";
    }
  }
}
