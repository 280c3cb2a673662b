/*
 * Exposes KeyModule's boolean key-set entry as a Factory<Boolean>, with one shared factory
 * instance returned by create().
 */
package cn.eldalio.timetable.views.school;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SchoolLinkViewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SchoolLinkViewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // The value comes straight from KeyModule.provide(), which returns true, and is boxed before
    // the null check.
    return Preconditions.checkNotNullFromProvides(SchoolLinkViewViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class delays building INSTANCE until create() first reads it, and class
   * initialization builds it only once.
   */
  private static final class InstanceHolder {
    private static final SchoolLinkViewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SchoolLinkViewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
