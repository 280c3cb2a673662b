package cn.eldalio.timetable.views.school;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SchoolResolveViewViewModel_HiltModules {
  private SchoolResolveViewViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the StringKey in BindsModule character for character, since both name the same
      // map entry.
      return "cn.eldalio.timetable.views.school.SchoolResolveViewViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * Registers the ViewModel in the string-keyed map under its fully qualified class name.
     */
    @Binds
    @IntoMap
    @StringKey("cn.eldalio.timetable.views.school.SchoolResolveViewViewModel")
    public abstract ViewModel binds(SchoolResolveViewViewModel vm);
  }
}
