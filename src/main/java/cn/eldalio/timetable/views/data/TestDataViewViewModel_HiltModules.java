package cn.eldalio.timetable.views.data;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Holds the two Hilt modules that register TestDataViewViewModel; the key string and the map key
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
    @IntoSet
    public static String provide() {
      // Must match the StringKey in BindsModule exactly, or the ViewModel is registered under one
      // name and looked up under another.
      return "cn.eldalio.timetable.views.data.TestDataViewViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("cn.eldalio.timetable.views.data.TestDataViewViewModel")
    public abstract ViewModel binds(TestDataViewViewModel vm);
  }
}
