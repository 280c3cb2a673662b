package cn.eldalio.timetable.views.manage;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Registers NewManageViewModel with Hilt; the key string and the map key must both be this class's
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
    @IntoSet
    public static String provide() {
      // Must stay equal to the StringKey in BindsModule.
      return "cn.eldalio.timetable.views.manage.NewManageViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("cn.eldalio.timetable.views.manage.NewManageViewModel")
    public abstract ViewModel binds(NewManageViewModel vm);
  }
}
