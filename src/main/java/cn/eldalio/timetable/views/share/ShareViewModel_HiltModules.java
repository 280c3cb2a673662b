package cn.eldalio.timetable.views.share;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.ClassKey;

public final class ShareViewModel_HiltModules {
  private ShareViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @ClassKey(ShareViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Must stay identical to the ClassKey in BindsModule, since both identify the same
      // ViewModel entry.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * Registers ShareViewModel in the class-keyed map as a plain ViewModel.
     */
    @Binds
    @IntoMap
    @ClassKey(ShareViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ShareViewModel vm);
  }
}
