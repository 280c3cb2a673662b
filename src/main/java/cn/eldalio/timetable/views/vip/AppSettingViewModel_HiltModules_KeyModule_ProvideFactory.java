/*
 * Supplies the true key-set entry for AppSettingViewModel. get() boxes what the static provide()
 * returns, which is KeyModule.provide() after Dagger's not-null check, and create() returns the
 * holder's instance.
 */
package cn.eldalio.timetable.views.vip;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Stateless factory for the AppSettingViewModel key, reused as a single instance.
 */
public final class AppSettingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AppSettingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return Preconditions.checkNotNullFromProvides(AppSettingViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM builds INSTANCE once, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final AppSettingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AppSettingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
