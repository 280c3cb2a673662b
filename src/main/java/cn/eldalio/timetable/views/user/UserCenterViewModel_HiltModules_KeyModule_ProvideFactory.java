package cn.eldalio.timetable.views.user;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Stateless factory for the UserCenterViewModel key string, shared as one instance.
 */
public final class UserCenterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static UserCenterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws rather than returning null if the module method ever yields null.
    return Preconditions.checkNotNullFromProvides(UserCenterViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: the singleton is created on first call to create().
   */
  private static final class InstanceHolder {
    private static final UserCenterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UserCenterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
