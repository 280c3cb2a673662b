package cn.eldalio.timetable.views.school;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SchoolLinkViewViewModel_HiltModules {
  private SchoolLinkViewViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      // Identical to the StringKey below; if they differ, the ViewModel is registered as a key
      // with no matching binding.
      return "cn.eldalio.timetable.views.school.SchoolLinkViewViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * The map entry exposes this ViewModel under its class name as the ViewModel base type.
     */
    @Binds
    @IntoMap
    @StringKey("cn.eldalio.timetable.views.school.SchoolLinkViewViewModel")
    public abstract ViewModel binds(SchoolLinkViewViewModel vm);
  }
}
