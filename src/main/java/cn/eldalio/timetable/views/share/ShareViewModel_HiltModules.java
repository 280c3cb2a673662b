package cn.eldalio.timetable.views.share;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ShareViewModel_HiltModules {
  private ShareViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay identical to the StringKey in BindsModule, since both identify the same
      // ViewModel entry.
      return "cn.eldalio.timetable.views.share.ShareViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * Registers ShareViewModel in the string-keyed map as a plain ViewModel.
     */
    @Binds
    @IntoMap
    @StringKey("cn.eldalio.timetable.views.share.ShareViewModel")
    public abstract ViewModel binds(ShareViewModel vm);
  }
}
