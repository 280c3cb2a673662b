/*
 * Supplies the constant true that ColorViewModel_HiltModules.KeyModule contributes to Hilt's
 * view-model key set; get() and provide() both return it.
 */
package cn.eldalio.timetable.hilt.repo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ColorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ColorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return Preconditions.checkNotNullFromProvides(ColorViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The factory holds no state, so one shared instance suffices; the holder class builds it on the
   * first create() call, relying on class initialization for thread safety.
   */
  private static final class InstanceHolder {
    private static final ColorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ColorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
