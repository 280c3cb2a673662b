/*
 * Registers SelfTimeViewModel with Hilt's view model lookup through two Dagger modules that use
 * the same class key. BindsModule puts the view model into the HiltViewModelMap map as a
 * ViewModel, and KeyModule puts true into the matching key set.
 */
package cn.eldalio.timetable.views.time;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.ClassKey;

public final class SelfTimeViewModel_HiltModules {
  /**
   * Never instantiated; it only groups the two nested modules.
   */
  private SelfTimeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must stay equal to the one KeyModule provides, otherwise lookup by name
     * fails.
     */
    @Binds
    @IntoMap
    @ClassKey(SelfTimeViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SelfTimeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @ClassKey(SelfTimeViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
