/*
 * Exposes NewManageViewModel's key-set value through a single stateless factory that the JVM
 * creates on the first create() call.
 */
package cn.eldalio.timetable.views.manage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the NewManageViewModel key into the Hilt key set, holding no state.
 */
public final class NewManageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Returns true as a boxed Boolean, so every get() yields an equal value and changes nothing.
    return provide();
  }

  public static NewManageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return Preconditions.checkNotNullFromProvides(NewManageViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final NewManageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NewManageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
