/*
 * Supplies the true key-set entry for UserCenterViewModel. Both get() and provide() end in
 * KeyModule.provide(), whose result is boxed for the not-null check and unboxed again.
 */
package cn.eldalio.timetable.views.user;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Stateless factory for the UserCenterViewModel key, shared as one instance.
 */
public final class UserCenterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static UserCenterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return Preconditions.checkNotNullFromProvides(UserCenterViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE appears on the first create() call and is created once by JVM class initialisation.
   */
  private static final class InstanceHolder {
    private static final UserCenterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UserCenterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
