package cn.eldalio.timetable.views.widget;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class WidgetViewModel_HiltModules {
  private WidgetViewModel_HiltModules() {
  }

  /**
   * Puts WidgetViewModel into the map of view models keyed by its fully qualified class name.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("cn.eldalio.timetable.views.widget.WidgetViewModel")
    public abstract ViewModel binds(WidgetViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "cn.eldalio.timetable.views.widget.WidgetViewModel";
    }
  }
}
