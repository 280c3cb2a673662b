/*
 * Provides ScheduleManageViewModel's key-set flag through one shared, stateless factory instance.
 */
package cn.eldalio.timetable.views.manage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the ScheduleManageViewModel key into the Hilt key set, holding no state.
 */
public final class ScheduleManageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ScheduleManageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Reads the constant from KeyModule and passes it through Dagger's null check for provides
    // methods; as a primitive it is boxed for the check and unboxed on return.
    return Preconditions.checkNotNullFromProvides(ScheduleManageViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ScheduleManageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScheduleManageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
