package cn.eldalio.timetable.views.calendar;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CourseCalendarViewModel_HiltModules {
  private CourseCalendarViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      // Has to match the StringKey below exactly so the key set and the binding map agree.
      return "cn.eldalio.timetable.views.calendar.CourseCalendarViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * Exposes CourseCalendarViewModel as a ViewModel in the map under its class name.
     */
    @Binds
    @IntoMap
    @StringKey("cn.eldalio.timetable.views.calendar.CourseCalendarViewModel")
    public abstract ViewModel binds(CourseCalendarViewModel vm);
  }
}
