/*
 * Supplies the true key-set entry for SelfTimeViewModel. get() boxes the result of the static
 * provide(), which passes KeyModule.provide() through Dagger's not-null check, and create()
 * returns the holder's single instance.
 */
package cn.eldalio.timetable.views.time;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Stateless factory for the SelfTimeViewModel key, reused as a single instance.
 */
public final class SelfTimeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SelfTimeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return Preconditions.checkNotNullFromProvides(SelfTimeViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is created lazily when create() first touches this holder class.
   */
  private static final class InstanceHolder {
    private static final SelfTimeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SelfTimeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
