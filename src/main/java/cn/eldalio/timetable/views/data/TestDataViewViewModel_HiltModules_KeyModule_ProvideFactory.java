/*
 * Exposes the KeyModule's key-set value as a stateless Dagger factory, shared through one lazily
 * created instance.
 */
package cn.eldalio.timetable.views.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the TestDataViewViewModel key into the Hilt key set, holding no state.
 */
public final class TestDataViewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TestDataViewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The JVM initialises the holder class only on first access, so every create() call returns
    // the same object.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return Preconditions.checkNotNullFromProvides(TestDataViewViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TestDataViewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TestDataViewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
