package cn.eldalio.timetable.views.notify;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NotifyConfigViewModel_HiltModules {
  private NotifyConfigViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the StringKey in BindsModule exactly; the key set and the binding map are
      // joined by this name.
      return "cn.eldalio.timetable.views.notify.NotifyConfigViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * Binds the concrete ViewModel into the map under its name, so it can be looked up as a plain
     * ViewModel.
     */
    @Binds
    @IntoMap
    @StringKey("cn.eldalio.timetable.views.notify.NotifyConfigViewModel")
    public abstract ViewModel binds(NotifyConfigViewModel vm);
  }
}
