/*
 * Hands Dagger the boolean from KeyModule.provide through one shared factory. InstanceHolder
 * creates that factory lazily, so create returns the same object on every call, and get delegates
 * to the static provide.
 */
package cn.eldalio.timetable.views.widget;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WidgetViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WidgetViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return Preconditions.checkNotNullFromProvides(WidgetViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final WidgetViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WidgetViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
