package cn.eldalio.timetable.views.school;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.ClassKey;

public final class SchoolLinkViewViewModel_HiltModules {
  private SchoolLinkViewViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @ClassKey(SchoolLinkViewViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Identical to the ClassKey below; if they differ, the ViewModel is registered as a key
      // with no matching binding.
      return true;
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
    @ClassKey(SchoolLinkViewViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SchoolLinkViewViewModel vm);
  }
}
