/*
 * Serves MasterViewModel's key-set flag through one shared, stateless factory whose get() boxes
 * the boolean from provide().
 */
package cn.eldalio.timetable.views.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the MasterViewModel key into the Hilt key set, holding no state.
 */
public final class MasterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MasterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // The boolean is boxed for Dagger's null check on @Provides results, then unboxed for the
    // return.
    return Preconditions.checkNotNullFromProvides(MasterViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MasterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MasterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
