package cn.eldalio.timetable.views.course;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CourseProgressViewModel_HiltModules {
  private CourseProgressViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      // Has to match the StringKey below exactly so the key set and the binding map agree.
      return "cn.eldalio.timetable.views.course.CourseProgressViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * Exposes CourseProgressViewModel as a ViewModel in the map under its class name.
     */
    @Binds
    @IntoMap
    @StringKey("cn.eldalio.timetable.views.course.CourseProgressViewModel")
    public abstract ViewModel binds(CourseProgressViewModel vm);
  }
}
