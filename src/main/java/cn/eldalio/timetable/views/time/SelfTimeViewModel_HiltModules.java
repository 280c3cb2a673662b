package cn.eldalio.timetable.views.time;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Groups the modules that register SelfTimeViewModel with Hilt; not instantiable.
 */
public final class SelfTimeViewModel_HiltModules {
  private SelfTimeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key string must stay equal to the one KeyModule provides, otherwise lookup by name
     * fails.
     */
    @Binds
    @IntoMap
    @StringKey("cn.eldalio.timetable.views.time.SelfTimeViewModel")
    public abstract ViewModel binds(SelfTimeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the view model's fully qualified name to the key set, matching BindsModule's map key.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "cn.eldalio.timetable.views.time.SelfTimeViewModel";
    }
  }
}
