/*
 * Exposes the KeyModule's boolean key-set entry as a Factory<Boolean>, and create() always returns
 * the same factory instance.
 */
package cn.eldalio.timetable.views.school;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SchoolResolveViewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SchoolResolveViewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // The value comes straight from KeyModule.provide(), which returns true, and is boxed before
    // the null check.
    return Preconditions.checkNotNullFromProvides(SchoolResolveViewViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class delays building INSTANCE until create() first reads it, and class
   * initialization builds it only once.
   */
  private static final class InstanceHolder {
    private static final SchoolResolveViewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SchoolResolveViewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
