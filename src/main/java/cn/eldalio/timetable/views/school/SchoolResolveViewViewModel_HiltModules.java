package cn.eldalio.timetable.views.school;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.ClassKey;

public final class SchoolResolveViewViewModel_HiltModules {
  private SchoolResolveViewViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @ClassKey(SchoolResolveViewViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Must equal the ClassKey in BindsModule character for character, since both name the same
      // map entry.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * Registers the ViewModel in the class-keyed map under its fully qualified class name.
     */
    @Binds
    @IntoMap
    @ClassKey(SchoolResolveViewViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SchoolResolveViewViewModel vm);
  }
}
