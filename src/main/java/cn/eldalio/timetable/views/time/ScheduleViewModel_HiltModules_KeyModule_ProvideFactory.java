/*
 * Supplies the true entry that marks ScheduleViewModel in the key set. get() and the static
 * provide() both defer to KeyModule.provide(), and create() hands out the holder's single
 * instance.
 */
package cn.eldalio.timetable.views.time;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Stateless factory for the ScheduleViewModel key, shared as one lazily created instance.
 */
public final class ScheduleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ScheduleViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return Preconditions.checkNotNullFromProvides(ScheduleViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is built by JVM class initialisation on the first create() call, once even under
   * concurrent calls.
   */
  private static final class InstanceHolder {
    private static final ScheduleViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScheduleViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
