package cn.eldalio.timetable.views.data;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.ClassKey;

/**
 * Holds the two Hilt modules that register TestDataViewViewModel; the key and the map key
 * must both equal this class's fully qualified name.
 */
public final class TestDataViewViewModel_HiltModules {
  private TestDataViewViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @ClassKey(TestDataViewViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Must match the ClassKey in BindsModule exactly, or the ViewModel is registered under one
      // name and looked up under another.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @ClassKey(TestDataViewViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(TestDataViewViewModel vm);
  }
}
