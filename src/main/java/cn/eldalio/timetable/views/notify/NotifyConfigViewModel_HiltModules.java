package cn.eldalio.timetable.views.notify;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.ClassKey;

public final class NotifyConfigViewModel_HiltModules {
  private NotifyConfigViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @ClassKey(NotifyConfigViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Must match the ClassKey in BindsModule exactly; the key set and the binding map are
      // joined by this name.
      return true;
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
    @ClassKey(NotifyConfigViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(NotifyConfigViewModel vm);
  }
}
